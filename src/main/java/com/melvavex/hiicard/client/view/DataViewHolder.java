/*
 * A generic base view holder that implements IDataPresenter. Each constructor calls init() after
 * super(), so the holder's root view carries the holder as its tag. Subclasses supply only a
 * layout id through getLayoutResouceId(), which the final inflate() uses, and they implement
 * fillData(T).
 */
package com.melvavex.hiicard.client.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.logic.datainfra.IObject;

public abstract class DataViewHolder <T> extends AViewHolder implements IDataPresenter<T>{
	private int mMode = MODE_DEFAULT;
	public DataViewHolder(LayoutInflater inflater, ViewGroup root) {
		super(inflater, root);
		init();
	}

	public DataViewHolder(View view) {
		super(view);
		init();
	}

	public DataViewHolder(View viewHolder, int subViewId) {
		super(viewHolder, subViewId);
		init();
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public int getMode() {
		return mMode;
	}

	private void init() {
		// Code that holds only the View can get this holder back with getTag().
		getView().setTag(this);
	}


	@Override
	protected final View inflate(LayoutInflater inflater, ViewGroup root) {
		// inflate is final, so getLayoutResouceId() is the only way a subclass picks its layout.
		return inflater.inflate(getLayoutResouceId(), root);
	}

	protected abstract int getLayoutResouceId();

	/*+
	 * 不要使用
	 */
	public void fillDataInIObject(IObject data) {
		// Because of erasure this cast checks nothing, so a wrong IObject type fails later, inside
		// the subclass's fillData.
		@SuppressWarnings("unchecked")
		T td = (T)data;

		fillData(td);
	}

	/**
	 * 不要覆盖这个方法，刷新可以
	 */
	@Override
	protected void fetchViews(View view) {

	}

	/* 不要覆盖这个方法为fillId(Object)提供更强制的类型约定
	 */
	public void fillId(IObject d) {
		// A null object passes a null id to super.fillId.
		Long id = null;
		if (d != null) {
			id = d.getId();
		}
		super.fillId(id);
	}

}
