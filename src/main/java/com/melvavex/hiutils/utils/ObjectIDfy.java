package com.melvavex.hiutils.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 附加ID的普通对象执行结构
 * <p>
 *     无返回值的线程使用此类，对要执行的对象附加 ID 后，放入本地管理。
 *     以防无返回值线程或程序的事件须使用 ID 回调 <br/>
 *     例如：<br/>
 *     当有消息到达消息管理器时，由线程执行此 <br/>
 *     事件，由于异步跳转，当事件回到 UI 控件所在 <br/>
 *     的线程时，可能接收消息的 UI 控件不正确。此 <br/>
 *     时此类对消息对象附加 ID，可实现无返回结果的 <br/>
 *     单次业务回调。避免因需要返回值而阻塞线程 <br/>
 *     或程序的事件。<br/>
 * </p>
 */
public class ObjectIDfy<T> {
	/**
	 * IDs rise by one from startIndex and are never handed out twice while counting up.
	 */
	private int mNextIndex = 0;
	private Map<Integer, T> mDatas;

	public ObjectIDfy(int startIndex) {
        mDatas = new HashMap<Integer, T>();
		mNextIndex = startIndex;
	}

	/**
	 * 将数据对象保存到管理器宸
	 * @param data 要保存的数据对象
	 * @return 数据的索引
	 */
	public Integer putData(T data) {
        Integer integer;
        // Null data is not stored and uses up no ID.
        if (data == null) {
            integer = null;
        } else {
            int index = mNextIndex;
            mDatas.put(index, data);
            ++mNextIndex;
            integer = index;
        }

		return integer;
	}
	
	/**
	 * 通过 ID 获取指定的数据对象
	 * @param index ID
	 * @return 对应的数据对象
	 */
	public T getData(Integer index) {
		// An unknown ID gives null, the same as no stored object.
		return mDatas.containsKey(index) ? mDatas.get(index) : null;
	}
	
	/**
	 * 通过 ID 移除指定的数据对象
	 * <p>
	 * 	此方法移除指定 ID 下的数据对象，在代码段中，也可通过 getData 获取数据对象之后直接移除，效果等同于此方法
	 * </p>
	 * @param index ID
	 */
	public void dropData(Integer index) {
		if (mDatas.containsKey(index)) {
			mDatas.remove(index);
		}
	}
	
	/**
	 * 替换指定 ID 下的数据
	 * @param index 指定 ID
	 * @param data 新数据
	 * @return 新数据的 ID
	 */
	public Integer replaceData(Integer index, T data) {
		// Always issues a new ID rather than reusing the old one. With startIndex 10, putting a
		// and then b gives 10 and 11, and replaceData(10, c) gives 12. Null data removes the old
		// entry and returns null.
		if (mDatas.containsKey(index)) {
			mDatas.remove(index);
		}
		return putData(data);
	}
}
