package com.melvavex.hiicard.client.actapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiutils.utils.facility.StringUtils;

/**
 * Activity to perform a simple view of more detail information.
 * <p>
 * The activity includes a header and a detail-text displayed below it. Title
 * and detail text are given in the intent either directly as extras, or taken
 * from a shop or brand object passed in the intent.
 */
public class BaseDetailActivity extends BaseActivity {

	/**
	 * Extra keys for a title and detail passed directly. Senders must use these exact strings,
	 * spaces included.
	 */
	protected static final String EXTRA_TITLE_KEY = "title key";
	protected static final String EXTRA_DETAIL_KEY = "detail key";
	
	private TextView mTvHeader;
	private TextView mTvDetail;
	private Button mBtOk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_detail);
		setTitle(R.string.detail);

		// The header is found through mContentView, while the other views are found on the
		// activity.
		mTvHeader = (TextView) mContentView.findViewById(R.id.tvTitle);
		mTvDetail = (TextView) findViewById(R.id.tvDetail);
		
		mBtOk = (Button) findViewById(R.id.btOk);
		mBtOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				finish();
			}
		});
		
		Intent intent = getIntent();
		String title = intent.getStringExtra(EXTRA_TITLE_KEY);
		String detail = intent.getStringExtra(EXTRA_DETAIL_KEY);
		// Only an empty title extra triggers the fallback. The title and detail then come from the
		// object under "data.value", chosen by "data.type". Any other type keeps the title empty
		// and the detail as passed.
		if(StringUtils.isEmpty(title)) {

			String objType = intent.getStringExtra("data.type");
			if ("biz".equals(objType)) {
				// With type "biz", "data.value" must hold an OShop. With "brand", it must hold an
				// OBrand.
				OShop biz = (OShop) IObjectHelper.getData(intent, "data.value");
				title = biz.Name;
				detail = biz.Intro;
			} else if ("brand".equals(objType)) {
				OBrand brand = (OBrand) IObjectHelper.getData(intent, "data.value");
				title = brand.Name;
				detail = brand.Intro;
			}
			
		}
		// Title and detail are shown as they are, even when null or empty.
		ViewUtils.setText(mTvHeader, title);
		ViewUtils.setText(mTvDetail, detail);
	}
}
