/*
 * General reply keeping a JSON payload as a string; copyTo copies base fields, then data.
 */
package com.melvavex.hiicard.logic.server.aresult;

import com.melvavex.hiicard.logic.server.result.GeneralResult;

/**
 * 
 * 返回一个json 数据，由解析函数自行进行处理
 * 
 *
 */
public class DataResult extends GeneralResult {
	
	public String data;
	
	public void copyTo(DataResult t) {
		super.copyTo(t);
		t.data = this.data;
	}

}
