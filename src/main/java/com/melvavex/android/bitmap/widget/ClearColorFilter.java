/*
 * Erases a chosen colour by fading each pixel's alpha by how close its RGB is to that colour,
 * keeping RGB unchanged; the array form runs the single-pixel form over every element into a new
 * array.
 */
package com.melvavex.android.bitmap.widget;

import android.graphics.Color;

public class ClearColorFilter {
	private final int mClrToErase;

	public ClearColorFilter(int clr2Erase) {
		mClrToErase = clr2Erase;
	}

	public int[] processColor(int[] clr) {
		int count = clr.length;
		int[] resClr = new int[count];

		// process per-color
		for(int i=0; i<count; ++i) {
			resClr[i] = processColor(clr[i]);
		}
		return resClr;
	}

	public int processColor(int clr) {
		// distance
		float dis = distance(clr, mClrToErase);
		
		int origAlpha = Color.alpha(clr);
		int r = Color.red(clr);
		int g = Color.green(clr);
		int b = Color.blue(clr);
		
		int newAlpha = distanceAlpha(dis, origAlpha);
		
		return Color.argb(newAlpha, r, g, b);
	}
	
	private float distance(int clrA, int clrB) {
		int aR = Color.red(clrA);
		int aG = Color.green(clrA);
		int aB = Color.blue(clrA);
		
		int bR = Color.red(clrB);
		int bG = Color.green(clrB);
		int bB = Color.blue(clrB);
		
		int dR = Math.abs(aR - bR);
		int dG = Math.abs(aG - bG);
		int dB = Math.abs(aB - bB);
		
		// The largest single-channel difference, scaled to 0..1, so alpha is ignored and an exact
		// match gives 0.
		return (float)Math.max(Math.max(dR, dG), dB) * (1.0f / 255.0f);
		
	}
	
	private int distanceAlpha(float distance, int origAlpha) {
		final float weight = 5.0f;
		// A distance of 0.2 (channel difference 51) or more reaches 1 and keeps full alpha, while
		// an exact match (difference 0) gives alpha 0.
		float fAlpha = distance * weight;
		if(fAlpha > 1.0f) fAlpha = 1.0f;
		
		return (int) ((float) origAlpha * fAlpha);
	}	
}
