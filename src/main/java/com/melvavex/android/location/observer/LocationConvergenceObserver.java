/*
 * Self-detaching observer that stops listening once location accuracy stops improving. Each step
 * caches its value and its accuracy under the step number. A fix without accuracy detaches at
 * once, step 0 always waits, and later steps re-scan the whole accuracy history.
 */
package com.melvavex.android.location.observer;

import android.location.Location;

import com.melvavex.android.location.LocationExtension;
import com.melvavex.hiutils.utils.observer.SelfDetachObserver;

import java.util.HashMap;
import java.util.Map;

public abstract class LocationConvergenceObserver extends SelfDetachObserver<Object, LocationExtension> {
    private Map<Integer, LocationExtension> mLocationCache = new HashMap<Integer, LocationExtension>();
    private Map<Integer, Float> mAccuracyCache = new HashMap<Integer, Float>();
    
    @Override
	public void resetUpdatedTimes() {
        // Caches are cleared before the base reset, so a new round starts with no history from the
        // last one.
        this.mLocationCache.clear();
        this.mAccuracyCache.clear();
        super.resetUpdatedTimes();
    }
	
    @Override
    public boolean shallDetach(Object sender, LocationExtension value, int step) {
        
        boolean shallDetach;
        final Location loc = value.Loc;
        if (!loc.hasAccuracy()) {
            // invalid info, we should always let it detach
            shallDetach = true;
        } else {
            final float thisAcc = loc.getAccuracy();
            this.mLocationCache.put(step, value);
            this.mAccuracyCache.put(step, thisAcc);
            
            if (step == 0) {
                // waiting for next run
                shallDetach = false;
            } else {
                shallDetach = convergeMoreUp();
            }
        }
        return shallDetach;
    }
    
    private boolean convergeMoreUp() {
        boolean shallDetach = false;
        
        int downs = 0;
        int ups = 0;
        
        boolean isdown;
        float thisAcc;
        boolean updown = true;

        // Reads keys 0 to size-1, so it relies on accuracies being cached for consecutive steps
        // from 0. Lower accuracy values mean a tighter radius, so a decrease counts as improving.
        // Because updown stays true, downs is reset to 1 on every improvement, so the first pair
        // that does not improve triggers detach. For 30, 20, 25: the first pair improves, ups 0 <
        // downs 1; the second gives ups 1 >= downs 1, so it detaches.
        for (int i = 1; i < this.mAccuracyCache.size(); ++i) {
            final float lastAcc = this.mAccuracyCache.get(i - 1);
            thisAcc = this.mAccuracyCache.get(i);
            isdown = thisAcc < lastAcc;
            if (isdown) {
                ups = 0;
                if (updown) {
                    downs = 0;
                }
                ++downs;
            } else {
                ++ups;
            }

            if (ups >= downs) {
                shallDetach = true;
                break;
            }
        }
        
        return shallDetach;
    }
}
