/*
 * Two abstract cursor-adapter bases and one concrete single-column text adapter, grouped as static
 * nested classes. The two bases pass false as autoRequery to the framework adapters, and the list
 * base also caches a LayoutInflater for subclasses. SimpleTextCursorAdapter shows one named column
 * per row in a plain TextView.
 */
package com.melvavex.hiicard.client.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.CursorTreeAdapter;
import android.widget.TextView;

public class Adapters{
	public static abstract class BaseCursorAdapter extends CursorAdapter{
		protected final LayoutInflater mInflater;
		/**
		 * The framework constructor takes (Context, Cursor, autoRequery), and false turns
		 * auto-requery off.
		 */
		public BaseCursorAdapter(Context con, Cursor cursor) {
			super(con, cursor, false);
			mInflater = LayoutInflater.from(con);
		}
	}
	public static abstract class BaseCursorTreeAdapter extends CursorTreeAdapter{
		public BaseCursorTreeAdapter(Context context, Cursor cursor) {
			// CursorTreeAdapter takes the cursor before the context, the reverse of this
			// constructor's order.
			super(cursor, context, false);
		}
	}
	public static class SimpleTextCursorAdapter extends BaseCursorAdapter{
		private String mColumnName;
		public SimpleTextCursorAdapter(Context context, Cursor cursor, String columnName) {
			super(context, cursor);
			mColumnName = columnName;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			TextView tv = (TextView)view;
			// mColumnName must be a column of the cursor, or getColumnIndex returns -1.
			tv.setText(cursor.getString(cursor.getColumnIndex(mColumnName)));
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			TextView tv = new TextView(context);
			tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			return tv;
		}
	}

}
