/*
 * Header bar that inflates header_general into itself and exposes its buttons as public fields. A
 * title is shown either as text or as an image, and an informer can swap the right button with a
 * progress area. Each constructor ends in init, which leaves both main buttons blank and hidden
 * and shows no title before VisualMasterBase styles the header.
 */
package com.melvavex.android.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.informer.SwitchViewInformer;
import com.melvavex.hiicard.client.VisualMasterBase;
import com.melvavex.hiutils.informer.IInformer;

/**
 * Handle header one.
 * It can create Informer.
 * It can setTitle, but can't create default left and right button depend on the usage of title bar.
 *
 */
public class HeaderView extends RelativeLayout {
	private TextView mTvTitle;
	private ImageView mImgTitle;
	public Button mButtonLeft;
	public Button mButtonRight;
	public Button mButtonLeft2;
	public Button mButtonRight2;
	public RelativeLayout mRlProgressButton;
	
	public HeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public HeaderView(Context context) {
		super(context);
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.header_general, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// Match width, wrap height, centred vertically; the lookups below find views inside this
		// added child.
		addView(view, params);
		mTvTitle = (TextView)findViewById(R.id.tvTitle);
		mImgTitle = (ImageView)findViewById(R.id.ivTitle);
		mButtonLeft = (Button)findViewById(R.id.btLeft);
		mButtonRight = (Button)findViewById(R.id.btRight);
		mButtonLeft2 = (Button)findViewById(R.id.btLeft2);
		mButtonRight2 = (Button)findViewById(R.id.btRight2);
		mRlProgressButton = (RelativeLayout)findViewById(R.id.rlPB);
		
		ViewUtils.setTextRes(mButtonLeft, 0);
		mButtonLeft.setVisibility(View.INVISIBLE);
		ViewUtils.setTextRes(mButtonRight, 0);
		mButtonRight.setVisibility(View.INVISIBLE);
		setTitle(0);
		setTitleImage(null);
		// Called after the reset above, so the reset does not undo what it sets.
		VisualMasterBase.getInstance().initHeaderResource(this);
	}
	
	public void setTitleImage(int titleImage){
		// titleImage must be a real drawable id; unlike setTitle, 0 is not treated as none here.
		Drawable d = getResources().getDrawable(titleImage);
		setTitleImage(d);
	}
	
	public void setTitleImage(Drawable titleImage){
		if(titleImage == null){
			mImgTitle.setVisibility(View.INVISIBLE);
		}else{
			mImgTitle.setVisibility(View.VISIBLE);
			// Text and image titles are exclusive: showing an image hides the text, while a null
			// image hides only the image.
			mTvTitle.setVisibility(View.INVISIBLE);
			mImgTitle.setImageDrawable(titleImage);
		}
	}
	
	public void setTitle(int strResId){
		String str = null;
		// 0 means no title: str stays null and the text view is hidden.
		if(strResId != 0)	str = getResources().getString(strResId);
		setTitle(str);
	}
	
	public void setTitle(CharSequence titleString) {
		// isEmpty covers both null and the empty string.
		if(TextUtils.isEmpty(titleString)){
			mTvTitle.setVisibility(View.INVISIBLE);
		}else{
			mTvTitle.setText(titleString);
			mTvTitle.setVisibility(View.VISIBLE);
		}
	}
	
	public IInformer makeIInformer(){
		return new SwitchViewInformer(mButtonRight, mRlProgressButton);
	}
}
