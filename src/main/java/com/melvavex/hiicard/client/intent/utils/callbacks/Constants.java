/*
 * Request codes, taken from resource ids, for starting the new-card and new-message screens for a
 * result.
 */
package com.melvavex.hiicard.client.intent.utils.callbacks;

import com.melvavex.R;

public class Constants
{
    public final static int REQUST_KEY_FOR_NEW_CARD = R.id.REQUEST_CODE_CREATE_CARD;
    public final static int REQUST_KEY_FOR_NEW_MESSAGE = R.id.REQUEST_CODE_CREATE_MESSAGE;
}
