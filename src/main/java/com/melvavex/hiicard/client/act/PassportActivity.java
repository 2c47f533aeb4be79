/*
 * Base for detail screens of passport-type objects, laid out as a header, a body built by the
 * subclass and a footer. onCreate inflates passport_space, takes the header from createHeaderView
 * and adds the body from createBodyView into flBody at full width and wrapped height. It then
 * connects the header's two switch buttons to overridable hooks and the footer buttons to reload,
 * new comment and new message for mData. Loaded data and extra data are pushed into the header
 * holder as they arrive.
 */
package com.melvavex.hiicard.client.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.melvavex.R;
import com.melvavex.hiicard.client.actapp.EditActivityIntent;
import com.melvavex.hiicard.client.view.footer.PassportFootHolder;
import com.melvavex.hiicard.client.view.header.PassportHeadHolder;
import com.melvavex.hiicard.logic.data.object.OExtraPassport;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiutils.utils.handy.ICommand;

public abstract class PassportActivity<T extends OPassport, TExtra extends OExtraPassport> 
	extends BaseCommonObjectActivity<T, TExtra>
{
	protected PassportHeadHolder<T, TExtra> mPassportHeader;

	protected PassportFootHolder mPassportFooter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.passport_space);

		// Called after setContentView, so the subclass can build the header from the inflated
		// layout; its mBtSwitchAttention and mBtSwitchMembership must be non-null because
		// listeners are set on them below.
		mPassportHeader = createHeaderView();
		mPassportFooter = new PassportFootHolder(mContentView, R.id.footer);

		ViewGroup bodyHolder = (ViewGroup)mContentView.findViewById(R.id.flBody);
		View body = createBodyView();
		bodyHolder.addView(body, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		mPassportHeader.mBtSwitchAttention.setSwitchDoneListener(new ICommand() {
			@Override
			public void execute() {
				onSwitchAttentionDone();
			}
		});
		mPassportHeader.mBtSwitchMembership.setSwitchDoneListener(new ICommand() {
			@Override
			public void execute() {
				onSwitchMembershipDone();
			}
		});
		mPassportFooter.mBtReload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doReload();
			}
		});

		// Captured for the inner listeners; mData is read only at click time, so comment and
		// message use whatever data is loaded by then.
		final Activity activity = this;

		mPassportFooter.mBtComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditActivityIntent.startNewComment(activity, PassportActivity.this.mData);
			}
		});
		mPassportFooter.mBtMail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditActivityIntent.startNewMessage(activity, PassportActivity.this.mData);
			}
		});
	}

	/**
	 * Empty hook that subclasses override to react when a membership switch completes; the
	 * attention hook below works the same way.
	 */
	protected void onSwitchMembershipDone() {
		
	}

	protected void onSwitchAttentionDone() {
		
	}

	abstract protected View createBodyView();

	protected abstract PassportHeadHolder<T, TExtra> createHeaderView();

	@Override
	protected void onLoadDataSuccess(T data) {

		mPassportHeader.fillPassportData(data);
	}

	@Override
	protected void onLoadExtraSuccess(TExtra extraData) {
		
		((PassportHeadHolder)mPassportHeader).fillPassportExtraData(mData, extraData);

		// The header is filled with both mData and the extra data before the base class handles
		// the extra.
		super.onLoadExtraSuccess(extraData);
	}

}
