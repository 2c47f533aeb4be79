/*
 * Shows one coupon, loaded by mId, with the brand of its coupon class in the header and the coupon
 * details in the body. onCreate wires the clicks. The delete button opens a confirmation dialog
 * that runs performDelete. The valid-shops and map views both build a listing intent through
 * listValidShops, each with a different handling activity. The trade stats view opens the trade
 * that used the coupon. performDelete removes the coupon on the server, then from local storage,
 * and closes the screen when the server reports a deletion. enforceReloadOnStart always returns
 * true, so the coupon is loaded again each time the activity starts.
 */
package com.melvavex.hiicard.client.actapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvavex.R;
import com.melvavex.android.task.pack.ActPackProcessor;
import com.melvavex.android.task.reaction.ProcessUiType;
import com.melvavex.android.task.reaction.StatusShowSituation;
import com.melvavex.android.utils.ActivityUtils;
import com.melvavex.android.utils.CustomDialog;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseCommonObjectActivity;
import com.melvavex.hiicard.client.intent.general.GCouponIntents;
import com.melvavex.hiicard.client.utils.SimpleRpcCallPack;
import com.melvavex.hiicard.client.view.body.CouponBodyHolder;
import com.melvavex.hiicard.client.view.header.ObjectSimpleHeadHolder;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OCoupon;
import com.melvavex.hiicard.logic.data.object.OCouponCls;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.data.object.OTrade;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;
import com.melvavex.hiicard.utils.loader.ObjectByIdLoader;
import com.melvavex.hiutils.utils.IDataCreator;
import com.melvavex.hiutils.utils.handy.ICommand;
import com.melvavex.hiutils.utils.handy.ILoader;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Basic activity to show coupon information.
 */
public abstract class BaseCouponActivity extends BaseCommonObjectActivity<OCoupon, Void> {

	/**
	 * Protected so that subclasses can reach the body widgets and buttons.
	 */
	protected CouponBodyHolder mBody;
	private ObjectSimpleHeadHolder mHead;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_page);
		setTitle(R.string.coupon);

		mHead = new ObjectSimpleHeadHolder(mContentView, R.id.header);
		mBody = new CouponBodyHolder(mContentView, R.id.body);

		// delete the coupon after confirmation
		mBody.mBtDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// The second command is empty, so cancelling only closes the dialog.
				CustomDialog cd = new CustomDialog(BaseCouponActivity.this, R.string.delete_coupon, R.string.verify_delete, //
						new ICommand() {
							@Override
							public void execute() {
								performDelete();
							}
						}, //
						new ICommand() {
							@Override
							public void execute() {
							}
						});
				cd.show();
			}
		});

		// valid shops
		ActivityUtils.onClickStartActivity(this, CouponBodyHolder.VALID_SHOPS_VIEW_ID,//
				new IDataCreator<Intent>() {
					@Override
					public Intent create() {
						// Same shop query as the map view below; only the activity class that
						// handles the list differs.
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
		
		// to trade details
		ActivityUtils.onClickInvoke(this, CouponBodyHolder.TRADE_STATS_VIEW_ID, new ICommand() {
			
			@Override
			public void execute() {
				// Does nothing until a coupon is loaded and its UseTrade resolves to an OTrade;
				// otherwise it opens that trade by its id.
				if(mData != null) {
					OTrade trade = D.getTyped(mData.UseTrade, OTrade.class);
					if(trade != null) {
						Long tradeId = trade.getId();
						ActivityUtils.startObjectActivity(BaseCouponActivity.this, OTrade.class, tradeId);
					}
				}
			}
		});
	}

	/**
	 * Make an intent to list valid shops.
	 * 
	 * @param handleCls
	 *            activity class that handles the list.
	 * @return null if the coupon class is unknown
	 */
	protected Intent listValidShops(Class<?> handleCls) {

		// The id comes from the loaded coupon's CouponClass. It stays null when nothing is loaded
		// yet or the class does not resolve. Example: a coupon whose class has id 7 yields an
		// intent listing the shops usable for class 7, handled by handleCls.
		Long couponClsId = null;
		if (mData != null) {
			OCouponCls cc = D.getTyped(mData.CouponClass, OCouponCls.class);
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

	/**
	 * Runs the deletion as an RPC pack named DeleteCoupon. The pack shows its progress in a dialog
	 * through the header's informer, with status shown in every case.
	 */
	protected void performDelete() {
		// TODO what about fail

		ActPackProcessor task = ActPackProcessor.newInstance(new SimpleRpcCallPack<Boolean>(this, R.string.delete, //
				getHeader().makeIInformer(), ProcessUiType.Dialog, StatusShowSituation.Anyway) {
			@Override
			protected Boolean executeAction(RpcError rpcError) {
				IClient client = BaseClientApp.getClient();
				RpcDataAccessHelper rdah = RpcDataAccessHelper.instance(client);
				DataAccessHelper dah = DataAccessHelper.instance(client);

				// Local rows are matched by id equal to mId, the same key sent to the server.
				List<ICondition> conds = ConditionBuilder.createInstance().appendEqual("id", mId).getResult();

				// delete remotely, then from the local store
				int count = rdah.delete(OCoupon.class, mId, rpcError);
				// TODO transactions?
				dah.delete(OCoupon.class, conds);
				// True only when the server reports at least one deleted row. The local delete
				// above runs whatever that count is.
				return count > 0 ? true : false;
			}

			@Override
			protected boolean isDataValid(Boolean res) {
				// A false result, meaning nothing was deleted on the server, is treated as
				// invalid, so the success handler below does not finish the activity.
				return res;
			}

			@Override
			protected void onExecuteSuccess(Boolean res) {
				// The base success handling runs first; only then does the activity close.
				super.onExecuteSuccess(res);
				BaseCouponActivity.this.finish();
			}
		}, "DeleteCoupon");
		task.executeIfFree();
	}

	@Override
	protected ILoader<OCoupon> makeLoader() {
		return new ObjectByIdLoader<OCoupon>(BaseClientApp.getClient(), OCoupon.class) {

			@Override
			protected Long fetchKeyValue() {
				return mId;
			}
		};
	}

	@Override
	protected void onLoadDataSuccess(OCoupon data) {
		// The header is filled only when both the coupon class and its brand resolve; otherwise it
		// keeps its previous content. The body is filled in every case.
		OCouponCls cc = D.getTyped(data.CouponClass, OCouponCls.class);
		if (cc != null) {
			// The cast to Type makes the call resolve to the getTyped overload that takes a Type.
			OPassportMini biz = D.getTyped(cc.Brand, (Type) OPassportMini.class);
			if (biz != null) {
				mHead.fillFromData(biz);
			}
		}
		mBody.fillCouponData(data);
	}

	@Override
	public Class<OCoupon> getDataType() {
		return OCoupon.class;
	}

	@Override
	protected boolean enforceReloadOnStart() {
		// TODO only if not revived locally
		return true;
	}
}
