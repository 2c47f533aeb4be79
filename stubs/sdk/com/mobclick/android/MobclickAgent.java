// Stand-in for Umeng analytics (com.mobclick.android), which can't be had: only what the app calls.
// Nothing is sent: the time spent on each screen is kept in memory.
package com.mobclick.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Usage statistics: how long each screen was shown. */
public class MobclickAgent
{
	private static final Map<String, Long> sResumedAt = new HashMap<String, Long>();
	private static final Map<String, Long> sShownMillis = new HashMap<String, Long>();

	/** the online configuration: there is no server, so nothing changes */
	public static void updateOnlineConfig(Context context)
	{
	}

	public static synchronized void onResume(Context context)
	{
		sResumedAt.put(context.getClass().getName(), System.currentTimeMillis());
	}

	public static synchronized void onPause(Context context)
	{
		String page = context.getClass().getName();
		Long from = sResumedAt.remove(page);
		if (from != null)
		{
			Long shown = sShownMillis.get(page);
			sShownMillis.put(page, (shown == null ? 0L : shown) + System.currentTimeMillis() - from);
		}
	}
}
