/*
 * Shows one coupon class, loaded by mId, using the same coupon_page layout and body holder as the
 * single-coupon screen. The header shows the class's brand and the body shows the class details.
 * The valid-shops and map-view clicks build listing intents keyed by the loaded class's own id.
 * enforceReloadOnStart always returns true, so the class is loaded again on every start.
 */
package com.melvavex.hiicard.client.actapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvavex.R;
import com.melvavex.android.utils.ActivityUtils;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseCommonObjectActivity;
import com.melvavex.hiicard.client.intent.general.GCouponIntents;
import com.melvavex.hiicard.client.view.body.CouponBodyHolder;
import com.melvavex.hiicard.client.view.header.ObjectSimpleHeadHolder;
import com.melvavex.hiicard.logic.data.object.OCouponCls;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.utils.loader.ObjectByIdLoader;
import com.melvavex.hiutils.utils.IDataCreator;
import com.melvavex.hiutils.utils.handy.ILoader;

import java.lang.reflect.Type;

/**
 * Basic activity to show coupon class information.
 */
public abstract class BaseCouponClsActivity extends BaseCommonObjectActivity<OCouponCls, Void> implements View.OnClickListener {

	private ObjectSimpleHeadHolder mHead;
	private CouponBodyHolder mBody;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_page);
		setTitle(R.string.coupon);

		mHead = new ObjectSimpleHeadHolder(mContentView, R.id.header);
		// The same holder type as the coupon screen, but filled through fillCouponClsData instead.
		mBody = new CouponBodyHolder(mContentView, R.id.body);

		// valid shops
		ActivityUtils.onClickStartActivity(this, CouponBodyHolder.VALID_SHOPS_VIEW_ID,//
				new IDataCreator<Intent>() {
					@Override
					public Intent create() {
						// Both clicks share listValidShops and differ only in the activity class
						// that handles the list.
						return listValidShops(GCouponIntents.getListActClass());
					}
				});
		
		// valid map-view
		ActivityUtils.onClickStartActivity(this, CouponBodyHolder.MAPVIEW_VIEW_ID,//
				new IDataCreator<Intent>() {
					@Override
					public Intent create() {
						return listValidShops(GCouponIntents.getMapListActClass(OShop.class));
					}
				});
	}

	@Override
	protected boolean enforceReloadOnStart() {
		return true;
	}

	/**
	 * Make an intent to list valid shops.
	 * 
	 * @param handleCls
	 *            activity class that handles the list.
	 * @return null if the coupon class is unknown
	 */
	protected Intent listValidShops(Class<?> handleCls) {
		// Unlike the coupon screen, the id is taken straight from the loaded class. Before loading
		// it is null and no intent is returned. For a loaded class with id 12, the intent lists
		// the shops usable for class 12.
		Long couponClsId = null;
		if (mData != null) {
			OCouponCls cc = mData;
			if (cc != null) {
				couponClsId = cc.getId();
			}
		}

		if (couponClsId == null) {
			return null;
		} else {
			return GCouponIntents.listCouponClassUseableShop(this, couponClsId).buildIntent(this, handleCls);
		}
	}

	@Override
	protected ILoader<OCouponCls> makeLoader() {
		// Keyed by the inherited mId, the same id that listValidShops later reads back from the
		// loaded data.
		return new ObjectByIdLoader<OCouponCls>(BaseClientApp.getClient(), OCouponCls.class) {

			@Override
			protected Long fetchKeyValue() {
				return mId;
			}
		};
	}

	@Override
	public void onClick(View paramView) {

	}
	
	protected void startNewComment() {
	}

	@Override
	protected void onLoadDataSuccess(OCouponCls data) {
		// The header is filled only when Brand resolves to a passport. The cast picks the getTyped
		// overload that takes a Type.
		OPassportMini biz = D.getTyped(data.Brand, (Type) OPassportMini.class);
		if (biz != null) {
			mHead.fillFromData(biz);
		}
		// The body is filled whether or not a brand was found.
		mBody.fillCouponClsData(data);
	}
	
	@Override
	public Class<OCouponCls> getDataType() {
		return OCouponCls.class;
	}
}
