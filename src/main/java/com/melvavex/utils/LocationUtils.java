package com.melvavex.utils;

import android.content.Context;
import android.location.Location;

import com.melvavex.R;
import com.melvavex.android.location.LocationExtension;
import com.melvavex.hiutils.utils.SimpleLocation;

public final class LocationUtils {
    /**
     * Convert a location to a simple location
     * 
     * @param loc
     * @return
     */
    public static SimpleLocation convertToSimple(Location loc) {
        // A null location gives null.
        if (loc == null)
            return null;
        return new SimpleLocation(loc.getLatitude(), loc.getLongitude());
    }
    
    public static SimpleLocation convertToSimple(LocationExtension loce) {
        SimpleLocation loc = null ;
        // A null wrapper or a wrapper without Loc gives null. The counter is carried over from the
        // wrapper.
        if (loce != null && loce.Loc != null) {
            loc = new SimpleLocation(loce.Loc.getLatitude(), loce.Loc.getLongitude(), loce.getCounter()) ;
        }
        return loc ;
    }

    /**
     * Get a readable string descring distance in meters
     * 
     * @param cxt
     * @param fDisInM
     * @return
     */
    public static String distanceTill(Context cxt, Float fDisInM) {
        // Above 10 km the value shows as whole kilometres, truncated. From just over 1 km up to 10
        // km it shows as fractional kilometres. Up to 1 km it shows in metres, rounded down to
        // tens above 10 m. Examples: 12345 gives 12 km, 2500 gives 2.5 km, 987 gives 980 m, and
        // 7.6 gives 7 m. Exactly 1000 m stays in metres.
        String result = null;
        if (fDisInM == null) {
            result = cxt.getString(R.string.distance_unknown);
        } else {
            float disInKM = fDisInM.floatValue() / 1000;
            if (disInKM > 1.F) {
                // Kilometers
                if (disInKM > 10.0F) {
                    int disInKMI = (int) disInKM;
                    result = cxt.getString(R.string.distance_format_in_d_km, disInKMI);
                } else {
                    result = cxt.getString(R.string.distance_format_in_f_km, disInKM);
                }
            } else {
                // Make m Base 10
                float disInTm = fDisInM.floatValue() / 10;
                int dis = 0;
                if (disInTm > 1.F) {
                    dis = ((int) disInTm) * 10;
                } else {
                    dis = (int) fDisInM.floatValue();
                }
                result = cxt.getString(R.string.distance_format_in_m, dis);
            }
        }
        return result;
    }

    /**
     * Get the distance of the LocationA and B by meters. No valid distance if the locations are invalid when return should be NULL
     * 
     * @param locA
     * @param locB
     * @return
     */
    public static Float distanceInM(SimpleLocation locA, SimpleLocation locB) {
        Float distance = null;
        // Neither location may be null. If either is invalid the result is null, otherwise
        // distanceBetween writes the metres to results[0].
        if (locA.isValid() && locB.isValid()) {
            float[] results = new float[1];
            Location.distanceBetween(locA.Latitude, locA.Longitude, locB.Latitude, locB.Longitude, results);
            distance = results[0];
        }
        return distance;
    }
}
