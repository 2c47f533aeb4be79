package com.melvavex.hiicard.client.actapp.map;

/**
 * Key for the map mode extra, plus the three mode values.
 */
public class MapMode {
	public static final String MODE_KEY = "mode.key";

	public static final int MODE_SINGLE = 1;
	public static final int MODE_MUTIPLE = 2;
	public static final int MODE_SEARCH = 3;
}
