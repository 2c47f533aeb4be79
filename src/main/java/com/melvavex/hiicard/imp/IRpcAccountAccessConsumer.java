/*
 * Declares the consumer-side account calls: sign-up, sign-on, sign-off, profile updates and
 * credential reset. Each call takes an RpcError, which the implementation in this document passes
 * on to its invoker.
 */
package com.melvavex.hiicard.imp;

import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.server.Auth;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.aresult.CSignOn;
import com.melvavex.hiicard.logic.server.aresult.CSignUp;
import com.melvavex.hiicard.logic.server.aresult.TokenResult;
import com.melvavex.hiicard.logic.server.result.GeneralResult;

/**
 * called in consumer side.
 */
public interface IRpcAccountAccessConsumer {

	public CSignUp consumerSignUp(OConsumer p,String Password,RpcError err);
	public CSignOn consumerSignOn(String account, String password,RpcError err);
	public TokenResult consumerSignOff(Long pId,RpcError err);	
	/**
	 * There are two consumerUpdatePassport overloads. This one also takes a local portrait path,
	 * and it returns a TokenResult.
	 */
	public TokenResult consumerUpdatePassport(OConsumer p,String portraitLocPath,Auth token,RpcError err);
	public GeneralResult consumerUpdatePassport(OConsumer p,String token,RpcError err);
	public GeneralResult consumerReset(String identity,String resetType,RpcError err);
}
