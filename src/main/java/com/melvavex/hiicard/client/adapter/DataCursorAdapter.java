/*
 * Binds list rows from a cursor to presenter views chosen by object type. newView asks the app's
 * visual mapping for an item presenter for mObjType, sets its mode and returns its view. bindView
 * takes the presenter back from the view's tag, converts the current row into an IObject with the
 * local value strategy and lets the presenter fill itself. Both steps are timed and reported to
 * the debug list view.
 */
package com.melvavex.hiicard.client.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.melvavex.debug.DebugListView;
import com.melvavex.debug.TimeConsumeHelper;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.view.IDataPresenter;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiicard.logicimp.valuecopyer.ValueCopyer;

public class DataCursorAdapter extends Adapters.BaseCursorAdapter{
	private final Class<? extends IObject> mObjType;
	/**
	 * Applied only in newView, so a changed mode reaches only views created after the change.
	 */
	private int mPresenteMode;
	public int getPresenterMode() {
		return mPresenteMode;
	}
	public void setPresenterMode(int mode) {
		this.mPresenteMode = mode;
	}
	public Class<? extends IObject> getObjectType(){
		return mObjType;
	}
	public DataCursorAdapter(Context context, Cursor c, Class<? extends IObject> cinfo, int preMode) {
		super(context, c);
		mObjType = cinfo;
		mPresenteMode = preMode;
	}
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TimeConsumeHelper tch = new TimeConsumeHelper("bindView", "");
		Object holderO = view.getTag();
		@SuppressWarnings("unchecked")
		IDataPresenter<? extends IObject> holder = (IDataPresenter<? extends IObject>)holderO;
		IObject iobj = ValueCopyer.cursorToNative(cursor, mObjType, ValueStrategy.Local(), null);
		fillData(holder, iobj);
		tch.outputTimeConsume("obj:" + iobj.getId());
		DebugListView.appendBindView(tch, true);
	}
	/**
	 * Captures the wildcard type as T so the presenter's typed fillData can be called, and the
	 * unchecked cast holds only while rows convert to the presenter's own type.
	 */
	private <T extends IObject> void fillData(IDataPresenter<T> iph, IObject d){
		@SuppressWarnings("unchecked")
		T dd = (T)d;
		iph.fillData(dd);
	}
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		TimeConsumeHelper tch = new TimeConsumeHelper("newView", "");
		cursor.getLong(cursor.getColumnIndex("_id"));
		
		IDataPresenter<? extends IObject> vh = BaseClientApp.getVisMapping().newItemViewHolder(context, mObjType);
		vh.setMode(mPresenteMode);
		tch.outputTimeConsume("");
		DebugListView.appendNewView(tch, true);
		return vh.getView();
	}
}
