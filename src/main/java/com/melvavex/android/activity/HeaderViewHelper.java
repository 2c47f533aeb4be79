/*
 * Sets up header buttons from a string resource or text and gives them click handling. Every
 * setupButton overload ends in the String one: empty text hides the button, otherwise the text
 * picks a ButtonSetting for background, side icons and whether the text shows, and is stored as
 * the tag. The default listener reads that tag and finishes the activity for the go-back text or
 * goes home for the go-home text. Settings load lazily from VisualMasterBase on the first lookup.
 */
package com.melvavex.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import com.melvavex.R;
import com.melvavex.android.visual.ButtonSetting;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.VisualMasterBase;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.handy.ICommand;

import java.util.HashMap;
import java.util.Map;

public class HeaderViewHelper {
	private static boolean sInitialized = false;
	private static ButtonSetting sDefaultSetting;
	/**
	 * Keyed by the button's displayed text, not by resource id.
	 */
	private static Map<String,ButtonSetting> sStringResourceId;	

	private static class HeaderBaseOnClickListener implements View.OnClickListener{
		public Activity mAct;
		private boolean mUseDefaultHandleByTag = true;
		
		public HeaderBaseOnClickListener(Activity act){
			mAct = act;
		}
		
		private boolean checkIsStr(String str, int strResId){
			// Compares with the localized text, matching the tag stored by setupButton.
			return mAct.getString(strResId).equals(str);
		}
		
		/**
		 * @param str
		 * @return 是否有消费事件
		 */
		private boolean defaultClickHandle(String str){
			if(!StringUtils.notEmpty(str))	return false;
			if(checkIsStr(str, R.string.title_go_back)){
				mAct.finish();
			}else if(checkIsStr(str, R.string.title_go_home)){
				BaseClientApp.getInstance().goHomeActivity(mAct);
			}else{
				return false;
			}
			return true;
		}

		@Override
		public void onClick(View v) {
			String str = (String)v.getTag();
			if(mUseDefaultHandleByTag)
				if(defaultClickHandle(str)) return;
		}
	}
	
	
	public static View.OnClickListener createDefaultClickListener(Context ctx){
		// ctx must be an Activity or the cast fails.
		return new HeaderBaseOnClickListener((Activity)ctx);
	}
	
	public static void setupButton(Activity ctx, Button btn, Integer strid, boolean skipBgRst, boolean defaultClickHandler){
		// false passes a null listener, which clears any click listener on the button.
		setupButton(ctx, btn, strid, skipBgRst, defaultClickHandler ? createDefaultClickListener(ctx) : null);
	}
	
	public static void setupButton(Activity ctx, Button btn, Integer strid, boolean skipBgRst){
		setupButton(ctx, btn, strid, skipBgRst, createDefaultClickListener(ctx));
	}
	
	public static void setupButton(final Activity ctx, Button btn, Integer strid, boolean skipBgRst, 
			final ICommand clickHandler){
		setupButton(ctx, btn, strid, skipBgRst, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickHandler.execute();
			}
		});
	}
	
	public static void setupButton(Activity ctx, Button btn, Integer strid, boolean skipBgRst, View.OnClickListener lis){
		String str = null;
		// Id 0 means no text, so the button ends up invisible; e.g. R.string.title_go_back becomes
		// its text, which later drives the default click.
		if(strid != 0)	str = ctx.getResources().getString(strid);
		setupButton(ctx, btn, str, skipBgRst, lis);
	}
	
	public static void setupButton(Activity ctx, Button btn, String str, boolean skipBgRst, View.OnClickListener lis){
		if(StringUtils.notEmpty(str)){
			ButtonSetting bs = getSetting(ctx, str);
			Resources resources = ctx.getResources();
			// skipBgRst keeps the current background; a setting Background of 0 also leaves it
			// unchanged.
			if(!skipBgRst && bs.Background != 0){
				Drawable dbg = resources.getDrawable(bs.Background);
				btn.setBackgroundDrawable(dbg);
			}
			btn.setCompoundDrawablesWithIntrinsicBounds(
				bs.ImageLeft, 0, bs.ImageRight, 0);
			btn.setTag(str);
			if(bs.ShowText){
				btn.setText(str);
			}else{
				btn.setText("");
			}
			btn.setVisibility(View.VISIBLE);
		}else{
			btn.setVisibility(View.INVISIBLE);
		}
		// Set in both branches, so hidden buttons also get lis.
		btn.setOnClickListener(lis);
	}

	private static ButtonSetting getSetting(Context ctx, String str) {
		if(!sInitialized)	initialize(ctx);
		
		ButtonSetting did = sStringResourceId.get(str);
		// Texts with no registered setting fall back to the default setting.
		if(did == null)	did = sDefaultSetting;
		return did;
		
	}


	private static void initialize(Context ctx) {
		sStringResourceId = new HashMap<String, ButtonSetting>();
		VisualMasterBase vm = VisualMasterBase.getInstance();
		vm.initHeaderButtonResource(sStringResourceId);
		sDefaultSetting = vm.initHeaderDefaultButton();
		sInitialized = true;
	}
}
