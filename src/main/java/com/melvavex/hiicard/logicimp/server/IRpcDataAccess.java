package com.melvavex.hiicard.logicimp.server;

import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.order.OrderNode;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.result.QueryResult;

import java.util.List;
import java.util.Map;

/**
 * Callers pass condition lists such as those from SearchCondition.makeCondition. In query, the
 * order of that list decides which condition takes effect when two refer to the same ID column.
 */
public interface IRpcDataAccess {

	/**
	 *
	 * @param io
	 * @param params
	 * @param error
	 * @return Long:刚插入数据库生成的id值,为null表示插入失败
	 */
	Long insert(IObject io, Map<String, Object> params, RpcError error);

	/**
	 *
	 * @param io
	 * @param params
	 * @param error
	 * @return 插入后的对象
	 */
	<T extends IObject> T insertObject(T io, Map<String, Object> params, RpcError error);

	/**
	 *
	 * @param cls
	 * @param columns
	 * @param params
	 *            额外控制，如INCLUDE_RELATION_SIGN/INCLUDE_RELATION_VALUE_KEY
	 * @param conditions
	 *            只用来指定简单的查找条件，如出现多个同ID列条件，谁在前以谁为准
	 * @param orderNodes
	 *            按字段正序，加-则逆序
	 * @param error
	 * @return
	 */
	<T extends IObject> QueryResult<T> query(Class<T> cls, String[] columns, Map<String, Object> params, List<ICondition> conditions, List<OrderNode> orderNodes, RpcError error);

	/** 不访问顶层数据，只查询表本身 */
	<T extends IObject> QueryResult<T> querySimple(Class<T> cls, String[] columns, Map<String, Object> params, List<ICondition> conditions, List<OrderNode> orderNodes,
			RpcError error);

	/**
	 * 更新的字段不能是任何数据库的逻辑关联字段,+some-limitation
	 *
	 * @param io
	 * @param params
	 * @param conditions
	 * @param error
	 * @return 修改的记录条数
	 */
	int update(IObject io, Map<String, Object> params, List<ICondition> conditions, RpcError error);

	/**
	 * 只能删除顶层数据，底层数据由于外键约束会一起被删除
	 * 
	 * @param cls
	 * @param conditions
	 * @param error
	 * @return 删除的记录总数，包括可能的底层相关数据。
	 */
	<T extends IObject> int delete(Class<T> cls, List<ICondition> conditions, RpcError error);
}
