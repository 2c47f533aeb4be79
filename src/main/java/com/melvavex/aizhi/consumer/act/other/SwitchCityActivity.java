/*
 * Lets the user pick the active city. It shows the current active city, the city found by
 * location, and every stored city. Picking a list row or the located-city entry saves that city as
 * the manual choice, starts a download of its properties and closes the screen. updateContent
 * rebuilds the display on resume, whenever a city download task reports, and on each location fix,
 * each time querying every OCity record into a new cursor and adapter.
 */
package com.melvavex.aizhi.consumer.act.other;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavex.aizhi.consumer.R;
import com.melvavex.android.data.DTask;
import com.melvavex.android.data.DataDownloadStatus;
import com.melvavex.android.data.DataDownloadTrigger;
import com.melvavex.android.data.tasks.DTaskCity;
import com.melvavex.android.location.LocationExtension;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.view.EntryView;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.adapter.DataCursorAdapter;
import com.melvavex.hiicard.logic.data.object.OCity;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.logicimp.valuecopyer.ValueCopyer;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.LocalCityHelper;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class SwitchCityActivity extends BaseActivity {
	
	@Override
	protected boolean isCitySwitcher() {
		return true;
	}
	
	private TextView mTvCurrentCity;
	private EntryView mEvGpsCity;
	private ListView mLvCities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the flag is already set while the base class
		// initialises.
		setNeedsLocation(true);
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.switch_location);
		setTitle(R.string.city_switch);
		
		// Views are looked up in the inherited content view after setContentView has filled it.
		View view = mContentView;
		
    	mTvCurrentCity = (TextView)view.findViewById(R.id.tvCurrentCity);
    	mEvGpsCity = (EntryView)view.findViewById(R.id.gpsCity);
    	mLvCities = (ListView)view.findViewById(R.id.lvEntries);
    	// A cache colour hint of 0 is transparent, so the background still shows while the list
    	// scrolls.
    	mLvCities.setDivider(null);
    	mLvCities.setCacheColorHint(0);
    	
    	mEvGpsCity.setShowIcon(false);
    	mEvGpsCity.setShowTriangle(false);
    	mEvGpsCity.setBackgroundResource(R.drawable.entry_bar_bg);
    	
    	
    	mEvGpsCity.setOnClickListener(new View.OnClickListener() {
    		

			@Override
			public void onClick(View v) {
				IDataAccess da =  BaseClientApp.getClient().getDataAccess();
				DataAccessHelper dah = DataAccessHelper.instance(da);
				
				// A missing or unparsable auto city code becomes -1. If no record matches, null is
				// passed on and onClickCityItem only closes the screen.
				long gpsCityCode = PrimeTypeUtils.toLong(
						LocalCityHelper.getAutoCityCode(da), -1L);
				
				onClickCityItem(dah.getRecord(
						OCity.class, 
						gpsCityCode));
			}
		});
    	
    	mLvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter's getItem turns a row into an OCity and returns null otherwise, so
				// anything that is not a city is ignored.
				Object item = mLvCities.getItemAtPosition(position);
				if(item instanceof OCity){
					onClickCityItem((OCity)item);
				}
			}

		});
	}
	
	/**
	 * With a null city nothing is saved but the screen still closes. Otherwise the city id becomes
	 * the manual city code and a download of that city's properties is started.
	 */
	protected void onClickCityItem(OCity city){
		if(city != null){
			IDataAccess da =  BaseClientApp.getClient().getDataAccess();
			Long cityId = city.getId();
			LocalCityHelper.updateManualCityCode(da, cityId);
			DataDownloadTrigger.triggerDownloadCityProperties(cityId);
		}
		finish();
	}

	@Override
	protected void onResume() {
		// A city list download is requested on every resume, and when its task reports,
		// onDataDownloadMessage refreshes the content again.
		DataDownloadTrigger.triggerDownloadCity();
		updateContent();
		super.onResume();
	}
	
	private void updateContent(){
		IDataAccess da =  BaseClientApp.getClient().getDataAccess();
		DataAccessHelper dah = DataAccessHelper.instance(da);
		
		// The active city code is looked up as it is, and if no record matches, the label shows
		// the locating message instead.
		OCity activeCity = dah.getRecord(
				OCity.class, 
				LocalCityHelper.getActiveCityCode(da));
		
		if(activeCity != null){
			ViewUtils.setText(mTvCurrentCity, activeCity.Name);
		}else{
			ViewUtils.setTextRes(mTvCurrentCity, R.string.locating_pls_wait);
		}
		
		long gpsCityCode = PrimeTypeUtils.toLong(
				LocalCityHelper.getAutoCityCode(da), -1L);
		// When there is no auto city code, the located-city entry keeps its previous text. A code
		// with no stored record shows the locating message.
		if(gpsCityCode != -1){
			OCity gpsCity = dah.getRecord(
					OCity.class, 
					gpsCityCode);
			
			String cityString;
			if(gpsCity != null){
				cityString = gpsCity.Name;
			}else{
				cityString = getString(R.string.locating_pls_wait);
			}
			
			mEvGpsCity.setKeyString(cityString);
		}
		
		Cursor cursor = dah.query(
				OCity.class, 
				null, 
				null, 
				null);
		// Every refresh creates a new cursor and adapter. startManagingCursor ties each cursor to
		// this activity's lifecycle.
		startManagingCursor(cursor);
		CityCursorAdapter adapter = new CityCursorAdapter(this,cursor);
		mLvCities.setAdapter(adapter);
	}
	
	/**
	 * Adapter that turns each cursor row into an OCity. The -1 is passed to DataCursorAdapter
	 * unchanged.
	 */
	class CityCursorAdapter extends DataCursorAdapter{
		public CityCursorAdapter(Context context, Cursor c) {
			super(context, c, OCity.class, -1);
		}
		
		@Override
		public Object getItem(int position) {
			// When the base getItem returns the cursor at this row, it is copied into a new OCity,
			// and anything else gives null.
			Object superRet = super.getItem(position);
			
			return (superRet instanceof Cursor)?(
					(OCity)ValueCopyer.cursorToNative(
						(Cursor)superRet, 
						OCity.class, 
						ValueStrategy.Local(), 
						null)):null;
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// Each row is an EntryView styled like the located-city entry, with no icon, no
			// triangle and the same background.
			EntryView ev = new EntryView(context);
			ev.setShowIcon(false);
	    	ev.setShowTriangle(false);
	    	ev.setBackgroundResource(R.drawable.entry_bar_bg);
	    	
			return ev;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			if(view instanceof EntryView){
				EntryView ev = (EntryView)view;
				

				OCity city = ValueCopyer.cursorToNative(
						cursor, 
						OCity.class, 
						ValueStrategy.Local(), 
						null);
				// If a row fails to convert, the view keeps whatever text it already had.
				if(city != null){
					ev.setKeyString(city.Name);
				}
			}
		}
	}
	
	@Override
	protected void onDataDownloadMessage(DataDownloadStatus value) {
		super.onDataDownloadMessage(value);
		
		if(value != null){
			DTask task = value.Task;
			// Only city download tasks trigger a refresh. A null status and other tasks are
			// ignored.
			if(task instanceof DTaskCity){
				updateContent();
			}
		}
	}
	
	@Override
	protected void onLocationGet(LocationExtension loc, int fixCounter) {
		super.onLocationGet(loc, fixCounter);
		// A new fix can change the auto city, so the whole content is rebuilt.
		updateContent();
	}
}
