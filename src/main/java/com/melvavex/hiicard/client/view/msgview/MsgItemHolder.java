/*
 * Shows one chat message in a two-sided layout: when svrSide is true the left group is shown,
 * otherwise the right, and the other group is hidden. Each side has its own portrait, content and
 * image views, located in fetchViews inside llLeftSide and llRightSide. fillMsg picks one set by
 * svrSide and fills the content, the sender's portrait with a click that opens the sender, and the
 * optional image, while the message time sits above both sides.
 */
package com.melvavex.hiicard.client.view.msgview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.view.header.ObjectSimpleHeadHolder;
import com.melvavex.hiicard.client.view.listitem.ClickGo;
import com.melvavex.hiicard.logic.data.object.OMessage;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.utils.ImageScaleMethod;
import com.melvavex.utils.TimeFormat;

public class MsgItemHolder extends AViewHolder {
	
	private TextView mTvTime;
	private View mLeftView;
	private TextView mLeftContent;
	private ImageView mLeftPortrait;
	private ImageView mLeftImage;
	private View mRightView;
	private TextView mRightContent;
	private ImageView mRightPortrait;
	private ImageView mRightImage;

	public MsgItemHolder(Context cxt, ViewGroup root) {
		super(cxt, root);
	}
	
	public MsgItemHolder(LayoutInflater inflater, ViewGroup root) {
		super(inflater, root);
	}
	
	public MsgItemHolder(View viewHolder, int subViewId) {
		super(viewHolder, subViewId);
	}
	
	public MsgItemHolder(View view) {
		super(view);
	}
	
	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root) {
		return inflater.inflate(R.layout.msg_t_item, root);
	}
	
	/**
	 * Children are looked up inside each side's group because both sides use the tvContent and
	 * ivImage ids, and a search from the root returns only the first match.
	 */
	@Override
	protected void fetchViews(View view) {
		mTvTime = (TextView) view.findViewById(R.id.tvTime);
		
		mLeftView = view.findViewById(R.id.llLeftSide);
		mLeftPortrait = (ImageView) mLeftView.findViewById(R.id.ivPortraitLeft);
		mLeftContent = (TextView) mLeftView.findViewById(R.id.tvContent);
		mLeftImage = (ImageView) mLeftView.findViewById(R.id.ivImage);	
		
		mRightView = view.findViewById(R.id.llRightSide);
		mRightPortrait = (ImageView) mRightView.findViewById(R.id.ivPortraitRight);
		mRightContent = (TextView) mRightView.findViewById(R.id.tvContent);
		mRightImage = (ImageView) mRightView.findViewById(R.id.ivImage);
	}
	
	/**
	 * msg must be non-null. Example: svrSide true shows llLeftSide, hides llRightSide and fills
	 * mLeftPortrait, mLeftContent and mLeftImage.
	 */
	public void fillMsg(final OMessage msg, boolean svrSide) {
		ViewUtils.setTimeText(mTvTime, msg.CreateTime, TimeFormat.FORMAT_MMddHHmm);
		ViewUtils.setVisibleOrGone(mLeftView, svrSide);
		ViewUtils.setVisibleOrGone(mRightView, !svrSide);
		final ImageView portrait = svrSide ? mLeftPortrait : mRightPortrait;
		TextView content = svrSide ? mLeftContent : mRightContent;
		ImageView image = svrSide ? mLeftImage : mRightImage;
		final OPassportMini sender = D.getTyped(msg.Sender, OPassportMini.class);
		ViewUtils.setText(content, msg.Content);
		ObjectSimpleHeadHolder.fillPassportImage(portrait, ImageSize.getPortraitLargeSize(getContext()), sender, ClickGo.Data);
		// The listener is replaced on every fill; when the sender does not resolve, the click does
		// nothing.
		portrait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sender != null)
					BaseClientApp.getVisMapping().startObjectActivity(getContext(), OPassportMini.class, sender.getId(), sender);
			}
		});
		// The image view is hidden for an empty URL, yet setImageRemote is still called with that
		// URL; unlike CmtItemPartHolder there is no early return.
		String img = msg.ImageUrl;
		ViewUtils.setVisibleOrGone(image, !StringUtils.isEmpty(img));
		ViewUtils.setImageRemote(image, ImageSize.getEventFaceSize(getContext()), ImageScaleMethod.Expand, img, FileType.Image, true, null, true);
	}
}
