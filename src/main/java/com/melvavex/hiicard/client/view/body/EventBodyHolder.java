/*
 * Binds an event, a coupon class or an issued coupon into the event_body layout.
 * fillEventExtraData adds shop, comment and fan counts and a nearby-shop panel. fillImage and
 * fillPeriodInformation are shared by the event and coupon paths: one shows or hides the image
 * slot, the other writes the validity period and a remaining-time line. Each public fill sets the
 * visibility of the status, serial and action groups itself, so calling a different fill on a
 * reused holder resets them. fillNearShop arranges the shop rows through TilePanelUtils and hides
 * the whole panel when no shop object is given.
 */
package com.melvavex.hiicard.client.view.body;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.bitmap.render.IRender;
import com.melvavex.android.bitmap.render.NoRender;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.TilePanelUtils;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OCoupon;
import com.melvavex.hiicard.logic.data.object.OCouponCls;
import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.data.object.OExtraEvent;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.facility.TimeStandard;
import com.melvavex.hiutils.utils.time.TimePeriod;
import com.melvavex.utils.ImageScaleMethod;
import com.melvavex.utils.TimeString;

import java.util.Date;

public class EventBodyHolder extends AViewHolder {
	
	/**The identity of view<br>
	 * The valid shops view.*/
	public static final int VALID_SHOPS_VIEW_ID = R.id.rlCapableShop;
	/**The identity of view<br>
	 * The comment view.*/
	public static final int COMMENTS_VIEW_ID = R.id.rlComment;
	/**The identity of view<br>
	 * The map view button.*/
	public static final int MAPVIEW_VIEW_ID = R.id.btMapView;
	/**The identity of view<br>
	 * Initiative near shop view.*/
	public static final int NEARSHOP_VIEW_ID = R.id.llNearShop;
	/**The identity of view.<br>
	 * Nearshops' name view*/
	public final static int NEARSHOP_NAME_VIEW_ID = R.id.llNearShopName;
	
	/**
	 * 为ListView设计的构造方法<br>
	 * 要求subViewId必须指向ViewHolder对应的视图
	 * @param viewHolder
	 */
	public EventBodyHolder(View viewHolder,int subViewId) {
		super(viewHolder,subViewId);
	}

	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root) {
		return inflater.inflate(R.layout.event_body, root);
	}

	@Override
	protected void fetchViews(View v) {
		mTvName = (TextView)v.findViewById(R.id.tvName);
		mTvSN = (TextView)v.findViewById(R.id.tvSN);
		mVgSN = v.findViewById(R.id.llSN);
		mTvContent = (TextView)v.findViewById(R.id.tvContent);
		mTvValidPeriod = (TextView)v.findViewById(R.id.tvValidPeriod);
		mTvTimeRemain = (TextView)v.findViewById(R.id.tvTimeRemain);
		mVgImageSlot = (ViewGroup)v.findViewById(R.id.rlImageSlot);
		mTvCntShop = (TextView)v.findViewById(R.id.tvCapableShop_count);
		mTvCntComment = (TextView)v.findViewById(R.id.tvComment_count);
		mTvCntFans = (TextView)v.findViewById(R.id.tvKeptBy_count);
		mVgCounts = v.findViewById(R.id.llCounts);
		mTvStatus = (TextView)v.findViewById(R.id.tvStatus);
		mVgStatus = v.findViewById(R.id.llStatus);
		mVgNearShop = v.findViewById(R.id.llNearShop);
		mTvNearShopName = (TextView)v.findViewById(R.id.tvNearShopName);
		mTvNearShopAddress = (TextView)v.findViewById(R.id.tvAddress);
		mTvNearShopPhone = (TextView)v.findViewById(R.id.tvPhone);
		mBtDownload = (Button)v.findViewById(R.id.btDownload);
		mVgAction = v.findViewById(R.id.llAction);
	}
	
	/**
	 * Fill content of head part. Like Title, content, image etc.
	 * @param data
	 */
	public void fillEventData(OEvent data){
		// Event content comes from Description; counts and the nearby shop are not set here and
		// need a separate fillEventExtraData call.
		ViewUtils.setText(mTvName, data.Name);
		ViewUtils.setText(mTvContent, data.Description);
		fillImage(data.ImageUrl);
		fillPeriodInformation(data.StartDate, data.EndDate);
		
		mVgStatus.setVisibility(View.GONE);
		mVgSN.setVisibility(View.GONE);
		mVgAction.setVisibility(View.GONE);
	}
	
	/**
	 * Fill near shop data.<br>
	 * The method will check: 1. whether shop is null of not. If it is null, hide shop view.
	 * If it isn't null, fill views with corresponding data. 2. whether address of phone exists.
	 *  If either one doesn't exist, hide its corresponding view.
	 */
	public void fillNearShop(OBiz shop){
		// When the check fails nothing is written, and only the group visibility set at the end
		// changes.
		boolean showShop = IObjectHelper.isAnIObject(shop);
		if(showShop){
			String address = shop.Address;
			String phone = shop.Phone;
			ViewUtils.setText(mTvNearShopAddress, address, true);
			ViewUtils.setText(mTvNearShopPhone, phone, true);
			ViewUtils.setText(mTvNearShopName, shop.Name, true);
			
			//Setup bg for the children views
			TilePanelUtils tpu = new TilePanelUtils(getView());
			tpu.setBg(R.drawable.panel_above_emphasize
					, R.drawable.panel_hor_mid
					, R.drawable.panel_below
					, R.drawable.panel_emphasize);

			tpu.addView(R.id.llNearShopName, true);
			tpu.addView(R.id.llNearShopAddress, !StringUtils.isEmpty(address));
			tpu.addView(R.id.llNearShopPhone, !StringUtils.isEmpty(phone));
			tpu.flush();
		}
		// The group is found by id on the root view, so this runs whether or not the shop branch
		// did, and an invalid shop hides it with its old text still inside.
		ViewUtils.setVisibleOrGone(getView(), NEARSHOP_VIEW_ID, showShop);
	}
	
	protected void fillImage(String imagePath) {
		// An empty path hides the whole image slot. Otherwise the slot is shown and the image is
		// loaded into the ViewGroup itself, sized for an event face with Expand scaling and a
		// fresh NoRender.
		if(StringUtils.isEmpty(imagePath))
			mVgImageSlot.setVisibility(View.GONE);
		else{
			mVgImageSlot.setVisibility(View.VISIBLE);
			
			IRender render = new NoRender();
			ViewUtils.setImageRemote(mVgImageSlot, ImageSize.getEventFaceSize(getContext())
					, ImageScaleMethod.Expand
					, imagePath
					, FileType.Image
					, false
					, null
					, render
					, true);
		}
	}
	
	public void fillEventExtraData(OExtraEvent extraData) {
		ViewUtils.setNumberText(mTvCntShop, extraData.CountBranch);
		ViewUtils.setNumberText(mTvCntComment, extraData.CountComment);
		ViewUtils.setNumberText(mTvCntFans, extraData.CountFans);
		
		// The raw NearShop value is converted to OBiz before fillNearShop, which hides the panel
		// if the result is not an IObject.
		OBiz nearShop = D.getTyped(extraData.NearShop, OBiz.class);
		fillNearShop(nearShop);
	}
	
	public void fillCouponClsData(OCouponCls data){
		fillCouponClsData(data, true, false);
		
		mVgStatus.setVisibility(View.GONE);
		mVgSN.setVisibility(View.GONE);
		mVgAction.setVisibility(View.GONE);
		// Only this path hides the counts group, and no method here shows it again, so a holder
		// reused after a coupon class keeps its counts hidden.
		mVgCounts.setVisibility(View.GONE);
	}

	protected void fillPeriodInformation(Date start, Date end) {
		TimePeriod tp = new TimePeriod(start, end);
		// The period text is always written. The remaining-time line is measured against
		// TimeStandard.now() and hidden when makeTimePeriodString returns null, while
		// setText(null) clears any old text.
		CharSequence periodStr = TimeString.makeValidPeriodString(getContext(), tp);
		mTvValidPeriod.setText(periodStr);
		//Display the time past information. If there is no such information, hide this view.
		Date now = TimeStandard.now();
		CharSequence remainStr = TimeString.makeTimePeriodString(getContext(), tp, now, true,
				true, true, false);
		ViewUtils.setVisibleOrGone(mTvTimeRemain, remainStr != null);
		mTvTimeRemain.setText(remainStr);
	}
	
	private void fillCouponClsData(OCouponCls data, boolean downloadable, boolean deleteable) {
		ViewUtils.setText(mTvName,data.Name);
		ViewUtils.setText(mTvContent, data.Content);
		fillImage(data.ImageUrl);
		
		fillPeriodInformation(data.StartUseDate, data.EndUseDate);
		
		// Only the download button depends on the flags here.
		if(downloadable)
			mBtDownload.setVisibility(View.VISIBLE);
		else
			mBtDownload.setVisibility(View.GONE);
	}

	/**
	 * Fill coupon data in 'Coupon' state.
	 * @param data
	 */
	public void fillCouponData(OCoupon data){
		ViewUtils.setText(mTvSN, data.CodeString);
		ViewUtils.setText(mTvStatus, data.Status);
		
		OCouponCls cc = D.getTyped(data.CouponClass, OCouponCls.class);
		fillCouponClsData(cc, false, true);
		
		// Unlike the event and class paths, this path shows all three groups for an issued coupon,
		// whatever its status.
		mVgSN.setVisibility(View.VISIBLE);
		mVgStatus.setVisibility(View.VISIBLE);
		mVgAction.setVisibility(View.VISIBLE);
	}

	private TextView mTvName ;
	protected TextView mTvSN;
	private View mVgSN;
	private TextView mTvContent ;
	private TextView mTvValidPeriod ;
	private TextView mTvTimeRemain ;
	private TextView mTvCntShop ;
	private TextView mTvCntComment;
	private TextView mTvCntFans;
	private ViewGroup mVgImageSlot;
	private View mVgStatus;
	private TextView mTvStatus;
	private Button mBtDownload;
	
	private View mVgAction;
	
	private View mVgCounts;
	
	private View mVgNearShop;
	
	private TextView mTvNearShopName;
	
	private TextView mTvNearShopAddress;
	
	private TextView mTvNearShopPhone;
}
