/*
 * Reuses BasePassportInfoActivity unchanged under this app's package.
 */
package com.melvavex.aizhi.consumer.act.passport;

import com.melvavex.hiicard.client.actapp.BasePassportInfoActivity;

public class PassportInfoActivity extends BasePassportInfoActivity
{
}
