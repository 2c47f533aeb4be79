/*
 * Compound row that inflates a label-and-button layout, fills it from XML attributes and gives the
 * button either a bound or an unbound look. Each constructor funnels into init. init adds the
 * inflated row, looks up the two child views and then applies the styled attributes. setBinded
 * therefore works only after those lookups have run, and callers attach their click handling
 * through getButton.
 */
package com.melvavex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvavex.share.R;

public class ShareSiteBindView extends RelativeLayout {
	private TextView mTvText;
	private Button mBtBind;

	public ShareSiteBindView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public ShareSiteBindView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ShareSiteBindView(Context context) {
		super(context);
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated with no parent, so the row is sized only by the params built below: full width,
		// wrapped height and vertically centred.
		View view = inflater.inflate(R.layout.sharesite_entry, null);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_VERTICAL);
		addView(view, params);

		mTvText = (TextView) view.findViewById(R.id.tvText);
		mBtBind = (Button) view.findViewById(R.id.btBind);

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.ShareSiteBindView);

		// index 1: label text
		if (array.hasValue(1)) {
			String text = array
					.getString(1);
			mTvText.setText(text);
		}

		// index 0: initial bound state
		{
			// Without the attribute the flag stays false, so the button always gets one of the two
			// looks during construction.
			boolean binded = false;
			if (array.hasValue(0)) {
				binded = array.getBoolean(
						0, false);
			}
			setBinded(binded);
		}

		// Recycled once both indices are read; the array must not be used after this.
		array.recycle();
	}

	/**
	 * Background and caption are switched together so they always match: true gives the dominant
	 * background with the unbind text, false the green one with the bind text.
	 */
	public void setBinded(boolean binded) {
		mBtBind.setBackgroundResource(binded ? R.drawable.button_dominant
				: R.drawable.button_green);
		mBtBind.setText(binded ? R.string.unbind_weibo : R.string.bind_weibo);
	}

	public Button getButton() {
		return mBtBind;
	}
}
