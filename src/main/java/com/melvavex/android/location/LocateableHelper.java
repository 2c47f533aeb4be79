/*
 * Bridges ILocateable objects to map GeoPoints. isValid checks that both coordinates are non-null,
 * so call it before getGeoPoint.
 */
package com.melvavex.android.location;

import com.mapbar.android.maps.GeoPoint;
import com.melvavex.hiicard.logic.basic.ILocateable;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class LocateableHelper {
    
    public static GeoPoint getGeoPoint(ILocateable pp) {
        final double longi = PrimeTypeUtils.toDouble(pp.getLongitude());
        final double lati = PrimeTypeUtils.toDouble(pp.getLatitude());
        // Degrees are scaled to integer microdegrees and truncated toward zero, e.g. 39.9042
        // becomes 39904200. GeoPoint takes latitude first.
        final int plongi = (int) (longi * 1e6);
        final int plati = (int) (lati * 1e6);
        GeoPoint gp = new GeoPoint(plati, plongi);
        return gp;
    }

    public static boolean isValid(ILocateable pp) {
        boolean valid = false;
        if (pp != null) {
            Double longi = pp.getLongitude();
            Double lati = pp.getLatitude();
            valid = longi != null && lati != null;
        }
        return valid;
        
    }
}
