/*
 * Gives the data classes map-like access by column name. Each call fetches the class's TableDef
 * from MetaManager and reads or writes fields through its reflection map. diff, copyTo, toString
 * and makeValueMap build on these lookups, so they depend on MetaManager returning a TableDef for
 * the concrete subclass.
 */
package com.melvavex.hiicard.logic.datainfra;

import com.melvavex.hiicard.logic.MetaManager;

import java.util.List;
import java.util.Map;

/**
 * 
 * 实现IObject的基类
 * 
 */
public abstract class DataObject implements IObject {

	private static final long serialVersionUID = 8999432308035730924L;

	@Override
	public Object get(String key) {
		@SuppressWarnings("unchecked")
		Class<IObject> cls = (Class<IObject>) (Class<?>) getClass();
		TableDef td = MetaManager.getTableDef(cls);
		return td.getValue(this, key);
	}

	/**
	 * Counts columns whose values differ from updated, using equals and treating two nulls as
	 * equal, and puts each differing updated value into change if change is given. Example: Status
	 * 1 here and 2 in updated, all else equal, returns 1 and sets Status 2 in change. A class
	 * mismatch throws IllegalArgumentException.
	 */
	@Override
	public int diff(IObject updated, IObject change) {
		int difCounter = 0;
		if (getClass() != updated.getClass()) {
			throw new IllegalArgumentException("Type should be same.");
		}

		if (change != null && change.getClass() != this.getClass()) {
			throw new IllegalArgumentException("Type should be same.");
		}

		@SuppressWarnings("unchecked")
		Class<IObject> cls = (Class<IObject>) (Class<?>) getClass();
		TableDef td = MetaManager.getTableDef(cls);
		List<String> cols = td.genLocalFieldNameList();

		for (String key : cols) {
			boolean diffent;
			Object leftv = get(key);
			Object rightv = updated.get(key);
			if (leftv == null) {
				if (rightv == null) {
					diffent = false;
				} else {
					diffent = true;
				}
			} else if (leftv.equals(rightv)) {
				diffent = false;
			} else {
				diffent = true;
			}

			if (diffent) {
				difCounter++;
				if (change != null) {
					change.put(key, rightv);
				}
			}
		}
		return difCounter;

	}

	/**
	 * Returns the previous value; a key with no mapped column changes nothing and returns null.
	 */
	@Override
	public Object put(String key, Object value) {
		@SuppressWarnings("unchecked")
		Class<IObject> cls = (Class<IObject>) (Class<?>) getClass();
		TableDef td = MetaManager.getTableDef(cls);
		Object last = td.getValue(this, key);
		td.putValue(this, key, value);
		return last;
	}

	@Override
	public void clearKey(String key) {
		put(key, null);
	}

	@Override
	public boolean copyTo(IObject target) {
		return TableDef.copy(this, target);

	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public abstract Long getId();

	@Override
	public String toString() {
		TableDef td = MetaManager.getTableDef(this.getClass());
		return td.makeString(this);
	}

	@Override
	public Map<String, Object> makeValueMap(boolean containsNull) {
		return TableDef.makeValueMap(this, containsNull);
	}

	@Override
	public void putFieldByString(String key, String value)
			throws UnsupportedOperationException {
		throw new UnsupportedOperationException();

	}

	@Override
	public void extraFilter() {

	}

	@Override
	public boolean valid() {
		return true;
	}

}
