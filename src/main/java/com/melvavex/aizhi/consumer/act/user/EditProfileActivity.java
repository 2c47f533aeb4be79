/*
 * Extends the shared profile editor with a right header button that opens EditAccountActivity. No
 * extra is passed, so that screen falls back to the active consumer as the one to edit.
 */
package com.melvavex.aizhi.consumer.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvavex.aizhi.consumer.R;
import com.melvavex.android.activity.HeaderViewHelper;
import com.melvavex.hiicard.client.actapp.BaseEditProfileActivity;

public class EditProfileActivity extends BaseEditProfileActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        HeaderViewHelper.setupButton(this, getHeader().mButtonRight, R.string.manage_account, false, new View.OnClickListener()
        {
            @Override
            public void onClick(View paramView)
            {
                Intent intent = new Intent();
                intent.setClass(EditProfileActivity.this, EditAccountActivity.class);
                startActivity(intent);
            }
        });
    }
}
