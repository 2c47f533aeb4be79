/*
 * Turns a Location into display text: generatePrefix builds a debug-only tag from a
 * LocationExtension, and convertLocationToAddress reverse-geocodes a point into an address line.
 * The coordinate form "(lat,lon)" is built first and used as the fallback whenever geocoding
 * throws or finds nothing.
 */
package com.melvavex.android.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.melvavex.debug.DebugHelper;
import com.melvavex.hiutils.utils.facility.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddressUtils {
    
    public static String generatePrefix(final LocationExtension loce) {
        String prefix;
        if (loce == null) {
            prefix = "";
        } else if (DebugHelper.isInDevelopement()) {
            final Location loc = loce.Loc;
            prefix = loce.getCounter() + " " + loc.getProvider() + ":";
        } else {
            prefix = "";
        }
        return prefix;
    }
    
    private static String convertLocationToString(Location loc, String info) {
        String prefix = StringUtils.asStringNotNull(info);
        String pointStr = "(" + loc.getLatitude() + "," + loc.getLongitude() + ")";
        return prefix + pointStr;
    }
    
    public static String convertLocationToAddress(
            Context cxt,
            Location loce,
            String info) {
        
        String prefix = StringUtils.asStringNotNull(info);
        Location loc = loce;
        List<String> addStrS = new ArrayList<String>();
        
        // Built before the try so the catch block and the empty-result case both have a value to
        // return.
        String pointStr = convertLocationToString(loce, prefix);
        try {
            Geocoder geoCoder = new Geocoder(cxt, Locale.getDefault());
            List<Address> addresses = geoCoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 5);
            
            // use at most the last 2 of the first 3 address lines
            final int lineCount = 2;
            for (Address address : addresses) {
                String addStr = "";
                int addLine = address.getMaxAddressLineIndex();
                int stop = addLine + 1;
                if (stop > 3) {
                    stop = 3;
                }
                int start = stop - lineCount;
                if (start < 0) {
                    start = 0;
                }
                for (int i = start; i < stop; i++) {
                    addStr += address.getAddressLine(i) + " ";
                }
                addStrS.add(addStr);
            }
        } catch (Exception e) {
            return pointStr;
        }
        // Up to five addresses are joined into strings, but only the first is returned, after the
        // prefix.
        if (addStrS.size() > 0) {
            pointStr = prefix + addStrS.get(0);
        }
        
        return pointStr;
    }
    
}
