/*
 * Shows a consumer's passport page inside a brand-bound app. The base PassportActivity gets the
 * header and body holders from createHeaderView and createBodyView, then runs two loaders: the
 * main one loads the consumer by mId, and the extra one loads the relation between the active
 * account and the app's brand. onLoadDataSuccess fills the header and body and compares the loaded
 * consumer id with the active account id to pick the self or other layout; onLoadExtraSuccess
 * makes the same comparison using mId. Each clickable row gets an IDataCreator that builds its
 * Intent from mData or mId at tap time.
 */
package com.melvavex.aizhi.consumer.act.passport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvavex.aizhi.consumer.BrandInfo;
import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.utils.view.ConsumerBodyHolder;
import com.melvavex.android.utils.ActivityUtils;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.act.PassportActivity;
import com.melvavex.hiicard.client.actapp.BaseMemberActivity;
import com.melvavex.hiicard.client.dataloader.ExtraBrandLoader;
import com.melvavex.hiicard.client.intent.consumer.CCheckInIntents;
import com.melvavex.hiicard.client.intent.consumer.CCommentIntents;
import com.melvavex.hiicard.client.intent.consumer.CConsumerIntents;
import com.melvavex.hiicard.client.intent.consumer.CCouponIntents;
import com.melvavex.hiicard.client.intent.consumer.CMemberIntents;
import com.melvavex.hiicard.client.intent.consumer.CMessageIntents;
import com.melvavex.hiicard.client.intent.consumer.CPassportIntents;
import com.melvavex.hiicard.client.intent.consumer.CTradeIntents;
import com.melvavex.hiicard.client.listact.BaseCommonListFlipActivity;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.view.header.PassportHeadHolder;
import com.melvavex.hiicard.logic.code.AtRelation;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OExtraBrand;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.utils.loader.ObjectByIdLoader;
import com.melvavex.hiutils.utils.IDataCreator;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.handy.ICommand;
import com.melvavex.hiutils.utils.handy.ILoader;

public class ConsumerActivity extends PassportActivity<OConsumer, OExtraBrand>
{
	
	/**
	 * Created on the first call to createHeaderView. onLoadDataSuccess and onLoadExtraSuccess use
	 * it without a null check, so they require createHeaderView to have run first.
	 */
	protected ConsumerBrandHeadHolder mHeader;
	
	/**
	 * Assigned in createBodyView. onCreate passes it to setupBodyViewMode right after
	 * super.onCreate, so it must already be set by that point.
	 */
	protected ConsumerBodyHolder mBody;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The active account id is the observer in the extra loader and one side of both self-mode
		// checks.
		super.setNeedsLogin(true);
		
		setTitle(R.string.consumer_called);
		
		Intent i = getIntent();
		
		// Rows are wired only when an Intent is present. The body starts with the same visibility
		// the self layout uses, and onLoadDataSuccess sets the final mode later.
		if(i != null)
		{
			setupViews();
			setupBodyViewMode(mBody);
		}
	}

	@Override
	protected View createBodyView()
	{
		mBody = new ConsumerBodyHolder(this, null);
		
		return mBody.getView();
	}

	@Override
	protected PassportHeadHolder<OConsumer, OExtraBrand> createHeaderView()
	{
		// Repeated calls return the same holder, so the base class and this class always fill one
		// instance.
		if (mHeader == null)
			mHeader = new ConsumerBrandHeadHolder(this, mContentView, R.id.header);

		return mHeader;
	}

	protected void setupViews()
	{
		ViewUtils.setVisibleOrGone(mContentView, R.id.llCards, false);
		ViewUtils.setVisibleOrGone(mContentView, R.id.rlCard, false);
		
		// Captured for the anonymous ICommand below, where this would refer to the command itself.
		final ConsumerActivity activity = this;
		
		ActivityUtils.onClickStartActivity(this, R.id.rlEvent, makeFavoriteEventListDefine());
		ActivityUtils.onClickStartActivity(this, R.id.rlHiikeFans, makeHiikeFanListDefine());
		ActivityUtils.onClickStartActivity(this, R.id.rlComment, makeCommentSentListDefine());
		ActivityUtils.onClickStartActivity(this, R.id.rlCoupon, makeCouponListDefine());
		ActivityUtils.onClickStartActivity(this, R.id.rlTrade, makeUserTradeListDefine());	
		ActivityUtils.onClickStartActivity(this, R.id.rlCheckIn, makeUserCheckInListDefine());	
		ActivityUtils.onClickStartActivity(this, R.id.rlMessage, makeMessageListDefine());
		
		// The membership row opens the member page for the app's brand and the consumer shown here
		// (mId).
		ActivityUtils.onClickInvoke(
				this, 
				R.id.llMyMembership, 
				new ICommand() 
		{
			
			@Override
			public void execute()
			{
				BaseMemberActivity.startActivity(
						activity, 					
						BrandInfo.getBrandId(),
						mId);
			}
		});
	}
	
	/**
	 * Subclasses can override this to start the body in another visibility mode.
	 */
	protected void setupBodyViewMode(ConsumerBodyHolder body)
	{
		body.setViewVisibilityForBrand();
	}


	@Override
	protected ILoader<OConsumer> makeLoader()
	{
		// The main loader takes its key from mId through fetchKeyValue.
		return new ObjectByIdLoader<OConsumer>(ClientApp.getClient(), OConsumer.class)
		{

			@Override
			protected Long fetchKeyValue()
			{
				return mId;
			}
		};
	}

	@Override
	protected ILoader<OExtraBrand> makeExtraLoader()
	{
		// The brand is read once, when the loader is built, and captured for fetchTargetId.
		final OBrand brand = BrandInfo.getBrand();
		
		// The observer is the active account and the target is the app's brand. The extra data
		// therefore describes that account's relation to the brand, not to the consumer shown.
		return new ExtraBrandLoader(ClientApp.getClient(), OExtraBrand.class)
		{
			
			@Override
			protected Long fetchUserId()
			{
				return AccountUtils.getActivieAccountId();
			}
			
			@Override
			protected Long fetchTargetId()
			{
				return brand.getId();
			}
		};
	}

	@Override
	public Class<OConsumer> getDataType()
	{
		return OConsumer.class;
	}
	
	@Override
	protected void onLoadDataSuccess(OConsumer data)
	{
		super.onLoadDataSuccess(data);
		
		mHeader.fillPassportData(data);
		
		Long userId = AccountUtils.getActivieAccountId();
		
		Long consumerId = data.getId();
		
		// selfMode is true when the active account id equals the loaded consumer id: 42 and 42
		// give the brand layout, while 42 and 7 give the other-user layout.
		final boolean selfMode = PrimeTypeUtils.checkIsEqual(
				userId, 
				consumerId, 
				false);
		
		if(selfMode)
		{
			mBody.setViewVisibilityForBrand();
		}
		else
		{
			mBody.setViewVisibilityForOther();
		}
		
		// A failure while filling the body is reported through ErrorManager instead of escaping
		// the callback, so the attention-button step below still runs.
		try
		{
			mBody.fillData(data);
		}
		catch (Exception e)
		{
			ErrorManager.fireUnExpectedError(e);
		}
		
		// On one's own page the attention button's link is set to null, the same value the header
		// holder uses for that case.
		if( consumerId.equals(userId) )
		{
			mHeader.mBtSwitchAttention.setLinked(null);
		}
	}
	
	@Override
	protected void onLoadExtraSuccess(final OExtraBrand extraData)
	{
		super.onLoadExtraSuccess(extraData);

		Long userId = AccountUtils.getActivieAccountId();
		
		// This check uses mId instead of loaded data, so it does not depend on mData being filled
		// yet.
		Long consumerId = mId;
		
		final boolean selfMode = PrimeTypeUtils.checkIsEqual(
				userId, 
				consumerId, 
				false);
		
		// The body receives the self flag together with the extra data.
		mBody.fillExtraData(extraData, selfMode);
		
		if(selfMode)
		{
			mHeader.mBtSwitchAttention.setLinked(null);
		}
		mHeader.mBtSwitchAttention.setState(null);
	}
	@Override
	protected void onSwitchAttentionDone()
	{
		// After a follow toggle, the button's linked flag is merged into the cached AtRelation by
		// AtRelation.setAt. A null AtRelation counts as 0.
		final OExtraBrand extra = this.getExtraData();
		
		boolean isLinked = mPassportHeader.mBtSwitchAttention.isLinked();
		int rel = PrimeTypeUtils.toInt(extra.AtRelation, 0);
		int atR = AtRelation.setAt(rel, isLinked);
		
		extra.AtRelation = atR;
		
		// Re-running the extra handler refreshes the body and button from the updated relation
		// without running the extra loader again.
		this.onLoadExtraSuccess(extra);
		
		super.onSwitchAttentionDone();
	}
	
	/**
	 * Builds the CPassportIntents.listAtsBizOf intent over mData, with the string resource strRes
	 * and the LINKER_CONSUMER_AT_BIZ id.
	 */
	protected IDataCreator<Intent> makeBizAtListDefine(final int strRes)
	{
		final ConsumerActivity activity = this;
		
		return new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{				
				return CPassportIntents.listAtsBizOf(
						activity, 
						strRes, 
						R.id.LINKER_CONSUMER_AT_BIZ, 
						mData, 
						null, 
						1);
			}
		};
	}
	
	protected IDataCreator<Intent> makeHiikeAtListDefine(final int strRes)
	{
		final ConsumerActivity activity = this;
		
		return new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{				
				return CPassportIntents.listAtsConsumerOf(
						activity, 
						strRes, 
						R.id.LINKER_CONSUMER_AT_CONSUMER, 
						mData, 
						1, 
						null);
			}
		};
	}
	
	protected IDataCreator<Intent> makeHiikeFanListDefine()
	{
		final ConsumerActivity activity = this;
		
		return new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{				
				return CPassportIntents.listFansOf(
						activity, 
						R.id.LINKER_CONSUMER_FAN_CONSUMER, 
						mData, 
						1);
			}
		};
	}
	
	/**
	 * Builds the sent-comments and received-comments intents for mData. The Intent returned by
	 * startFlipListsActivity, which carries both, is what the row launches.
	 */
	protected IDataCreator<Intent> makeCommentListDefine()
	{
		final ConsumerActivity activity = this;
		
		return new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{
				Intent sendIntent = CCommentIntents.listCommentsSent(
						activity, 
						mData, 
						R.string.comment_sent);
				
				Intent receiveIntent = CCommentIntents.listCommentsReceived(
						activity, 
						mData, 
						R.string.comment_received);
				
				return BaseCommonListFlipActivity.startFlipListsActivity(
						activity,
						R.string.comment,
						sendIntent,
						receiveIntent);
			}
		};
	}
	
	/**
	 * Lists only the comments the consumer sent, under R.string.comment.
	 */
	protected IDataCreator<Intent> makeCommentSentListDefine()
	{
		final ConsumerActivity activity = this;
		
		return new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{
				return CCommentIntents.listCommentsSent(
						activity, 
						mData, 
						R.string.comment);
			}
		};
	}
	
	/**
	 * Uses ConsumerActivity.this directly; this refers to the same activity as the captured local
	 * used elsewhere.
	 */
	protected IDataCreator<Intent> makeMemberListDefine(final int strRes)
	{
		return new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{
				return CMemberIntents.listMemberOf(
						ConsumerActivity.this, 
						strRes, 
						mId);
			}
		};
	}
	
	/**
	 * Passes the app's brand id first and the consumer id second, the same order ShopActivity uses
	 * with its shop id and the active account.
	 */
	protected IDataCreator<Intent> makeCouponListDefine()
	{
		final ConsumerActivity activity = this;
		
		return new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{
				return CCouponIntents.listBizCoupon(
						activity, 
						
						BrandInfo.getBrandId(),
						
						mId, 
						R.string.my_coupon);
			}
		};
	}
	
	/**
	 * Opens messages with the app's brand, not with the consumer shown.
	 */
	protected IDataCreator<Intent> makeMessageListDefine()
	{
		return new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{
				return CMessageIntents.listMessageWith(ConsumerActivity.this, BrandInfo.getBrand());
			}
		};
	}
	
	/**
	 * Lists consumer mId's favorite events within the app's brand.
	 */
	protected IDataCreator<Intent> makeFavoriteEventListDefine()
	{
		final ConsumerActivity activity = this;
		
		return new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{
				return CConsumerIntents.listFavoriteEvents(
						activity, 
						mId, 
						
						BrandInfo.getBrandId(),
						
						2,
						R.string.event_favorite);
			}
		};
	}
	
	/**
	 * Uses the app's brand as the shop and mId as the user, the same argument order ShopActivity
	 * uses.
	 */
	protected IDataCreator<Intent> makeUserTradeListDefine()
	{
		final ConsumerActivity activity = this;
		
		return new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{				
				return CTradeIntents.listTradeHistoryOfShop(
						activity, 
						
						BrandInfo.getBrandId(),

						mId,						
						1,
						R.string.trade_history);
			}
		};
	}
	
	/**
	 * listDefineCheckIns returns a definition that buildIntent turns into an Intent for the
	 * check-in list class. Here the consumer and brand slots are filled, the shop slot is null and
	 * the flag is false; ShopActivity fills only the shop slot and passes true.
	 */
	protected IDataCreator<Intent> makeUserCheckInListDefine()
	{
		final ConsumerActivity activity = this;
		
		return new IDataCreator<Intent>()
		{
			@Override
			public Intent create()
			{				
				return CCheckInIntents.listDefineCheckIns(
						activity, 
						mId,

						BrandInfo.getBrandId(),

						null,
						false)
						.buildIntent(
								activity, 
								CCheckInIntents.getListActClass());
			}
		};
	}
}
