/*
 * Contract for a location provider: pick the best provider, switch updates on and off, publish
 * them through the observable listen port, and let outside code read or overwrite the last known
 * fix.
 */
package com.melvavex.hiicard.client;

import android.location.Location;

import com.melvavex.android.location.LocationExtension;
import com.melvavex.hiutils.utils.SimpleLocation;
import com.melvavex.hiutils.utils.observer.Observable;

public interface ILocationService
{
    Observable<Object, LocationExtension> getListenPort();
    boolean setupBestProvider();
    void enableListener();
    void disableListener();
    Location getLastKnownLocation();
    SimpleLocation getLastSimpleLocation();
    void externalUpdateLastSimpleLocation(SimpleLocation location);
    void externalSetLastLocation(Location location);
}
