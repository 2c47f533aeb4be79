/*
 * Delete reply with an affected count, which RpcResultParser always sets to 1.
 */
package com.melvavex.hiicard.logic.server.result;

/**
 * 删除结果
 * 
 *
 */
public class DeleteResult extends GeneralResult{

	public Integer affected;
	

}
