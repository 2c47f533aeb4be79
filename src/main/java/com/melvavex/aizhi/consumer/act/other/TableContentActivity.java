/*
 * Concrete table content screen whose behaviour all comes from BaseTableContentActivity.
 */
package com.melvavex.aizhi.consumer.act.other;

import com.melvavex.hiicard.client.actapp.BaseTableContentActivity;

public class TableContentActivity extends BaseTableContentActivity {
}
