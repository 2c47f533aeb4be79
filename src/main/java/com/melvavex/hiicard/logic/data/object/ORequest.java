/*
 * Records a server request for the request table. The constructor stores the server, the
 * parameters encoded as JSON and a status such as START or END, and makeCopy yields a clone of the
 * record.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;
import com.melvavex.hiicard.logic.parser.ParserMgr;

import java.util.Map;

@DatabaseTable(tableName = "request")
public class ORequest extends _Request {

	private static final long serialVersionUID = -4274831667731579690L;

	public static final int START = 0;
	
	public static final int END = 1;
	
	public ORequest() { }
	
	public ORequest(String server, Map<String, Object> params, int status) { 
		this.Server = server;
		
		//convert param to json
		this.Input = ParserMgr.toJson(params);
		
		this.Status = status;
	}

	/**
	 * Uses Object.clone, so field values are shared shallowly; if cloning is refused, the
	 * exception is swallowed and null is returned.
	 */
	public ORequest makeCopy() {
		ORequest request = null;
		try {
			request = (ORequest)super.clone();
		} catch (CloneNotSupportedException e) {
			
		}
		return request;
	}
}
