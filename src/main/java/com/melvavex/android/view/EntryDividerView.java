/*
 * A section divider row that inflates entry_divider_item and keeps its title TextView. When XML
 * attributes are present, it applies the title text, colour and size from them. setText changes
 * the title later.
 */
package com.melvavex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvavex.R;

public class EntryDividerView extends RelativeLayout {

	private TextView mTvTitle;
	
	public EntryDividerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public EntryDividerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public EntryDividerView(Context context) {
		super(context);
		init(context, null);
	}
	
	private void init(Context context, AttributeSet attrs){
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated without a parent, then added with full width and vertical centring so it sits
		// in the middle of this layout.
		View view = inflater.inflate(R.layout.entry_divider_item, null);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(view, params);
		
		mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
		// The code-only constructor passes null attributes, so no styling is applied and the
		// layout's defaults remain.
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EntryDividerView);
			// styleable indices: 0 title text, 1 title color, 2 title size
			if (array.hasValue(0)) {
				String text = array.getString(0);
				mTvTitle.setText(text);
			}
			if (array.hasValue(1)) {
				int kclr = array.getColor(1, Color.BLACK);
				mTvTitle.setTextColor(kclr);
			}
			if (array.hasValue(2)) {
				// getDimension returns pixels, which is why the size is set with COMPLEX_UNIT_PX;
				// the default of 18 is never used because hasValue was checked first.
				float ksz = array.getDimension(2, 18);
				mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ksz);
			}
			// Returns the array to the system pool, so it must come after the last read.
			array.recycle();
		}
		
	}
	
	public void setText(String text){
		mTvTitle.setText(text);
	}
	
	
}
