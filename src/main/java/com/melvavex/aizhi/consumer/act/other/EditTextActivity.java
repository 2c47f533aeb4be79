/*
 * Concrete text-editing screen whose behaviour all comes from BaseEditTextActivity.
 */
package com.melvavex.aizhi.consumer.act.other;

import com.melvavex.hiicard.client.actapp.BaseEditTextActivity;

public class EditTextActivity extends BaseEditTextActivity {
}
