/*
 * A TextView that puts the mini_event drawable at its left edge at its intrinsic size. Each
 * constructor does this through init, after the superclass has applied any XML attributes. The
 * text is set the usual TextView way.
 */
package com.melvavex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melvavex.R;

public class MiniEventView extends TextView {

	public MiniEventView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public MiniEventView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public MiniEventView(Context context) {
		super(context);
		init();
	}
	
	
	
	private void init(){
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.mini_event, 0, 0, 0);
	}
	
	
	
	

}
