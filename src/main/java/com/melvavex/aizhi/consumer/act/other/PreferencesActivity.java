/*
 * Settings screen built from the preference XML resource, plus one preference that opens a
 * multi-choice dialog of notification categories. Each tick in that dialog is written straight to
 * shared preferences under the key PreferenceSetting maps from the item's index. When the screen
 * is destroyed it asks the update scan service to set itself up again from the saved settings.
 */
package com.melvavex.aizhi.consumer.act.other;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.consumer.service.UpdatesScanService;
import com.melvavex.aizhi.utils.PreferenceSetting;
import com.melvavex.hiicard.client.act.BasePreferencesActivity;

/**
 * 设置。。。
 * 显示是否需要查询设置和更新。。。
 */
public final class PreferencesActivity extends BasePreferencesActivity {
	
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	public static final int DIALOA_ALERT_CATEGORY_REMIND = 10000;
	
	/**
	 * Kept so the multi-choice listener can check that a click came from this dialog.
	 */
	private Dialog mSelectCategoryDialog;
	
	private PreferenceSetting mPrefSetting;

	@Override
	protected void addPreferences() {
		addPreferencesFromResource(R.xml.preference);
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Must be created before any dialog, because onCreateDialog reads the current category
		// flags from it.
		mPrefSetting = new PreferenceSetting(this);
        PreferenceScreen preferences = getPreferenceScreen();
        // findPreference returns null if R.xml.preference has no preference with this key, so the
        // key must exist there.
        preferences.findPreference(PreferenceSetting.KEY_SETTING_SET_CATEGORY).setOnPreferenceClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// 进行一次搜寻和跟新
		ClientApp app = ClientApp.getClientApp();
    	UpdatesScanService updateService =  app.getUpdatesScanService();
    	// Runs before super.onDestroy so the scan service picks up whatever was changed on this
    	// screen.
    	updateService.setupViaSetting();
		super.onDestroy();
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		
		boolean ret = false;
        // The base class handles its own preferences first. The category preference opens the
        // dialog, but ret stays false for it.
        if (super.onPreferenceClick(preference)) {
            ret = true;
        } else {
        	if(preference.getKey().equals(PreferenceSetting.KEY_SETTING_SET_CATEGORY)){
        		// A managed dialog is built once through onCreateDialog and then reused, so its
        		// checked items come from the settings as they were when it was first shown.
        		showDialog(DIALOA_ALERT_CATEGORY_REMIND);
        	}
        }

        return ret;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog ;
		switch(id){
		case DIALOA_ALERT_CATEGORY_REMIND:
				AlertDialog newDialog = 
					new AlertDialog.Builder(PreferencesActivity.this)
					.setTitle(R.string.setting_notify_set_category)
					.setMultiChoiceItems(R.array.notify_categories,
						mPrefSetting.readCategorySetting(),
						new DialogInterface.OnMultiChoiceClickListener(){
							@Override
							public void onClick(DialogInterface innerDialog, int which,
									boolean isChecked) {
								// Clicks from any other dialog instance are ignored.
								if(innerDialog == mSelectCategoryDialog){
									SharedPreferences.Editor editor = mPrefSetting.getSharedPreference().edit();
						        	editor.putBoolean(PreferenceSetting.categoryKeyMapping(PreferencesActivity.this, which), isChecked);
						        	// commit writes synchronously, so each tick is saved right
						        	// away rather than when the dialog closes.
						        	editor.commit();
								}
							}
						}
					)
					.setNegativeButton(R.string.ok,null)
					.create();
				mSelectCategoryDialog = newDialog;
				dialog = newDialog;
				break;
		default:
			dialog =  super.onCreateDialog(id);
			break;
		}
		
		return dialog;
	}
	
	
}
