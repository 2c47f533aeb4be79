/*
 * Concrete tips screen whose behaviour all comes from BaseTipsActivity.
 */
package com.melvavex.aizhi.consumer.act.other;

import com.melvavex.hiicard.client.actapp.BaseTipsActivity;

public class TipsActivity extends BaseTipsActivity {
}
