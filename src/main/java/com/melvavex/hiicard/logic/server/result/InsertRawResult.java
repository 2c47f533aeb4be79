/*
 * Insert reply as parsed, with ids and payloads kept as DR wrappers until InsertResult converts
 * them into typed values.
 */
package com.melvavex.hiicard.logic.server.result;

import com.melvavex.hiicard.logic.datainfra.DR;

/**
 * 插入对象结果
 *
 *
 */
public class InsertRawResult extends GeneralResult {
	public Long id;
	public DR ids;
	public Long total;
	public DR data;
	public DR datas;
	
	public void copyTo(InsertRawResult t) {
		super.copyTo(t);
		t.id = this.id;
		t.ids = new DR(this.ids);
		
		t.total = this.total;
		t.data = new DR(this.data);
		t.datas = new DR(this.datas);
	}
	
}
