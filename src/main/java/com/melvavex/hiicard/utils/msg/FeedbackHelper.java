/*
 * Sends user feedback through the client's IRpcDataAccess: it fills an OFeedback with the content
 * and, when a consumer is given, that consumer's id and email, then attaches the client
 * description commands built by RpcCmdChain.
 */
package com.melvavex.hiicard.utils.msg;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OFeedback;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.server.IRpcDataAccess;
import com.melvavex.hiicard.logicimp.server.RpcCmdChain;

import java.util.Map;

public class FeedbackHelper
{
	public static boolean createFeedback(
		String content,
		OConsumer user,
		RpcError error)
	{
		boolean result = false;
		IClient client = BaseClientApp.getClient();
		IRpcDataAccess rda = client.getRpcDataAccess();
		OFeedback fb = new OFeedback();
		fb.Content = content;
		// With a null user the feedback is sent with no sender id or email.
		if (user != null)
		{
			fb.SenderId = user.getId();
			fb.Email = user.Email;
		}
		try
		{
			Map<String, Object> adds = RpcCmdChain.newInstance()
				.appendClientDesInfo()
				.getCmdsMap();
			Long id = rda.insert(fb, adds,
				error);
			// Succeeds only for a non-null id of zero or more; an exception is passed to
			// ErrorManager and the method returns false.
			if (id != null && id >= 0)
				result = true;
		}
		catch (Exception e)
		{
			ErrorManager.fireUnExpectedError(e);
		}
		return result;
	}
	
}
