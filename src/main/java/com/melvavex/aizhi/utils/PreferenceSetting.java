/*
 * Reads the user's notification settings from the default preference store. Its keys and interval
 * values are resolved once from string resources when the class loads. The five per-category
 * getters are gated by the auto-notify switch, so turning it off makes them all report false while
 * their stored values remain. Every absent boolean setting reads as true. Category flags can also
 * be read in bulk, in the order of a resource array, and mapped back to their keys by index.
 */
package com.melvavex.aizhi.utils;

import android.content.Context;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.BasePreferenceSetting;
import com.melvavex.hiutils.utils.facility.DataStructureUtil;

import java.util.ArrayList;
import java.util.List;

public class PreferenceSetting extends BasePreferenceSetting {

	public static final String KEY_SETTING_AUTO_NOTIFY;
	public static final String KEY_SETTING_SET_CATEGORY;

	public static final String KEY_SETTING_SEL_NOTIFY_COMMENT;
	public static final String KEY_SETTING_SEL_NOTIFY_MESSAGE;
	public static final String KEY_SETTING_SEL_NOTIFY_COUPON;
	public static final String KEY_SETTING_SEL_NOTIFY_TRADE;
	public static final String KEY_SETTING_SEL_NOTIFY_CHECK_IN;

	public static final String KEY_SETTING_SET_NOTIFY_INTERVAL;
	public static final String KEY_SETTING_SET_USE_ALARM;
	public static final String KEY_SETTING_SET_USE_VIBRATOR;

	public static final String VALUE_SETTING_INTERVAL_1;
	public static final String VALUE_SETTING_INTERVAL_2;
	public static final String VALUE_SETTING_INTERVAL_3;

	static {
		// Runs on first use of the class, so the application context must already be available. If
		// a string resource changes, the preference key changes with it, and a different stored
		// entry is read.
		Context cxt = BaseClientApp.getApplication();
		KEY_SETTING_AUTO_NOTIFY = cxt.getString(R.string.key_auto_remind);
		KEY_SETTING_SET_CATEGORY = cxt.getString(R.string.key_remind_category);
		KEY_SETTING_SET_NOTIFY_INTERVAL = cxt.getString(R.string.key_remind_interval);
		KEY_SETTING_SET_USE_ALARM = cxt.getString(R.string.key_remind_audio);
		KEY_SETTING_SET_USE_VIBRATOR = cxt.getString(R.string.key_remind_vibrator);
		KEY_SETTING_SEL_NOTIFY_COMMENT = cxt.getString(R.string.key_notify_comment);
		KEY_SETTING_SEL_NOTIFY_MESSAGE = cxt.getString(R.string.key_notify_message);
		KEY_SETTING_SEL_NOTIFY_COUPON = cxt.getString(R.string.key_notify_coupon);
		KEY_SETTING_SEL_NOTIFY_TRADE = cxt.getString(R.string.key_notify_trade);
		KEY_SETTING_SEL_NOTIFY_CHECK_IN = cxt.getString(R.string.key_notify_check_in);
		VALUE_SETTING_INTERVAL_1 = cxt.getString(R.string.values_interval_1);
		VALUE_SETTING_INTERVAL_2 = cxt.getString(R.string.values_interval_2);
		VALUE_SETTING_INTERVAL_3 = cxt.getString(R.string.values_interval_3);
	}

	public PreferenceSetting(Context prefAct) {
		super(prefAct);
	}

	public int getInterval() {
		// The stored value is a string parsed as an int. With nothing stored, the second interval
		// value is used, and a non-numeric stored string makes parseInt throw
		// NumberFormatException.
		return Integer.parseInt(defaultpreference.getString(KEY_SETTING_SET_NOTIFY_INTERVAL, VALUE_SETTING_INTERVAL_2));
	}

	public boolean isAutoNotify() {
		return defaultpreference.getBoolean(KEY_SETTING_AUTO_NOTIFY, true);
	}

	public boolean isNotifyComment() {
		// Auto-notify acts as a master switch: when it is false, the category's own flag is not
		// read. The other four getters below follow the same pattern.
		return isAutoNotify() ? internalIsNotifyComment() : false;
	}

	public boolean isNotifyMessage() {
		return isAutoNotify() ? internalIsNotifyMessage() : false;
	}

	public boolean isNotifyNewCoupon() {
		return isAutoNotify() ? internalIsNotifyNewCoupon() : false;
	}

	public boolean isNotifyTrade() {
		return isAutoNotify() ? internalIsNotifyTrade() : false;
	}

	public boolean isNotifyCheckIn() {
		return isAutoNotify() ? internalIsNotifyCheckIn() : false;
	}

	/**
	 * Not gated by auto-notify. Returns one flag per key of the category array, in array order,
	 * each defaulting to true. For a three-key array whose second key is stored false, the result
	 * is {true, false, true}. Index i matches categoryKeyMapping(cxt, i).
	 */
	public boolean[] readCategorySetting() {
		List<Boolean> cates = new ArrayList<Boolean>();
		Context cxt = BaseClientApp.getInstance();
		String[] keys = cxt.getResources().getStringArray(R.array.keys_notify_categories);
		for (String key : keys) {
			cates.add(defaultpreference.getBoolean(key, true));
		}
		boolean[] bbs = new boolean[cates.size()];
		DataStructureUtil.copyList(cates, bbs);
		return bbs;
	}

	public boolean isAlarmOn() {
		return defaultpreference.getBoolean(KEY_SETTING_SET_USE_ALARM, true);
	}

	public boolean isVibratorOn() {
		return defaultpreference.getBoolean(KEY_SETTING_SET_USE_VIBRATOR, true);
	}

	public static String categoryKeyMapping(Context cxt, int index) {
		String[] keys = cxt.getResources().getStringArray(R.array.keys_notify_categories);
		// An index outside the array's bounds throws ArrayIndexOutOfBoundsException.
		return keys[index];
	}

	private boolean internalIsNotifyComment() {
		return defaultpreference.getBoolean(KEY_SETTING_SEL_NOTIFY_COMMENT, true);
	}

	private boolean internalIsNotifyMessage() {
		return defaultpreference.getBoolean(KEY_SETTING_SEL_NOTIFY_MESSAGE, true);
	}

	private boolean internalIsNotifyNewCoupon() {
		return defaultpreference.getBoolean(KEY_SETTING_SEL_NOTIFY_COUPON, true);
	}

	private boolean internalIsNotifyTrade() {
		return defaultpreference.getBoolean(KEY_SETTING_SEL_NOTIFY_TRADE, true);
	}

	private boolean internalIsNotifyCheckIn() {
		return defaultpreference.getBoolean(KEY_SETTING_SEL_NOTIFY_CHECK_IN, true);
	}

}
