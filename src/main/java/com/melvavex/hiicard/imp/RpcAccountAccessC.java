/*
 * Carries out consumer account operations. Each one builds a command map with RpcCmdChain and
 * sends it through the injected IRpcInvoker, which fills a DataWrapper<String> with the response
 * text. RpcResultParser then turns that text into the method's result type. When the invoke fails,
 * most methods return a fresh result with success set to false. Sign-on makes two calls in order:
 * a login that yields a token, then a query for the OConsumer made with that token. A portrait
 * update uploads the image first and stores the remote path in the consumer's Photo before the
 * update is sent.
 */
package com.melvavex.hiicard.imp;

import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.server.Auth;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.RpcResultParser;
import com.melvavex.hiicard.logic.server.aresult.CSignOn;
import com.melvavex.hiicard.logic.server.aresult.CSignUp;
import com.melvavex.hiicard.logic.server.aresult.TokenResult;
import com.melvavex.hiicard.logic.server.result.GeneralResult;
import com.melvavex.hiicard.logic.server.result.InsertResult;
import com.melvavex.hiicard.logic.server.result.QueryResult;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiicard.logicimp.server.IRpcInvoker;
import com.melvavex.hiicard.logicimp.server.RpcCmdChain;
import com.melvavex.hiicard.utils.RpcInvokeHelper;
import com.melvavex.hiutils.utils.facility.MatchUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.handy.DataWrapper;

import java.util.Map;

public class RpcAccountAccessC implements IRpcAccountAccessConsumer {

	/**
	 * This invoker is the only state. It is shared by every call and by the upload helper, and
	 * each call builds its own command map.
	 */
	private IRpcInvoker mInvoker;
	public RpcAccountAccessC(IRpcInvoker invoker) {
		mInvoker = invoker;
	}
	/**
	 * Returns a new object on each call, just as the constructor does.
	 */
	public static RpcAccountAccessC instance(IRpcInvoker invoker){
		return new RpcAccountAccessC(invoker);
	}
	@SuppressWarnings("rawtypes")
	@Override
	public CSignUp consumerSignUp(OConsumer iPp, String iPassword,RpcError err) {
		CSignUp res = new CSignUp();
		
		// The map carries the insert of iPp, the password, a which_conflict value of "1" and the
		// client description.
		RpcCmdChain cmdChain = RpcCmdChain.newInstance()
									.appendObjectActionInsert(iPp, null)
									.appendPwd(iPassword)
									.appendPale("which_conflict", "1")
									.appendClientDesInfo();
		@SuppressWarnings("unchecked")
		Map<String,Object> serverinput = cmdChain.getCmdsMap();
		
		DataWrapper<String> output = new DataWrapper<String>();
		boolean invokeOk = mInvoker.invoke(serverinput, output, err);
		
		if (invokeOk){
			String jo = output.getData();
			// If parsing yields null, res keeps the defaults that new CSignUp() gave it.
			InsertResult ir = RpcResultParser.convertAsInsertResult(Object.class,jo);
			if (ir != null){
				ir.copyTo(res);
			} 
		}else{
			res.success = false;
		}
		return res;
	}

	@Override
	public CSignOn consumerSignOn(String iAccount, String iPassword,RpcError err) {
		CSignOn res = new CSignOn();
		
		//step 1 :signon
		@SuppressWarnings("rawtypes")
		Map<String,Object> signonparams = RpcCmdChain.newInstance()
									.appendAction("login")
									.appendObjectType(OPassport.class)
									.appendAccount(iAccount)
									.appendPwd(iPassword)
									.appendClientInfo()
									.getCmdsMap();
		
		@SuppressWarnings("unchecked")
		DataWrapper<String> output  = new DataWrapper<String>();
		boolean invokeOk = mInvoker.invoke(signonparams, output, err);
		
		if (invokeOk){
			// If the login reports failure, its fields are copied into res and the second call is
			// skipped.
			TokenResult signonresult = RpcResultParser.convertAsSignOnResult(output.getData());
			if (!signonresult.success){
				signonresult.copyTo(res);
			}else{
				//step2:read the obj
				@SuppressWarnings("rawtypes")
				Map<String,Object> readparams = RpcCmdChain.newInstance()
						.appendToken(signonresult.token)
						.appendClientInfo()
						.appendObjectActionQuery(OConsumer.class, null, null, null, null)
						.getCmdsMap();
				@SuppressWarnings("unchecked")
				DataWrapper<String> output1 = new DataWrapper<String>();
				// The second call reuses the token from step one and queries OConsumer with every
				// filter argument set to null.
				invokeOk = mInvoker.invoke(readparams, output1, err);
				if (invokeOk){
					// The query response is parsed with the server value strategy into a
					// QueryResult of OConsumer.
					QueryResult<OConsumer> readPassport =  RpcResultParser.convertAsQueryResult(OConsumer.class, output1.getData(), ValueStrategy.Server(), null, false);
					if (!readPassport.success){
						readPassport.copyTo(res);
					}else{
						// On success, res takes the queried consumer as Passport and the login
						// token as its token.
						res.success = true;
						res.Passport = readPassport.data;
						res.token = signonresult.token;
					}
				}
			}
		}
		return res;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public TokenResult consumerSignOff(Long iPId,RpcError err) {
		TokenResult res = new TokenResult();
		Map<String,Object> params = RpcCmdChain.newInstance()
									.appendAction("logout")
									.appendAuthAccountInfo()
									.appendObjectType(OPassport.class)
									.getCmdsMap();
		@SuppressWarnings("unchecked")
		DataWrapper<String> output = new DataWrapper<String>();
		boolean invokeOk = mInvoker.invoke(params, output, err);
		
		if (invokeOk){
			// On success, the parsed result replaces res completely, rather than being copied into
			// it.
			res = RpcResultParser.convertAsTokenResult(output.getData());
		}else{
			res.success = false;
		}
		
		return res;
	}

	@Override
	public GeneralResult consumerUpdatePassport(OConsumer iPp, String iToken,RpcError err) {
		// Wraps the raw token string in Auth and calls the Auth overload directly, so no portrait
		// upload happens on this path.
		Auth auth = new Auth(iToken);
		return consumerUpdatePassport(iPp, auth,err);
	}
	

	@Override
	public TokenResult consumerUpdatePassport(OConsumer iPp, String portraitLocPath,Auth iToken,RpcError err) {
		boolean setPort = false;
		String remotePort = "";
		TokenResult tr;
		// With an empty path, nothing is uploaded and Photo is left untouched.
		if (!StringUtils.isEmpty(portraitLocPath)){
			tr = new TokenResult();
			RpcInvokeHelper invokerH = new RpcInvokeHelper(mInvoker);
			String portraitPath = portraitLocPath;
			if (!StringUtils.isEmpty(portraitPath)){
				DataWrapper<String> remotePath = new DataWrapper<String>();
				// The upload writes the remote path into remotePath. On failure the method returns
				// early with success false, and the update is never sent.
				boolean uploadOk = invokerH.uploadImageFile(portraitPath, remotePath, err);
				if (!uploadOk){
					tr.success = false;				
					return tr;
				}else{
					remotePort = remotePath.getData();
					setPort = true;
				}
			}
		}
		// Photo is overwritten only after a successful upload. iPp is changed in place, so the
		// caller's object sees the new path.
		if (setPort) iPp.Photo = remotePort;	
		tr = consumerUpdatePassport(iPp, iToken,err);
		return tr;
	}

	@SuppressWarnings("rawtypes")
	public TokenResult consumerUpdatePassport(OConsumer iPp, Auth iToken,RpcError err) {
		TokenResult res = new TokenResult();
		// The update command carries iPp, the caller's Auth and a which_conflict value of "1".
		Map<String,Object> params = RpcCmdChain.newInstance()
									.appendObjectActionUpdate(iPp, null, null)
									.appendAuth(iToken)
									.appendPale("which_conflict", "1")
									.getCmdsMap();
		@SuppressWarnings("unchecked")
		DataWrapper<String> output = new DataWrapper<String>();
		boolean invokeOk = mInvoker.invoke(params, output, err);
		
		if (invokeOk){
			res = RpcResultParser.convertAsTokenResult(output.getData());
		}else{
			res.success = false;
		}
		
		return res;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public GeneralResult consumerReset( String identity, String resetProperty, RpcError err) {
		GeneralResult res = new GeneralResult();
		Map<String,Object> params = RpcCmdChain.newInstance()
				.appendActionReset(resetProperty)
				.appendObjectType(OPassport.class)
				.getCmdsMap();
		// The email pattern is checked first, so a string that matches both patterns is sent under
		// "email". A string that matches neither adds no identity key.
		if (MatchUtils.checkMatchEmail(identity)){
			params.put("email", identity);
		}else{
			if (MatchUtils.checkMatchMobileNum(identity)){
				params.put("mobile", identity);
			}
		}
		
		@SuppressWarnings("unchecked")
		DataWrapper<String> output = new DataWrapper<String>();
		boolean invokeOk = mInvoker.invoke(params, output, err);
		
		if (invokeOk){
			res = RpcResultParser.convertAsGeneralResult(output.getData());
		}else{
			res.success = false;
		}
		
		return res;
	}

}
