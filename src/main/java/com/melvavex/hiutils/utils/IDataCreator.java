package com.melvavex.hiutils.utils;

/**
 * 数据创建器接口
 * <p>
 *     实现此接口，可提供自定义的对象生成。
 * </p>
 *
 * @param <T> 生成数据类型
 */
public interface IDataCreator<T> {
    /**
     * The interface fixes no rule on whether each call returns a new object.
     */
    T create();
}
