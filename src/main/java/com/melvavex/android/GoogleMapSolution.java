/*
 * Supplies map-related pieces for the location solution: a map-mode main-button callback for a
 * given object type, a map unit creator chosen by object class, and the location service taken
 * from a bound service binder.
 */
package com.melvavex.android;

import android.content.Context;
import android.os.IBinder;

import com.melvavex.android.map.MapUnitCreator;
import com.melvavex.hiicard.client.ILocationService;
import com.melvavex.hiicard.client.ILocationSolution;
import com.melvavex.hiicard.client.actapp.map.EventItemCreator;
import com.melvavex.hiicard.client.actapp.map.PassportItemCreator;
import com.melvavex.hiicard.client.actapp.map.SetMapModeCallback;
import com.melvavex.hiicard.client.listdef.callbacks.SMainButtonSetter;
import com.melvavex.hiicard.client.location.LocationServiceBase;
import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.datainfra.IObject;

public class GoogleMapSolution implements ILocationSolution {
	@Override
	public SMainButtonSetter createMapModeButton(Class<? extends IObject> locType) {
		return new SetMapModeCallback(locType);
	}
	
	public static MapUnitCreator getMapUnitCreator(Context cxt, Class<?> cls){
		// Returns null when cls is null or is any class other than OPassport or OEvent; equals
		// means subclasses do not match.
		MapUnitCreator muc = null;
		if(cls != null){
			if(cls.equals(OPassport.class)){
				muc = new PassportItemCreator(cxt);
			}else if(cls.equals(OEvent.class)){
				muc = new EventItemCreator(cxt);
			}
		}
		return muc;
	}

	@Override
	public ILocationService getLocationService(IBinder service) {
		// The binder must be a LocationServiceBase.MyBinder, or the cast throws
		// ClassCastException.
		return ((LocationServiceBase.MyBinder)service).getService();
	}
}
