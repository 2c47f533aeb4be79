package com.melvavex.hiicard.logic.datainfra;

import java.io.Serializable;
import java.util.Map;

/**
 * 所有的RestDO对象都实现此类.
 * 
 */
public interface IObject extends Serializable, Cloneable {

	/**
	 * key is the column name, not the Java field name.
	 */
	public Object get(String key);

	/**
	 * diff方法将当前对象和提供的对象做比较。change对象被设置成差异体。 当有值不一致时，change认为是被修改了的, change的内容被设定成updated对象的值，
	 * 即使left的当前对象是空值。 如果需要清除某个值，可以调用{@link #clearKey(String)}。
	 * 
	 * @param updated
	 * @param change
	 * @return
	 */
	public int diff(IObject updated, IObject change);

	/**
	 * 清除某个键的值。
	 * 
	 * @param key
	 */
	public void clearKey(String key);

	/**
	 * 
	 * 修改某个键的值，返回上一次的值，如果当前键未设置返回null。
	 * 
	 * @param key
	 * @param newValue
	 * @return
	 */
	public Object put(String key, Object newValue);

	/**
	 * 将当前对象拷贝到target。
	 * 
	 * @param target
	 */
	public boolean copyTo(IObject target);

	public Long getId();

	/**
	 * 组装一个含有本Object所有键以及值的Map。
	 * 
	 * @param containsNull
	 *            指定如果为null值，是否加入到map中。
	 * @return
	 */
	public Map<String, Object> makeValueMap(boolean containsNull);

	/**
	 * 在PUT之前过滤一些非法字符
	 */
	public void extraFilter();

	public boolean valid();

	/**
	 * DataObject throws UnsupportedOperationException; only subclasses that override it support
	 * this.
	 */
	public void putFieldByString(String k, String v)
			throws UnsupportedOperationException;
	
	/**
	 * For generatedId classes the database fills this in on insert.
	 */
	public void setId(Long id);
}
