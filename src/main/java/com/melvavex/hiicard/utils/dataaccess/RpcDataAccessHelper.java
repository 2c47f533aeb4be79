/*
 * Gives server-side reads and writes through the app's condition and order types. Most calls go
 * straight to IRpcDataAccess, with conditions, page parameters and orders passed along.
 * searchPageRecords instead builds a raw command chain, sends it through the global client's
 * invoker, and parses the JSON reply itself.
 */
package com.melvavex.hiicard.utils.dataaccess;

import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiicard.logic.order.OrderNode;
import com.melvavex.hiicard.logic.server.PageQuery;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.RpcResultParser;
import com.melvavex.hiicard.logic.server.result.QueryResult;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiicard.logicimp.ClientManager;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.server.IRpcDataAccess;
import com.melvavex.hiicard.logicimp.server.RpcCmdChain;
import com.melvavex.hiutils.utils.handy.DataWrapper;

import java.util.List;
import java.util.Map;

/**
 * The server's data seen through the app's conditions: single objects, paged
 * lists and the specified ("p") pages.
 */
public class RpcDataAccessHelper {
	private final IRpcDataAccess mRda;

	private RpcDataAccessHelper(IRpcDataAccess rda) {
		mRda = rda;
	}

	public static RpcDataAccessHelper instance(IRpcDataAccess rda) {
		return new RpcDataAccessHelper(rda);
	}

	public static RpcDataAccessHelper instance(IClient client) {
		return new RpcDataAccessHelper(client.getRpcDataAccess());
	}

	/**
	 * The first complete object matching the conditions (action read).
	 */
	public <T extends IObject> T query(Class<T> type, List<ICondition> conds, RpcError err) {
		// Columns, page parameters and orders are left null, and only the first item of the result
		// is returned.
		return QueryResult.getFirstResult(mRda.query(type, null, null, conds, null, err));
	}

	/**
	 * The first object matching the conditions, its own table only (action search).
	 */
	public <T extends IObject> T querySimple(Class<T> type, List<ICondition> conds, RpcError err) {
		return QueryResult.getFirstResult(mRda.querySimple(type, null, null, conds, null, err));
	}

	public Long insert(IObject obj, Map<String, Object> extra, RpcError err) {
		return mRda.insert(obj, extra, err);
	}

	public Long insert(IObject obj, RpcError err) {
		return mRda.insert(obj, null, err);
	}

	public int delete(Class<? extends IObject> type, Long id, RpcError err) {
		// The id becomes a single equality condition on the id column.
		return mRda.delete(type, ConditionBuilder.createInstance().appendEqual("id", id).getResult(), err);
	}

	/**
	 * One page of a specified page solution (action p, tp = pageSolution) of
	 * the given client.
	 */
	public <T extends IObject> QueryResult<T> searchPageRecords(Class<T> type, HiicardClient client,
			int pageSolution, List<ICondition> conds, List<OrderNode> orders, PageQuery page, RpcError err) {
		RpcCmdChain cmdChain = RpcCmdChain.newInstance();
		// The chain carries the read conditions, the signed-in account's auth data, and action p
		// with tp set to the page solution, followed by the object type and the page query.
		cmdChain.appendRpcReadCondition(conds);
		cmdChain.appendAuthAccountInfo();
		cmdChain.appendAction("p").appendPale("tp", pageSolution);
		// The object type is sent only when a client is given; null leaves it out of the command.
		if (client != null) {
			cmdChain.appendObjectType(client.typeToName());
		}
		cmdChain.appendPageQuery(page);
		Map<String, Object> params = cmdChain.getCmdsMap();
		OrderBuilder ob = OrderBuilder.createInstance(orders);
		// A sort entry is added only when orders exist, stored as JSON under SERVER_SORT_KEY.
		if (ob.count() != 0) {
			params.put(OrderBuilder.SERVER_SORT_KEY, ob.generateOrderInJSON());
		}
		DataWrapper<String> output = new DataWrapper<String>();
		// This call goes through ClientManager's invoker, not mRda.
		boolean ok = ClientManager.getClient().getRpcInvoker().invoke(params, output, err);
		// A failed call returns null rather than an empty result; a reply is parsed with the
		// server value strategy.
		return ok ? RpcResultParser.convertAsQueryResult(type, output.getData(), ValueStrategy.Server(), null, false)
				: null;
	}

	/**
	 * One page of the objects matching the conditions, their own table only.
	 */
	public <T extends IObject> QueryResult<T> searchSimpleRecords(Class<T> type, String[] columns, PageQuery page,
			List<ICondition> conds, List<OrderNode> orders, RpcError err) {
		return mRda.querySimple(type, columns, pageParams(page), conds, orders, err);
	}

	/**
	 * One page of the complete objects matching the conditions.
	 */
	public <T extends IObject> QueryResult<T> searchCompleteRecords(Class<T> type, String[] columns, PageQuery page,
			List<ICondition> conds, List<OrderNode> orders, RpcError err) {
		return mRda.query(type, columns, pageParams(page), conds, orders, err);
	}

	/**
	 * Each call builds a fresh map that carries only the page query.
	 */
	private static Map<String, Object> pageParams(PageQuery page) {
		return RpcCmdChain.newInstance().appendPageQuery(page).getCmdsMap();
	}
}
