/*
 * Base activity that wraps every content view in a header, body and footer layout made by a
 * subclass-supplied IHBFLayoutSetter. onCreate builds the setter, and all three setContentView
 * overloads end in the two-argument one, which builds root, header and footer and installs the
 * root as the real content. setContentView therefore has to follow super.onCreate here, and the
 * header, footer, body and slot getters only have views to return after it has run.
 */
package com.melvavex.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.melvavex.R;
import com.melvavex.android.widget.HBFLayout;
import com.melvavex.android.widget.IHBFLayoutSetter;
import com.melvavex.android.widget.vholder.IViewHolder;
import com.melvavex.hiicard.logic.error.ErrorManager;

public abstract class HBFActivity extends Activity {
	private HeaderView mHeader;
	private IViewHolder mFooter;
	protected HBFLayout mLayoutRoot;
	protected View mContentView;
	private IHBFLayoutSetter mLayoutSetter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before any setContentView call, since that call asks this setter for the root,
		// header and footer.
		mLayoutSetter = createLayoutSetter();
		// Window features must be requested before content is set, which the override below does.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS); 
	}

	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View cv = null;
		try{
			// Inflated with no parent; the layout params come from the call below instead.
			cv = inflater.inflate(layoutResID, null);
		}catch(Exception e){
			ErrorManager.fireUnExpectedError(e);
		}
		setContentView(cv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		mLayoutRoot = mLayoutSetter.createHBFLayout(this);
		mHeader = mLayoutSetter.createHeader(this);
		if(mHeader.getId() == View.NO_ID)
			mHeader.setId(R.id.hbf_header_view);
		mContentView = view;
		mFooter = mLayoutSetter.createFooter(this);
		mLayoutRoot.setupViews(mHeader == null ? null : mHeader, 
				view, mFooter == null ? null : mFooter.getView());
		if(params== null) 		super.setContentView(mLayoutRoot);
		else		super.setContentView(mLayoutRoot, params);
	}
	
	public HeaderView getHeader(){
		return mHeader;
	}

	public IViewHolder getFooter() {
		return mFooter;
	}

	public View getBodyView() {
		return mContentView;
	}
	
	public LinearLayout getInfoSlot() {
		return mLayoutRoot.getInfoSlot();
	}

	public LinearLayout getStubSlot() {
		return mLayoutRoot.getStubSlot();
	}


	protected abstract IHBFLayoutSetter createLayoutSetter();
}
