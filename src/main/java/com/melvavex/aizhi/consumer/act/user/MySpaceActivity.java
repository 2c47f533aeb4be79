/*
 * Shows the signed-in consumer's own space screen on top of ConsumerActivity, loading that
 * account's OConsumer by id and reloading after a successful profile edit. It shares mId and mData
 * with the base activity. onResume fills mData from the cached active consumer when it is empty.
 * The switch-user receiver clears mData and resets mId before reloading. A shake detector, enabled
 * only between onResume and onPause, opens HiicardActivity, and the receiver registered in
 * onCreate is unregistered in onDestroy.
 */
package com.melvavex.aizhi.consumer.act.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvavex.aizhi.consumer.BrandInfo;
import com.melvavex.aizhi.consumer.CBusinessIntents;
import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.consumer.act.card.HiicardActivity;
import com.melvavex.aizhi.consumer.act.passport.ConsumerActivity;
import com.melvavex.aizhi.utils.view.ConsumerBodyHolder;
import com.melvavex.android.activity.HeaderViewHelper;
import com.melvavex.android.utils.ActivityUtils;
import com.melvavex.android.utils.ShakeTester;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.boardcast.SwitchUserReceiver;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.utils.loader.ObjectByIdLoader;
import com.melvavex.hiutils.utils.IDataCreator;
import com.melvavex.hiutils.utils.handy.ILoader;

public class MySpaceActivity extends ConsumerActivity
{
	// / <summary>
	// / change base information
	// / </summary>
	private static final int REQUEST_CODE_CHANGE_PROFILE = R.id.REQUEST_CODE_CHANGE_PROFILE;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(R.string.my_brand_space);
		setBackable(false);
		// The right header button serves as a manual reload through the inherited doReload.
		HeaderViewHelper.setupButton(this, getHeader().mButtonRight, R.string.title_reload, false,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doReload();
					}
				});
		mPassportFooter.getView().setVisibility(View.GONE);
		mHeader.showEditButton();
		mHeader.mShowIntro = true;
		mHeader.mBtEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MySpaceActivity.this, EditProfileActivity.class);
				// mData can still be null before the first load finishes; a tap then does nothing,
				// so the editor is only opened with a consumer to edit.
				OConsumer con = (OConsumer) mData;
				if (con != null)
				{
					intent.putExtra("data", con);
					MySpaceActivity.this.startActivityForResult(intent, REQUEST_CODE_CHANGE_PROFILE);
				}
			}
		});

		// Paired with the unregister call in onDestroy, which runs unconditionally, so this
		// registration must always happen in onCreate.
		mSwitchUserListener = new OnSwitchUserReceiver();
		mSwitchUserListener.register(this);

		mShakeTester = new ShakeTester() {
			public void onShake() {
				showHiicardActivity();
				// Opens HiicardActivity before the base onShake handling runs.
				super.onShake();
			}
		};
	}
	private void showHiicardActivity()
	{
		Intent intent = new Intent();
		intent.setClass(this, HiicardActivity.class);
		startActivity(intent);
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		findViewById(R.id.llCards).setVisibility(View.VISIBLE);
		ActivityUtils.onClickStartActivity(this, R.id.rlComment, makeCommentListDefine());
	}

	@Override
	protected void onDestroy() {
		mSwitchUserListener.unregister();
		super.onDestroy();
	}

	@Override
	protected void setupBodyViewMode(ConsumerBodyHolder bdy) {
		bdy.setViewVisibilityForBrand();
	}

	@Override
	protected ILoader<OConsumer> makeLoader() {
		// fetchKeyValue reads the active account id each time the loader runs, so a reload after a
		// user switch loads the new account, and it copies that id into mId so the activity's id
		// matches what was loaded.
		return new ObjectByIdLoader<OConsumer>(ClientApp.getClient(), OConsumer.class) {
			@Override
			protected Long fetchKeyValue() {
				mId = AccountUtils.getActivieAccountId();
				return mId;
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from the profile editor triggers a reload; a cancelled edit leaves the
		// shown data as it is.
		if (requestCode == REQUEST_CODE_CHANGE_PROFILE && resultCode == Activity.RESULT_OK)
			super.doReload();

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean canReload() {
		// Reloading is allowed only while some account is signed in.
		OAccount acc = BaseClientApp.getClient().getCurrentAccount();
		return acc != null;
	}

	@Override
	protected void onResume() {
		mShakeTester.enableSensor(this);
		// Uses the cached active consumer so the screen and the edit button have data before the
		// loader returns; it runs only when nothing is loaded yet, so fresher loaded data is never
		// replaced, and it runs before super.onResume.
		if (mData == null)
		{
			OConsumer con = AccountUtils.getActiveConsumer();
			mData = con;
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Turns the sensor off while paused so shakes are only caught while the screen is in
		// front.
		mShakeTester.disableSensor();
		super.onPause();
	}

	@Override
	protected IDataCreator<Intent> makeUserTradeListDefine() {
		final Activity activity = this;
		return new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				ListDefineSpring lds = CBusinessIntents.listTradeDefine(activity, BrandInfo.getBrandId(),
						R.string.X_new_trades);
				lds.setTitle(activity, R.string.trade_history);
				lds.setItemMode(1);
				return lds.buildIntent(activity, CBusinessIntents.getListActClass());
			}
		};
	}

	/**
	 * On sign-out mId becomes -1; on a switch it takes the new account's id. Both paths clear
	 * mData so the previous user's consumer is not shown while doReload fetches again.
	 */
	class OnSwitchUserReceiver extends SwitchUserReceiver {
		public void onReceive(Context context, Intent intent) {
			OAccount acc = BaseClientApp.getClient().getCurrentAccount();
			if (acc == null)
			{
				mId = (long) -1;
				mData = null;
			} else
			{
				mId = acc.getId();
				mData = null;
			}
			doReload();
		}
	}

	private OnSwitchUserReceiver mSwitchUserListener;
	private ShakeTester mShakeTester;

}
