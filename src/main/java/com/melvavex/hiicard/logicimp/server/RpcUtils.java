/*
 * Static helpers for the RPC layer. One turns a parameter map into name-value pairs for a request.
 * The others sort exceptions and bad HTTP replies into the network-error or unexpected-error
 * channels of ErrorManager.
 */
package com.melvavex.hiicard.logicimp.server;

import com.google.gson.JsonParseException;
import com.melvavex.hiicard.logic.enums.EnumMethodHelper;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiutils.utils.NetworkMsg;
import com.melvavex.hiutils.utils.facility.DateUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.keyvalue.KvPair;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EntityUtils;

public class RpcUtils {
	/**
	 * Appends to nvp, or to a new list when nvp is null, and returns that list; a null params map
	 * leaves it unchanged. Empty keys and null values are skipped. Enums are sent as their integer
	 * code and dates as DateUtils text.
	 */
	public static List<KvPair> setupNameValuePairList(Map<String, Object> params,List<KvPair> nvp) {
		if (nvp==null){
    	   nvp = new ArrayList<KvPair>();
		}
        if (params != null){
           final Iterator<String> sets = params.keySet().iterator();
           String key;
           while(sets.hasNext()){
        	     key = sets.next();
        	     if (!StringUtils.isEmpty(key)){
        	    	 final Object ovalue = params.get(key);
        	    	 if (ovalue != null){
	        	    	 final Class valueType = ovalue.getClass();
	    				 // Replaced below for enums and dates; other values keep this string form.
	    				 String value = StringUtils.asString(params.get(key));
	    				
	    				 if (valueType.isEnum()){
	        	             value = EnumMethodHelper.enumToInteger(ovalue).toString();
	        	          }else if(ovalue instanceof Date){
	        	        	  value = DateUtils.toString((Date)ovalue);
	        	          }
	    				 nvp.add(new KvPair(key, value));
        	    	 }
        	 }
           }
           // When an id key and an object key are both present, an extra pair named after the
           // object is added, with its value taken from the _id entry. For example, object "shop"
           // and _id 42 give shop_id=42.
           if (params.containsKey("_id") || params.containsKey("id")){
				if (params.containsKey("object")){
			    	final String idvalue =StringUtils.asString(params.get("_id"));
			    	final String typename = StringUtils.asString(params.get("object"));
			    	final String newIdString = typename +"_id";
			    	nvp.add(new KvPair(newIdString,idvalue));
				}
           }
        }
        return nvp;
	}
	
	public static void handleRpcError(HttpResponse response) throws ParseException, IOException{
   	   final String obj = EntityUtils.toString(response.getEntity());
   	   ErrorManager.fireUnExpectedError(obj);
    }
	
	/**
	 * Unknown-host, socket and client-protocol failures count as network errors; any other
	 * exception does not.
	 */
	public static boolean isNetworkError(Exception e){
		if (e instanceof UnknownHostException){
			return true;
		}else if (e instanceof SocketException){
			return true;
		}else if(e instanceof ClientProtocolException){
			return true;
		}
		return false;
	}
	
	public static void handleExceptions(Exception inputExp){
		
		try {
			// Rethrowing lets the catch clauses dispatch by type. The encoding and protocol
			// clauses must come before the IOException clause, because both exceptions are
			// subclasses of IOException.
			throw inputExp;
		} catch (UnsupportedEncodingException e) {
			ErrorManager.fireUnExpectedError(e);
		} catch (ClientProtocolException e) {
			// Reported as a network error, matching isNetworkError.
			ErrorManager.fireNetworkError(new NetworkMsg(e));
		} catch (IOException e) {
			if (e instanceof UnknownHostException){
				ErrorManager.fireNetworkError(new NetworkMsg(e));
			}else if (e instanceof SocketException){
				ErrorManager.fireNetworkError(new NetworkMsg(e));
			}else{
				ErrorManager.fireUnExpectedError(e);
			}
		} catch (JsonParseException e){
			ErrorManager.fireUnExpectedError(e);
		} catch (Exception e) {
			ErrorManager.fireUnExpectedError(e);
		} 
	}
}
