/*
 * Wraps a pull-down ListView so that, once a view is attached, the list gets a loading footer,
 * loses its fading edges and sends its item clicks and long clicks out to listeners. A click first
 * goes to every observer of the click broadcaster, with the list and the row id, and then to the
 * single data click listener if one is set. A long click only reaches the long-click listener. The
 * footer and the list's item listeners exist only after setView, and the list loader is just held
 * here for others to fetch.
 */
package com.melvavex.android.widget.spring;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvavex.android.view.ActionBarView;
import com.melvavex.android.view.PullDownViewWrapper;
import com.melvavex.hiutils.utils.IListLoader;
import com.melvavex.hiutils.utils.observer.Observable;

/**
 * 用来易于扩展到其它类型的列表Pull-Down View。
 */
public class SpringListViewWrapper extends PullDownViewWrapper<ListView>
{
	private ActionBarView mActionBar;

	/**
	 * Observers receive the containing ListView and the clicked row id. It exists from
	 * construction, so observers may subscribe before setView.
	 */
	private final Observable<ListView, Long> mItemClickBroadcaster = new Observable<ListView, Long>();
	private IListLoader mListLoader;
    private com.melvavex.android.widget.spring.OnDataClickListener mOnDataClickListener;
    private com.melvavex.android.widget.spring.OnDataLongClickListener mOnDataLongClickListener;

	public SpringListViewWrapper(View viewHolder) {
		super(viewHolder);
	}

	public SpringListViewWrapper(View viewHolder, int viewGroupId) {
		super(viewHolder, viewGroupId);
	}

	@Override
	public void setView(View view)
	{
		super.setView(view);
		// Each call builds a new footer and registers the item listeners on the current containing
		// list.
		init(view.getContext());
	}

    public com.melvavex.android.widget.spring.OnDataClickListener getOnDataClickListener()
	{
		return mOnDataClickListener;
	}

    public void setOnDataClickListener(com.melvavex.android.widget.spring.OnDataClickListener handler)
	{
		mOnDataClickListener = handler;
	}

    public com.melvavex.android.widget.spring.OnDataLongClickListener getOnDataLongClickListener()
	{
		return mOnDataLongClickListener;
	}

    public void setOnDataLongClickListener(com.melvavex.android.widget.spring.OnDataLongClickListener handler)
	{
		mOnDataLongClickListener = handler;
	}

	public Observable<ListView, Long> getItemClickListenPort()
	{
		return mItemClickBroadcaster;
	}

	private void init(Context context)
	{
		mActionBar = new ActionBarView(context);

		ListView embedListView = getContainingView();

		// 消除Android平台惯例
		embedListView.setVerticalFadingEdgeEnabled(false);
		embedListView.setFadingEdgeLength(0);
		
		// 使ListView的滚动位置保留
		embedListView.setSaveEnabled(true);

		// 增加加载等待页脚
		embedListView.addFooterView(mActionBar, null, false);

		embedListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				mItemClickBroadcaster.notifyObservers(embedListView, id);
				// Observers are notified before the data click listener, so an observer sees every
				// click even when no data listener is set.
				SpringListViewWrapper.this.onItemClick(view, position, id);
			}
		});

		embedListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Returns false when no long-click listener is set, which lets the ListView go on
				// to treat the press as a click.
				return SpringListViewWrapper.this.onItemLongClick(view, position, id);
			}
		});
	}

	public ActionBarView getActionBar()
	{
		// Null until setView has run init.
		return mActionBar;
	}

	public IListLoader getListLoader()
	{
		return mListLoader;
	}

	public void setListLoader(IListLoader listLoader)
	{
		this.mListLoader = listLoader;
	}

	// Internals
	// ===========================================================

	private void onItemClick(View view, int position, long id)
	{
		if (mOnDataClickListener != null)
			mOnDataClickListener.onItemClick(view, position, id);
	}

	private boolean onItemLongClick(View view, int position, long id)
	{
		return mOnDataLongClickListener != null && mOnDataLongClickListener.onItemLongClick(view, position, id);
	}
}
