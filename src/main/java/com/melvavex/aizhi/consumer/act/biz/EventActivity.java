/*
 * Shows one event by filling in hooks of BaseEventActivity. It supplies a loader for extra event
 * data tied to the current account and this event's id, and a dialog offering to open
 * ShareBindsActivity. It also builds intents that list capable shops as a list or a map, and a
 * plain-text share of the brand name and description through the system chooser. The hooks read
 * mId and mData, which are held by the base class.
 */
package com.melvavex.aizhi.consumer.act.biz;

import android.content.Intent;
import android.os.Bundle;

import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.consumer.weibos.ShareBindsActivity;
import com.melvavex.android.utils.CustomDialog;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.actapp.BaseEventActivity;
import com.melvavex.hiicard.client.dataloader.ExtraEventLoader;
import com.melvavex.hiicard.client.intent.consumer.CEventIntents;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.data.object.OExtraEvent;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.handy.ICommand;
import com.melvavex.hiutils.utils.handy.ILoader;

public class EventActivity extends BaseEventActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ILoader<OExtraEvent> makeExtraLoader() {
        // The ids are looked up each time the loader asks for them, so they reflect the current
        // account and mId at that moment.
        return new ExtraEventLoader(BaseClientApp.getClient(), OExtraEvent.class) {
            @Override
            protected Long fetchUserId() {
                return BaseClientApp.getClient().getCurrentAccount().getId();
            }

            @Override
            protected Long fetchTargetId() {
                return EventActivity.this.mId;
            }
        };
    }

    @Override
    protected void popBindShareSiteDialog() {
        // The first command opens the share-binding screen; the second has an empty body, so
        // choosing it runs no action.
        CustomDialog cd = new CustomDialog(this, R.string.share_to_weibo, R.string.havnt_bind_to_any_site,
                new ICommand() {
                    @Override
                    public void execute() {
                        Intent intent = new Intent(EventActivity.this, ShareBindsActivity.class);
                        EventActivity.this.startActivity(intent);
                    }
                }, new ICommand() {
                    @Override
                    public void execute() {
                    }
                });
        cd.show();
    }

    @Override
    protected Intent makeIntentForListCapableShop(OEvent event) {
        return CEventIntents.listCapableShop(this, this.mData);
    }

    @Override
    protected Intent makeIntentForListCapableShopMap(OEvent event) {
        return CEventIntents.listCapableShopMap(this, this.mData);
    }

    @Override
    protected void externalShare() {
        // A missing brand or empty description becomes an empty string so the template always gets
        // two strings; e.g. no brand and description "Sale" formats with "" and "Sale".
        String brandName = "";
        OBiz brand = D.getTyped(mData.Brand, OBiz.class);
        if (brand != null) {
            brandName = brand.Name;
        }
        String eventDes = mData.Description;
        if (StringUtils.isEmpty(eventDes)) {
            eventDes = "";
        }
        String content = this.getString(R.string.share_event_template, brandName, eventDes);
        String shareStr = this.getString(R.string.share_title);
        Intent shareIt = new Intent(Intent.ACTION_SEND);
        shareIt.setType("text/plain");
        shareIt.putExtra(Intent.EXTRA_SUBJECT, shareStr);
        shareIt.putExtra(Intent.EXTRA_TEXT, content);
        shareIt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser offers every app that handles ACTION_SEND with text/plain, using the share
        // title as both subject and chooser title.
        startActivity(Intent.createChooser(shareIt, shareStr));
    }
}
