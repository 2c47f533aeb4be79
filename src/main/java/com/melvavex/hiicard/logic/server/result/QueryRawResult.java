/*
 * Query reply as parsed, keeping data and datas as DR wrappers, plus total and a time, until
 * QueryResult types them.
 */
package com.melvavex.hiicard.logic.server.result;

import com.melvavex.hiicard.logic.datainfra.DR;

import java.util.Date;

/**
 * 包含一些原生态的查询结果类型，作为查询类型来弄
 * 
 *
 */
public class QueryRawResult extends GeneralResult {
	public Long total;
	public DR data;
	public DR datas;
	
	public Date time;
	
	public void copyTo(QueryRawResult t) {
		super.copyTo(t);
		t.total = this.total;
		t.time = this.time;
		t.data = new DR(this.data);
		t.datas = new DR(this.datas);
	}
	
}
