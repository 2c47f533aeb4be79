/*
 * Concrete passport map screen that adds nothing to BasePassportMapActivity.
 */
package com.melvavex.aizhi.consumer.act.map;

import com.melvavex.hiicard.client.actapp.map.BasePassportMapActivity;

public class PassportMapActivity extends BasePassportMapActivity {
}
