/*
 * Sends RPC command maps to a server over HTTP, and also downloads files, uploads files and builds
 * resized-image URLs. invoke resolves the server, posts the parameters as name-value pairs, and
 * can check the reply for a server-side error, which it reports through ErrorManager and the
 * caller's RpcError. Each invoke is recorded as an ORequest. Listen-port observers are notified
 * twice, before sending and after finishing, and the request tracker records the request once. The
 * network-error flag is reset at the start of invoke and downloadFile, so it describes only the
 * most recent such call.
 */
package com.melvavex.hiicard.logicimp.server;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.data.object.ORequest;
import com.melvavex.hiicard.logic.data.object.OResizedImage;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logic.server.IRequestTracker;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.RpcErrorCommand;
import com.melvavex.hiicard.logic.server.RpcErrorRaw;
import com.melvavex.hiicard.logic.server.RpcResultParser;
import com.melvavex.hiicard.logic.server.result.GeneralResult;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.facility.CleanUtils;
import com.melvavex.hiutils.utils.facility.StreamUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.facility.TimeStandard;
import com.melvavex.hiutils.utils.facility.WebRequestUtils;
import com.melvavex.hiutils.utils.handy.DataWrapper;
import com.melvavex.hiutils.utils.keyvalue.KvPair;
import com.melvavex.hiutils.utils.observer.Observable;
import com.melvavex.utils.ImageScaleMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.util.EntityUtils;

/**
 * 命令调用发起者的具体实现类<br/> 
 * 使用HttpClient来调用HTTP远程访问<br/>
 */
public class RpcInvoker implements IRpcInvoker {
	/**
	 * Set only when RpcUtils.isNetworkError classifies a caught exception as a network failure;
	 * read through networkError().
	 */
	private boolean mNetworkError;
	private HcHttpClient mHttpClient = new HcHttpClient();
	private IRequestTracker mRTracker;
	/**
	 * Observers receive the result of makeCopy on the request, once before the post and once in
	 * the finally block.
	 */
	private final Observable<IRpcInvoker, ORequest> mListenPort;
	
	public RpcInvoker(IRequestTracker rTracker) {
		this.mRTracker = rTracker;
		mListenPort = new Observable<IRpcInvoker, ORequest>();
	}

	@Override
	public boolean invoke(Map<String, Object> params, DataWrapper<String> output,RpcError rpcError) {
		// Uses the active server from ServerSelector, with reply validation and network-error
		// notification both turned on.
		final String serverUrl = ServerSelector.getServer();
		return invoke(serverUrl,params,output,rpcError);
	}


	public boolean invoke(String server,Map<String, Object> params,DataWrapper<String> output , RpcError rpcError){
		return invoke(server,params,output,rpcError,true,true);
	}

	/**
	 * Returns true whenever the HTTP post succeeds, even if the reply reports a server error. In
	 * that case the error is written into rpcError, so callers must also check the parsed result
	 * or rpcError. Returns false on a failed post or any exception.
	 */
	public boolean invoke(String server,Map<String, Object> params,DataWrapper<String> output , RpcError rpcError,boolean checkValid,boolean notifyNetworkError) {
		this.mNetworkError = false;
		// Clearing first keeps an error from an earlier call from showing up in this one.
		rpcError.clearError();
		String serverUrl = server;
		if (StringUtils.isEmpty(serverUrl)){
			serverUrl = ServerSelector.getServer();
		}
		
		final List<KvPair> inUrlParams = new ArrayList<KvPair>();
		
		// The version entry is appended to the URL query and also stays in the posted parameters,
		// so the server receives it twice.
		if (params.containsKey("v")) { 
			//v字段同时附加在URL上
			final Object vers = params.get("v");
			inUrlParams.add(new KvPair("v",vers));
			serverUrl = WebRequestUtils.buildRequest(serverUrl, inUrlParams, "UTF-8");
		}
		final ORequest request = new ORequest(serverUrl,params,0);
		this.mListenPort.notifyObservers(this, request.makeCopy());
		try {
			final List<KvPair> nvp = new ArrayList<KvPair>();
			RpcUtils.setupNameValuePairList(params, nvp);
			// This timestamp and the one in the finally block bracket the post for the tracker.
			request.InputTime = TimeStandard.now();
			final boolean resOk = this.mHttpClient.postResponse(serverUrl, nvp,output);
			
			if (resOk){
				if (checkValid){
					GeneralResult res = RpcResultParser.convertAsGeneralResult(output.getData());
					// The action name is passed on with the translated error code so listeners
					// know which command failed; a missing action becomes null.
					if (!res.success){
						ErrorManager.fireRpcRawError(new RpcErrorRaw(res.error));
						final String error = res.error;
						RpcCodeTranslater.setRpcErrorCode(rpcError,  error);
						final Object oa = params.get("action");
						
						final String s = oa==null?null:oa.toString();
						ErrorManager.fireRpcAction(new RpcErrorCommand(s, rpcError.getErrorCode()));
						request.UnexpectError = error;
					}
				}
				return true;
			}else{
				// A failed post falls through to return false once the finally block has recorded
				// the reply.
				ErrorManager.fireUnExpectedError(output.getData());
			}
		} catch (Exception e) {
			// The error is classified before notification, so networkError() is correct even when
			// notification is turned off.
			this.mNetworkError = RpcUtils.isNetworkError(e);
			if (notifyNetworkError){
				RpcUtils.handleExceptions(e);
			}
			request.UnexpectError =  e.getMessage();
			return false;
		} finally{
			request.OutputTime = TimeStandard.now();
			request.Output = output.getData();
			this.mRTracker.track(request);
			this.mListenPort.notifyObservers(this, request.makeCopy());
		}
		return false;
	}

    public File downloadFile(String remotePath,Map<String, Object> params){
		final List<KvPair> nvp = RpcUtils.setupNameValuePairList(params, null);
		final String newUrl = WebRequestUtils.buildRequest(remotePath, nvp, "UTF-8");
		final File file = this.downloadFile(newUrl);
		return file;
    }
    
	/**
	 * Synchronized, so downloads on one invoker run one at a time. Returns a new temp file holding
	 * the body when the status is 200. Returns null for an empty path, any other status or an
	 * exception.
	 */
	public synchronized File downloadFile(String remotePath) {
		this.mNetworkError = false;
		if (StringUtils.isEmpty(remotePath)){
			return null;
		}	
		File tempFile = null;
		InputStream istream = null;
		try {
			// URI.create rejects a raw space, so spaces are encoded first; other characters pass
			// through unchanged.
			final String resolveSpace = remotePath.replace(" ", "%20");
			final URI url = URI.create(resolveSpace);
			final HttpGet httpRequest = new HttpGet(url);
			final HttpResponse httpResponse = this.mHttpClient.execute(httpRequest);
			final Integer sc = httpResponse.getStatusLine().getStatusCode();
			if (sc.intValue() == 200) {
				istream = httpResponse.getEntity().getContent();
				final File tmpFolder = BaseClientApp.getFileManager().getPath(
						FileType.Temp);
				// Created with a generated name in the app's temp folder; this method never
				// deletes it.
				tempFile = File.createTempFile("rx_dl_fl_",null,tmpFolder);
				final FileOutputStream foStream = new FileOutputStream(tempFile);
			    StreamUtils.pipe(istream, foStream, 4096);
			    foStream.flush();
			    foStream.close();
			    CleanUtils.closeStream(istream);
			}
		} catch (Exception e) {
			this.mNetworkError = RpcUtils.isNetworkError(e);
			RpcUtils.handleExceptions(e);
			return null;
		}
	  return tempFile;
	}

	/**
	 * @param remotePath
	 * @param width
	 * @param height
	 * @param scale 对应match_side：0代表拉伸 1代表延伸 2代表收缩
	 * @return
	 */
	public static String makeDownloadImageString(String remotePath,int width,int height,ImageScaleMethod scale) {
		// Builds a GET URL instead of sending a request: a query on OResizedImage plus height,
		// width and source, encoded onto the active server's address. Returns null for an empty
		// path.
		String newUrl = null;
		if (!StringUtils.isEmpty(remotePath)){
			final RpcCmdChain rpcCmdChain = RpcCmdChain.newInstance();
			rpcCmdChain.appendObjectActionQuery(OResizedImage.class, null, null, null, null);
			rpcCmdChain.appendPale("image_height", height)
			.appendPale("image_width", width)
			.appendPale("image_source", remotePath);
			
			String scaleCode = null;
			
			//0代表拉伸 1代表延伸 2代表收缩
			switch (scale) {
			case Expand:
				scaleCode = "1";
				break;
			case Shrink:
				scaleCode = "2";
				break;
			case FitXY:
				scaleCode = "0";
				break;
			}
			
			// A scale value outside the three cases leaves match_side out; for example, Shrink
			// adds match_side=2.
			if (scaleCode!=null){
				rpcCmdChain.appendPale("match_side", scaleCode);
			}			
			final Map<String, Object> cmdMap = rpcCmdChain.getCmdsMap();
		
		
			final String serverUrl = ServerSelector.getServer();
			final List<KvPair> nvp = RpcUtils.setupNameValuePairList(cmdMap, null);
			newUrl = WebRequestUtils.buildRequest(serverUrl, nvp, "UTF-8");
		}
		return newUrl;
	}
	
	/**
	 * Parameters go in the URL query and the file is the raw body, with content type
	 * multipart/mixed. Returns false for an empty path, a non-200 status or an exception. A 200
	 * reply returns true and stores the raw text in output, even when the server reports an error.
	 */
	public boolean uploadFile(Map<String, Object> params,String localPath,DataWrapper<String> output ,RpcError rpcError) {
		if (!StringUtils.notEmpty(localPath)){
			return false;
		}
		
		final String serverUrl = ServerSelector.getServer();
		final List<KvPair> nvp = RpcUtils.setupNameValuePairList(params, null);
		final String newUrl = WebRequestUtils.buildRequest(serverUrl, nvp, "UTF-8");
		final HttpPost httpRequest = new HttpPost(newUrl);
		final File file = new File(localPath);
		final FileEntity entity = new FileEntity(file,"multipart/mixed");
		httpRequest.setEntity(entity);
		try {
			final HttpResponse httpResponse = this.mHttpClient.execute(httpRequest);
			final Integer sc = httpResponse.getStatusLine().getStatusCode();
			if(sc.intValue() == 200){
				final String strResult = EntityUtils.toString(httpResponse.getEntity());
				final String jsonObject = new String(strResult);
				final GeneralResult res = RpcResultParser.convertAsGeneralResult(jsonObject);
				output.setData(jsonObject);
				if (!res.success){
					// rpcError may be null here, unlike in invoke.
					if (rpcError!=null){
					    RpcCodeTranslater.setRpcErrorCode(rpcError,  res.error);
					}
					ErrorManager.fireRpcRawError(new RpcErrorRaw(res.error));
				}
				return true;
			}else{
				// Reads the error body and reports it as unexpected; the method then returns
				// false.
				RpcUtils.handleRpcError(httpResponse);
			}
		} catch (Exception e) {
			RpcUtils.handleExceptions(e);
			return false;
		}
		return false;
	}

	@Override
	public boolean networkError() {
		return this.mNetworkError;
	}

	public Observable<IRpcInvoker, ORequest> getListenPort() {
		return this.mListenPort;
	}
	
}
