// Stand-in for the Mapbar Android map SDK (com.mapbar.android.maps), which can't be had: only what the app calls.
package com.mapbar.android.maps;

import android.app.Activity;

/** The Activity that shows a MapView. */
public abstract class MapActivity extends Activity
{
}
