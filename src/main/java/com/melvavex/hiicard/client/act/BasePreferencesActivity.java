/*
 * Base preference screen that links a clear-cache entry to a confirmation dialog and a background
 * clean task, and keeps screen orientation in step with a preference. onCreate first lets the
 * subclass add its preferences. It then finds the clear-cache preference, registers this activity
 * as its click listener and as the shared-preference listener, and builds the clean task. Clicking
 * the entry shows dialog DIALOA_ALERT_CLEAR_CACHE, and its OK button hands mCleanLocalPack to
 * ActPackProcessor. Orientation is reapplied on resume, on landscape or portrait configuration
 * changes, and when the auto orientation key changes.
 */
package com.melvavex.hiicard.client.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.melvavex.R;
import com.melvavex.android.task.pack.ActPack;
import com.melvavex.android.task.pack.ActPackProcessor;
import com.melvavex.android.task.pack.SimpleActPack;
import com.melvavex.android.task.reaction.ProcessUiType;
import com.melvavex.android.task.reaction.StatusShowSituation;
import com.melvavex.hiicard.client.BasePreferenceSetting;
import com.melvavex.hiicard.utils.CleanLocalHelper;

/**
 * 
 *         1, subclasses add their preferences in addPreferences, called from onCreate
 *         2, the screen orientation is applied in onResume and whenever the
 *         auto orientation preference changes
 * 
 */
abstract public class BasePreferencesActivity extends PreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

	/**
	 * Dialog id passed to showDialog on click and matched again in onCreateDialog to build the
	 * confirmation.
	 */
	public static final int DIALOA_ALERT_CLEAR_CACHE = 10001;

	/**
	 * Built in onCreate and run only from the confirmation dialog's OK button.
	 */
	private ActPack<Boolean> mCleanLocalPack;

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		if (BasePreferenceSetting.KEY_SETTING_AUTO_ORIENTATION.equals(key)) {
			onScreenOrientationChange();
		}
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		boolean handled = false;
		if (preference.getKey().equals(BasePreferenceSetting.KEY_SETTING_CLEAR_CACHE)) {
			showDialog(DIALOA_ALERT_CLEAR_CACHE);
			handled = true;
		}
		// Other keys return false, so the framework's default click handling still applies to
		// them.
		return handled;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before the lookup below, because the subclass must add a preference keyed
		// KEY_SETTING_CLEAR_CACHE; otherwise findPreference returns null and
		// setOnPreferenceClickListener throws.
		addPreferences();

		PreferenceScreen pf = (PreferenceScreen) getPreferenceScreen();
		Preference btCleanCaches = pf
				.findPreference(BasePreferenceSetting.KEY_SETTING_CLEAR_CACHE);
		btCleanCaches.setOnPreferenceClickListener(this);

		pf.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		// executeAction clears local data and always reports true, isDataValid passes that result
		// through as success, and getError supplies no error object.
		mCleanLocalPack = new SimpleActPack<Boolean>(
				this, R.string.clean_caches, null, ProcessUiType.Dialog, StatusShowSituation.None) {

			@Override
			protected Boolean executeAction() {
				CleanLocalHelper.cleanLocal();
				return true;
			}

			@Override
			protected boolean isDataValid(Boolean res) {
				return res;
			}

			@Override
			protected Object getError() {
				return null;
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();

		onScreenOrientationChange();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Only landscape and portrait trigger a reapply; undefined or other orientation values are
		// ignored.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
				|| newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			onScreenOrientationChange();
	}

	private void onScreenOrientationChange() {
		BasePreferenceSetting.activityRequestOrientation(this);
	}

	abstract protected void addPreferences();

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog ret;
		switch (id) {
		case DIALOA_ALERT_CLEAR_CACHE:
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.clean_caches)
					.setMessage(R.string.clean_caches_info)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Runs the clean task through ActPackProcessor under the name
									// "CleanLocal" when the user confirms.
									ActPackProcessor
											.newInstance(mCleanLocalPack,
													"CleanLocal")
											.executeIfFree();
								}
							}).setNegativeButton(R.string.cancel, null)
					.create();
			ret = dialog;
			break;
		default:
			// Ids other than the clear-cache dialog fall back to the platform's default dialog
			// creation.
			ret = super.onCreateDialog(id);
			break;
		}

		return ret;
	}
}
