/*
 * Callback interface that receives each new Location through onLocationChanged.
 */
package com.melvavex.android.location;

import android.location.Location;

public interface ILocationListener {
    public void onLocationChanged(Location loc);
}
