/*
 * Posts form parameters to a URL and hands back the response body as text through a DataWrapper,
 * returning true only on HTTP 200. postResponse goes through _postResponse, which uses
 * HttpURLConnection, while _postResponseOld does the same job through the inherited Apache
 * client's execute. Both report exceptions to ErrorManager, store the exception text in the output
 * and rethrow.
 */
package com.melvavex.hiicard.logicimp.server;

import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiutils.utils.facility.WebRequestUtils;
import com.melvavex.hiutils.utils.handy.DataWrapper;
import com.melvavex.hiutils.utils.keyvalue.KvPair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;

public class HcHttpClient extends DefaultHttpClient {
	public static final String CHARSET = "UTF-8";

	public HcHttpClient() {
		super(new BasicHttpParams());
	}

	/**
	 * Reads the stream as UTF-8 line by line and joins the lines with no separator, so line breaks
	 * are lost. On an encoding or read error it reports the error and returns an empty string.
	 */
	private String inputStreamToString(InputStream is) {
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(is, CHARSET));
			StringBuilder total = new StringBuilder();
			for (String line; (line = r.readLine()) != null;)
				total.append(line);
			r.close();
			return total.toString();
		} catch (UnsupportedEncodingException e) {
			ErrorManager.fireUnExpectedError(e);
		} catch (IOException e) {
			ErrorManager.fireUnExpectedError(e);
		}
		return "";
	}

	public boolean postResponse(String serverUrl, List<KvPair> nvp, DataWrapper<String> output)
			throws IOException {
		return _postResponse(serverUrl, nvp, output);
	}

	public boolean _postResponse(String serverUrl, List<KvPair> nvp, DataWrapper<String> output)
			throws IOException {
		// Body encoding and both charset headers use the same UTF-8 constant, so the server
		// decodes the form the way it was encoded.
		String parameters = WebRequestUtils.buildRequest("", nvp, CHARSET);
		try {

			// Create connection
			URL postUrl = new URL(serverUrl);
			HttpURLConnection connection = (HttpURLConnection) postUrl.openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Accept-Charset", CHARSET);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + CHARSET);
			connection.setRequestMethod("POST");

			// Send request
			OutputStream out = connection.getOutputStream();
			out.write(parameters.getBytes(CHARSET));
			out.flush();
			out.close();

			// HTTP response
			final int status = connection.getResponseCode();
			final boolean retVal;
			// Any status other than 200, including other 2xx codes, counts as failure. The error
			// body is still handed to the caller, or an empty string when the connection supplies
			// no error stream.
			if (200 != status) {
				final InputStream errorStream = connection.getErrorStream();
				output.setData(errorStream != null ? inputStreamToString(errorStream) : "");
				retVal = false;
			} else {
				output.setData(inputStreamToString(connection.getInputStream()));
				retVal = true;
			}
			return retVal;
		} catch (MalformedURLException e) {
			ErrorManager.fireUnExpectedError(e);
			output.setData(e.toString());
			throw e;
		} catch (IOException e) {
			ErrorManager.fireUnExpectedError(e);
			output.setData(e.toString());
			throw e;
		}
	}

	public boolean _postResponseOld(String serverUrl, List<KvPair> nvp, DataWrapper<String> output)
			throws IOException {
		try {
			HttpPost httpRequest = new HttpPost(serverUrl);
			List<NameValuePair> lnvp = new ArrayList<NameValuePair>();
			for (KvPair kvp : nvp) {
				// Each value is sent as its toString form.
				lnvp.add(new BasicNameValuePair(kvp.Key, kvp.Value.toString()));
			}
			HttpEntity he = new UrlEncodedFormEntity(lnvp, CHARSET);
			httpRequest.setEntity(he);
			HttpResponse httpResponse = execute(httpRequest);
			// On a non-200 status, output is left as it was and false is returned.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				output.setData(strResult);
				return true;
			}
			return false;
		} catch (UnsupportedEncodingException e) {
			ErrorManager.fireUnExpectedError(e);
			output.setData(e.toString());
			throw e;
		} catch (ClientProtocolException e) {
			ErrorManager.fireUnExpectedError(e);
			output.setData(e.toString());
			throw e;
		} catch (IOException e) {
			ErrorManager.fireUnExpectedError(e);
			output.setData(e.toString());
			throw e;
		}
	}

}
