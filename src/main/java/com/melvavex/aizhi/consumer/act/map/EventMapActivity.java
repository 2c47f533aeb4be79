/*
 * Concrete event map screen that inherits all its behaviour from BaseEventMapActivity.
 */
package com.melvavex.aizhi.consumer.act.map;

import com.melvavex.hiicard.client.actapp.map.BaseEventMapActivity;

public class EventMapActivity extends BaseEventMapActivity {
}
