package com.melvavex.hiutils.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 定长节点的队列
 * <p>
 *     此队列的队单总为定长，相当于一个固定节点数的环
 * </p>
 */
public class FixedLenQueue<T> {
    /**
     * The list always holds exactly this many slots.
     */
    private final int mFixedSize;
    private final T mDefaultValue;
    private List<T> mQueue;

    /**
     * 构造新的定长队列
     * @param len           指定长度
     * @param defaultValue  默认的填充元素
     */
    public FixedLenQueue(int len, T defaultValue) {
        mFixedSize = len;
        mDefaultValue = defaultValue;
        mQueue = new ArrayList<>();
        // Fills every slot with the same default reference.
        reset();
    }

    /**
     * 重置
     */
    public void reset() {
        mQueue.clear();
        for (int i = 0; i < mFixedSize; ++i) {
            mQueue.add(mDefaultValue);
        }
    }

    /**
     * 向队尾推入新的元素
     * @param node  要推入的元素
     * @return      队头元素
     */
    public T pushBack(T node) {
        // This call needs len above zero, because it removes the head before appending. For
        // example, with len 3 and default 0, pushing 5 returns 0 and leaves (0, 0, 5).
        T front = mQueue.remove(0);
        mQueue.add(node);
        return front;
    }

    /**
     * 获取队列当前长度
     * @return 队列长度
     */
    public int len() {
        return mQueue.size();
    }

    /**
     * 获取由顺序指定的队列节点
     * <p>
     *     假设队列为 (a, b, c, d, e)，顺序则效顺推，即
     *     0 代表队头a，1代表队头下一个元素b，2代表c，等等。
     * </p>
     * @param index 要获取的节点顺序
     * @return      队列节点元素
     */
    public T get(int index) {
        // Index 0 is the oldest entry, and len() - 1 is the newest.
        return mQueue.get(index);
    }
}
