/*
 * Wraps a Location with a sequence number taken from a static counter shared by all instances.
 * Construction order decides the number: the first instance gets 0, the next 1, and so on.
 */
package com.melvavex.android.location;

import android.location.Location;

public class LocationExtension {
    private static int sCounter = 0;
    
    public Location Loc;
    private int mCounter; 
    public LocationExtension(Location loc) {
        Loc = loc;
        mCounter = sCounter++;
    }
    
    public int getCounter() {
        return mCounter;
    }
}
