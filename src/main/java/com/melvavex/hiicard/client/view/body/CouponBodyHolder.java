/*
 * Binds a coupon class, or an issued coupon together with its class, into the coupon_body layout.
 * The public fillCouponClsData shows the download button and hides the status, serial and action
 * groups. fillCouponData writes the code and sets status and action visibility from the coupon's
 * Status. It then converts its CouponClass through D.getTyped, fills the shared fields with
 * download hidden and delete shown, and shows the serial group. The shared private overload writes
 * the name, content, shop count, image and validity period. Only the ListView-style constructor is
 * provided.
 */
package com.melvavex.hiicard.client.view.body;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OCoupon;
import com.melvavex.hiicard.logic.data.object.OCouponCls;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.facility.TimeStandard;
import com.melvavex.hiutils.utils.time.TimePeriod;
import com.melvavex.utils.ImageScaleMethod;
import com.melvavex.utils.TimeString;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CouponBodyHolder extends AViewHolder {
	
	/**The identity of view<br>
	 * The valid shops view.*/
	public static final int VALID_SHOPS_VIEW_ID = R.id.rlCapableShop;
	/**The identity of view<br>
	 * The transaction status view.*/
	public static final int TRADE_STATS_VIEW_ID = R.id.llStatus;
	/**The identity of view<br>
	 * The mapview button.*/
	public static final int MAPVIEW_VIEW_ID = R.id.btMapView;
	
	/**
	 * 为ListView设计的构造方法<br>
	 * 要求subViewId必须指向ViewHolder对应的视图
	 * @param viewHolder
	 */
	public CouponBodyHolder(View viewHolder,int subViewId) {
		super(viewHolder,subViewId);
	}

	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root) {
		return inflater.inflate(R.layout.coupon_body, root);
	}

	@Override
	protected void fetchViews(View v) {
		mTvName = (TextView)v.findViewById(R.id.tvName);
		mTvSN = (TextView)v.findViewById(R.id.tvSN);
		mVgSN = v.findViewById(R.id.llSN);
		mTvContent = (TextView)v.findViewById(R.id.tvContent);
		mTvValidPeriod = (TextView)v.findViewById(R.id.tvValidPeriod);
		mTvTimeRemain = (TextView)v.findViewById(R.id.tvTimeRemain);
		mIvThumb = (ImageView)v.findViewById(R.id.ivEvent);
		mTvCntShop = (TextView)v.findViewById(R.id.tvCapableShop_count);
		mTvStatus = (TextView)v.findViewById(R.id.tvStatus);
		mVgStatus = v.findViewById(R.id.llStatus);
		mBtDownload = (Button)v.findViewById(R.id.btDownload);
		mBtDelete = (Button)v.findViewById(R.id.btDelete);
		mVgAction = v.findViewById(R.id.llAction);
	}
	
	public void fillCouponClsData(OCouponCls data){
		// The overload runs first; the three groups are hidden after it because it never touches
		// them.
		fillCouponClsData(data, true, false);
		
		mVgStatus.setVisibility(View.GONE);
		mVgSN.setVisibility(View.GONE);
		mVgAction.setVisibility(View.GONE);
	}
	
	private void fillCouponClsData(OCouponCls data, boolean downloadable, boolean deleteable) {
		// A stored count wins. When CountUseableShops is null, the UseableShops list is parsed and
		// its size is used, e.g. a null count with three entries gives 3. If both are null,
		// shopCount stays null.
		Integer shopCount = data.CountUseableShops;
		if(shopCount == null){
			@SuppressWarnings("serial")
			List<OBiz> us = D.getTyped(data.UseableShops, new TypeToken<ArrayList<OBiz>>(){}.getType());
			if(us != null)
				shopCount = us.size();
		}
		ViewUtils.setNumberText(mTvCntShop, shopCount);
		ViewUtils.setText(mTvName,data.Name);
		ViewUtils.setText(mTvContent, data.Content);
		ViewUtils.setImageRemote(mIvThumb, ImageSize.getEventFaceSize(getContext())
				, ImageScaleMethod.Expand, data.ImageUrl, FileType.Image
				, false, null, true);
		
		ViewUtils.setTimePeriod(mTvValidPeriod, data.StartUseDate, data.EndUseDate);
		TimePeriod tp = new TimePeriod(data.StartUseDate, data.EndUseDate);
		// Remaining time is measured against the device clock from TimeStandard.now(), and the
		// view is hidden when no string is produced; setText still runs, so a null clears old
		// text.
		Date now = TimeStandard.now();
		CharSequence remainStr = TimeString.makeTimePeriodString(getContext(), tp, now, true,
				true, true, false);
		ViewUtils.setVisibleOrGone(mTvTimeRemain, remainStr != null);
		mTvTimeRemain.setText(remainStr);
		
		if(downloadable)
			mBtDownload.setVisibility(View.VISIBLE);
		else
			mBtDownload.setVisibility(View.GONE);
		if(deleteable)
			mBtDelete.setVisibility(View.VISIBLE);
		else
			mBtDelete.setVisibility(View.GONE);
	}

	/**
	 * Fill coupon data in 'Coupon' state.
	 * @param data
	 */
	public void fillCouponData(OCoupon data){
		ViewUtils.setText(mTvSN, data.CodeString);
		// Status 2 hides the status group, 4 shows it but hides actions, and 5 hides both. Any
		// other value leaves both groups as they were, and case 2 leaves the action group
		// unchanged. The later class fill does not touch these groups, so this result stands.
		switch(data.Status){
		case 2:
		{
			mVgStatus.setVisibility(View.GONE);
		}break;
		case 4:
		{
			//No action is now available.
			mVgStatus.setVisibility(View.VISIBLE);
			mVgAction.setVisibility(View.GONE);
		}break;
		case 5:
		{
			//No action/status is now available.
			mVgStatus.setVisibility(View.GONE);
			mVgAction.setVisibility(View.GONE);
		}break;
		}
		
		OCouponCls cc = D.getTyped(data.CouponClass, OCouponCls.class);
		// Passing downloadable false and deleteable true shows the delete button and hides the
		// download button.
		fillCouponClsData(cc, false, true);
		
		mVgSN.setVisibility(View.VISIBLE);
	}

	private TextView mTvName ;
	protected TextView mTvSN;
	private View mVgSN;
	private TextView mTvContent ;
	private TextView mTvValidPeriod ;
	private TextView mTvTimeRemain ;
	private TextView mTvCntShop ;
	private ImageView mIvThumb;
	private View mVgStatus;
	private TextView mTvStatus;
	private Button mBtDownload;
	public Button mBtDelete;
	
	private View mVgAction;
}
