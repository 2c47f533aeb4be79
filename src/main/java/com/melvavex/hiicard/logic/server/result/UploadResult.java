/*
 * Upload reply carrying the address string returned for the uploaded file.
 */
package com.melvavex.hiicard.logic.server.result;

/**
 * 上传文件后的结果对象
 * 
 *
 */
public class UploadResult extends GeneralResult{
	public String address;
	

}
