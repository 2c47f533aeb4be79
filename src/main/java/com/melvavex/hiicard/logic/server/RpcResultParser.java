/*
 * Converts JSON text from RPC replies into typed result objects through ParserMgr.fromJson. Each
 * converter reports a failure to ErrorManager.fireUnExpectedError and returns null instead of
 * throwing, so callers must check for null. The simple converters parse straight into the target
 * class. The insert and query converters first parse a raw result whose payloads stay loosely
 * typed, then build the generic result with the caller's class. The count converter reads the text
 * twice, first as a map to look for a datas key, then as the target class.
 */
package com.melvavex.hiicard.logic.server;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logic.parser.ParserMgr;
import com.melvavex.hiicard.logic.server.aresult.DataResult;
import com.melvavex.hiicard.logic.server.aresult.TokenResult;
import com.melvavex.hiicard.logic.server.result.DeleteResult;
import com.melvavex.hiicard.logic.server.result.GeneralResult;
import com.melvavex.hiicard.logic.server.result.InsertRawResult;
import com.melvavex.hiicard.logic.server.result.InsertResult;
import com.melvavex.hiicard.logic.server.result.QueryRawResult;
import com.melvavex.hiicard.logic.server.result.QueryResult;
import com.melvavex.hiicard.logic.server.result.UpdateResult;
import com.melvavex.hiicard.logic.server.result.UploadResult;
import com.melvavex.hiutils.utils.IValueStrategy;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;


/**
 * RpcResultParser提供了一些列的数据转换函数。原始的json对象都是从rpc 接口获取过来的。
 * 特别的，RpcResultParser封装了一些对于fromJson()的检验工作。
 * 解析方面的错误由ErrorManager处理
 * 
 *
 */
public class RpcResultParser {
	/**
	 * Only JsonParseException is caught here and in the other plain converters; any other runtime
	 * exception reaches the caller.
	 */
	public static GeneralResult convertAsGeneralResult(String jobj){
		GeneralResult rs;
		try {
			rs = ParserMgr.fromJson(jobj, GeneralResult.class);
		} catch (JsonParseException e) {
			ErrorManager.fireUnExpectedError(e);
			rs = null;
		}
		return rs; 
	}
	
	/**
	 * Gives a plain TokenResult, the same as convertAsTokenResult, so subclass fields such as
	 * Passport or Business are not filled.
	 */
	public static TokenResult convertAsSignOnResult(String jobj){
		TokenResult rs;
		try {
			rs = ParserMgr.fromJson(jobj, TokenResult.class);
		} catch (JsonParseException e) {
			ErrorManager.fireUnExpectedError(e);
			rs = null;
		}
		return rs; 
	}
	
	public static TokenResult convertAsTokenResult(String jobj){
		TokenResult rs;
		try {
			rs = ParserMgr.fromJson(jobj, TokenResult.class);
		} catch (JsonParseException e) {
			ErrorManager.fireUnExpectedError(e);
			rs = null;
		}
		return rs; 
	}
	public static DataResult convertAsDataResult(String jobj){
		DataResult rs;
		try {
			rs = ParserMgr.fromJson(jobj, DataResult.class);
		} catch (JsonParseException e) {
			ErrorManager.fireUnExpectedError(e);
			rs = null;
		}
		return rs; 
	}
	
	public static UpdateResult convertAsUpdateResult(String jobj){
		UpdateResult rs;
		try {
			rs = ParserMgr.fromJson(jobj, UpdateResult.class);
		} catch (JsonParseException e) {
			ErrorManager.fireUnExpectedError(e);
			rs = null;
		}
		return rs;  
	}
	
	public static UploadResult convertAsUploadResult(String jobj){
		UploadResult rs;
		try {
			rs = ParserMgr.fromJson(jobj, UploadResult.class);
		} catch (JsonParseException e) {
			ErrorManager.fireUnExpectedError(e);
			rs = null;
		}
		return rs;  
	}
	
	public static DeleteResult convertAsDeleteResult(String jobj){
		DeleteResult rs;
		try {
			rs = ParserMgr.fromJson(jobj, DeleteResult.class);
			
			//注意DeleteResult只返回afftects的值，应当从里面读取，但是删除接口
			//同时有输出了success，如果没有错误错误，一定返回的是true
			//这样上层调用就产生了好感，以为有成功就有affected值为基础的
			rs.affected = 1;

		} catch (JsonParseException e) {
			ErrorManager.fireUnExpectedError(e);
			rs = null;
		}
		return rs;  
	}
	
	/**
	 * Parses into a map of names to untyped values; it is not wrapped in a try, so failures
	 * surface in the caller's catch block.
	 */
	private static HashMap<String,Object> _convertAsRawTreeObject(String jobjs){
		Type tp = new TypeToken<HashMap<String,Object>>(){}.getType();	
		HashMap<String,Object> rawData = ParserMgr.fromJson(jobjs, tp);
		return rawData;
	}
	
	/**
	 * Catches every Exception, since turning the raw payloads into T can fail outside the parser
	 * too; datasAsData is fixed to false here.
	 */
	public static <T> InsertResult<T> convertAsInsertResult(Class<T> cls,String jobj){
		InsertResult<T> rs;
		try {
			InsertRawResult rawresult = ParserMgr.fromJson(jobj,new TypeToken<InsertRawResult>(){}.getType());
			rs = new InsertResult<T>(rawresult,cls,false);
		} catch (Exception e) {
			ErrorManager.fireUnExpectedError(e);
			rs = null;
		}
		return rs;
	}
	public static <T extends IObject> QueryResult<T> convertAsQueryResult(Class<T> cls,String jobj,IValueStrategy vs,Map<String,String> keymapping,boolean datasAsData){
		QueryResult<T> rs;
		try {
			QueryRawResult rawres = ParserMgr.fromJson(jobj,new TypeToken<QueryRawResult>(){}.getType());
			rs = new QueryResult<T>(rawres,cls,datasAsData);
		} catch (Exception e) {
			ErrorManager.fireUnExpectedError(e);
			rs = null;
		}
		return rs;

	}
	
	public static <T extends IObject> T convertAsCountResult(Class<T> cls,String jobj, IValueStrategy vs){
		T rs;
		try {
			Map<String, Object> maindatamap = _convertAsRawTreeObject(jobj);
			
			// A reply without a datas key gives null with no error reported; otherwise the whole
			// reply, not just its datas part, is parsed as cls.
			if (maindatamap.containsKey("datas")){
				Map<String, Object> jdata = (Map<String, Object>) maindatamap.get("datas");
				T result = ParserMgr.fromJson(jobj, cls);
				rs = result;

			} else {
				rs = null;
			}
		} catch (JsonParseException e) {
			ErrorManager.fireUnExpectedError(e);
			rs = null;
		}
		return rs;
	}

}
