/*
 * Main-button callback that reopens the list the user is viewing as a map. On click it reads the
 * list definition from the activity's intent, or from the current page's intent on a flip
 * activity. It then rebuilds that intent so it targets the map activity chosen for the location
 * type.
 */
package com.melvavex.hiicard.client.actapp.map;

import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.listact.BaseCommonListFlipActivity;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.listdef.callbacks.SMainButtonSetter;
import com.melvavex.hiicard.logic.datainfra.IObject;

/** 主按钮点击后以地图模式打开当前列表 */
public class SetMapModeCallback extends SMainButtonSetter {

	private static final long serialVersionUID = -8322952203714124919L;
	
	/**
	 * Location type given to the app's visual mapping to pick which map activity class is
	 * launched.
	 */
	private final Class<? extends IObject> mLocType;
	
	public SetMapModeCallback(Class<? extends IObject> locType) {
		super(R.string.title_go_map);
		mLocType = locType;
	}
	
	protected ListDefineSpring fetchListDefineSpring(BaseActivity act) {
		Intent intent;
		// A flip activity holds one intent per page, so the page shown now decides which list is
		// mapped.
		if(act instanceof BaseCommonListFlipActivity) {
			BaseCommonListFlipActivity flipAct = (BaseCommonListFlipActivity)act;
			int page = flipAct.getCurrentPageIndex();
			intent = flipAct.getIntentAtPage(page);
		} else {
			intent = act.getIntent();
		}
		ListDefineSpring lds = ListDefineSpring.parse(intent);
		return lds;
	}

	public void onMainButtonClick(BaseActivity activity,
			IObject baseObject) {
		ListDefineSpring lds =  fetchListDefineSpring(activity); 
		Intent mapIntent = lds.buildIntent(activity, BaseClientApp.getVisMapping().getMapActivityClass(mLocType));
		activity.startActivity(mapIntent);
	}

}
