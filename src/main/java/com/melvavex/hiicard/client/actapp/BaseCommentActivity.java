/*
 * Shows one comment, loaded by the inherited id mId, using the cmt_page layout. The header shows
 * the sender and the receiver, the body shows the comment text, and a nested view shows the base
 * comment it answers. Input is rejected unless both sender and receiver resolve to passports.
 * onCreate builds the view holders and wires three clicks: the reply area opens a list of
 * follow-up comments, the footer button starts a reply, and the nested view reopens this activity
 * for the base comment. Click handlers read mData and mId when clicked, so they use the latest
 * loaded data.
 */
package com.melvavex.hiicard.client.actapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvavex.R;
import com.melvavex.android.utils.ActivityUtils;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseCommonObjectActivity;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.view.body.CmtBodyHolder;
import com.melvavex.hiicard.client.view.body.CmtBodyPartHolder;
import com.melvavex.hiicard.client.view.header.ObjectTwinsHeadHolder;
import com.melvavex.hiicard.client.view.msgview.CmtFooterViewHolder;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OComment;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiicard.utils.loader.ObjectByIdLoader;
import com.melvavex.hiutils.utils.IDataCreator;
import com.melvavex.hiutils.utils.handy.ICommand;
import com.melvavex.hiutils.utils.handy.ILoader;

/**
 * Activity to show a comment. It consists of three parts: a header with the
 * sender and receiver passports, the message body and the message footer.
 */
public class BaseCommentActivity extends BaseCommonObjectActivity<OComment, Void> {

	protected ObjectTwinsHeadHolder mHeader;
	protected CmtBodyHolder mBody;
	/**
	 * Nested view made by the body holder and marked as a child; it shows only the base comment.
	 */
	protected CmtBodyPartHolder mSourceBody;
	protected CmtFooterViewHolder mFooter;


	/**
	 * Returns false when either Sender or Receiver fails to resolve to an OPassportMini that
	 * IObjectHelper accepts; only when both pass is the superclass check consulted.
	 */
	@Override
	protected boolean inputDataEnoughFilled(OComment data) {
		// 'sender' , 'receiver' are required
		OPassportMini sender = D.getTyped(data.Sender, OPassportMini.class);
		OPassportMini receiver = D.getTyped(data.Receiver, OPassportMini.class);
		if (IObjectHelper.isAnIObject(sender) && IObjectHelper.isAnIObject(receiver)) {
			return super.inputDataEnoughFilled(data);
		} else {
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The holders below look up their views inside mContentView, so the layout must be set
		// before they are built.
		super.setContentView(R.layout.cmt_page);
		setTitle(R.string.comment);

		mHeader = new ObjectTwinsHeadHolder(mContentView, R.id.header);
		mBody = new CmtBodyHolder(mContentView, R.id.body);
		mSourceBody = mBody.createPopNodeView();
		mSourceBody.setAsChild();
		mFooter = new CmtFooterViewHolder(mContentView, R.id.footer);

		// Resolved once here and captured by the intent creator below.
		Class<?> springCls = BaseClientApp.getVisMapping().getCommonListActivityClass();
		View replyView = mBody.mVgReply;
		ActivityUtils.onClickStartActivity(this, replyView, new IDataCreator<Intent>() {

			@Override
			public Intent create() {
				// Built on each click: a spring list of OComment whose ref_id equals this
				// comment's id, owned by mData and tagged with the follow-up link code.
				ListDefineSpring sld = new ListDefineSpring(BaseCommentActivity.this, R.string.comment);
				return sld.setOwner(mData).setLinkCode(R.id.LINK_COMMENT_FOLLOWS)
						.setDataCondition(OComment.class, ConditionBuilder.createInstance().appendEqual("ref_id", mId).getResult(), null)
						.buildIntent(BaseCommentActivity.this, springCls);
			}
		});
		
		// footer
		ActivityUtils.onClickInvoke(mFooter.mBtReply, new ICommand(){
			@Override
			public void execute() {
				// Passes the loaded comment as the one being replied to.
				EditActivityIntent.startReplyComment(BaseCommentActivity.this, mData);
			}
		});
		// click on source-body to jump into its detail-activity
		View sourceView = mSourceBody.getView();
		ActivityUtils.onClickInvoke(sourceView, new ICommand(){
			@Override
			public void execute() {
				// getClass() reopens the same concrete subclass, with the base id as key and the
				// already-resolved base comment as preloaded data.
				ActivityUtils.startObjectActivity(BaseCommentActivity.this, BaseCommentActivity.this.getClass(), mData.getBaseId(), D.getTyped(mData.Base, OComment.class));
			}
		});
	}

	@Override
	protected ILoader<OComment> makeLoader() {
		return new ObjectByIdLoader<OComment>(BaseClientApp.getClient(), OComment.class) {

			@Override
			protected Long fetchKeyValue() {
				return mId;
			}
		};
	}

	@Override
	protected void onLoadDataSuccess(OComment data) {

		mBody.fillCommentData(data);
		
		// The involver group is always hidden on this screen.
		ViewUtils.setVisibleOrGone(mBody.mVgInvolver, Boolean.FALSE);
		
		OComment base = D.getTyped(data.Base, OComment.class);
		// Visible only when Base resolves to an OComment. With Base null the slot is gone and
		// mSourceBody keeps whatever it showed before.
		ViewUtils.setVisibleOrGone(mBody.mVgllPopupSlot, base != null);
		if (base != null) {
			mSourceBody.fillCommentData(base);
		}

		// The header action label is always the plain comment string.
		String action = getString(R.string.comment);
		mHeader.fillFirst(D.getTyped(data.Sender, OPassportMini.class));
		mHeader.fillSecond(D.getTyped(data.Receiver, OPassportMini.class));
		mHeader.setAction(action);
	}

	@Override
	public Class<OComment> getDataType() {
		return OComment.class;
	}
}
