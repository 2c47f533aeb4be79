/*
 * Loads a count-style OExtraBiz for a target through one RPC call. It builds a count command over
 * the table's local field names, invokes it and parses the reply with the server value strategy.
 * The local side comes from ExtraPassportLoader.
 */
package com.melvavex.hiicard.client.dataloader;

import com.melvavex.hiicard.logic.MetaManager;
import com.melvavex.hiicard.logic.data.object.OExtraBiz;
import com.melvavex.hiicard.logic.datainfra.TableDef;
import com.melvavex.hiicard.logic.server.RpcResultParser;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.server.IRpcInvoker;
import com.melvavex.hiicard.logicimp.server.RpcCmdChain;
import com.melvavex.hiicard.utils.loader.ExtraPassportLoader;
import com.melvavex.hiutils.utils.NodeList;
import com.melvavex.hiutils.utils.handy.DataWrapper;

import java.util.Map;

abstract class ExtraBizLoader extends ExtraPassportLoader<OExtraBiz>{

	public ExtraBizLoader(IClient c, Class<OExtraBiz> cls){
		super(c, cls);
	}
	@Override
	public OExtraBiz loadRemote(Long observerId, Long targetId) {
		TableDef td = MetaManager.getTableDef(OExtraBiz.class);
		// The field list comes from the local fields of the OExtraBiz table definition, so the
		// request covers the same columns that are kept locally.
		NodeList<String> fieldNames = new NodeList<String>().addAll(td.getLocalFieldNameList());
		RpcCmdChain cc = RpcCmdChain.newInstance().appendCmdForCount(fieldNames, targetId);
		Map<String, Object> params = cc.getCmdsMap();

		IRpcInvoker ri = mClient.getRpcInvoker();

		DataWrapper<String> resultStr = new DataWrapper<String>();
		// The invoker writes the raw reply into resultStr and any failure into mRpcError, and a
		// false result makes the method return null with no parsing.
		boolean suc = ri.invoke(params, resultStr, mRpcError);
		return suc ? RpcResultParser.convertAsCountResult(OExtraBiz.class, resultStr.getData(), ValueStrategy.Server()) : null;
	}
	
}
