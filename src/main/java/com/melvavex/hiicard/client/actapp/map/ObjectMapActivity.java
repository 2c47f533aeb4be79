/*
 * Generic map screen for located objects described by a ListDefineSpring parsed from the launching
 * intent. A DataDownloader fills a cursor held by SpringLoadHelper, and a result window of
 * MAP_ITEM_COUNT rows picks which cursor rows become markers. requestViewContentViaResultWindow
 * either loads more rows or rebuilds the overlay from the window. Each download result resets the
 * window and comes back to it. mDataLoaded decides whether onResume reloads, and the map zoom is
 * kept across visits in the "map" shared preferences.
 */
package com.melvavex.hiicard.client.actapp.map;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.mapbar.android.maps.GeoPoint;
import com.mapbar.android.maps.Overlay;
import com.melvavex.CenterFinder;
import com.melvavex.android.location.LocateableHelper;
import com.melvavex.android.map.BaseMapActivity;
import com.melvavex.android.map.UnitItem;
import com.melvavex.android.map.UnitsOverlay;
import com.melvavex.android.sensor.OrientationMaster;
import com.melvavex.android.widget.spring.SpringLoadHelper;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.listdef.callbacks.SConditionFetcher;
import com.melvavex.hiicard.logic.basic.ILocateable;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OIdsCache;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiicard.logicimp.valuecopyer.ValueCopyer;
import com.melvavex.hiicard.utils.dataaccess.IdCacheHelper;
import com.melvavex.hiicard.utils.download.DataDownloader;
import com.melvavex.hiicard.utils.download.DownloadListener;
import com.melvavex.hiicard.utils.download.DownloadSnapShot;
import com.melvavex.hiicard.utils.download.DownloadStatus;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

import java.util.List;

public abstract class ObjectMapActivity<T extends ILocateable> extends BaseMapActivity<T> {
	private static final String EXTRA_KEY_DATA_LOADED = "SpringBaseActivity.data.loaded";
	private static final String EXTRA_DOWNLOADER_SNAPSHOT = "downloader.snap.shot";
	/**
	 * The number of rows, and so markers, one result window shows.
	 */
	private static final int MAP_ITEM_COUNT = 10;

	protected T mData;
	protected Long mId;
	private boolean mSearchMode = false;
	/**
	 * Set once a first load finishes or the cached total is non-zero. It is also restored from
	 * saved state.
	 */
	protected boolean mDataLoaded = false;

	/**
	 * Rebuilt on every updateUiData. Its item indices are relative to the window's first row.
	 */
	protected UnitsOverlay<T> mItemsOverlay;

	private SpringLoadHelper mSpringLoadHelper;
	private ListDefineSpring mListDescriber;
	private DataDownloader mDataDownloader;

	@SuppressWarnings("unchecked")
	@Override
	protected T getDataAt(int realIndex) {
		Cursor c = mSpringLoadHelper.getCursor();
		ILocateable locateable;
		if (c == null)
			locateable = null;
		else {
			int ccount = c.getCount();
			if (realIndex >= 0 && realIndex < ccount) {
				if (!c.moveToPosition(realIndex))
					locateable = null;
				else {
					IObject iobj = ValueCopyer.cursorToNative(c, mListDescriber.getDataType(), ValueStrategy.Local(), null);
					locateable = (iobj == null ? null : (ILocateable) iobj);
				}
			} else
				locateable = null;
		}
		return (T) locateable;
	}

	@Override
	protected UnitItem<T> getItemAt(int index) {
		int from = mResultWindow.currentFirst();
		int to = mResultWindow.currentLast();
		if (index >= from && index < to) {
			int relativeIndex = index - from;
			UnitItem<T> item = mItemsOverlay.getItem(relativeIndex);
			return item;
		}

		return null;
	}

	@Override
	protected void justUiSetFocus(UnitItem<T> item) {
		if (item != null) {
			mItemsOverlay.setFocus(item);
		}
	}

	@Override
	protected void onCreateBeforeSuper() {
		// Runs before the base onCreate, because onCreateInit needs the list definition for the
		// title, downloader and conditions.
		mListDescriber = ListDefineSpring.parse(getIntent());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without data, a reload is started. With data, the saved zoom is restored and orientation
		// tracking is turned on.
		if (!mDataLoaded) {
			mSpringLoadHelper.doReload();
		} else {
			// The default zoom is 15. It is capped at the map's maximum, so a saved 19 on a map
			// that tops out at 17 becomes 17.
			int zoomLevel = getSharedPreferences("map", Activity.MODE_PRIVATE).getInt("zoom.rate", 15);
			int maxZL = mMapView.getMaxZoomLevel();
			if (zoomLevel > maxZL)
				zoomLevel = maxZL;
			mMapController.setZoom(zoomLevel);
			OrientationMaster.getInstance().enable(true);
		}
	}

	@Override
	protected void onPause() {
		// The zoom is saved before super.onPause, so onResume can restore it next time.
		int zoomLevel = mMapView.getZoomLevel();
		SharedPreferences pref = getSharedPreferences("map", Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("zoom.rate", zoomLevel);
		edit.commit();
		super.onPause();
		OrientationMaster.getInstance().enable(false);
	}

	/**
	 * Subclasses can override this. The condition fetcher below calls it through the activity.
	 */
	protected List<ICondition> fetchCondition() {
		return mListDescriber.getCondition();
	}

	@Override
	protected void onCreateInit(View view, Bundle savedInstanceState) {
		super.onCreateInit(view, savedInstanceState);

		getHeader().setTitle(mListDescriber.getTitle());

		// The downloader has to exist, with its cache configured, before SpringLoadHelper is built
		// on it.
		mDataDownloader = mListDescriber.createDowloader();
		mListDescriber.setupLoaderCacher(mDataDownloader);

		mSpringLoadHelper = new SpringLoadHelper(this, mDataDownloader, getHeader().makeIInformer()) {
			@Override
			public void onDownloaderResult(DownloadStatus result) {
				super.onDownloaderResult(result);
				// After each result the window is set up again for the new total, keeping its
				// current first row. A null Total counts as 0.
				int first = mResultWindow.currentFirst();
				long resTotal = PrimeTypeUtils.toLong(result.Total, 0L);
				mResultWindow.setup(MAP_ITEM_COUNT, (int) resTotal, first);
				requestViewContentViaResultWindow(true);
			}
		};
		mSpringLoadHelper.setConditionFetcher(new SConditionFetcher() {
			@Override
			public List<ICondition> buildCondition(Activity caller) {
				// The caller is cast back to this activity so an override of fetchCondition takes
				// effect.
				return ((ObjectMapActivity<? extends ILocateable>) caller).fetchCondition();
			}
		});
		/**
		 * forward download progress to this activity's hooks
		 */
		DownloadListener dl = new DownloadListener() {
			@Override
			public void onLoadStart(long pageNum) {
				ObjectMapActivity.this.onLoadStart(pageNum);
				super.onLoadStart(pageNum);
			}

			@Override
			public void onLoadFinish(long pageNum) {
				ObjectMapActivity.this.onLoadFinish(pageNum);
				super.onLoadFinish(pageNum);
			}

			@Override
			public void onFirstLoadStart() {
				ObjectMapActivity.this.onFirstLoadStart();
				super.onFirstLoadStart();
			}

			@Override
			public void onFirstLoadFinish() {
				ObjectMapActivity.this.onFirstLoadFinish();
				// After the first load, later onResume calls restore the zoom instead of
				// reloading.
				mDataLoaded = true;
				super.onFirstLoadFinish();
			}
		};
		mDataDownloader.add(dl);

		// The argument is true only on a fresh start, not when the activity is rebuilt from saved
		// state.
		mSpringLoadHelper.readyToGo(savedInstanceState == null);

		/**
		 * result window
		 */
		IdCacheHelper ch = mDataDownloader.getCacheHelper();
		// When the cache holds an object, its TotalCount sizes the window, for example 37 rows
		// gives windows of 10 over 37. Otherwise the count of rows already in the cursor is used.
		OIdsCache co = ch.getFirstCacheObject();
		if (co == null) {
			mResultWindow.setup(MAP_ITEM_COUNT, mSpringLoadHelper.getCursor().getCount(), 0);
		} else
			mResultWindow.setup(MAP_ITEM_COUNT, co.TotalCount.intValue(), 0);
		// A non-zero total counts as already loaded, so onResume will not reload.
		mDataLoaded = mResultWindow.getTotal() != 0 ? true : false;
		requestViewContentViaResultWindow(true);
	}

	protected void onLoadStart(long pageNum) {
	}

	protected void onLoadFinish(long pageNum) {
	}

	protected void onFirstLoadStart() {
	}

	protected void onFirstLoadFinish() {
	}

	@Override
	protected void requestViewContentViaResultWindow(boolean animate) {
		// For example, if the window ends at row 19 but only 10 rows are downloaded, another page
		// is fetched. The downloader result then calls back here until enough rows exist.
		int needLast = mResultWindow.currentLast();
		int loaded = (int) mDataDownloader.downloadCount();
		if (loaded < needLast) {
			mSpringLoadHelper.doLoadMore();
		} else {
			updateUiData(animate);
		}
	}

	private void updateUiData(boolean animate) {
		// Old markers are removed first, so only the current window is shown.
		super.removeAllUnitsOverlays();

		List<Overlay> mapOverlays = mMapView.getOverlays();
		mItemsOverlay = new UnitsOverlay<T>(this, "passport");

		Class<? extends IObject> datatype = mListDescriber.getDataType();

		Cursor c = mSpringLoadHelper.getCursor();
		int ccount = c.getCount();
		boolean containsValue = false;
		int from = mResultWindow.currentFirst();
		int to = mResultWindow.currentLast();
		CenterFinder cf = new CenterFinder();
		// Both window ends are included, and the loop stops at the cursor's end or at a failed
		// move.
		for (int i = from; i <= to && i < ccount && c.moveToPosition(i); i++) {
			IObject iobj = ValueCopyer.cursorToNative(c, datatype, ValueStrategy.Local(), null);
			if (iobj instanceof ILocateable) {
				@SuppressWarnings("unchecked")
				T pp = (T) iobj;
				// Objects without a valid location are skipped. So markers can be fewer than
				// window rows, and an empty overlay is never added.
				if (LocateableHelper.isValid(pp)) {
					UnitItem<T> ppui = super.createOverlayItem(pp, i);
					cf.add(pp);
					mItemsOverlay.addItem(ppui);
					containsValue = true;
				}
			}
		}
		if (containsValue) {
			mapOverlays.add(mItemsOverlay);
			// CenterFinder's degrees are scaled to the integer microdegrees GeoPoint takes, so
			// 39.9 becomes 39900000.
			GeoPoint gp = new GeoPoint((int) (1000000 * cf.getLatitude()), (int) (1000000 * cf.getLongitude()));
			mMapController.animateTo(gp);
		}
		int itemCount = mItemsOverlay.size();
		for (int i = 0; i < itemCount; i++) {
			// Every marker image is raised to the front after the overlay is filled.
			mItemsOverlay.getItem(i).imageBringToFront();
		}
		mMapView.invalidate();
		showFocusing(animate);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The downloader state is restored before super, so anything the base class restores sees
		// the downloaded rows again.
		DownloadSnapShot restore = (DownloadSnapShot) savedInstanceState.getSerializable(EXTRA_DOWNLOADER_SNAPSHOT);
		mDataDownloader.importSnapShot(restore);
		mDataLoaded = savedInstanceState.getBoolean(EXTRA_KEY_DATA_LOADED);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The downloader state and the loaded flag are saved, so a rebuilt activity does not
		// download again from the start.
		DownloadSnapShot restore = mDataDownloader.exportSnapShot();
		outState.putSerializable(EXTRA_DOWNLOADER_SNAPSHOT, restore);

		outState.putBoolean(EXTRA_KEY_DATA_LOADED, mDataLoaded);
		super.onSaveInstanceState(outState);
	}

}
