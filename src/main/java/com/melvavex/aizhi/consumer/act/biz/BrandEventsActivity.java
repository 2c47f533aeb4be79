package com.melvavex.aizhi.consumer.act.biz;

import android.content.Intent;
import android.os.Bundle;

import com.melvavex.aizhi.consumer.BrandInfo;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.hiicard.client.intent.consumer.CEventIntents;
import com.melvavex.hiicard.client.listact.BaseCommonListActivity;
import com.melvavex.hiicard.client.listdef.ListDefineBase;
import com.melvavex.hiicard.logic.data.object.OBrand;

/**
 * show all or history events of a brand
 */
public class BrandEventsActivity extends BaseCommonListActivity {

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // set items mode
        OBrand brand = BrandInfo.getBrand();
        // BrandInfo.getBrand() must not return null here, as getId() is called without a check.
        Intent bizEvents = CEventIntents.listEventOfBiz(this, brand.getId(),
                R.string.events);
        ListDefineBase.changeItemMode(bizEvents, 4);
        // Replaces the launch intent before super.onCreate so the base list builds from this
        // definition.
        this.setIntent(bizEvents);
        super.onCreate(savedInstanceState);
    }
}
