/*
 * Turns each data-access call into an RPC round trip. A fresh RpcCmdChain builds the command map
 * for one object action, the shared IRpcInvoker sends it and fills a DataWrapper with the raw
 * reply text, and RpcResultParser turns that text into a typed result. The invoker and the
 * caller's RpcError are the only state the steps share. The invoker reports transport success,
 * while the parsed result's success flag reports what the server decided. Failures surface as null
 * for queries and inserts and as 0 for update and delete.
 */
package com.melvavex.hiicard.logicimp.server;

import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.order.OrderNode;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.RpcResultParser;
import com.melvavex.hiicard.logic.server.result.DeleteResult;
import com.melvavex.hiicard.logic.server.result.InsertResult;
import com.melvavex.hiicard.logic.server.result.QueryResult;
import com.melvavex.hiicard.logic.server.result.UpdateResult;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiutils.utils.handy.DataWrapper;

import java.util.List;
import java.util.Map;

/**
 * RPC请求对接口<code>IRpcDataAccess</code>的实现<br/>
 * 将RPC请求分解为一组命令，其内部实现如下：<br/>
 * 1，按照接口<code>IRpcDataAccess</code>定义的方法，提供相应的数据访问方法<br/>
 * 2，调用<code>RpcCmdChain</code>来构造一组命令<br/>
 * 3，使用<code>IRpcInvoker</code>的invoke方法来将命令转化为RPC请求， 并执行该RPC请求<br/>
 * 4，调用<code>RpcResultParser</code>来将RPC返回的结果依其定义的接口生成对应的结果<br/>
 */
public class RpcDataAccess implements IRpcDataAccess {

	/**
	 * Set once in the constructor; every request in this class goes through it.
	 */
	private IRpcInvoker mRpcInvoker;

	/**
	 * @param cmdInvoker
	 *            命令调用发起者
	 */
	public RpcDataAccess(IRpcInvoker cmdInvoker) {
		this.mRpcInvoker = cmdInvoker;
	}

	/**
	 * Builds a query action for the table. Returns null when the invoker reports failure;
	 * otherwise returns the reply parsed into rows with the server value strategy.
	 */
	public <T extends IObject> QueryResult<T> query(Class<T> table,
			String[] projection, Map<String, Object> additionValue,
			List<ICondition> conditions, List<OrderNode> sortOrder,RpcError error) {
		Map<String, Object> params = RpcCmdChain.newInstance()
				.appendObjectActionQuery(table, projection, additionValue,
						conditions, sortOrder).getCmdsMap();

		DataWrapper<String> entity = new DataWrapper<String>();
		// Always passed as null, so the parser gets no server-to-local name mapping.
		Map<String, String> svr2Loc = null;
		final boolean success = this.mRpcInvoker.invoke(params, entity,error);

		return success ? RpcResultParser.convertAsQueryResult(table, entity
				.getData(), ValueStrategy.Server(), svr2Loc, false) : null;
	}
	
	/**
	 * Same flow as query, but the command is built with the search action instead of the query
	 * action.
	 */
	public <T extends IObject> QueryResult<T> querySimple(Class<T> table,
			String[] projection, Map<String, Object> additionValue,
			List<ICondition> conditions, List<OrderNode> sortOrder,RpcError error) {
		Map<String, Object> params = RpcCmdChain.newInstance()
				.appendObjectActionSearch(table, projection, additionValue,
						conditions, sortOrder).getCmdsMap();

		DataWrapper<String> entity = new DataWrapper<String>();
		Map<String, String> svr2Loc = null;
		final boolean success = this.mRpcInvoker.invoke(params, entity,error);

		return success ? RpcResultParser.convertAsQueryResult(table, entity
				.getData(), ValueStrategy.Server(), svr2Loc, false) : null;
	}
	/**
	 * Returns the new id: res.id when present, otherwise the first entry of res.ids. For example,
	 * id null and ids [7, 9] gives 7. Returns null when the call fails or the reply cannot be
	 * parsed.
	 */
	@Override
	public Long insert(IObject values, Map<String, Object> additionvalue,RpcError error) {
		Long result = null;
		Map<String, Object> params = RpcCmdChain.newInstance()
				.appendObjectActionInsert(values, additionvalue)
				.getCmdsMap();
		DataWrapper<String> entity = new DataWrapper<String>();
		final boolean success = this.mRpcInvoker.invoke(params, entity,error);
		if (success){
			InsertResult res = RpcResultParser.convertAsInsertResult(values.getClass(), entity.getData());
			if (res!=null){
				if (res.success){
					result = res.id;
					if (result!=null){
						return result;
					}
					List<Long> ids = res.ids;
					if (ids!=null && ids.size()>0){
						return ids.get(0);
					}
				}
				// Reached when the server reports failure, or when both id and ids are empty; the
				// result is then whatever res.id holds.
				result = res.id;
			}
		}
		return result;
	}
	
	public <T extends IObject> T insertObject(T values, Map<String, Object> additionvalue,RpcError error) {
		T result = null;
		Map<String, Object> params = RpcCmdChain.newInstance()
				.appendObjectActionInsert(values, additionvalue)
				.getCmdsMap();
		DataWrapper<String> entity = new DataWrapper<String>();
		final boolean success = this.mRpcInvoker.invoke(params, entity,error);
		if (success){
			// The runtime class of values is cast to Class<T> so the parser can type the result.
			InsertResult<T> res = RpcResultParser.convertAsInsertResult((Class<T>) values.getClass(), entity.getData());
			if (res!=null && res.success){
				result = InsertResult.getFirstResult(res);
			}
		}
		return result;
	}
	
	/**
	 * Returns the number of affected rows. Returns 0 when the invoker fails, the reply cannot be
	 * parsed or the server reports failure.
	 */
	@Override
	public int update(IObject values,Map<String, Object> additionvalue, List<ICondition> conditions,RpcError error) {
		Map<String, Object> params = RpcCmdChain.newInstance()
				.appendObjectActionUpdate(values,additionvalue, conditions)
				.getCmdsMap();
		DataWrapper<String> entity = new DataWrapper<String>();
		final boolean success = this.mRpcInvoker.invoke(params, entity,error);
		
		if (!success){
			return 0;
		}
		
		UpdateResult res = RpcResultParser.convertAsUpdateResult(entity.getData());
		if (res==null){
			return 0;
		}
		
		final Integer affected = res.affected;
		
		if (res.success){
			// A successful reply without an affected count is counted as one row.
			return affected==null?1:res.affected;
		}
		return 0;
	}

	/**
	 * Follows the same rules as update: 0 on any failure, and 1 when a successful reply carries no
	 * affected count.
	 */
	@Override
	public <T extends IObject> int delete(Class<T> table,
			List<ICondition> conditions,RpcError error) {
		Map<String, Object> params = RpcCmdChain.newInstance()
				.appendObjectActionDelete(table, conditions).getCmdsMap();
		DataWrapper<String> entity = new DataWrapper<String>();
		final boolean success = this.mRpcInvoker.invoke(params, entity,error);
		
		if (!success){
			return 0;
		}
		
		DeleteResult res = RpcResultParser.convertAsDeleteResult(entity.getData());
		if (res==null){
			return 0;
		}
		
		final Integer affected = res.affected;
		
		if (res.success){
			return affected==null?1:res.affected;
		}
		return 0;
	}
}
