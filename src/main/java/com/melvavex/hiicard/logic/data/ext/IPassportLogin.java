/*
 * Declares no methods, so implementing it adds no behaviour of its own.
 */
package com.melvavex.hiicard.logic.data.ext;

public interface IPassportLogin {
	
	/**
	 * 登陆时使用的，精简信息，比如Consumer对应的IConsumerPassportLogin，只含必要的Phone与AccountHash，而无Name,Sex,MemberCardID等
	 * 如用户不接受详细信息，则能以新登陆代替更新详细信息
	 */
}
