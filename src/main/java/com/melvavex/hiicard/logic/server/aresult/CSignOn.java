/*
 * Token reply from a consumer sign-on, also carrying the consumer record in Passport.
 */
package com.melvavex.hiicard.logic.server.aresult;

import com.melvavex.hiicard.logic.data.object.OConsumer;

/**
 * 用户登录成功之后返回的对象
 *
 *
 */
public class CSignOn extends TokenResult {
	public OConsumer Passport;
}
