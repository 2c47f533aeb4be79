/*
 * Sequential codes that tell root messages apart from comments, replies and the fourth mode.
 */
package com.melvavex.hiicard.logic.code;

public class MsgMode
{
    public final static int MSG_MODE_ROOT = 0;
    public final static int MSG_MODE_COMMENT = 1;
    public final static int MSG_MODE_REPLY = 2;
    public final static int MSG_XX_SAY_TO_YY = 3;
}
