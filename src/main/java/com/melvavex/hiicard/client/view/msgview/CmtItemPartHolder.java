/*
 * Shows one comment or one private message as a compact row: involver text, time relative to
 * server time, optional title, content, optional image and the sender's portrait. Every
 * constructor calls init right after the base constructor, and init dereferences the view fields,
 * so fetchViews must have set them by then. fillCommentData and fillMessageData hide the whole row
 * when the argument is not an object per IObjectHelper; otherwise they show the row and refill
 * each part. The popup slot is a container that subclasses fill; this class only toggles its
 * visibility.
 */
package com.melvavex.hiicard.client.view.msgview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.client.Constants;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.view.header.ObjectSimpleHeadHolder;
import com.melvavex.hiicard.client.view.listitem.ClickGo;
import com.melvavex.hiicard.logic.data.object.OComment;
import com.melvavex.hiicard.logic.data.object.OMessage;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiicard.utils.msg.CommentHelper;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.facility.TimeStandard;
import com.melvavex.utils.ImageScaleMethod;

public class CmtItemPartHolder extends AViewHolder {
	
	
		
	public CmtItemPartHolder(LayoutInflater inflater, ViewGroup root) {
		super(inflater, root);
		this.init();
	}
	
	public CmtItemPartHolder(Context cxt, ViewGroup root) {
		super(cxt, root);
		this.init();
	}
	
	public CmtItemPartHolder(View view) {
		super(view);
		this.init();
	}
	
	public CmtItemPartHolder(View viewHolder, int subViewId) {
		super(viewHolder, subViewId);
		this.init();
	}
		
	
	/**
	 * Starts a fresh row with the rating bar, image and popup slot hidden and content on one line,
	 * until a fill method changes them.
	 */
	private void init() {
		mRbMark.setVisibility(View.GONE);
		mIvImage.setVisibility(View.GONE);		
		this.setSingleLineMode(true);
		mVgllPopupSlot.setVisibility(View.GONE);
	}

	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root) {
		return inflater.inflate(R.layout.cmt_item_particle, root);
	}
	
	public void showPortrait(boolean visible) {
		ViewUtils.setVisibleOrGone(this.mVgPortrait, visible);
	}
	
	@Override
	protected void fetchViews(View view) {		
		mIvSenderPortrait = (ImageView) view.findViewById(R.id.ivPortrait);
		mVgPortrait = view.findViewById(R.id.llPortrait);
		mVgInvolver = view.findViewById(R.id.llInvolver);
		mTvInvolver = (TextView) view.findViewById(R.id.tvInvolver);
		mTvTime = (TextView) view.findViewById(R.id.tvTime);
		mRbMark = (RatingBar) view.findViewById(R.id.rbMark);
		mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
		mTvContent = (TextView) view.findViewById(R.id.tvContent);
		mVgImage = view.findViewById(R.id.llImage);
		mIvImage = (ImageView) view.findViewById(R.id.ivImage);
		mTvCntRply = (TextView) view.findViewById(R.id.tvCntRply);
		mVgllPopupSlot = (LinearLayout) view.findViewById(R.id.llPopup);
		mVgllPopupSlot.setVisibility(View.GONE);
	}
	
	
	/**
	 * Toggles the whole root view; the fill methods use it to collapse the row for missing data.
	 */
	public void setVisiblity(int visiblity) {
		getView().setVisibility(visiblity);
	}

	public void setSingleLineMode(boolean set) {
		mTvContent.setSingleLine(set);
	}
	
	private ImageView mIvSenderPortrait;
	private View mVgPortrait;
	private View mVgInvolver;
	public TextView mTvInvolver;
	public TextView mTvTime;
	public RatingBar mRbMark;	
	public TextView mTvTitle;
	public TextView mTvContent;
	public View mVgImage;
	public ImageView mIvImage;
	public TextView mTvCntRply;
	private LinearLayout mVgllPopupSlot;
	
	/**
	 * For a null or empty URL the image view is hidden and no remote load starts; otherwise it is
	 * shown and loaded at event-face size.
	 */
	private void setImage(String url) {
		boolean green = !StringUtils.isEmpty(url);
		ViewUtils.setVisibleOrGone(mIvImage, green);
		if(!green) return;
		ViewUtils.setImageRemote(mIvImage, ImageSize.getEventFaceSize(this.getContext()), ImageScaleMethod.Expand, url, FileType.Image, false, null, true);
	}
	
	
	public void fillCommentData(OComment data) {
		// A row that fails this check is hidden whole rather than left showing the previous data.
		if(!IObjectHelper.isAnIObject(data))
			setVisiblity(View.GONE);
		else {			
			setVisiblity(View.VISIBLE);
						
			// general data
			int msgMode = data.getMsgMode();			
			String sender = CommentHelper.getSenderName(data);
			String receiver = CommentHelper.getReceiverName(data);
			OPassportMini s =  D.getTyped(data.Sender, OPassportMini.class);
			
			// involver
			CharSequence senderString = MsgString.getCorrespondingInvolverString(this.getContext(), msgMode, sender, receiver);
			mTvInvolver.setText(senderString);
			
			// time
			ViewUtils.setTimeOfNow(mTvTime, data.CreateTime, TimeStandard.serverNow(), false);
			
			// title, content
			
			String title = data.Title;
			// Visibility is set on both branches so a reused row that once showed a title hides it
			// again for an untitled comment.
			if(StringUtils.isEmpty(title)) {
				mTvTitle.setVisibility(View.GONE);
			} else {
				mTvTitle.setVisibility(View.VISIBLE);
				ViewUtils.setText(mTvTitle, title);
			}
			ViewUtils.setText(mTvContent, data.Content);		
			
			// image
			this.setImage(data.ImageUrl);
			
			// picture
			ObjectSimpleHeadHolder.fillPassportImage(
				mIvSenderPortrait,		
				ImageSize.getPortraitSize(getContext()), 
				s, 
				ClickGo.Data);	
			
			// The slot follows whether a base id exists; CmtItemHolder then sets it again from
			// whether that base resolves, and setAsChild hides it for nested rows.
			Long baseId = data.getBaseId();
			ViewUtils.setVisibleOrGone(mVgllPopupSlot, baseId != null);
			
			super.fillId(data.getId());
		}		
	}
	
	public LinearLayout getPopupSlot() {
		return this.mVgllPopupSlot;
	}
	
	
	/**
	 * Called by the parent holder on its nested row so the nested row never opens a slot of its
	 * own.
	 */
	public void setAsChild() {
		this.mVgllPopupSlot.setVisibility(View.GONE);
	}
	
	
	/**
	 * Fills the row from a private message. Both names default to the ME string; a resolved
	 * passport replaces it with its Name, unless its id equals the active account id. Example:
	 * active account 42, sender id 42, receiver id 7 named "Lee" gives ME as sender and "Lee" as
	 * receiver, and a receiver that does not resolve stays ME.
	 */
	public void fillMessageData(OMessage msg) {
		
		if(!IObjectHelper.isAnIObject(msg))
			setVisiblity(View.GONE);
		else {
			super.fillId(msg.getId());
			
			setVisiblity(View.VISIBLE);
			OPassportMini sender = D.getTyped(msg.Sender, OPassportMini.class);
			OPassportMini receiver = D.getTyped(msg.Receiver, OPassportMini.class);
			
			String senderName = Constants.Strings.ME;
			String receiverName = Constants.Strings.ME;
			
			long meId = AccountUtils.getActivieAccountId();
			
			if(sender != null) {
				senderName = sender.Name;
				if(meId == sender.getId()) senderName = Constants.Strings.ME;
			}
			if(receiver != null) {
				receiverName = receiver.Name;
				if(meId == receiver.getId()) receiverName = Constants.Strings.ME;
			}
				
			ObjectSimpleHeadHolder.fillPassportImage(
				mIvSenderPortrait,		
				ImageSize.getPortraitSize(getContext()), 
				sender, 
				ClickGo.Data);	
			// 3 is the message mode
			CharSequence involver = MsgString.getCorrespondingInvolverString(this.getContext(), 3, senderName, receiverName);
			mTvInvolver.setText(involver);	
			
			// time
			
			ViewUtils.setTimeOfNow(mTvTime, msg.CreateTime, TimeStandard.serverNow(), false);
			
			// Messages have no title, so it is hidden explicitly in case the row last showed a
			// comment with one.
			mTvTitle.setVisibility(View.GONE);
			ViewUtils.setText(mTvContent, msg.Content);		
			
			// image
			this.setImage(msg.ImageUrl);
		}
				
	}
}
