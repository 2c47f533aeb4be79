/*
 * Concrete edit screen whose whole behaviour comes from BaseEditActivity.
 */
package com.melvavex.aizhi.consumer.act.other;

import com.melvavex.hiicard.client.actapp.BaseEditActivity;

public class  EditActivity extends BaseEditActivity {
}
