/*
 * Lists the branches of the current brand and reloads the list once the first location fix
 * arrives. It does this by replacing its launch intent with a branch-list intent before the base
 * list activity sets up.
 */
package com.melvavex.aizhi.consumer.act.biz;

import android.content.Intent;
import android.os.Bundle;

import com.melvavex.aizhi.consumer.BrandInfo;
import com.melvavex.android.location.LocationExtension;
import com.melvavex.hiicard.client.intent.consumer.CBrandIntents;
import com.melvavex.hiicard.client.listact.BaseCommonListActivity;
import com.melvavex.hiicard.client.listdef.ListDefineBase;
import com.melvavex.hiicard.logic.data.object.OBrand;

public class BranchesActivity extends BaseCommonListActivity {

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base setup already knows location is needed.
        super.setNeedsLocation(true);
        OBrand brand = BrandInfo.getBrand();
        Intent branchListIt = CBrandIntents.listBranchOf(this, brand);
        ListDefineBase.changeItemMode(branchListIt, 1);
        // Swapped in before super.onCreate so the base class runs with the branch-list intent
        // rather than the launching one.
        this.setIntent(branchListIt);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFirstTimeLocationGet(LocationExtension loc) {
        // Reload first, then pass the location on to the base class.
        this.doReload();
        super.onFirstTimeLocationGet(loc);
    }
}
