/*
 * Converts between Location, microdegree GeoPoints and degrees, and measures distances in metres
 * through Location.distanceBetween. The GeoPoint and int overloads scale E6 values back to degrees
 * (×1E-6) and then delegate to the double overload, so every distance path ends in the same
 * platform call.
 */
package com.melvavex.android.location;

import android.location.Location;

import com.mapbar.android.maps.GeoPoint;

/**
 * 经纬度计算器
 */
public final class LocationCalculator {
    
    /**
     * Kilometres per mile.
     */
    public static double MileToKM = 1.609344;
    
    /**
     * About 57.2958 degrees per radian. The reverse factor below multiplies degrees into radians,
     * e.g. deg2rad(180) gives π.
     */
    public static double sRad2Deg = 180 / Math.PI;
    public static double sDeg2Rad = Math.PI / 180;
    
    public static GeoPoint convert(Location loc) {
        double lati = loc.getLatitude();
        double longt = loc.getLongitude();
        GeoPoint gp = new GeoPoint(
                (int) (lati * 1E6),
                (int) (longt * 1E6));
        return gp;
    }
    
    public static double distance(GeoPoint p1, GeoPoint p2) {
        return distance(
                p1.getLatitudeE6(), p1.getLongitudeE6(),
                p2.getLatitudeE6(), p2.getLongitudeE6());
    }

    public static double distance(final double lat1, final double lon1, final double lat2, final double lon2) {
        float[] results = new float[1];
        // distanceBetween writes the distance in metres into results[0] as a float, which is
        // widened to double on return.
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        return results[0];
    }
    
    public static double distance(final int lat1E6, final int lon1E6, final int lat2E6, final int lon2E6) {
        final double lat1Double = lat1E6 * 1E-6;
        final double lon1Double = lon1E6 * 1E-6;
        final double lat2Double = lat2E6 * 1E-6;
        final double lon2Double = lon2E6 * 1E-6;
        return distance(lat1Double, lon1Double, lat2Double, lon2Double);
    }
    
    /**
     * This function converts decimal degrees to radians
     */
    public static double deg2rad(double deg) {
        return sDeg2Rad * deg;
    }
    
    /**
     * This function converts radians to decimal degrees
     */
    public static double rad2deg(double radian) {
        return sRad2Deg * radian;
    }
    
}
