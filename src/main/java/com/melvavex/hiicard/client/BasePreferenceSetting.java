/*
 * Reads and writes the app's default shared preferences for screen orientation, auto load-more and
 * the show-id and show-RPC flags. Preference keys and orientation codes come from string
 * resources, loaded in the static initializer through BaseClientApp's application, so the class
 * must not load before onCreate. The static accessors use defaultpreference, which only the
 * constructor sets, so one instance must be built first.
 */
package com.melvavex.hiicard.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;

import com.melvavex.R;

public class BasePreferenceSetting {

	/**
	 * Shared by all instances; the first constructor call fixes it and later contexts are ignored.
	 */
	protected static SharedPreferences defaultpreference;

	public final static String KEY_SETTING_AUTO_ORIENTATION;
	public final static String KEY_SETTING_CLEAR_CACHE;
	public final static String KEY_SETTING_AUTO_LOAD_MORE;
	public final static String KEY_SETTING_SHOW_ID;
	public final static String KEY_SETTING_SHOW_RPC_CALL;
	public final static String VALUE_SETTING_AUTO_ORIENTATION_STRING;
	public final static int VALUE_SETTING_AUTO_ORIENTATION;
	public final static int VALUE_SETTING_PORTRAIT;
	public final static int VALUE_SETTING_LANDSCAPE;

	public BasePreferenceSetting(Context prefAct) {
		if (defaultpreference == null)
			defaultpreference = PreferenceManager
					.getDefaultSharedPreferences(prefAct);
	}

	public SharedPreferences getSharedPreference() {
		return defaultpreference;
	}

	/**
	 * Stored as a string and parsed; an absent value falls back to the auto code, and a
	 * non-numeric value throws NumberFormatException.
	 */
	public static int getScreenOrientation() {
		return Integer.parseInt(defaultpreference.getString(
				KEY_SETTING_AUTO_ORIENTATION,
				BasePreferenceSetting.VALUE_SETTING_AUTO_ORIENTATION_STRING));
	}

	public static boolean isAutoLoadMore() {
		return defaultpreference.getBoolean(KEY_SETTING_AUTO_LOAD_MORE, false);
	}

	public static boolean isShowId() {
		return defaultpreference.getBoolean(KEY_SETTING_SHOW_ID, false);
	}

	/**
	 * commit writes synchronously; setShowRpcCall does the same for its flag.
	 */
	public static void setShowId(boolean showId) {
		SharedPreferences.Editor editer = defaultpreference.edit();
		editer.putBoolean(KEY_SETTING_SHOW_ID, showId);
		editer.commit();
	}

	public static boolean isShowRpcCall() {
		return defaultpreference.getBoolean(KEY_SETTING_SHOW_RPC_CALL, false);
	}

	public static void setShowRpcCall(boolean showId) {
		SharedPreferences.Editor editer = defaultpreference.edit();
		editer.putBoolean(KEY_SETTING_SHOW_RPC_CALL, showId);
		editer.commit();
	}

	/**
	 * An orientation code matching none of the three constants leaves the activity's requested
	 * orientation unchanged.
	 */
	public static void activityRequestOrientation(Activity act) {
		int orient = getScreenOrientation();
		if (orient == VALUE_SETTING_AUTO_ORIENTATION) {
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		} else if (orient == VALUE_SETTING_LANDSCAPE) {
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (orient == VALUE_SETTING_PORTRAIT) {
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	static {
		// Runs once on first use of the class; a null application here throws, so it needs
		// BaseClientApp.onCreate to have run.
		Context cxt = BaseClientApp.getApplication();
		KEY_SETTING_AUTO_ORIENTATION = cxt.getString(R.string.key_auto_orient);
		KEY_SETTING_CLEAR_CACHE = cxt.getString(R.string.key_clean_cache);
		KEY_SETTING_AUTO_LOAD_MORE = cxt
				.getString(R.string.key_auto_load_more);
		KEY_SETTING_SHOW_ID = cxt.getString(R.string.key_show_id);
		KEY_SETTING_SHOW_RPC_CALL = cxt.getString(R.string.key_show_rpc_call);
		VALUE_SETTING_AUTO_ORIENTATION_STRING = cxt
				.getString(R.string.orient_v_auto);
		VALUE_SETTING_AUTO_ORIENTATION = Integer.parseInt(cxt
				.getString(R.string.orient_v_auto));
		VALUE_SETTING_PORTRAIT = Integer.parseInt(cxt
				.getString(R.string.orient_v_por));
		VALUE_SETTING_LANDSCAPE = Integer.parseInt(cxt
				.getString(R.string.orient_v_lan));
	}
}
