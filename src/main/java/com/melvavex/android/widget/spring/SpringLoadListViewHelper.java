/*
 * Binds the loading logic to a pull-down ListView: pulling down triggers a reload, tapping the
 * footer triggers load-more, and the overridden reactions drive the pull-down indicator and the
 * footer around each load. A list definition supplies the downloader, the cursor adapter and the
 * item click handling. The short constructor leaves the adapter and downloader null, so
 * translateFromListDefine must run before readyToGo or any load. Item clicks turn the tapped
 * cursor row into a data object where possible, and open it through the app's object mapping
 * unless a callback handles the click.
 */
package com.melvavex.android.widget.spring;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ListView;

import com.melvavex.android.view.ActionBarView;
import com.melvavex.android.view.PullDownView;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.adapter.DataCursorAdapter;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.listdef.NoResultInfo;
import com.melvavex.hiicard.client.listdef.callbacks.ListDefCallbackHelper;
import com.melvavex.hiicard.client.listdef.callbacks.SOnDataItemCallback;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiicard.logicimp.valuecopyer.ValueCopyer;
import com.melvavex.hiicard.utils.download.DataDownloader;
import com.melvavex.hiicard.utils.download.DownloadStatus;
import com.melvavex.hiutils.informer.IInformer;
import com.melvavex.hiutils.informer.Informers;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.handy.DataWrapper;

/**
 * ListView的加载助手。优化UI操作由此类负责。
 */
public class SpringLoadListViewHelper extends SpringLoadHelper
{
	private final SpringListViewWrapper mSpringListView;
	
	private final ListView mListView;
	private CursorAdapter mAdapter;
	private final PullDownView mPullDownView;

	/**
	 * Built inside the base constructor, before mPullDownView and mSpringListView are assigned.
	 * Both fields are read only inside the callbacks, which run later.
	 */
	@Override
	protected ReloadReaction makeReloadReaction(IInformer loadProgress)
	{
		return new ReloadReaction(loadProgress)
		{
			@Override
			public void onStart()
			{
				mPullDownView.update();
				mSpringListView.getActionBar().loadBegin();
				super.onStart();
			}

			@Override
			public void onResult(DownloadStatus result)
			{
				super.onResult(result);
				// Runs after the base has requeried the cursor. The load-more reaction does not
				// invalidate the adapter.
				mAdapter.notifyDataSetInvalidated();
				mPullDownView.endUpdate();
				mSpringListView.getActionBar().loadEnd(result.Finished);
			}
		};
	}

	@Override
	protected LoadMoreReaction makeLoadMoreReaction(IInformer loadProgress)
	{
		return new LoadMoreReaction(loadProgress)
		{
			@Override
			public void onStart()
			{
				mSpringListView.getActionBar().loadBegin();
				// Load-more starts the pull-down update without the offset that a reload applies.
				mPullDownView.updateWithoutOffset();
				super.onStart();
			}

			@Override
			public void onResult(DownloadStatus result)
			{
				super.onResult(result);
				mPullDownView.endUpdate();
				mSpringListView.getActionBar().loadEnd(result.Finished);
			}
		};
	}

	public SpringLoadListViewHelper(Activity caller,SpringListViewWrapper listView,boolean hideDivider) {
		this(caller, listView, null, null, null, null, hideDivider);
	}

	public SpringLoadListViewHelper(Activity caller,SpringListViewWrapper listView, View emptyResultView, CursorAdapter adapter,
			DataDownloader downloader, boolean hideDivider) {
		this(caller, listView, emptyResultView, adapter, downloader, null, hideDivider);
	}

	private SpringLoadListViewHelper(Activity caller,SpringListViewWrapper listView, View emptyResultView, CursorAdapter adapter,
			DataDownloader downloader, IInformer loadProgress, boolean hideDivider) {
		super(caller,downloader, loadProgress);

		mSpringListView = listView;
		mPullDownView = listView.getPullDownView();
		mListView = listView.getContainingView();
		if(hideDivider)
			mListView.setDivider(null);

		ActionBarView ab = listView.getActionBar();
		ab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				doLoadMore();
			}
		});
		ab.setVisibility(View.GONE);

		mAdapter = adapter;
		// With the short constructor this sets a null adapter; translateFromListDefine installs
		// the real one later.
		mListView.setAdapter(mAdapter);

		mPullDownView.setUpdateHandle(new PullDownView.UpdateHandle()
		{
			@Override
			public void onUpdate()
			{
				doReload();
			}
		});

		// Gives the wrapper the base helper's loader, so list widgets can reach reload and
		// load-more through it.
		mSpringListView.setListLoader(mListLoader);
	}

	@Override
	public void readyToGo(boolean isFirstTime)
	{
		super.readyToGo(isFirstTime);
		// The adapter is switched to the new cache cursor, so mAdapter must be non-null here.
		mAdapter.changeCursor(mDataCursor);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected IInformer makeLoadInformer(IInformer commonInformer)
	{
		IInformer partPReload = null;
		Informers reloadProgress = new Informers();
		reloadProgress.add(partPReload).add(commonInformer);
		// Returns null instead of an empty collection when the collection counts no entries.
		if (reloadProgress.count() == 0)
			reloadProgress = null;
		return reloadProgress;
	}

	@Override
	public void translateFromListDefine(final ListDefineSpring ldef)
	{
		super.translateFromListDefine(ldef);
		if(ldef.hasCacheColor())
		{
			int cacheClr = ldef.getCacheColor();
			mListView.setCacheColorHint(cacheClr);
		}
		// Replaces any adapter from the constructor; readyToGo later gives it the cursor.
		mAdapter = ldef.createCursorAdatper(mListView.getContext());
		mListView.setAdapter(mAdapter);
		
		final SOnDataItemCallback dataClickListener=ldef.getOnDataItemClickCallback();
		mSpringListView.setOnDataClickListener(new OnDataClickListener()
		{			
			@Override
			public void onItemClick(View view, int position, long id)
			{
				DataWrapper<IObject> dataHolder=new DataWrapper<IObject>();
				// The click path passes a holder, so the converted row can be handed to the
				// activity that gets opened.
				boolean handled = handleOnDataItemCallback(ldef,dataClickListener,view,position,id,dataHolder);
				Class<? extends IObject> dataType=ldef.getDataType();
				// If the callback did not handle the click, the object screen for the list's data
				// type and the row id opens, with the converted object or null.
				if(!handled)
					BaseClientApp.getVisMapping().startObjectActivity(view.getContext(), dataType, id,dataHolder.getData());
			}
		});
		
		final SOnDataItemCallback dataLongClickListener=ldef.getOnDataItemLongClickCallback();
		mSpringListView.setOnDataLongClickListener(new OnDataLongClickListener()
		{			
			@Override
			public boolean onItemLongClick(View view, int position, long id)
			{
				// Without a long-click callback this returns false, so the ListView goes on with
				// normal click handling.
				return dataLongClickListener!=null?handleOnDataItemCallback(ldef,dataLongClickListener,view,position,id,null):false;
			}
		});
	}
	
	protected boolean handleOnDataItemCallback(ListDefineSpring ldef,SOnDataItemCallback dataClickListener,View view,int position,long id,DataWrapper<IObject> dataHolder)
	{
		// Takes the row by position from the adapter. Conversion happens only when the item is a
		// Cursor and the adapter is a DataCursorAdapter with a known object type; otherwise
		// objData stays null.
		Object item=mAdapter.getItem(position);
		IObject objData = null;
		if(item instanceof Cursor)
		{
			Cursor curs=(Cursor)item;
			Class<? extends IObject> objTyp = null;
			if(mAdapter instanceof DataCursorAdapter)
			{
				DataCursorAdapter dca=(DataCursorAdapter)mAdapter;
				objTyp = dca.getObjectType();
			}
			if(objTyp != null)
				objData = ValueCopyer.cursorToNative(curs, objTyp, ValueStrategy.Local(), null);
		}
		if(dataHolder != null)
			dataHolder.setData(objData);
		Class<? extends IObject> dataType = ldef.getDataType();
		// The result depends only on the callback, the data type, the view and the id. The
		// converted object reaches the caller only through dataHolder.
		return ListDefCallbackHelper.handleDataItemClick(dataClickListener, dataType, view, id);
	}
	
	public static void handleNoResultInfo(Context cxt, NoResultInfo ni, DownloadStatus result, boolean errorHappend)
	{
		if (!errorHappend)
		{
			// A null result counts as a total of 0. The popup shows only for a load that had no
			// error and found nothing: a Total of 0 shows it, while a Total of 12 or any error
			// does not.
			long total=result == null ? 0 : PrimeTypeUtils.toLong(result.Total, 0L);
			if (total == 0)
				NoResultInfo.popup(cxt, ni);
		}
	}
}
