/*
 * Maps an integer message mode to string resources. getCorrespondingInvolverString fills a
 * localized template with highlighted sender and receiver names.
 */
package com.melvavex.hiicard.client.view.msgview;

import android.content.Context;

import com.melvavex.R;
import com.melvavex.hiutils.utils.facility.StringUtils;

public class MsgString
{
	/**
	 * Modes 0, 1 and 2 choose comment, comment_as and reply. Any other mode falls back to the
	 * comment string set as the initial value.
	 */
	public static int getCorrespondingStringRes(int msgMode)
	{
		int res=R.string.comment;
		switch(msgMode)
		{
		case 0:
			res = R.string.comment;
			break;
		case 1:
			res = R.string.comment_as;
			break;
		case 2:
			res=R.string.reply;
			break;
		}
		return res;
	}

	public static CharSequence getCorrespondingInvolverString(Context cxt, int msgMode, String sender, String receiver)
	{
		CharSequence res = null;
		// Placeholder tokens that getInvolverString replaces inside the template with the
		// highlighted names.
		String XX = "_sender_";
		String YY = "_receiver_";
		CharSequence ssender = InvolverString.makeHighlightString(cxt, sender);
		CharSequence sreceiver = InvolverString.makeHighlightString(cxt, receiver);
		String text;
		//modify msgMode by receiver: without a receiver, use mode 1
		boolean haveReceiver=!StringUtils.isEmpty(receiver);
		// An empty receiver forces the template that has no receiver. For example, mode 2 with an
		// empty receiver is rendered with the mode 1 reply template.
		msgMode=haveReceiver?msgMode:1;
		
		switch (msgMode)
		{
		case 0:
			text = cxt.getString(R.string.comment_involver_XX_comment_to_YY);
			res = InvolverString.getInvolverString(text, ssender, sreceiver, XX, YY, false);
			break;
		case 1:
			text = cxt.getString(R.string.comment_involver_XX_comment_reply);
			// Only this case passes true as the last flag. It is the one case reached when there
			// is no receiver.
			res = InvolverString.getInvolverString(text, ssender, sreceiver, XX, YY, true);
			break;
		case 2:
			text = cxt.getString(R.string.comment_involver_XX_reply_YY);
			res = InvolverString.getInvolverString(text, ssender, sreceiver, XX, YY, false);
			break;
		case 3:
			text = cxt.getString(R.string.message_involver_XX_say_to_YY);
			res = InvolverString.getInvolverString(text, ssender, sreceiver, XX, YY, false);
			break;
		// Unknown modes use the same template as mode 0.
		default:
			text = cxt.getString(R.string.comment_involver_XX_comment_to_YY);
			res = InvolverString.getInvolverString(text, ssender, sreceiver, XX, YY, false);
		}

		return res;
	}
}
