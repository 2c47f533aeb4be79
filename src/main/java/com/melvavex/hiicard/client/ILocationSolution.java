/*
 * Pluggable location feature that builds the map-mode button for a data type and wraps a service
 * binder as an ILocationService.
 */
package com.melvavex.hiicard.client;

import android.os.IBinder;

import com.melvavex.hiicard.client.listdef.callbacks.SMainButtonSetter;
import com.melvavex.hiicard.logic.datainfra.IObject;

public interface ILocationSolution
{
    SMainButtonSetter createMapModeButton(Class<? extends IObject> dataType);
    ILocationService getLocationService(IBinder binder);
}
