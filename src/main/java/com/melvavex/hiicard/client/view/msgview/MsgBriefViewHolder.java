/*
 * Shows one conversation summary row: the guest's portrait and name, the brief's count, and the
 * latest message's content and time. The guest and message are resolved from the brief through
 * D.getTyped, and both are read without null checks, so both must resolve. Tapping the portrait
 * opens the guest's object screen through the app's visual mapping.
 */
package com.melvavex.hiicard.client.view.msgview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.view.DataViewHolder;
import com.melvavex.hiicard.client.view.header.ObjectSimpleHeadHolder;
import com.melvavex.hiicard.client.view.listitem.ClickGo;
import com.melvavex.hiicard.logic.data.object.OMessage;
import com.melvavex.hiicard.logic.data.object.OMessageBrief;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiutils.utils.facility.TimeStandard;
import com.melvavex.utils.TimeFormat;

public class MsgBriefViewHolder extends DataViewHolder<OMessageBrief> {
	public MsgBriefViewHolder(LayoutInflater inflater, ViewGroup root) {
		super(inflater, root);
	}
	
	public MsgBriefViewHolder(View viewHolder, int subViewId) {
		super(viewHolder, subViewId);
	}
	
	public MsgBriefViewHolder(View view) {
		super(view);
	}
	
	private ImageView mIvPortrait;
	private TextView mTvName;
	private TextView mTvCount;
	private TextView mTvContent;
	private TextView mTvTime;
	private View mVgImage;
	private ImageView mIvPhoto;

	@Override
	protected int getLayoutResouceId() {
		return R.layout.msg_brief_item;
	}

	@Override
	protected void fetchViews(View view) {
		mIvPortrait = (ImageView) view.findViewById(R.id.ivPortrait);
		mTvName = (TextView) view.findViewById(R.id.tvInvolver);
		mTvCount = (TextView) view.findViewById(R.id.tvCount);
		mTvContent = (TextView) view.findViewById(R.id.tvContent);
		mTvTime = (TextView) view.findViewById(R.id.tvTime);
		mVgImage = view.findViewById(R.id.llImage);
		mIvPhoto = (ImageView) view.findViewById(R.id.ivImage);
	}

	@Override
	public void fillData(OMessageBrief d) {
		// Records the id from the brief itself before any view is filled.
		super.fillId(d);
		
		// Kept final so the click listener below can capture it.
		final OPassport guest = D.getTyped(d.Guest, OPassport.class);
		OMessage message = D.getTyped(d.Message, OMessage.class);
		ObjectSimpleHeadHolder.fillPassportImage(mIvPortrait, ImageSize.getPortraitSize(getContext()), guest, ClickGo.Data);
		ViewUtils.setText(mTvName, guest.Name);
		// The count is shown through the count_slot string resource.
		ViewUtils.setCountText(mTvCount, R.string.count_slot, d.Count);
		// Uses TimeStandard.now with the MMddHHmm format, where the comment rows measure against
		// TimeStandard.serverNow.
		ViewUtils.setTimeOfNow(mTvTime, message.CreateTime, TimeStandard.now(), true, TimeFormat.FORMAT_MMddHHmm);
		ViewUtils.setText(mTvContent, message.Content);
		// A new listener is set on every fill, so a reused row opens the guest it currently shows,
		// passing both the id and the resolved passport.
		mIvPortrait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseClientApp.getVisMapping().startObjectActivity(getContext(), OPassportMini.class, guest.getId(), guest);
			}
		});
	}
	
}
