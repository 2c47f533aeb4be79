/*
 * Configures the header's right button on a BaseActivity with a text resource and a click
 * listener. On each click, the listener passes the activity and its owner to onMainButtonClick.
 * Subclasses supply that click action and may override onResumeUpdate, which does nothing by
 * default.
 */
package com.melvavex.hiicard.client.listdef.callbacks;

import android.view.View;
import android.widget.Button;

import com.melvavex.android.activity.HeaderView;
import com.melvavex.android.activity.HeaderViewHelper;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.act.IHasBelonging;
import com.melvavex.hiicard.logic.datainfra.IObject;

public abstract class SMainButtonSetter extends SerializableCallback {

	private static final long serialVersionUID = 1545463028227689480L;

	public final int mStringRes;
	
	public SMainButtonSetter(int strRes) {
		mStringRes = strRes;
	}
	
	public void setup(final BaseActivity act) {
		HeaderView header = act.getHeader();
		Button mainBtn = header.mButtonRight;
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The owner stays null unless the activity implements IHasBelonging, so
				// onMainButtonClick must accept a null owner.
				IObject owner = null;
				if (act instanceof IHasBelonging) {
					IHasBelonging hasOwner = (IHasBelonging) act;
					owner = hasOwner.getOwner();
				}
				onMainButtonClick(act, owner);
			}
		};
		// The listener captures the activity, so the same activity is passed on every click.
		HeaderViewHelper.setupButton(act, mainBtn, mStringRes, false, clickListener);
	}
	
	public void onResumeUpdate(BaseActivity act) {
		
	};
	
	public abstract void onMainButtonClick(BaseActivity act, IObject owner);
}
