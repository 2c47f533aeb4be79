/*
 * Accumulates call counts and total seconds for two kinds of list work, creating views and binding
 * them, and can log running totals with the average per call; reset clears both, and the static
 * block runs it on class load.
 */
package com.melvavex.debug;

import android.util.Log;

import com.melvavex.hiutils.utils.debug.TimeConsume;

public class DebugListView {
    private static int sNewTimes;
    private static float sNewUseTime;
    private static int sBindTime;
    private static float sBindUseTime;

    static {
        reset();
    }

    public static void reset() {
        sNewUseTime = 0.0f;
        sNewTimes = 0;
        sBindUseTime = 0.0f;
        sBindTime = 0;
    }

    public static void appendNewView(TimeConsume tc, boolean output) {
        sNewTimes++;
        sNewUseTime += tc.SecondsPassed();
        if (output) {
            // The count was just incremented, so it is at least 1; three calls totaling 0.6 s log
            // 0.600(s) used and 0.200(s) per call.
            float pt = sNewUseTime / sNewTimes;
            Log.v("DebugListView.newView",
                    "times: " + sNewTimes + " used: "
                            + DebugHelper.formatSeconds(sNewUseTime)
                            + " percall: " + DebugHelper.formatSeconds(pt));
        }
    }

    public static void appendBindView(TimeConsume tc, boolean output) {
        sBindTime++;
        sBindUseTime += tc.SecondsPassed();
        if (output) {
            float pt = sBindUseTime / sBindTime;
            Log.v("DebugListView.bindView",
                    "times: " + sBindTime + " used: "
                            + DebugHelper.formatSeconds(sBindUseTime)
                            + " percall: " + DebugHelper.formatSeconds(pt));
        }
    }
}
