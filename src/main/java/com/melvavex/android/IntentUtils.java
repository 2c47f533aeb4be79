package com.melvavex.android;

import android.content.Intent;
import android.net.Uri;

import com.melvavex.hiicard.logic.basic.ILocateable;

public class IntentUtils {

	/** Opens the dialer with the number filled in. */
	public static Intent makeDialIntent(String phone) {
		return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
	}

	/** Shows the place on a map application, marked with its name. */
	public static Intent makeShowOnMapIntent(ILocateable loc) {
		String pos = loc.getLatitude() + "," + loc.getLongitude();
		Uri uri = Uri.parse("geo:" + pos + "?q=" + pos + "(" + Uri.encode(loc.getName()) + ")");
		return new Intent(Intent.ACTION_VIEW, uri);
	}
}
