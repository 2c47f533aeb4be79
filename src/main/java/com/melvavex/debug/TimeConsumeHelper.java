/*
 * Timer that logs its elapsed seconds and start-to-latest clock span under its full action name,
 * optionally followed by a status.
 */
package com.melvavex.debug;

import android.util.Log;

import com.melvavex.hiutils.utils.debug.TimeConsume;

public class TimeConsumeHelper extends TimeConsume {

    public TimeConsumeHelper(String namespace, String action) {
        super(namespace, action);
    }

    public void outputTimeConsume(String status) {
        String secondsString = DebugHelper.formatSeconds(super.SecondsPassed());
        String times = DebugHelper.formatDate(super.getStart()) + "-"
                + DebugHelper.formatDate(super.getLatest());
        Log.v(super.getFullAction(), secondsString + " " + times + " "
                + status);
    }

    public void outputTimeConsume() {
        outputTimeConsume("");
    }

    public void outputTimeConsumeAndRestart() {
        // Logging comes before restart so the line reports the span being ended.
        this.outputTimeConsume();
        super.restart();
    }
}
