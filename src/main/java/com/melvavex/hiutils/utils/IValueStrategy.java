package com.melvavex.hiutils.utils;

/**
 * 数值转换规则接口
 * <p>
 *     此接口允许由后继类实现一系列规则，各种数值通过此规则确定相应的字符串表达，
 *     以及相互转变。<br/>
 *     实现此接口类应能提供多个数值之间相互转换的表达式，即：<br/>
 *     A-B, B-A, A-C, C-A, B-C, C-B
 * </p>
 */
public interface IValueStrategy {
    /**
     * 将一个对象转换成文字表述
     * @param value 要转换的对象
     * @return      对应的文字描述
     */
    String valueToString(Object value);
    /**
     * strategyTag selects the conversion rule. stringToValue takes the same tag, so both
     * directions use one rule.
     */
    String valueToString(Object value, Class<?> strategyTag);

    /**
     * 将文字描述转换成对应的数值
     * @param text  数值的文字表述
     * @return      对应的数值对象
     */
    Object stringToValue(String text, Class<?> strategyTag);
}
