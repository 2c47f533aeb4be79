/*
 * Works out, for an image, the remote path to request and the local file to hold it, both varying
 * with scale mode and size.
 */
package com.melvavex.android.rpcimage;

import com.melvavex.android.utils.ImageSize;
import com.melvavex.hiicard.logicimp.server.RpcInvoker;
import com.melvavex.hiicard.utils.loader.FileLoader;
import com.melvavex.hiutils.utils.handy.DataWrapper;
import com.melvavex.utils.ImageScaleMethod;

import java.io.File;

/**
 * 为图片指定远程路径和本地文件位置
 */
public class RpcImageHelper {

	public static String indicatePath(final String remotePath,
			ImageSize imgSz, ImageScaleMethod scaleMode) {
		if(scaleMode == null) {
			scaleMode = ImageScaleMethod.None;
		}
		final String newRemotePath;
		// With no scale mode (null counts as None) the remote path is used unchanged and imgSz is
		// not read; otherwise size and mode are encoded into the request string.
		if (scaleMode == ImageScaleMethod.None) {
			newRemotePath = remotePath;
		} else {
			newRemotePath = RpcInvoker.makeDownloadImageString(remotePath,
					imgSz.Width, imgSz.Height, scaleMode);
		}
		return newRemotePath;
	}

	public static boolean indicateLocalFile(File folder, String remotePath,
			ImageSize imgSz, ImageScaleMethod scaleMode,
			DataWrapper<File> localPath) {
		// A 120 by 80 size gives the suffix [120,80] and the mode's text becomes the prefix; both
		// are passed to FileLoader with the folder and remote path.
		String suffix = "";
		if (imgSz != null) {
			suffix = "[" + imgSz.Width + "," + imgSz.Height + "]";
		}
		String prefix = "";
		if (scaleMode != null) {
			prefix = scaleMode.toString();
		}
		boolean result = FileLoader.indicateLocalFile(folder, remotePath,
				prefix, suffix, localPath);
		return result;
	}


}
