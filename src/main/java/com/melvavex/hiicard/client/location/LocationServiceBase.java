/*
 * Bound Android service that wraps LocationManager and fans location fixes out to observers.
 * Observers register on the Observable from getListenPort: each add calls obtain on a Counter and
 * each removal calls release. The counter's start hook requests updates and its stop hook removes
 * them. Each fix first triggers city data downloads, then replaces the stored Location and
 * SimpleLocation, and then notifies observers. onCreate must run before the counter starts, since
 * it creates the manager and listener that the start hook uses.
 */
package com.melvavex.hiicard.client.location;

import android.app.Service;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.melvavex.android.data.DataDownloadTrigger;
import com.melvavex.android.location.LocationExtension;
import com.melvavex.debug.DebugHelper;
import com.melvavex.hiicard.client.ILocationService;
import com.melvavex.hiutils.Counter;
import com.melvavex.hiutils.utils.SimpleLocation;
import com.melvavex.hiutils.utils.facility.TimeStandard;
import com.melvavex.hiutils.utils.observer.IObserver;
import com.melvavex.hiutils.utils.observer.Observable;
import com.melvavex.utils.LocationUtils;

import java.util.List;

public class LocationServiceBase extends Service implements ILocationService {
	private static final String TAG = "LocationService";
	private static final String MSG_PREF = "";
	/**
	 * Passed to requestLocationUpdates as the minimum interval in milliseconds; a distance of 0
	 * means fixes are not filtered by distance.
	 */
	private static final long MIN_TIME = 2000;
	private static final float MIN_DISTANCE = 0;
	private final IBinder mBinder = new MyBinder();
	/**
	 * Static and set only by setupBestProvider; read only when greedy mode is off.
	 */
	private static String mProvider;
	private LocationManager mLocManager;
	private LocationListener mListener;
	private SimpleLocation mLastSimpleLocation;
	private Location mLastLocation;
	/**
	 * When true, the counter subscribes to every enabled provider instead of the single chosen
	 * one.
	 */
	private static boolean sGreedyMode = true;
	/**
	 * Downloads are triggered before the new fix is stored, for both the city and the city's
	 * properties at this fix.
	 */
	private void onGetLocationTriggerDownloadData(LocationExtension loc) {
		DataDownloadTrigger.triggerDownloadCity();
		
		SimpleLocation sloc = LocationUtils.convertToSimple(loc);
		DataDownloadTrigger.triggerDownloadCityProperties(sloc);
	}
	// 将GPS数据转换为坐标形式
	public SimpleLocation convertToSimple(LocationExtension loce) {
		SimpleLocation location = null;
		if (null != loce) {
			Location loc = loce.Loc;
			if (null != loc) {
				location = LocationUtils.convertToSimple(loce);
			}
		}
		return location;
	}

	
	public Location getLastKnownLocation() {
		return mLastLocation;
	}
	
	@Override
	public SimpleLocation getLastSimpleLocation() {
		return mLastSimpleLocation;
	}
	@Override
	public void externalSetLastLocation(Location loc) {
		LocationExtension loce = new LocationExtension(loc);
		setLastLocation(loce);
	}
	
	
	@Override
	public void externalUpdateLastSimpleLocation(SimpleLocation sloc) {
		// A null, or the very same object already stored, changes nothing.
		if (sloc == null)
			return;
		if (mLastSimpleLocation == sloc)
			return;
		if (mLastSimpleLocation == null) {
			mLastSimpleLocation = sloc;
		}
		else{
			// Replaces the stored location only when the incoming token is not older. For example,
			// stored 5 and incoming 4 keeps 5, while incoming 5 or 6 replaces it.
			if (mLastSimpleLocation.mToken <= sloc.mToken) {
				mLastSimpleLocation = sloc;
			}
		}
	}
	
	/**
	 * Unlike externalUpdateLastSimpleLocation, this overwrites both fields without comparing
	 * tokens.
	 */
	private SimpleLocation setLastLocation(LocationExtension loce) {
		mLastSimpleLocation = LocationUtils.convertToSimple(loce);
		mLastLocation = loce.Loc;
		return mLastSimpleLocation;
	}
	
	/**
	 * Only creates the manager and listener; updates are requested later by the counter's start
	 * hook. Each received fix is forwarded to the observers of mListenPort.
	 */
	private void startService() {
		mLocManager = (LocationManager)getSystemService(LOCATION_SERVICE);
		mListener = new LocationExtensionListener() {
			@Override
			protected void receiveLocation(LocationExtension loc) {
				mListenPort.notifyObservers(this, loc);
			}
		};
	}
	
	/**
	 * Clearing both fields means the counter's start hook, which dereferences mLocManager, must
	 * not run after this.
	 */
	private void endService() {
		if (mLocManager != null && mListener != null) {
			mLocManager.removeUpdates(mListener);
		}
		mLocManager = null;
		mListener = null;
	}
	
	/**
	 * Lets a client bound in the same process reach the service instance directly.
	 */
	public class MyBinder extends Binder {
		public LocationServiceBase getService() {
			return LocationServiceBase.this;
		}
	}

	/**
	 * Wraps each raw Location in a LocationExtension and routes it through
	 * receiveLocationExtension; subclasses only decide where the fix goes next.
	 */
	private abstract class LocationExtensionListener implements LocationListener{

		@Override
		public void onLocationChanged(Location location) {
			LocationExtension sloc = new LocationExtension(location);
			receiveLocationExtension(sloc);
			Log.v(TAG, "Location Changed "
							+ DebugHelper.formatDate(TimeStandard.now())
							+ " "
							+ location);
		}

		@Override
		public void onProviderDisabled(String provider) {
			Log.v(TAG, MSG_PREF + "Provider Disabled: " + provider);
		}

		@Override
		public void onProviderEnabled(String provider) {
			mLocResCounter.refresh(false);
			Log.v(TAG, MSG_PREF + "Provider Enabled: " + provider);
		}

		@Override
		public void onStatusChanged(
				String provider,
				int status,
				Bundle extras) {
			String locStatus = MSG_PREF
					+ "StatusChanged. "
					+ provider
					+ " ";
			// Status codes other than these three leave only the prefix and provider name in the
			// log line.
			switch (status) {
			case LocationProvider.OUT_OF_SERVICE:
				locStatus += "OUT_OF_SERVICE";
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				locStatus += "TEMPORARILY_UNAVAILABLE";
				break;
			case LocationProvider.AVAILABLE:
				locStatus += "AVAILABLE";
				break;
			}
			Log.v(TAG, locStatus);
		}
		
		/**
		 * Order matters: downloads are triggered first, then the fix is stored, and observers are
		 * notified last, so they can read the new value from getLastSimpleLocation.
		 */
		private void receiveLocationExtension(LocationExtension loc) {
			
			LocationServiceBase.this.onGetLocationTriggerDownloadData(loc);
			setLastLocation(loc);
			receiveLocation(loc);
		}

		protected abstract void receiveLocation(LocationExtension loc);
	};
	
	private final Counter<Object> mLocResCounter = new Counter<Object>() {

		@Override
		protected void instanceDoStart(Object t) {
			if (sGreedyMode) {
				// Every enabled provider is registered with the same listener, so fixes from
				// several providers can arrive interleaved.
				List<String> providers = mLocManager.getProviders(true);
				for (String provi : providers) {
					mLocManager.getLastKnownLocation(provi);
					mLocManager.requestLocationUpdates(
							provi,
							MIN_TIME,
							MIN_DISTANCE,
							mListener);
				}
			}
			else{
				// This path relies on setupBestProvider having already chosen a provider.
				mLocManager.getLastKnownLocation(mProvider);
				mLocManager.requestLocationUpdates(
						mProvider,
						MIN_TIME,
						MIN_DISTANCE,
						mListener);
			}
			
		}

		@Override
		protected void instanceDoStop(Object t) {
			// Guarded because endService may already have cleared the manager or listener.
			if (mLocManager != null && mListener != null) {
				mLocManager.removeUpdates(mListener);
			}
		}
		
	};
	/**
	 * Observer adds and removals drive the counter, so location updates are tied to the observers
	 * registered here.
	 */
	private final Observable<Object, LocationExtension> mListenPort = new Observable<Object, LocationExtension>() {
		@Override
		public void preAdd(IObserver<Object, LocationExtension> node) {
			mLocResCounter.obtain();
			super.preAdd(node);
		}

		@Override
		public void postRemove(IObserver<Object, LocationExtension> node) {
			mLocResCounter.release();
			super.postRemove(node);
		}
	};
	public Observable<Object, LocationExtension> getListenPort() {
		return mListenPort;
	}
	
	/**
	 * Prefers GPS over network. For example, enabled providers [network, gps] select gps; with
	 * neither present, the provider becomes empty and false is returned.
	 */
	public boolean setupBestProvider() {
		List<String> providers = mLocManager.getProviders(true);
		if (providers.contains(LocationManager.GPS_PROVIDER)) {
			mProvider = LocationManager.GPS_PROVIDER;
		} else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			mProvider = LocationManager.NETWORK_PROVIDER;
		}
		else{
			mProvider = "";
			return false;
		}
		return true;
	}
	
	public boolean isListenerEnabled() {
		// Reports the counter's state rather than checking the LocationManager itself.
		return mLocResCounter.running();
	}
	
	public void enableListener() {
		mLocResCounter.enable();
	}
	
	public void disableListener() {
		mLocResCounter.disable();
	}
	
	private Criteria getCriteria() {
		Criteria criteria = new Criteria();
		// Criteria for selecting the location provider
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		return criteria;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, "onBind");
		return mBinder;
	}

	@Override
	public void onCreate() {
		// The manager and listener are created before the base class setup, so they exist before
		// any client can bind and add observers.
		startService();
		super.onCreate();
		Log.d(TAG, "onCreate");
	}

	@Override
	public void onDestroy() {
		// Removes location updates before the base class tears the service down.
		endService();
		super.onDestroy();
	}
}
