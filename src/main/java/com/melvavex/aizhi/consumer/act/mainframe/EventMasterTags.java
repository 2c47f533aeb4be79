package com.melvavex.aizhi.consumer.act.mainframe;

import android.content.res.Resources;

import com.melvavex.aizhi.consumer.R;
import com.melvavex.android.widget.tab.TabSetting;
import com.melvavex.android.widget.tab.ViewTabMaster;

public class EventMasterTags {
    /**
     * tab class: cls of layout, target container, target layout ,..
     */
    // tab class: nearby
    private final static int TAB_CLS_NEARBY = R.layout.spring_list_view;
    // tab class: attention
    private final static int TAB_CLS_ATTENTION = R.layout.spring_list_view;
    // tab class: hot
    private final static int TAB_CLS_HOT = R.layout.spring_list_view;

    /**
     * Builds the three event tabs, all on the same list layout; tab ids come from EventMasterMode
     * and the default is one of them.
     */
    public static ViewTabMaster<String> createTabMaster(Resources res) {
        // tab master for persistence and master lists
        // virtually represents all layout of tabs, and the controller of
        // switching tabs
        ViewTabMaster<String> master = new ViewTabMaster<String>();
        // Tabs are added in the order nearby, attention, hot, each with 0 as the last argument.
        master.add(
                new TabSetting<>(EventMasterMode.MODE_NEARBY, TAB_CLS_NEARBY,
                        res.getString(R.string.nearby), 0))
                .add(new TabSetting<>(EventMasterMode.MODE_ATTENTION, TAB_CLS_ATTENTION,
                        res.getString(R.string.attention), 0))
                .add(new TabSetting<>(EventMasterMode.MODE_HOT, TAB_CLS_HOT,
                        res.getString(R.string.hot), 0))
                .setDefaultMode(EventMasterMode.MODE_DEFAULT);
        return master;
    }
}
