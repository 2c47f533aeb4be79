package com.melvavex.android.rpcfile;

import java.io.File;

/**
 * 文件处理器
 * 
 */
public interface IFileProcessor {

	/**
	 * 处理文件.
	 * 
	 * @param org
	 *            原始文件.原始文件,可以通过文件变换器process方法将原始文件移动到目标文件
	 * @param target
	 *            目标文件
	 * @return 是否处理成功
	 */
	boolean process(File org, File target);

}
