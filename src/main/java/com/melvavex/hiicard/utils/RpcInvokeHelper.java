/*
 * Uploads a local image file to the server. A command map named after the file is built, the
 * invoker sends the file, and the raw reply is parsed into an UploadResult whose address is handed
 * back.
 */
package com.melvavex.hiicard.utils;

import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.RpcResultParser;
import com.melvavex.hiicard.logic.server.result.UploadResult;
import com.melvavex.hiicard.logicimp.server.IRpcInvoker;
import com.melvavex.hiicard.logicimp.server.RpcCmdChain;
import com.melvavex.hiutils.utils.handy.DataWrapper;

import java.io.File;
import java.util.Map;

/**
 * Server calls that are not data access: the image upload.
 */
public class RpcInvokeHelper {
	private final IRpcInvoker mInvoker;

	public RpcInvokeHelper(IRpcInvoker invoker) {
		mInvoker = invoker;
	}

	/**
	 * Uploads a local image; remotePath receives the address the server
	 * stored it at.
	 */
	public boolean uploadImageFile(String localPath, DataWrapper<String> remotePath, RpcError err) {
		Map<String, Object> params = RpcCmdChain.newInstance()
				.appendActionUploadImage(new File(localPath).getName()).getCmdsMap();
		DataWrapper<String> output = new DataWrapper<String>();
		if (!mInvoker.uploadFile(params, localPath, output, err)) {
			return false;
		}
		UploadResult res = RpcResultParser.convertAsUploadResult(output.getData());
		// Transport success alone is not enough: an unparseable reply or a false success flag also
		// returns false, and remotePath is set only on the true path.
		if (res == null || !res.success) {
			return false;
		}
		remotePath.setData(res.address);
		return true;
	}
}
