/*
 * Averages the longitudes and latitudes of the added locations into a center point; until
 * something is added the getters divide by zero and give NaN, so callers check isValid first.
 */
package com.melvavex;

import com.melvavex.hiicard.logic.basic.ILocateable;

public class CenterFinder {

	private double mLongiAcum = 0;
	private double mLatAcum = 0;
	private int mCount = 0;

	public void add(ILocateable loc) {
		mLongiAcum += loc.getLongitude();
		mLatAcum += loc.getLatitude();

		++mCount;
	}

	public double getLongitude() {
		return mLongiAcum / mCount;
	}

	public double getLatitude() {
		return mLatAcum / mCount;
	}

	public boolean isValid() {
		return mCount > 0;
	}
}
