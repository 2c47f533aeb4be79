/*
 * Declares how callers send a parameter map to a server and get the reply text in a DataWrapper,
 * with failures in an RpcError. It also covers downloading and uploading files and observing
 * ORequest records through a listen port.
 */
package com.melvavex.hiicard.logicimp.server;

import com.melvavex.hiicard.logic.data.object.ORequest;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiutils.utils.handy.DataWrapper;
import com.melvavex.hiutils.utils.observer.Observable;

import java.io.File;
import java.util.Map;

public interface IRpcInvoker {

	boolean invoke(Map<String, Object> params, DataWrapper<String> output, RpcError error);

	boolean invoke(String server, Map<String, Object> params, DataWrapper<String> output, RpcError error, boolean resendOnRedirectUrl,
			boolean sendBroadcastOnError);

	boolean networkError();

	File downloadFile(String urlrequest);

	File downloadFile(String urlrequest, Map<String, Object> params);

	boolean uploadFile(Map<String, Object> params, String fullPath, DataWrapper<String> output, RpcError error);

	Observable<IRpcInvoker, ORequest> getListenPort();
}
