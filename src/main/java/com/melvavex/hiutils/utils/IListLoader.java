package com.melvavex.hiutils.utils;

/**
 * reload starts the list over, and loadMore appends the next batch. hasMore tells whether a
 * further loadMore call can add anything.
 */
public interface IListLoader {
	/**
	 * 加载列表原始数据
	 * 
	 * <p>将列表对应范围的原始数据加载到列表中</p>
	 * 
	 * @return True:成功 False:失败
	 */
	boolean reload();
	
	/**
	 * 继续加载下一集列表数据
	 * 
	 * @return True：成功 False：失败
	 */
	boolean loadMore();
	
	/**
	 * 判断是否有更多数据可以加载
	 * 
	 * @return True：有可加载的数据 False：无可加载的数据
	 */
	boolean hasMore();
	
	/**
	 * 获取当前已加载列表数据项数量
	 * @return 已加载数据项数量
	 */
	int getLoaded();
}
