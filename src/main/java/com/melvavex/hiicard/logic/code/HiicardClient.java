/*
 * Lists the kinds of client app and maps three of them to short type codes.
 */
package com.melvavex.hiicard.logic.code;

public enum HiicardClient
{
    NONE, ConsumerAndroidMobile, ConsumerAndroidPad, ConsumerIPhone, ConsumerIPad, ConsumerWindowsMobile, BusinessAndroidMobile, BusinessAndroidPad;

    private static final String SPECIFIED_OBJECT_IPHONE_CONSUMER = "ic";
    public static final String SPECIFIED_OBJECT_CONSUMER = "ac";
    private static final String SPECIFIED_OBJECT_BUSINESS = "ad";

    public String typeToName()
    {
        String ret = null;
        // Only BusinessAndroidMobile, ConsumerAndroidMobile and ConsumerIPhone have a code; every
        // other constant, including NONE and the pad variants, returns null, so callers must
        // handle a null result.
        switch (this)
        {
            case BusinessAndroidMobile:
                ret = SPECIFIED_OBJECT_BUSINESS;
                break;
            case ConsumerAndroidMobile:
                ret = SPECIFIED_OBJECT_CONSUMER;
                break;
            case ConsumerIPhone:
                ret = SPECIFIED_OBJECT_IPHONE_CONSUMER;
                break;
        }
        return ret;
    }
}
