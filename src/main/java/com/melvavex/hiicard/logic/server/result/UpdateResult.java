/*
 * Update reply with an affected count and an optional token string.
 */
package com.melvavex.hiicard.logic.server.result;

/**
 * 修改操作的返回结果
 * 注意在临时用户注册时，会有会话相关的信息，得小心取得。
 * 临时用户的token，请放在token下面
 * 
 *
 */
public class UpdateResult extends GeneralResult{

	public Integer affected;
	public String token;

}
