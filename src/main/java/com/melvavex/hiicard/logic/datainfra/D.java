/*
 * Wraps a value as the JSON text made by ParserMgr.toJson, so a nested object fits in one
 * serializable field and is parsed back on demand. Only the string is kept, so every getTyped or
 * getAsType call parses it again. Equality and hashing look at that string alone.
 */
package com.melvavex.hiicard.logic.datainfra;

import com.melvavex.hiicard.logic.parser.ParserMgr;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 
 * 泛型D类封装了serialize后的Object数据
 * 
 */
public class D<I> implements Serializable {

	private static final long serialVersionUID = -5295928962142128597L;

	/**
	 * Takes text that is already JSON and stores it as given, without parsing or checking it.
	 */
	public D(String v) {
		value = v;
	}

	public D(I data) {
		if (data == null) {
			value = null;
		} else {
			value = ParserMgr.toJson(data);
		}
	}

	public String value;

	private I getTyped(Type tp) {
		@SuppressWarnings("unchecked")
		I v = (I) ParserMgr.fromJson(value, tp);
		return v;
	}

	private I getTyped(Class<I> cls) {
		@SuppressWarnings("unchecked")
		I v = (I) ParserMgr.fromJson(value, cls);
		return v;
	}

	/**
	 * The static forms accept a null wrapper and return null, so an unset field such as Device can
	 * be read without a separate check.
	 */
	public static <O> O getTyped(D<O> d, Type tp) {
		return d == null ? null : d.getTyped(tp);
	}

	public static <O> O getTyped(D<O> d, Class<O> cls) {
		return d == null ? null : d.getTyped(cls);
	}

	public <O> O getAsType(Type tp) {
		return ParserMgr.fromJson(value, tp);
	}

	public <O> O getAsType(Class<O> tp) {
		return ParserMgr.fromJson(value, tp);
	}

	@Override
	public String toString() {
		return value;
	}

	@Override
	public int hashCode() {
		return value == null ? 0 : value.hashCode();
	}

	/**
	 * Two wrappers are equal when their JSON strings match exactly, so equal objects serialized
	 * with fields in another order compare unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		@SuppressWarnings("unchecked")
		D<I> other = (D<I>) obj;
		if (value == null) {
			if (other.value != null) {
				return false;
			}
		} else if (!value.equals(other.value)) {
			return false;
		}
		return true;
	}
}
