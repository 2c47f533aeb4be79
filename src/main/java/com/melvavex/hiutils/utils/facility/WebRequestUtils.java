/*
 * Builds a request string by appending URL-encoded key=value parameters to a base address,
 * collecting them in a StringChain.
 */
package com.melvavex.hiutils.utils.facility;

import com.melvavex.hiutils.utils.keyvalue.KvPair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class WebRequestUtils {
	/**
	 * 请求的参数的分隔符。
	 */
	private static final String REQUEST_PARAM_SEP = "&";
	
	/**
	 * 请求参数的标志符。
	 */
	private static final String REQUEST_START_STR = "?";
	
	/**
	 * 请求参数赋值符号。
	 */
	private static final String REQUEST_ASSIGN_STR = "=";
	
	/**
	 * 根据提供的请求地址和参数，生成一条完整的请求地址。
	 * @param uri
	 * 		请求的地址。
	 * @param parameters
	 * 		请求对应的参数。值为null的参数会被跳过。
	 * @param charset
	 * 		参数值进行URL编码时使用的字符集。
	 * @return
	 * 		生成完整的请求。
	 */
	public static String buildRequest(String uri, List<KvPair> parameters, String charset) 
	{
	    // A null or empty parameter list returns the uri unchanged, with no '?' added.
	    if (parameters == null || parameters.size() == 0) {
	        return uri;
	    }

	    StringChain<String> sc = new StringChain<String>();
	    sc.Separator = REQUEST_PARAM_SEP;
	    sc.Prefix = "";
	    sc.Postfix = "";
	    try {
	    	for (KvPair pair : parameters)
	    	{
		        String key = pair.Key;
		        Object value = pair.Value;
	            // Pairs with a null value are skipped. Only the value is URL-encoded in the given
	            // charset; the key is used as it stands.
	            if (value != null) {
	                sc.add(key + REQUEST_ASSIGN_STR + URLEncoder.encode(pair.Value.toString(), charset));
	            }
	    	}

	        String built = sc.toString();

	        // A null or empty uri returns just the parameter string, with no leading '?'.
	        if (StringUtils.isEmpty(uri)) {
	            return built;
	        }
	        
	        return uri + REQUEST_START_STR + built;
	    } catch (UnsupportedEncodingException e) {
	        // An unsupported charset name drops all parameters and returns the bare uri.
	        return uri;
	    }
	}
}
