/*
 * Exposes BaseCommonListPaleActivity under this app's package without adding or changing any
 * behavior.
 */
package com.melvavex.aizhi.consumer.act.adaptable;

import com.melvavex.hiicard.client.listact.BaseCommonListPaleActivity;

public class CommonListPaleActivity extends BaseCommonListPaleActivity {

}
