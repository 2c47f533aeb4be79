/*
 * Adds nothing to BaseMemberActivity; all behavior is inherited unchanged.
 */
package com.melvavex.aizhi.consumer.act.biz;

import com.melvavex.hiicard.client.actapp.BaseMemberActivity;

public class MemberActivity extends BaseMemberActivity {}
