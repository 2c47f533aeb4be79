/*
 * Adds nothing to BaseTradeReadActivity; all behavior is inherited unchanged.
 */
package com.melvavex.aizhi.consumer.act.biz;

import com.melvavex.hiicard.client.actapp.BaseTradeReadActivity;

public class TradeReadActivity extends BaseTradeReadActivity {

}
