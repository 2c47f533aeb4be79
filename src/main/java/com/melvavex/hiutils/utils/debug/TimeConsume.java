package com.melvavex.hiutils.utils.debug;

import com.melvavex.hiutils.utils.facility.TimeStandard;

import java.util.Date;

/**
 * 性能耗时统计工具。
 */
public class TimeConsume {
	private String mNamespace;
	private String mAction;
	private Date mStart;
	private Date mLatest;
	
	/**
	 * 进行一次[命名空间+动作]耗时的打点。
	 * @param namespace
	 * 		命名空间名称。
	 * @param action
	 * 		动作名称。
	 */
	public TimeConsume(String namespace, String action)
	{
		setup(namespace, action);
		restart();
	}
	
	/**
	 * 为已有的时间花费监控对象设置命名空间信息。
	 * @param namespace
	 * 		命名空间名称。
	 * @param action
	 * 		动作名称。
	 * @return
	 * 		准备好的时间花费监控对象。
	 */
	public TimeConsume setup(String namespace, String action)
	{
		this.mNamespace = namespace;
		this.mAction = action;
		return this;
	}
	
	/**
	 * 重置时间花费监控对象的关键时间点。这将使监控再次从重置的时间点之后开始。
	 * @return
	 * 		时间花费监控对象自身。
	 */
	public TimeConsume restart()
	{
		// Only the start point is reset. Namespace and action stay as set by setup.
		mStart = TimeStandard.now();
		return this;
	}
	
	/**
	 * 取得到目前为止的时间消耗。单位毫秒。
	 * @return
	 * 		目前为止的时间消耗。
	 */
	public long MillisecondsPassed()
	{
		// Also records the read time in mLatest, which stays null until this is first called. It
		// uses the local wall clock, so a clock change can make the result negative.
		mLatest = TimeStandard.now();
		long ms_start = mStart.getTime();
		long ms_latest = mLatest.getTime();
		return ms_latest - ms_start;
	}
	
	/**
	 * 取得到目前为止的时间消耗。单位秒。
	 * @return
	 * 		目前为止的时间消耗。
	 */
	public float SecondsPassed()
	{
		// For example, 1500 ms gives 1.5f.
		return MillisecondsPassed() * 0.001f;
	}
	
	/**
	 * 获取命名空间名称。
	 * @return
	 * 		命名空间名称。
	 */
	public String getNamespace()
	{
		return mNamespace;
	}
	
	/**
	 * 获取动作名称。
	 * @return
	 * 		动作名称。
	 */
	public String getAction()
	{
		return mAction;
	}
	
	/**
	 * 获取完整的动作名称。
	 * @return
	 * 		完整的动作名称。
	 */
	public String getFullAction()
	{
		// A null part is appended as the text null, e.g. null.load.
		return new StringBuilder()
		.append(mNamespace)
		.append(".")
		.append(mAction)
		.toString();
	}
	
	/**
	 * 获取关键起点时间。
	 * @return
	 * 		关键起点时间。
	 */
	public Date getStart()
	{
		return mStart;
	}
	
	/**
	 * 获取最新打点时间。
	 * @return
	 * 		最新打点时间。
	 */
	public Date getLatest()
	{
		return mLatest;
	}
}
