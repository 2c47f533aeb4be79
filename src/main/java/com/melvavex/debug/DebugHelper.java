/*
 * Answers debug questions for the app and formats timing output. Development mode and three
 * resource flags are read once, lazily, by initIfNotReady, which each flag accessor calls first;
 * the id and RPC-call switches come from preference settings at each call. The rest formats
 * seconds and clock times, finds a calling method's name from the stack, and writes verbose log
 * lines.
 */
package com.melvavex.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.BasePreferenceSetting;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiutils.utils.facility.StringChain;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.facility.TimeStandard;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DebugHelper {
    /**
     * Three decimal places, so 1.5 formats as 1.500(s).
     */
    private static String sSecondsFormat = "%1.3f(s)";
    /**
     * Minutes, seconds and milliseconds; shared, so formatDate locks on it because
     * SimpleDateFormat is not thread-safe.
     */
    private static SimpleDateFormat sDataFormat = new SimpleDateFormat(
            "mm:ss.SSS");

    /**
     * Set only after every flag below has been read; until then the flags hold their false
     * defaults.
     */
    private static boolean sInit = false;
    private static boolean sIsDevelopementMode = false;
    private static boolean sShowUnexpectedError = false;
    private static boolean sShowRpcError = false;
    private static boolean sEnableWeiboShare = false;

    private static void initIfNotReady() {
        if (sInit) {
            return;
        }

        Context cxt = BaseClientApp.getApplication();

        // Judge if in development mode
        PackageManager pm = cxt.getPackageManager();
        try {
            ApplicationInfo appinfo = pm.getApplicationInfo(
                    cxt.getPackageName(), PackageManager.GET_META_DATA);
            // Development mode means the installed package is marked debuggable.
            sIsDevelopementMode = (appinfo.flags &= ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package falls back to non-development mode and is reported.
            sIsDevelopementMode = false;

            ErrorManager.fireUnExpectedError(e);
        }

        // Judge if need show unexpected error
        sShowUnexpectedError = cxt.getResources().getBoolean(
                R.integer.deve_show_unexpected_error);

        // Judge if should show RPC error
        sShowRpcError = cxt.getResources().getBoolean(
                R.integer.deve_show_rpc_error);

        // Judge if enabled weibo share
        sEnableWeiboShare = cxt.getResources().getBoolean(
                R.integer.enable_weibo_share);

        sInit = true;
    }

    public static boolean isInDevelopement() {
        initIfNotReady();
        return sIsDevelopementMode;
    }

    public static boolean shouldShowId() {
        return BasePreferenceSetting.isShowId();
    }

    public static boolean shouldShowRpcCall() {
        // RPC call display needs both development mode and the preference.
        return isInDevelopement() ? BasePreferenceSetting.isShowRpcCall()
                : false;
    }

    public static boolean shouldShowUnexpectedError() {
        initIfNotReady();
        // Unexpected errors are shown only in development mode, while shouldShowRpcError below
        // returns its flag regardless of mode.
        return sIsDevelopementMode ? sShowUnexpectedError : false;
    }

    public static boolean shouldShowRpcError() {
        initIfNotReady();
        return sShowRpcError;
    }

    public static boolean weiboShareEnabled() {
        initIfNotReady();

        // Sharing is off whenever no share-authorize activity is mapped, whatever the resource
        // flag says.
        Class<?> clsW = BaseClientApp.getVisMapping()
                .getShareAuthorizeActivity();
        if (clsW == null)
            return false;
        else
            return sEnableWeiboShare;
    }

    // Utilities requiring this class
    // ------------------------------------------------------------------------------

    public static String formatSeconds(float value) {
        return String.format(sSecondsFormat, value);
    }

    public static String formatDate(Date date) {
        synchronized (sDataFormat) {
            return sDataFormat.format(date);
        }
    }

    private final static String METHOD_ACCESSING = "method accessing";

    public static String callingMethodName(int depthOffset) {
        String s = null;
        StackTraceElement[] e = Thread.currentThread().getStackTrace();

        final int depthLimit = e.length;
        // Skips the getStackTrace frame and this method's own frame: with depthOffset 0 the result
        // is the method that called callingMethodName, with 1 its caller.
        final int hardOffset = 2;
        for (int d = 0; d < depthLimit; ++d) {
            StackTraceElement s1 = e[d];

            if (s1.getMethodName().equals("getStackTrace")) {
                int targetDepth = d + hardOffset + depthOffset;

                // Null when the requested frame lies past the stack's end, or when no
                // getStackTrace frame was found.
                if (targetDepth < depthLimit) {
                    s = e[targetDepth].getMethodName();
                }

                break;
            }
        }

        return s;
    }

    public static void printCurrentCall(String action, String status) {
        if (StringUtils.isEmpty(action)) {
            // Offset 1 names the method that called printCurrentCall.
            action = DebugHelper.callingMethodName(1);
        }

        DebugHelper.outputViaLogV(null, DebugHelper.formatDate(TimeStandard
                        .now()), action, status,
                DebugHelper.METHOD_ACCESSING);
    }

    public static void outputViaLogV(String namespace, String timeString,
                                     String action, String status, String identify) {
        // The tag joins action and status, and the message joins time, namespace and identity.
        String tag = StringChain.connectObject(action, status);
        String msg = StringChain.connectObject(timeString, namespace, identify);

        Log.v(tag, msg);
    }

}
