/*
 * Base row holder for event lists: fetchViews binds the event_item widgets into public fields, and
 * subclasses fill them through fillBrand and fillShop before toggling visibility by display mode.
 * fillShop asks the app's location service for the last known position and, when there is one,
 * shows the distance in metres to the shop and points the compass at it. With no service or no
 * position, both are hidden. The MODE_ constants are the values subclasses compare getMode()
 * against.
 */
package com.melvavex.hiicard.client.view.listitem;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.view.OrientationView;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.ILocationService;
import com.melvavex.hiicard.client.view.DataViewHolder;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiutils.utils.SimpleLocation;
import com.melvavex.utils.LocationUtils;

public abstract class EventBaseItemHolder<T extends IObject> extends
		DataViewHolder<T> {

	/**
	 * Mode values that EventItemHolder's fillData switch checks; any other mode value falls to its
	 * default branch.
	 */
	public static final int MODE_DISTANCE = 2;
	public static final int MODE_FOR_BRAND = 4;
	public static final int MODE_HOT = 3;
	public TextView mTvDistance;
	public TextView mTvShopName;
	public TextView mTvBrandName;
	public TextView mTvTitle;
	public TextView mTvCategory;
	public TextView mTvContent;
	public TextView mTvAddress;
	public ImageView mIvPortrait;
	public View mVgAddress;
	public TextView mTvCapableTime;
	public OrientationView mCompass;

	public EventBaseItemHolder(LayoutInflater inflater, ViewGroup viewHolder) {
		super(inflater, viewHolder);
	}

	/**
	 * Layout resource for event rows; fillShop allows a missing ivCompass but not a missing
	 * tvDistance, whose visibility it sets directly.
	 */
	protected int getLayoutResouceId() {
		return R.layout.event_item;
	}

	@Override
	protected void fetchViews(View view) {
		mIvPortrait = (ImageView) view.findViewById(R.id.ivPortrait);
		mTvBrandName = (TextView) view.findViewById(R.id.tvBrandName);
		mTvCategory = (TextView) view.findViewById(R.id.tvCategory);
		mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
		mTvContent = (TextView) view.findViewById(R.id.tvContent);
		mTvAddress = (TextView) view.findViewById(R.id.tvAddress);
		mVgAddress = view.findViewById(R.id.rlAddress);
		mTvShopName = (TextView) view.findViewById(R.id.tvShopName);
		mTvDistance = ((TextView) view.findViewById(R.id.tvDistance));
		mCompass = (OrientationView) view.findViewById(R.id.ivCompass);
		mTvCapableTime = (TextView) view.findViewById(R.id.tvCapableTime);

	}

	/**
	 * A null brand leaves brand name and category untouched, so they keep whatever text they
	 * already held.
	 */
	protected void fillBrand(OBiz brand) {
		if (brand != null) {
			ViewUtils.setText(mTvBrandName, brand.Name);
			String cate = IObjectHelper.makeCategoryString(brand, -1);
			ViewUtils.setText(mTvCategory, cate);
		}
	}

	/**
	 * Requires a non-null shop, since shop.Name is read without a check; the category shown still
	 * comes from the brand, not the shop.
	 */
	protected void fillShop(OBiz brand, OBiz shop) {
		String cate = IObjectHelper.makeCategoryString(brand, -1);
		ViewUtils.setText(mTvCategory, cate);
		ViewUtils.setText(mTvShopName, shop.Name);
		ViewUtils.setText(mTvAddress, shop.Address);
		ILocationService locSer = BaseClientApp.getLocationService();
		Location locLast = null;
		if (locSer != null) {
			locLast = locSer.getLastKnownLocation();
		}
		// Distance and compass are shown only with a known position; for example, no location
		// service leaves locLast null and both views become GONE.
		if (locLast != null) {
			SimpleLocation locFrom = LocationUtils.convertToSimple(locLast);
			SimpleLocation locTo = shop.getLocation();
			Float dis = LocationUtils.distanceInM(locFrom, locTo);
			ViewUtils.setDistanceText(mTvDistance, dis);
			mTvDistance.setVisibility(View.VISIBLE);
			if (mCompass != null) {
				mCompass.setTargetPosition(locTo);
				mCompass.setVisibility(View.VISIBLE);
			}
		} else {
			mTvDistance.setVisibility(View.GONE);
			if (mCompass != null) {
				mCompass.setVisibility(View.GONE);
			}
		}
	}

}
