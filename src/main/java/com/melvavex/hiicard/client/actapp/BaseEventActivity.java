/*
 * Shows one event, loaded by id through ObjectByIdLoader, in header, body and footer view holders.
 * onCreate builds the holders and wires clicks. setupViews binds body areas to the shop list, map,
 * comments and near-shop actions, and the footer buttons go to onClick. onLoadDataSuccess fills
 * the header with the near shop if one is known, else the brand, and fills the body.
 * onLoadExtraSuccess adds the extra data and sets the favourite switch. Subclasses supply the
 * shop-list and map Intents and may override popBindShareSiteDialog.
 */
package com.melvavex.hiicard.client.actapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvavex.R;
import com.melvavex.android.IntentUtils;
import com.melvavex.android.utils.ActivityUtils;
import com.melvavex.android.utils.IMenuBuilder;
import com.melvavex.android.utils.MenuEntry;
import com.melvavex.android.utils.MenuInvoker;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.HiicardAppInfoBase;
import com.melvavex.hiicard.client.act.BaseCommonObjectActivity;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.view.body.EventBodyHolder;
import com.melvavex.hiicard.client.view.footer.EventFootHolder;
import com.melvavex.hiicard.client.view.header.ObjectSimpleHeadHolder;
import com.melvavex.hiicard.client.view.switcher.Switcher4Favorite;
import com.melvavex.hiicard.logic.code.PassportType;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.data.object.OExtraEvent;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.data.object.OComment;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiicard.share.ShareBindHelper;
import com.melvavex.hiicard.utils.loader.ObjectByIdLoader;
import com.melvavex.hiutils.utils.IDataCreator;
import com.melvavex.hiutils.utils.facility.MatchUtils;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.handy.ICommand;
import com.melvavex.hiutils.utils.handy.ILoader;

import java.lang.reflect.Type;
import java.util.List;

public abstract class BaseEventActivity extends BaseCommonObjectActivity<OEvent, OExtraEvent>
		implements View.OnClickListener {

	private ObjectSimpleHeadHolder mHead;
	private EventBodyHolder mBody;
	protected EventFootHolder mFooter;
	private Switcher4Favorite mSwitcher4Fav;
	/**
	 * Assigned only in onCreate, and only if mData already exists then. Null means no near shop,
	 * which makes the header show the brand.
	 */
	private OBiz mNearShop;

	public BaseEventActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_page);
		setTitle(R.string.events);

		if (mData != null)
			mNearShop = D.getTyped(mData.NearShop, OBiz.class);

		mHead = new ObjectSimpleHeadHolder(mContentView, R.id.header);
		mBody = new EventBodyHolder(mContentView, R.id.body);
		mFooter = new EventFootHolder(mContentView, R.id.footer);

		// All four footer buttons share this activity's onClick, which tells them apart by view
		// identity.
		mFooter.mBtReload.setOnClickListener(this);
		mFooter.mBtComment.setOnClickListener(this);
		mFooter.mBtSendWeibo.setOnClickListener(this);
		mFooter.mBtSendFriend.setOnClickListener(this);

		mSwitcher4Fav = new Switcher4Favorite(this, mFooter.mBtAddFav);

		// Needs mContentView and the holders in place first.
		setupViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressWarnings("unchecked")
	private void setupViews() {
		// Resolved once and captured by the comments Intent creator below.
		final Class<?> springCls = BaseClientApp.getVisMapping()
				.getCommonListActivityClass();
		// 符合条件的门店
		ActivityUtils.onClickStartActivity(this,
				EventBodyHolder.VALID_SHOPS_VIEW_ID, new IDataCreator<Intent>() {

					@Override
					public Intent create() {
						// Creators run at click time, so they read mData as loaded, not as it was
						// at setup.
						return makeIntentForListCapableShop(mData);
					}
				});

		final BaseEventActivity activity = this;
		ActivityUtils.onClickStartActivity(this,
				EventBodyHolder.MAPVIEW_VIEW_ID, new IDataCreator<Intent>() {

					@Override
					public Intent create() {
						return makeIntentForListCapableShopMap(mData);
					}
				});
		// 活动评论
		ActivityUtils.onClickStartActivity(this,
				EventBodyHolder.COMMENTS_VIEW_ID, new IDataCreator<Intent>() {

					@Override
					public Intent create() {
						// Lists OComment rows whose to_id equals this event's id, newest
						// create_time first, tagged with LINKER_EVENT_COMMENTS.
						return new ListDefineSpring(activity, R.string.comment)
								.setOwner(mData).setLinkCode(
										R.id.LINKER_EVENT_COMMENTS)
								.setDataCondition(
										OComment.class,
										ConditionBuilder.createInstance()
												.appendEqual("to_id",
														mData.getId())
												.getResult(),
										OrderBuilder.createInstance()
												.addOrderLatestAtTop(
														"create_time")
												.getResult()).buildIntent(
										activity, springCls);
					}
				});

		// 唯一周边门店
		ActivityUtils.onClickInvoke(this, EventBodyHolder.NEARSHOP_VIEW_ID,
				new ICommand() {

					@Override
					public void execute() {
						// Order of lookup: if extra data exists, its NearShop replaces mNearShop,
						// even when that is null. A null result then falls back to mData.NearShop.
						// For example, extra present with no NearShop and mNearShop set gives
						// null, then mData's shop.
						OExtraEvent extra = getExtraData();
						OBiz nearShop = mNearShop;
						if (extra != null) {
							nearShop = D.getTyped(extra.NearShop, OBiz.class);
						}
						if (nearShop == null) {
							nearShop = D.getTyped(mData.NearShop, OBiz.class);
						}

						final OBiz fNearShop = nearShop;
						IMenuBuilder mb = null;
						// Without a near shop mb stays null, and executeMenu still gets the null
						// shop and builder.
						if (fNearShop != null) {
							mb = new IMenuBuilder() {

								@Override
								public void buildEntries(Context cxt,
										IObject data, List<MenuEntry> entries) {
									// 1.查看商家

									String viewShopStr = cxt.getString(
											R.string.view_shop_XX,
											fNearShop.Name);
									MenuEntry entryViewShop = new MenuEntry(
											viewShopStr, new ICommand() {

												@Override
												public void execute() {
													// Copies the OBiz into an OShop so the object screen
													// opens for the OShop class.
													OShop shopCopy = new OShop();
													fNearShop.copyTo(shopCopy);
													BaseClientApp
															.getVisMapping()
															.startObjectActivity(
																	activity,
																	shopCopy
																			.getClass(),
																	shopCopy
																			.getId(),
																	shopCopy);
												}
											});
									entries.add(entryViewShop);

									// 2.拨打电话
									final String phone = fNearShop.Phone;
									// A call entry is added only for a non-empty value that passes
									// the phone-number match. The view-shop and map entries are
									// always added.
									if (!StringUtils.isEmpty(phone)) {
										boolean isPhone = MatchUtils
												.checkMatchPhoneNum(phone);
										if (isPhone) {
											String makeCallStr = cxt.getString(
													R.string.make_call_XX,
													phone);
											MenuEntry entryMakeCall = new MenuEntry(
													makeCallStr,
													new ICommand() {

														@Override
														public void execute() {
															Intent callIntent = IntentUtils
																	.makeDialIntent(phone);
															startActivity(callIntent);
														}
													});
											entries.add(entryMakeCall);
										}
									}

									// 3.查看地图
									MenuEntry mapEntry = new MenuEntry(cxt,
											R.string.view_map,
											new ICommand() {

												@Override
												public void execute() {
													Intent viewMapIntent = IntentUtils
															.makeShowOnMapIntent(fNearShop);
													startActivity(viewMapIntent);
												}
											});
									entries.add(mapEntry);
								}
							};
						}

						// Empty string passed as the menu title.
						MenuInvoker.executeMenu(activity, fNearShop, "", mb);
					}
				});
		ActivityUtils.onClickInvoke(this,
				EventBodyHolder.NEARSHOP_NAME_VIEW_ID,
				new ICommand() {

					@Override
					public void execute() {
						// Unlike the menu above, this ignores the extra data and uses only
						// mNearShop. Nothing happens when it is null.
						if (mNearShop != null) {
							OShop shopCopy = new OShop();
							mNearShop.copyTo(shopCopy);

							BaseClientApp.getVisMapping().startObjectActivity(
									activity, shopCopy.getClass(),
									shopCopy.getId(), shopCopy);
						}
					}
				});
	}

	protected abstract Intent makeIntentForListCapableShop(OEvent event);

	protected abstract Intent makeIntentForListCapableShopMap(OEvent event);

	@Override
	protected ILoader<OEvent> makeLoader() {
		return new ObjectByIdLoader<OEvent>(BaseClientApp.getClient(), OEvent.class) {

			@Override
			protected Long fetchKeyValue() {
				// mId comes from the base class and is read when the loader fetches.
				return mId;
			}
		};
	}

	@Override
	public void onClick(View view) {
		if (view.equals(mFooter.mBtReload)) {
			doReload();
		} else if (view.equals(mFooter.mBtComment)) {
			EditActivityIntent.startNewComment(this, mData);
		} else if (view.equals(mFooter.mBtSendWeibo)) {
			// With no bound share sites, popBindShareSiteDialog runs instead. It does nothing here
			// unless a subclass overrides it.
			if (ShareBindHelper.getBinderCount() == 0) {
				popBindShareSiteDialog();
			} else {
				EditActivityIntent.startNewShare(this, mData);
			}
		} else if (view.equals(mFooter.mBtSendFriend)) {
			externalShare();
		}
	}

	protected void popBindShareSiteDialog() {
	}

	protected void externalShare() {

		// Stays empty when Brand does not resolve to an OBiz, so the prefix still formats.
		String brandName = "";
		OBiz brand = D.getTyped(mData.Brand, OBiz.class);
		if (brand != null)
			brandName = brand.Name;

		String prefix = getString(R.string.share_XX_app_prefix,
				HiicardAppInfoBase.getInstance().getAppName(), brandName);
		String postfix = getString(R.string.share_postfix);
		String content = prefix + mData.Description + postfix;

		String shareStr = getString(R.string.share_title);

		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, shareStr);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		// Starts the chooser in a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, shareStr));
	}

	@Override
	protected void onLoadDataSuccess(OEvent data) {
		long userId = AccountUtils.getActivieAccountId();
		// Header defaults to the brand with type BRAND. A known near shop replaces it with type
		// SHOP.
		OPassportMini biz = D.getTyped(data.Brand, (Type) OPassportMini.class);
		// 4: brand, 2: store
		int type = PassportType.BRAND;
		if (mNearShop != null) {
			biz = mNearShop;
			type = PassportType.SHOP;
		}
		// Fills Type only when it is unset, so a type already on the object is kept.
		if (biz != null && biz.Type == null) {
			biz.Type = type;
		}

		mHead.fillFromData(biz);
		mBody.fillEventData(data);

		// mNearShop may be null here.
		mBody.fillNearShop(mNearShop);

		// Ties the favourite switch to the active account and this event.
		mSwitcher4Fav.setBothSide(userId, data.getId());
	}

	@Override
	protected void onLoadExtraSuccess(OExtraEvent extraData) {
		mBody.fillEventExtraData(extraData);
		// IsFavor becomes the linked state, then the displayed state is taken from it. The base
		// handler runs last, after the views are filled.
		boolean isFav = PrimeTypeUtils.toBoolean(extraData.IsFavor);
		mSwitcher4Fav.setLinked(isFav);
		mSwitcher4Fav.setStateViaLink();
		super.onLoadExtraSuccess(extraData);
	}

	public void setFooterVisible(boolean visible) {
		if (visible) {
			mFooter.getView().setVisibility(View.VISIBLE);
		} else {
			// GONE also frees the footer's layout space, unlike INVISIBLE.
			mFooter.getView().setVisibility(View.GONE);
		}
	}

	@Override
	public Class<OEvent> getDataType() {
		return OEvent.class;
	}

}
