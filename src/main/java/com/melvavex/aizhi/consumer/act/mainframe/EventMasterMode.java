/*
 * String keys for the event screen's view mode: the key under which a mode is stored, plus three
 * mode values, with nearby as the default.
 */
package com.melvavex.aizhi.consumer.act.mainframe;

public class EventMasterMode {

    public static final String VIEW_MODE_KEY = "event.master.mode";
    public static final String MODE_NEARBY = "event.master.mode.nearby";
    public static final String MODE_ATTENTION = "event.master.mode.attention";
    public static final String MODE_HOT = "event.master.mode.hot";
    /**
     * as default being first one
     */
    public static final String MODE_DEFAULT = MODE_NEARBY;
}
