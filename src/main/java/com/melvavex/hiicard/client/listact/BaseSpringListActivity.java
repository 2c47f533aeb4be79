/*
 * Base list activity that builds a list view wrapper, cursor adapter and data downloader through
 * subclass factories, hands them to a spring-load helper, and reloads on resume until a first load
 * has finished. onCreate calls the factories in a fixed order: content view, wrapper, adapter,
 * downloader, helper, then cacher setup. Item clicks and load-progress events are forwarded to
 * overridable hooks. The first-load-finish event sets mDataLoaded, which is kept across
 * instance-state saves; while it is false, onResume calls doReload, which runs only when
 * canLoaderRun returns true.
 */
package com.melvavex.hiicard.client.listact;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ListView;

import com.melvavex.android.widget.spring.OnDataClickListener;
import com.melvavex.android.widget.spring.OnDataLongClickListener;
import com.melvavex.android.widget.spring.SpringListViewWrapper;
import com.melvavex.android.widget.spring.SpringLoadListViewHelper;
import com.melvavex.debug.DebugListView;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.listdef.callbacks.SConditionFetcher;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.utils.download.DataDownloader;
import com.melvavex.hiicard.utils.download.DownloadListener;
import com.melvavex.hiutils.informer.IInformer;

import java.util.List;

public abstract class BaseSpringListActivity extends BaseActivity {

	protected SpringLoadListViewHelper mSpringLoader;
	private SpringListViewWrapper mSpringListView;
	private boolean mDataLoaded;

	/**
	 * True only for a fresh create; onResume passes it to readyToGo once and then clears it, so
	 * every later resume passes false.
	 */
	private boolean mNeverCreated = true;

	private static final String EXTRA_KEY_DATA_LOADED = "SpringBaseActivity.data.loaded";
	private static final String EXTRA_KEY_POSITION = "first.position";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateSpringableContentView();
		mSpringListView = initSpringListView();
		ListView listView = mSpringListView.getContainingView();
		addListViewStateBinding(listView, EXTRA_KEY_POSITION);

		mSpringListView.setOnDataClickListener(new OnDataClickListener() {

			@Override
			public void onItemClick(View view, int position, long id) {
				onDataItemClick(view, position, id);
			}
		});
		mSpringListView.setOnDataLongClickListener(new OnDataLongClickListener() {

			@Override
			public boolean onItemLongClick(View view, int position, long id) {
				return onDataItemLongClick(view, position, id);
			}
		});

		CursorAdapter adapter = this.createCursorAdatper();
		DataDownloader downloader = this.createDownloader();
		mSpringLoader = this.createSpringLoadHelper(mSpringListView, adapter, downloader);
		// The fetcher casts the activity it is given, so it must be called with an instance of
		// this class.
		mSpringLoader.setConditionFetcher(new SConditionFetcher() {

			private static final long serialVersionUID = -1563226418692438205L;

			@Override
			public List<ICondition> buildCondition(Activity caller) {
				return ((BaseSpringListActivity) caller).fetchCondition();
			}

		});
		this.setupDownloaderCacher(downloader);
		DownloadListener dl = new DownloadListener() {

			@Override
			public void onLoadStart(long pageNum) {
				BaseSpringListActivity.this.onLoadStart(pageNum);
				super.onLoadStart(pageNum);
			}

			@Override
			public void onLoadFinish(long pageNum) {
				BaseSpringListActivity.this.onLoadFinish(pageNum);
				super.onLoadFinish(pageNum);
			}

			@Override
			public void onFirstLoadStart() {
				BaseSpringListActivity.this.onFirstLoadStart();
				super.onFirstLoadStart();
			}

			@Override
			public void onFirstLoadFinish() {
				BaseSpringListActivity.this.onFirstLoadFinish();
				// Set here only; this flag is what stops onResume from reloading again.
				mDataLoaded = true;
				super.onFirstLoadFinish();
			}

		};

		mSpringLoader.getDataLoader().add(dl);

		// On a fresh start readyToGo gets true here and again on the first resume, then false
		// afterwards.
		mNeverCreated = savedInstanceState == null;
		mSpringLoader.readyToGo(savedInstanceState == null);
		// Reset before any restore: on recreation, onRestoreInstanceState runs after onCreate and
		// before onResume, so a saved true replaces this false and onResume skips the reload.
		mDataLoaded = false;

		DebugListView.reset();
	}

	@Override
	public void doReload() {
		// Reload is gated by canLoaderRun; doLoadMore below has no such gate.
		if (this.canLoaderRun()) {
			mSpringLoader.doReload();
		}
	}

	public void doLoadMore() {
		mSpringLoader.doLoadMore();
	}

	/**
	 * @return The ListView that display data.
	 */
	public ListView getListView() {
		return this.getSpringListView().getContainingView();
	}

	final protected SpringListViewWrapper getSpringListView() {
		return mSpringListView;
	}

	/**
	 * Should call a subclass of {@link SpringListViewWrapper} to create your own wrapper object. Do
	 * not call setDataXXXClickListener by hand; instead, use
	 * {@link #onDataItemClick(View, int, long)} and {@link #onDataItemLongClick(View, int, long)}.
	 *
	 * @return The wrapper of the ListView that displays data.
	 */
	abstract protected SpringListViewWrapper initSpringListView();

	abstract protected void inflateSpringableContentView();

	abstract protected CursorAdapter createCursorAdatper();

	abstract protected DataDownloader createDownloader();

	/**
	 * Build a default downloader cacher.
	 */
	abstract protected void setupDownloaderCacher(DataDownloader downloader);

	abstract protected SpringLoadListViewHelper createSpringLoadHelper(SpringListViewWrapper listView,
		CursorAdapter cursorAdapter, DataDownloader downloader);

	abstract protected List<ICondition> fetchCondition();

	protected void onDataItemClick(View view, int position, long id) {

	}

	protected boolean onDataItemLongClick(View view, int position, long id) {
		return false;
	}

	abstract protected boolean canLoaderRun();

	public void onFirstLoadStart() {

	}

	public void onFirstLoadFinish() {

	}

	public void onLoadStart(long pageNum) {

	}

	public void onLoadFinish(long pageNum) {

	}

	/**
	 * Returns null unless a subclass overrides it.
	 */
	protected IInformer getLoadInformer() {
		return null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(EXTRA_KEY_DATA_LOADED, mDataLoaded);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// A bundle without the key yields false, which leads onResume to reload.
		mDataLoaded = savedInstanceState.getBoolean(EXTRA_KEY_DATA_LOADED);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		mSpringLoader.readyToGo(mNeverCreated);
		mNeverCreated = false;

		// Example: if the activity is recreated after the first page loaded, the restored flag is
		// true and no reload happens; if it is recreated before then, a reload starts.
		if (!mDataLoaded) {
			this.doReload();
		}
	}

}
