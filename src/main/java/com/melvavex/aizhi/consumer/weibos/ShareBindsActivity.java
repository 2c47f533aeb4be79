/*
 * Activity whose only change to its base class is the layout it shows.
 */
package com.melvavex.aizhi.consumer.weibos;

import com.melvavex.aizhi.consumer.R;
import com.melvavex.hiicard.client.actapp.BaseShareBindsActivity;

public class ShareBindsActivity extends BaseShareBindsActivity {

	@Override
	protected void doLayout() {
		setContentView(R.layout.weibo_page);
	}

}
