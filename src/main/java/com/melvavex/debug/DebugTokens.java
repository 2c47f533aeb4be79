/*
 * Numbers debug tokens in declaration order from 0 upward, with -1 reserved as the invalid token.
 */
package com.melvavex.debug;

public class DebugTokens {
    public static final int INVALID_DEBUG_TOKEN = -1;

    private static int BASE_TOKEN = 0;

    public static final int COMMON_OBJECT_LOAD_TOKEN = BASE_TOKEN++;
    public static final int COMMON_OBJECT_EXTRA_LOAD_TOKEN = BASE_TOKEN++;
    public static final int COMMON_LOAD_IMAGE = BASE_TOKEN++;

    public static void onToken(int token) {
    }
}
