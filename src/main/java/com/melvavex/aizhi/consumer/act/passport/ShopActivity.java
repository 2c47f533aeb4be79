/*
 * Shows a shop page. The base PassportActivity creates the ShopHeadHolder and ShopBodyHolder,
 * loads the OShop by mId, and loads an OExtraShop describing the active account's relation to that
 * shop. Each load callback fills the body before passing the data to the base class. setupViews
 * attaches handlers to the rows that build their intents from mData or mId at tap time.
 * onSwitchAttentionDone writes the attention button's state back into the cached extra data and
 * re-renders it.
 */
package com.melvavex.aizhi.consumer.act.passport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.android.IntentUtils;
import com.melvavex.android.utils.ActivityUtils;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.act.PassportActivity;
import com.melvavex.hiicard.client.actapp.BasePassportInfoActivity;
import com.melvavex.hiicard.client.dataloader.ExtraShopLoader;
import com.melvavex.hiicard.client.intent.consumer.CBrandIntents;
import com.melvavex.hiicard.client.intent.consumer.CCheckInIntents;
import com.melvavex.hiicard.client.intent.consumer.CCommentIntents;
import com.melvavex.hiicard.client.intent.consumer.CCouponIntents;
import com.melvavex.hiicard.client.intent.consumer.CEventIntents;
import com.melvavex.hiicard.client.intent.consumer.CTradeIntents;
import com.melvavex.hiicard.client.intent.general.GBrandIntents;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.view.body.ShopBodyHolder;
import com.melvavex.hiicard.client.view.header.PassportHeadHolder;
import com.melvavex.hiicard.client.view.header.ShopHeadHolder;
import com.melvavex.hiicard.logic.code.AtRelation;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OExtraShop;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.utils.loader.ObjectByIdLoader;
import com.melvavex.hiutils.utils.IDataCreator;
import com.melvavex.hiutils.utils.handy.ICommand;
import com.melvavex.hiutils.utils.handy.ILoader;

public class ShopActivity extends PassportActivity<OShop, OExtraShop>
{

	/**
	 * Starts this page for the shop bizId, passed under the extra key data.id.
	 */
	public static void startActivity(Context cxt, Long bizId)
	{
		Intent i = new Intent();
		
		i.setClass(cxt, ShopActivity.class);
		i.putExtra(
				"data.id", 
				bizId);
		
		cxt.startActivity(i);
	}
	
	private ShopBodyHolder mBody;

	private ShopHeadHolder mHeader;

	@Override
	protected View createBodyView()
	{
		mBody = new ShopBodyHolder(this, null);
		// The body is set to a consumer observer before its view is returned to the base class.
		mBody.setObserverAsConsumer();
		return mBody.getView();
	}

	@Override
	protected PassportHeadHolder<OShop, OExtraShop> createHeaderView()
	{
		if (mHeader == null)
			mHeader = new ShopHeadHolder(this, mContentView, R.id.header);

		return mHeader;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setTitle(R.string.shop);
		
		super.setNeedsCompass(true);

		// setupViews reads mBody.mIvMapBranch and mContentView, so both must be set during
		// super.onCreate.
		this.setupViews();
	}

	private void setupViews()
	{
		final ShopActivity activity = this;

		ActivityUtils.onClickInvoke(this, R.id.rlDetail, new ICommand()
		{
			@Override
			public void execute()
			{
				// Opens the info page with R.string.intro, the shop and its Description, all read
				// from mData at tap time.
				BasePassportInfoActivity.startActivity(
						activity, 
						R.string.intro,
						mData,
						mData.Description);
			}
		});
		
		ActivityUtils.onClickStartActivity(this, R.id.rlBranch, new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{
				// The shop's Brand field becomes a typed OBrand through D.getTyped before the
				// brand's branches are listed.
				OBrand brand = D.getTyped(mData.Brand, OBrand.class);
				
				return CBrandIntents.listBranchOf(
						activity, 
						brand);
			}
		});

		ActivityUtils.onClickStartActivity(this, R.id.rlMem, new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{
				OBrand brand = D.getTyped(mData.Brand, OBrand.class);
				
				return GBrandIntents.listMemberOf(
						activity, 
						brand);
			}
		});

		ActivityUtils.onClickStartActivity(this, R.id.rlCheckIn, new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{
				// Only the shop slot (mId) is filled, with true as the final flag; the consumer
				// page fills the user and brand slots instead.
				return CCheckInIntents.listDefineCheckIns(
						activity, 
						null,
						null,
						mId,
						true)
						.buildIntent(
								activity, 
								CCheckInIntents.getListActClass());
			}
		});

		ActivityUtils.onClickStartActivity(this, R.id.rlEvent, new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{
				return CEventIntents.listEventOfBiz(
						activity, 
						mData.getId(), 
						R.string.events);
			}
		});

		ActivityUtils.onClickStartActivity(this, R.id.rlComment, new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{
				return CCommentIntents.listCommentsReceived(
						activity, 
						mData, 
						R.string.comment);
			}
		});

		ActivityUtils.onClickStartActivity(this, R.id.rlCoupon, new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{
				// The active account id is read on each tap and passed after the shop id.
				Long userId = AccountUtils.getActivieAccountId();
				
				return CCouponIntents.listBizCoupon(
						activity, 
						mId, 
						userId,
						R.string.my_coupon);
			}
		});

		ActivityUtils.onClickStartActivity(this, R.id.rlTrade, new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{
				final Long userId = AccountUtils.getActivieAccountId();
				
				return CTradeIntents.listTradeHistoryOfShop(
						activity, 
						mId, 
						userId,
						1,
						R.string.trade_history);				
			}
		});
		
		// The address row runs onShowOnMapClick, which builds a map intent from the loaded shop.
		ViewUtils.setOnClickCallback(mContentView,
				R.id.rlAddress,
				new ICommand()
		{
			@Override
			public void execute()
			{
				onShowOnMapClick();
			}
		});
		
		// The map icon in the body opens the branch map of the shop's brand.
		ActivityUtils.onClickStartActivity(this, mBody.mIvMapBranch, new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{
				OBrand brand = D.getTyped(mData.Brand, OBrand.class);
				
				return CBrandIntents.listBranchMapOf(activity, brand);
			}
		});	
	}
	
	@Override
	protected ILoader<OShop> makeLoader()
	{
		return new ObjectByIdLoader<OShop>(ClientApp.getClient(), OShop.class)
		{

			@Override
			protected Long fetchKeyValue()
			{
				return mId;
			}
		};
	}

	public void onShowOnMapClick()
	{
		Intent i = IntentUtils.makeShowOnMapIntent(mData);
		startActivity(i);
	}

	@Override
	public Class<OShop> getDataType()
	{
		return OShop.class;
	}

	@Override
	protected ILoader<OExtraShop> makeExtraLoader()
	{
		// The observer is the active account and the target is mId. fetchShopData hands over
		// whatever mData holds when the loader asks for it.
		return new ExtraShopLoader(ClientApp.getClient(), OExtraShop.class)
		{

			@Override
			protected Long fetchUserId()
			{
				return AccountUtils.getActivieAccountId();
			}
			
			@Override
			protected Long fetchTargetId()
			{
				return mId;
			}

			@Override
			protected OShop fetchShopData()
			{
				return mData;
			}
		};
	}

	@Override
	protected void onLoadDataSuccess(OShop data)
	{
		// The body is filled before the base handler runs, whereas ConsumerActivity calls super
		// first.
		mBody.fillData(data);
		super.onLoadDataSuccess(data);
	}

	@Override
	protected void onLoadExtraSuccess(OExtraShop data)
	{
		mBody.fillExtraData(data);
		super.onLoadExtraSuccess(data);
	}

	@Override
	protected void onSwitchAttentionDone()
	{
		// The attention button's linked flag is merged into the cached AtRelation through
		// AtRelation.setAt, then onLoadExtraSuccess re-renders from it.
		final OExtraShop extra = this.getExtraData();

		boolean isLinked = mPassportHeader.mBtSwitchAttention.isLinked();
		int rel = extra.AtRelation;
		int atR = AtRelation.setAt(rel, isLinked);

		extra.AtRelation = atR;

		this.onLoadExtraSuccess(extra);

		super.onSwitchAttentionDone();
	}

	@Override
	protected void onSwitchMembershipDone()
	{
		// Re-renders from the cached extra data without changing it, then runs the base
		// attention-done step.
		final OExtraShop extra = this.getExtraData();
	
		this.onLoadExtraSuccess(extra);
	
		super.onSwitchAttentionDone();
	}

}
