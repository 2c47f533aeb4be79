/*
 * Event screen that flips between three lists: nearby events for the current consumer, events of
 * the user's favorite brands, and hot events. onCreate builds one intent per list, wraps them in a
 * master intent through startFlipListsActivity, and installs it as the activity's own intent
 * before super.onCreate. A SwitchUserReceiver, registered in onCreate and unregistered in
 * onDestroy, refreshes mUser and triggers a reload whenever the account changes.
 */
package com.melvavex.aizhi.consumer.act.mainframe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.consumer.act.adaptable.CommonListActivity;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.boardcast.SwitchUserReceiver;
import com.melvavex.hiicard.client.intent.consumer.CEventIntents;
import com.melvavex.hiicard.client.listact.BaseCommonListFlipActivity;
import com.melvavex.hiicard.client.listdef.ListDefineBase;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logicimp.IClient;

public class EventMasterActivity extends BaseCommonListFlipActivity {

    private OConsumer mUser;

    private void setUserByCurrentAccount() {
        IClient client = BaseClientApp.getClient();
        OAccount account = client.getCurrentAccount();

        // With no current account, a new empty OConsumer is used instead of the active consumer.
        if (account == null) {
            mUser = new OConsumer();
        } else {
            mUser = AccountUtils.getActiveConsumer();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUserByCurrentAccount();
        // The nearby list is built for this.mUser, so setUserByCurrentAccount must run before this
        // line.
        Intent nearbyEventFlip = CEventIntents
                .listDefineEventsNearBy(this, this.mUser, null)
                .buildIntent(this, this.getClass());
        ListDefineBase.changeTitle(nearbyEventFlip, this, R.string.nearby);

        Intent attendEventFlip = CEventIntents.listFavoriteBrandEventsOfCurrentUser(this);

        // filter hot
        Intent hotEventFlip = CEventIntents.listHotEvent(this)
                .buildIntent(this, CommonListActivity.class);
        ListDefineBase.changeTitle(hotEventFlip, this, R.string.hot);

        Intent masterIntent = startFlipListsActivity(this, R.string.events, new Intent[] {
                nearbyEventFlip, attendEventFlip, hotEventFlip
        });
        // Points the master intent back at this class so it targets EventMasterActivity.
        masterIntent.setClass(this, this.getClass());

        this.setIntent(masterIntent);
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.events);

        // listen switch user
        setUserByCurrentAccount();
        // Registered after super.onCreate; onDestroy unregisters it once super.onDestroy has run.
        mSwitchUserListener = new OnSwitchUserReceiver();
        mSwitchUserListener.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSwitchUserListener.unregister();
    }

    @Override
    protected ViewGroup initButtonViewGroup() {
        return mButtonsHolder.mEmbedBtnGroup;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected String getFlipModeKey() {
        // The selected flip mode is stored under EventMasterMode.VIEW_MODE_KEY.
        return EventMasterMode.VIEW_MODE_KEY;
    }

    private OnSwitchUserReceiver mSwitchUserListener;

    class OnSwitchUserReceiver extends SwitchUserReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refresh the user before reloading so lists built from mUser use the new account.
            setUserByCurrentAccount();
            triggerReload();
        }
    }

}
