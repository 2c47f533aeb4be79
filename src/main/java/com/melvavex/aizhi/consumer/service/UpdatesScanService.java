/*
 * Runs in the background, polling the server for this brand's consumer notification counts and
 * posting status-bar notifications. setupTriggerThread starts a TriggerThread on mTaskQueue only
 * when an account is active and auto-notify is on. requestIfUpdateExistTest then fetches the
 * counts, and onGotUpdates saves them and notifies only when they differ from the previous result.
 * A switch-user broadcast re-runs setupViaSetting, and onDestroy unregisters that receiver and
 * clears all notifications. Bound clients get MyBinder to reach the service instance.
 */
package com.melvavex.aizhi.consumer.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.melvavex.aizhi.consumer.BrandInfo;
import com.melvavex.aizhi.consumer.CBusinessIntents;
import com.melvavex.aizhi.consumer.IntentActions;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.utils.PreferenceSetting;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.boardcast.SwitchUserReceiver;
import com.melvavex.hiicard.client.scanner.BaseUpdatesScanService;
import com.melvavex.hiicard.client.scanner.TriggerThread;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.data.object.OConsumerNotification;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.server.SpecifiedLoader;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class UpdatesScanService extends BaseUpdatesScanService {
	// / <summary>
	// / 启动该Service的 Action。
	// / </summary>
	public static final String ACTION = IntentActions.UpdatesScanServiceAction;

	// / <summary>
	// / Service与客户端关联的Binder对象。
	// / </summary>
	public class MyBinder extends Binder {
		/**
		 * Returns the outer service so a bound client in the same process can call it directly.
		 */
		public UpdatesScanService getService() {
			return UpdatesScanService.this;
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return mBinder;
	}

	// / <summary>
	// / 当服务由系统创建的时候调用。
	// / </summary>
	@Override
	public void onCreate() {
		// Created before super.onCreate so mPrefSetting and mNtfMgr, which setupTriggerThread and
		// onGotUpdates read, are already set whatever the base class does there.
		mPrefSetting = new PreferenceSetting(this);
		mNtfMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		mSwitchUserListener = new OnSwitchUserReceiver();
		mSwitchUserListener.register(this);

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		mSwitchUserListener.unregister();
		// cancelAll removes every notification posted through this manager, across all update
		// types.
		delNotify();
		super.onDestroy();
	}

	// / <summary>
	// / 删除Notification。
	// / </summary>
	private void delNotify() {
		if (mNtfMgr != null)
			mNtfMgr.cancelAll();
	}

	// / <summary>
	// / 做TriggerThread的初始化工作。
	// / </summary>
	@Override
	public TriggerThread setupTriggerThread(Integer _interval) {
		// A null active account id maps to -1, meaning no user: no thread is started and null is
		// returned.
		long userId = PrimeTypeUtils.toLong(AccountUtils.getActivieAccountId(), -1);
		TriggerThread st = null;
		if (userId != -1) {
			boolean isAutoNotify = mPrefSetting.isAutoNotify();
			if (isAutoNotify) {
				// A non-null _interval overrides the stored preference; null falls back to
				// mPrefSetting.getInterval().
				int interval = PrimeTypeUtils.toInt(_interval, mPrefSetting.getInterval());
				// Built with the value 1, the only condition value requestIfUpdateExistTest acts
				// on.
				st = new TriggerThread(mTaskQueue, 1, interval);
				st.start();
			}
		}
		return st;
	}

	// / <summary>
	// / 通过判断该条件是否为真，发出请求，以调用相应的Server端接口，决定是否有Updates。
	// / </summary>
	// / <param name="_conditionTest">_conditionTest表达式的参数</param>
	@Override
	protected void requestIfUpdateExistTest(Integer _conditionTest) {
		// Null or any value other than 1 makes no request.
		if (_conditionTest != null && _conditionTest.equals(1)) {
			SpecifiedLoader sl = SpecifiedLoader.instance(BaseClientApp.getClient().getRpcInvoker());
			RpcError error = new RpcError();
			OConsumerNotification notify = sl.consumerReadNotification(BrandInfo.getBrandId(), error);
			// The fetched notification may be null; onGotUpdates then does nothing.
			onGotUpdates(notify);
		}
	}

	private OConsumerNotification mLastUpdates;

	// / <summary>
	// / 当获取到更新时，更新数据库并进行通知。
	// / </summary>
	// / <param name="updates">返回的更新数据</param>
	private void onGotUpdates(OConsumerNotification updates) {
		if (updates != null) {
			DataAccessHelper dah = DataAccessHelper.instance(BaseClientApp.getClient());
			Long userId = AccountUtils.getActivieAccountId();
			// Keyed by the active account id, so insertOrUpdate writes the counts under that user.
			updates.setId(userId);

			dah.insertOrUpdate(updates);

			boolean changed = true;
			if (mLastUpdates == null)
				changed = true;
			else if (PrimeTypeUtils.toLong(mLastUpdates.getId()) != userId)
				changed = true;
			else {
				// Request times are cleared on both objects before diff, so two fetches with the
				// same counts but different request times give diff 0 and post nothing.
				updates.RequstTime = null;
				mLastUpdates.RequstTime = null;

				int diff = mLastUpdates.diff(updates, null);
				if (diff != 0)
					changed = true;
				else
					changed = false;
			}

			// Kept even when unchanged so the next comparison uses the latest result.
			mLastUpdates = updates;

			if (changed) {
				int commentCount = PrimeTypeUtils.toInt(updates.CommentCount, 0);
				int messageCount = PrimeTypeUtils.toInt(updates.MailCount, 0);
				int couponCount = PrimeTypeUtils.toInt(updates.CouponCount, 0);
				int tradeCount = PrimeTypeUtils.toInt(updates.TradeCount, 0);
				int checkInCount = PrimeTypeUtils.toInt(updates.CheckInCount, 0);

				// Null counts count as 0; for example 2 comments with all other counts null gives
				// 2 > 0.
				boolean hasNewUpdates = commentCount + messageCount + couponCount + tradeCount + checkInCount > 0;

				if (hasNewUpdates) {
					Integer notifyDefaultWay = null;
					boolean useAlarm = mPrefSetting.isAlarmOn();
					boolean useVibrat = mPrefSetting.isVibratorOn();

					// Alarm and vibration gives DEFAULT_ALL, one of them gives its own flag,
					// neither leaves notifyDefaultWay null so no defaults are set.
					if (useAlarm && useVibrat)
						notifyDefaultWay = Notification.DEFAULT_ALL;
					else if (useAlarm)
						notifyDefaultWay = Notification.DEFAULT_SOUND;
					else if (useVibrat)
						notifyDefaultWay = Notification.DEFAULT_VIBRATE;

					// Each type needs a nonzero count and its own preference switch, and each gets
					// its own notification.
					if ((commentCount != 0) && mPrefSetting.isNotifyComment()) {
						Intent commentIntent = CBusinessIntents.listCommentsReceived(this, R.string.X_new_comments);

						handleNotification(commentCount, R.string.X_new_comments, commentIntent, notifyDefaultWay);
					}

					if ((messageCount != 0) && mPrefSetting.isNotifyMessage()) {
						Intent messageIntent = CBusinessIntents.listMessagesReceived(this, R.string.X_new_messages);

						handleNotification(messageCount, R.string.X_new_messages, messageIntent, notifyDefaultWay);
					}

					if ((couponCount != 0) && mPrefSetting.isNotifyNewCoupon()) {
						Intent couponIntent = CBusinessIntents.listCoupon(this, BrandInfo.getBrandId(),
								R.string.X_new_coupons);

						handleNotification(couponCount, R.string.X_new_coupons, couponIntent, notifyDefaultWay);
					}

					if ((tradeCount != 0) && mPrefSetting.isNotifyTrade()) {
						Intent tradeIntent = CBusinessIntents.listTrade(this, BrandInfo.getBrandId(),
								R.string.X_new_trades);
						// New trades also send this broadcast before their notification is posted.
						Intent intent = new Intent("rx.hiicard.client.user.receive.trade");
						sendBroadcast(intent);
						handleNotification(tradeCount, R.string.X_new_trades, tradeIntent, notifyDefaultWay);
					}

					if ((checkInCount != 0) && mPrefSetting.isNotifyCheckIn()) {
						Intent tradeIntent = CBusinessIntents.listCheckIns(this, R.string.X_new_check_ins);

						handleNotification(checkInCount, R.string.X_new_check_ins, tradeIntent, notifyDefaultWay);
					}
				}

			}
		}
	}

	// / <summary>
	// / 处理Notification事件。
	// / </summary>
	// / <param name="count">更新的数量</param>
	// / <param name="messageId">Notification消息的字符串资源，也作为Notification的ID</param>
	// / <param name="intent">点击Notification时启动的Intent</param>
	// / <param name="notifyDefaultWay">Notify多样性的代码</param>
	private void handleNotification(int count, int messageId, Intent intent, Integer notifyDefaultWay) {
		String textString = getString(R.string.app_name);
		// The ticker string is formatted with the count. messageId serves as both the notification
		// id and the PendingIntent request code, so a newer count of the same type replaces the
		// earlier notification and FLAG_UPDATE_CURRENT refreshes its intent.
		String tickerString = getString(messageId, count);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PendingIntent contentIntent = PendingIntent.getActivity(this, messageId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notif = new Notification(R.drawable.app_icon, tickerString, System.currentTimeMillis());
		notif.setLatestEventInfo(this, textString, tickerString, contentIntent);
		if (notifyDefaultWay != null) // one of sound, vibrate, and lights
			notif.defaults = notifyDefaultWay;
		mNtfMgr.notify(messageId, notif);

	}

	private PreferenceSetting mPrefSetting;

	private NotificationManager mNtfMgr;

	class OnSwitchUserReceiver extends SwitchUserReceiver {
		public void onReceive(Context context, Intent intent) {
			// Rebuilds the polling setup for the account now active.
			setupViaSetting();
		}
	}

	private OnSwitchUserReceiver mSwitchUserListener;

	// / <summary>
	// / BinderService中的一个成员变量。
	// / </summary>
	private final IBinder mBinder = new MyBinder();
}
