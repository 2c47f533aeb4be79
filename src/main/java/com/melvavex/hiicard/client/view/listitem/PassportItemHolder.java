/*
 * Fills one row for a passport that may be a consumer, a shop or a brand. fillData picks the kind
 * from the object's exact class. For a plain passport it uses the Type code instead and copies the
 * passport into a new typed object. Consumers show a name, a tip line and a portrait. Shops and
 * brands share fillBizData; shops then add district, business district, a category with a brand
 * fallback and, in MODE_SHOP_SHOW_DISTANCE, distance and compass, while brands add only the
 * category. Each branch toggles the group views it uses, and fillId runs last.
 */
package com.melvavex.hiicard.client.view.listitem;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.view.OrientationView;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.HiicardAppInfoBase;
import com.melvavex.hiicard.client.ILocationService;
import com.melvavex.hiicard.client.view.DataViewHolder;
import com.melvavex.hiicard.client.view.header.ObjectSimpleHeadHolder;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OBizDistrict;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.ODistrict;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.SimpleLocation;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.utils.ImageScaleMethod;
import com.melvavex.utils.LocationUtils;

public class PassportItemHolder extends DataViewHolder<OPassport> {

	/**
	 * Mode value that lets fillShopData show distance and compass; other modes hide them.
	 */
	public static final int MODE_SHOP_SHOW_DISTANCE = 1;
	private ImageView mIvPortrait;
	private TextView mTvName;
	private TextView mTvDistance;
	private TextView mTvLastPost;
	private TextView mTvCate;
	private TextView mTvDistrict;
	private TextView mTvBizDistrict;
	private OrientationView mCompass;
	private View mVgPosition;
	private View mVgBiz;
	private View mVgDistrict;

	public PassportItemHolder(LayoutInflater inflater, ViewGroup viewHolder) {
		super(inflater, viewHolder);
	}

	protected int getLayoutResouceId() {
		return R.layout.passport_item;
	}

	@Override
	protected void fetchViews(View view) {
		mIvPortrait = (ImageView) view.findViewById(R.id.ivPortrait);
		mTvName = (TextView) view.findViewById(R.id.tvName);
		mTvCate = (TextView) view.findViewById(R.id.tvCategory);
		mTvDistrict = (TextView) view.findViewById(R.id.tvDistrict);
		mTvBizDistrict = (TextView) view.findViewById(R.id.tvBizDistrict);
		mTvLastPost = (TextView) view.findViewById(R.id.tvLastPost);
		mTvDistance = (TextView) view.findViewById(R.id.tvDistance);
		mCompass = (OrientationView) view.findViewById(R.id.ivCompass);
		mVgDistrict = view.findViewById(R.id.llDis);
		mVgPosition = view.findViewById(R.id.llPosition);
		mVgBiz = view.findViewById(R.id.llBiz);
	}

	@Override
	public void fillData(OPassport d) {
		if (d != null) {
			Integer Type = d.Type;
			// Exact class comparison, so a subclass of OShop, OBrand or OConsumer does not match
			// here and falls to the Type switch.
			if (d.getClass() == OShop.class) {
				fillShopData((OShop) d);
			} else if (d.getClass() == OBrand.class) {
				fillBrandData((OBrand) d);
			} else if (d.getClass() == OConsumer.class) {
				fillConsumerData((OConsumer) d);
			} else {
				// Passport type codes: 1 consumer, 2 shop, 4 brand
				int type = PrimeTypeUtils.toInt(Type);
				// Codes 1, 4 and 2 map to consumer, brand and shop; any other code fills no
				// fields, but fillId below still runs.
				switch (type) {
				case 1: {
					OConsumer c = new OConsumer();
					// The fill methods work on the new instance, so a Type they stamp lands there,
					// not on d.
					d.copyTo(c);
					fillConsumerData(c);
					break;
				}
				case 4: {
					OBrand brand = new OBrand();
					d.copyTo(brand);
					fillBrandData(brand);
					break;
				}
				case 2: {
					OShop shop = new OShop();
					d.copyTo(shop);
					fillShopData(shop);
					break;
				}
				}
			}

			super.fillId(d);
		}
	}

	/**
	 * Consumers have no business or position block, so both groups are hidden.
	 */
	private void fillConsumerData(OConsumer data) {
		mVgBiz.setVisibility(View.GONE);
		mVgPosition.setVisibility(View.GONE);
		fillPassportTypeIfMissing(data, 1);
		String name = data.getCompatibleName();
		// An empty name falls back to the anonymous alias the app info builds for this passport.
		if (StringUtils.isEmpty(name)) {
			name = HiicardAppInfoBase.getInstance().getAnonymousAlias(data);
		}
		ViewUtils.setText(mTvName, name);
		String tip = StringUtils.getFirstString(data.LastPost, data.Emotion,
				data.Intro);
		setLastPost(tip);
		ObjectSimpleHeadHolder.fillPassportImage(mIvPortrait,
				ImageSize.getPortraitSize(getContext()), data,
				ClickGo.Image);
	}

	/**
	 * Shared by shop and brand rows: the tip is taken from LastPost then Intro, followed by the
	 * name and the snapshot image, with default_biz_portrait as the placeholder.
	 */
	private void fillBizData(OBiz data) {
		String tip = StringUtils.getFirstString(data.LastPost, data.Intro);
		setLastPost(tip);
		ViewUtils.setText(mTvName, data.Name);
		ViewUtils.setImageRemote(mIvPortrait,
				ImageSize.getPortraitSize(getContext()),
				ImageScaleMethod.Expand, data.getSnapshot(),
				FileType.Portrait, false,
				R.drawable.default_biz_portrait, true);

	}

	private void setLastPost(String tip) {
		ViewUtils.setText(mTvLastPost, tip);
		if (StringUtils.isEmpty(tip)) {
			mTvLastPost.setVisibility(View.GONE);
		} else {
			mTvLastPost.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns true only when a non-empty category was shown; fillShopData uses false to retry with
	 * the brand.
	 */
	private boolean setCategoryString(OBiz biz) {
		boolean draw = false;
		String catStr = IObjectHelper.makeCategoryString(biz, -1);
		if (StringUtils.isEmpty(catStr)) {
			mTvCate.setVisibility(View.GONE);
		} else {
			mTvCate.setVisibility(View.VISIBLE);
			ViewUtils.setText(mTvCate, catStr);
			draw = true;
		}
		return draw;
	}

	private void fillShopData(OShop biz) {
		mVgBiz.setVisibility(View.VISIBLE);
		fillPassportTypeIfMissing(biz, 2);
		OShop data = biz;
		fillBizData(data);
		ODistrict district = D.getTyped(data.District, ODistrict.class);
		OBizDistrict bdistrict = D.getTyped(data.BizDistrict,
				OBizDistrict.class);
		String districtName = district == null ? "" : district.Name;
		ViewUtils.setText(mTvDistrict, districtName);
		ViewUtils.setVisibleOrGone(mTvDistrict, !StringUtils.isEmpty(districtName));
		// The business district text is set, but its visibility is not toggled here.
		ViewUtils.setText(mTvBizDistrict, bdistrict == null ? "" : bdistrict.Name);
		// Distance needs three things in turn: the distance mode, a location service and a last
		// known location. Example: mode 1 with no position leaves showDis false, which hides the
		// position group and the compass.
		boolean showDis = getMode() == MODE_SHOP_SHOW_DISTANCE;
		ILocationService locSer = BaseClientApp.getLocationService();
		if (locSer == null) {
			showDis = false;
		}
		if (showDis) {
			Location locLast = locSer.getLastKnownLocation();
			if (locLast != null) {
				SimpleLocation locFrom = LocationUtils.convertToSimple(locLast);
				SimpleLocation locTo = biz.getLocation();
				Float dis = LocationUtils.distanceInM(locFrom, locTo);
				ViewUtils.setDistanceText(mTvDistance, dis);
				mCompass.setTargetPosition(locTo);
			} else {
				showDis = false;
			}
		}
		ViewUtils.setVisibleOrGone(mVgPosition, showDis);
		ViewUtils.setVisibleOrGone(mCompass, showDis);
		// Shop rows always show the district group, unlike brand rows, which hide it.
		mVgDistrict.setVisibility(View.VISIBLE);
		// When the shop itself yields no category, the brand resolved from biz.Brand supplies it.
		if (!setCategoryString(biz)) {
			OBrand brand = D.getTyped(biz.Brand, OBrand.class);
			setCategoryString(brand);
		}
	}

	/**
	 * Brands show the business group with a category but no position or district.
	 */
	private void fillBrandData(OBrand data) {
		fillPassportTypeIfMissing(data, 4);
		fillBizData(data);
		setCategoryString(data);
		mVgBiz.setVisibility(View.VISIBLE);
		mVgPosition.setVisibility(View.GONE);
		mVgDistrict.setVisibility(View.GONE);
	}

	/**
	 * Writes the type code only when Type is null, so an existing code is kept; the codes passed
	 * in match the switch in fillData.
	 */
	private void fillPassportTypeIfMissing(OPassportMini pp, int ppt) {
		if (pp != null && pp.Type == null) {
			pp.Type = ppt;
		}
	}
}
