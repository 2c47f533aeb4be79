/*
 * Binds either a comment or a message into one shared row layout: sender, receiver, a time
 * relative to server time, an optional title, the content and an optional remote image. Every
 * constructor hands the view to AViewHolder and then calls init, which reads views that fetchViews
 * must already have assigned. Each fill method hides the whole row and returns when the object
 * fails IObjectHelper.isAnIObject. Otherwise it makes the row visible, sets the children and
 * finishes by passing the object's id to fillId. setAsChild hides the popup slot and the follows
 * group for a nested row.
 */
package com.melvavex.hiicard.client.view.body;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.client.view.msgview.MsgString;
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

public class CmtBodyPartHolder extends AViewHolder {
	
	/**
	 * 为ListView设计的构造方法<br>
	 * 要求subViewId必须指向ViewHolder对应的视图
	 */
	public CmtBodyPartHolder(
			View viewHolder,int subViewId) {
		super(viewHolder,subViewId);
		
		// init must stay after super, since it dereferences mIvImage and mVgllPopupSlot, which
		// fetchViews is expected to have set by then.
		init();
	}
	
	public CmtBodyPartHolder(Context cxt,ViewGroup root){
		super(cxt,root);
		
		init();
	}
	
	public CmtBodyPartHolder(LayoutInflater inflater,ViewGroup root){
		super(inflater,root);
		
		init();
	}
	
	/**
	 * 构造方法。<br>
	 * 要求view为自身对应的视图
	 * @param view
	 */
	public CmtBodyPartHolder(View view){
		super(view);
		
		init();
	}
	
	private void init() {
		// The image starts hidden; setImage shows it again only when a fill method supplies a
		// non-empty URL.
		mIvImage.setVisibility(View.GONE);
		//在Comment的弹出项始终为空
		ViewUtils.setVisibleOrGone(mVgllPopupSlot, false);
	}

	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root) {
		return inflater.inflate(R.layout.cmt_body_particle_s, root);
	}

	@Override
	protected void fetchViews(View v) {
		mVgInvolver = v.findViewById(R.id.llInvolver);
		mVgReceiver = v.findViewById(R.id.llReceiver);
		mTvSenderName = (TextView)v.findViewById(R.id.tvSender);
		mVgReply = v.findViewById(R.id.llReply);
		mTvMsgMode = (TextView)v.findViewById(R.id.tvMsgMode);
		mTvReceiverName = (TextView)v.findViewById(R.id.tvReceiver);
		mTvTime = (TextView)v.findViewById(R.id.tvTime);
		mTvTitle = (TextView)v.findViewById(R.id.tvTitle);
		mTvContent = (TextView)v.findViewById(R.id.tvContent);
		mVgImage = v.findViewById(R.id.llImage);
		mIvImage = (ImageView)v.findViewById(R.id.ivImage);
		mTvCntRply = (TextView)v.findViewById(R.id.tvCntRply);

		mVgllPopupSlot = (LinearLayout)v.findViewById(R.id.llPopup);
	}
	
	/**
	 * Setup comment image, and set its visibility based on {@literal img}<br>
	 * If img is empty, hide the view<br>
	 * If img is not empty, show image view and proper image.
	 * @param img
	 */
	private void setImage(String img){
		// A non-empty URL shows the image and loads it remotely at the event-face size with Expand
		// scaling; an empty one hides the view, so a reused row never shows a stale picture.
		boolean visible = !StringUtils.isEmpty(img);
		ViewUtils.setVisibleOrGone(mIvImage, visible);
		if(visible)
		{
			ViewUtils.setImageRemote(mIvImage
					,ImageSize.getEventFaceSize(getContext())
					,ImageScaleMethod.Expand
					,img
					,FileType.Image
					,false
					,null
					,true);
		}
	}
	
	public void fillCommentData(OComment data){
		// Only visibility changes here; the children keep text from any earlier fill, but none of
		// it is shown.
		if(IObjectHelper.isAnIObject(data) == false){
			getView().setVisibility(View.GONE);
			return;
		}
		
		//Set message mode. If the message mode is 1, the receiver view is hidden.
		int msgMode = data.getMsgMode();
		int actionStrRes = MsgString.getCorrespondingStringRes(msgMode);
		ViewUtils.setTextRes(mTvMsgMode, actionStrRes);
		
		// Mode 1 gives hasReceiver false, so the receiver name is gone, while for example mode 2
		// makes it visible; the receiver text is still written below either way.
		boolean hasReceiver = msgMode != 1;
		ViewUtils.setVisibleOrGone(mTvReceiverName, hasReceiver);
		String sender = CommentHelper.getSenderName(data);
		String receiver = CommentHelper.getReceiverName(data);
		
		// Visibility is restored explicitly because a previous fill with an invalid object may
		// have hidden this reused row.
		getView().setVisibility(View.VISIBLE);
		ViewUtils.setText(mTvSenderName, sender);
		ViewUtils.setText(mTvReceiverName, receiver);
		ViewUtils.setTimeOfNow(mTvTime, data.CreateTime, TimeStandard.serverNow(), false);
		//Title
		String title = data.Title;
		// Both branches set visibility because an earlier comment without a title may have hidden
		// this TextView.
		if(StringUtils.isEmpty(title)){
			mTvTitle.setVisibility(View.GONE);
		}else{
			mTvTitle.setVisibility(View.VISIBLE);
			ViewUtils.setText(mTvTitle, title);
		}
		//Content
		ViewUtils.setText(mTvContent, data.Content);
		
		//Image
		setImage(data.ImageUrl);
		
		super.fillId(data.getId());
	}
	
	/**
	 * llFollows is looked up on every call rather than cached; the layout must contain it, since
	 * findViewById returns null otherwise.
	 */
	public void setAsChild() {
		mVgllPopupSlot.setVisibility(View.GONE);
		View grp = getView().findViewById(R.id.llFollows);
		grp.setVisibility(View.GONE);
	}

	/**
	 * Unlike fillCommentData, this leaves mTvMsgMode and the receiver name's visibility untouched,
	 * so they keep whatever the last comment fill set. The names are read from Sender and Receiver
	 * after D.getTyped converts each to OPassportMini.
	 */
	public void fillMessageData(OMessage dataMsg) {
		if(IObjectHelper.isAnIObject(dataMsg) == false){
			getView().setVisibility(View.GONE);
			return;
		}
		
		getView().setVisibility(View.VISIBLE);
		ViewUtils.setText(mTvSenderName, D.getTyped(dataMsg.Sender, OPassportMini.class).Name);
		ViewUtils.setText(mTvReceiverName, D.getTyped(dataMsg.Receiver, OPassportMini.class).Name);
		ViewUtils.setTimeOfNow(mTvTime, dataMsg.CreateTime, TimeStandard.serverNow(), false);
		//Title
		{
			//There isn't title in a message object.
			mTvTitle.setVisibility(View.GONE);
		}
		//Content
		ViewUtils.setText(mTvContent, dataMsg.Content);
		
		//Image
		setImage(dataMsg.ImageUrl);
		
		super.fillId(dataMsg.getId());
	}

	/**
	 * None of the view fields has an initializer, so field initialization after the base
	 * constructor does not overwrite what fetchViews assigned.
	 */
	public View mVgInvolver;
	private View mVgReceiver;

	public TextView mTvSenderName;

	public View mVgReply;
	public TextView mTvMsgMode;

	public TextView mTvReceiverName;

	public TextView mTvTime;

	public TextView mTvTitle;

	public TextView mTvContent;

	public View mVgImage;
	public ImageView mIvImage;

	public TextView mTvCntRply;

	public LinearLayout mVgllPopupSlot;
}
