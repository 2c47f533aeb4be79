/*
 * Declares an activity that adds nothing to its base class.
 */
package com.melvavex.aizhi.consumer.weibos;

import com.melvavex.hiicard.client.actapp.BaseShareAuthorizeActivity;

public class ShareAuthorizeActivity extends BaseShareAuthorizeActivity {
}
