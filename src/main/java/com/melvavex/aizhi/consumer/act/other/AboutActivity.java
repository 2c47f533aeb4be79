package com.melvavex.aizhi.consumer.act.other;

import android.os.Bundle;
import android.widget.TextView;

import com.melvavex.aizhi.consumer.R;
import com.melvavex.hiicard.client.HiicardAppInfoBase;
import com.melvavex.hiicard.client.act.BaseActivity;

public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.brand_page_loading);
		setTitle(R.string.about_us);
		
		// findViewById returns null if the layout has no tvCopyRight view, and the next line
		// relies on the view being there.
		TextView tvCr = (TextView)findViewById(R.id.tvCopyRight);
		tvCr.setText(HiicardAppInfoBase.getCopyrightWithVersion(this));
	}
	
}
