/*
 * Main-button setter titled go home, whose setup shows the header's right button as a go-home
 * button before the superclass setup runs.
 */
package com.melvavex.android.activity;

import com.melvavex.R;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.listdef.callbacks.SMainButtonSetter;
import com.melvavex.hiicard.logic.datainfra.IObject;

public class DefaultGoHomeMainButton extends SMainButtonSetter{
	private static final long serialVersionUID = -7592756805897584914L;

	public DefaultGoHomeMainButton() {
		super(R.string.title_go_home);
	}

	@Override
	public void setup(BaseActivity act) {
		HeaderView header = act.getHeader();
		// Passing true installs the default listener, which calls goHomeActivity on click because
		// the button's tag equals the go-home string.
		HeaderViewHelper.setupButton(act, header.mButtonRight, R.string.title_go_home, false, true);
		super.setup(act);
	}

	@Override
	public void onMainButtonClick(BaseActivity act, IObject owner) {
	
	}

}
