/*
 * Creates direct messages and replies by inserting OMessage objects through RpcDataAccessHelper,
 * sending the sender and receiver ids as extra "from_id" and "to_id" pairs rather than as fields
 * on the message. Both methods return true only when the insert yields a non-null id of zero or
 * more.
 */
package com.melvavex.hiicard.utils.msg;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.data.object.OMessage;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.ExtraKvBuilder;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;

public class MessageHelper
{
	
	public static boolean createMessage(
		Long senderId, Long receiverId,
		String content, RpcError error)
	{
		OMessage comment = new OMessage();
		ExtraKvBuilder ekvb = new ExtraKvBuilder();
		ekvb.addKeyValuePair("from_id", senderId)
			.addKeyValuePair("to_id", receiverId);
		comment.Content = content;
		
		IClient client = BaseClientApp.getClient();
		RpcDataAccessHelper rdah = RpcDataAccessHelper
			.instance(client);
		Long longid = rdah.insert(comment, ekvb.getResult(), error);
		return longid == null || longid < 0 ? false : true;
	}
	
	public static boolean createMessageReply(
		Long senderId, OMessage base,
		String content, RpcError error)
	{
		// The reply goes to the base message's sender, and the result of getTyped is dereferenced
		// at once, so that sender must resolve or a NullPointerException is thrown.
		Long receiverId = D.getTyped(base.Sender, OPassportMini.class)
			.getId();
		OMessage comment = new OMessage();
		ExtraKvBuilder ekvb = new ExtraKvBuilder();
		ekvb.addKeyValuePair("from_id", senderId)
			.addKeyValuePair("to_id", receiverId);
		comment.Content = content;
		// BaseId links the reply to the message it answers; unlike comments, no root id is kept.
		comment.BaseId = base.getId();
		IClient client = BaseClientApp.getClient();
		RpcDataAccessHelper rdah = RpcDataAccessHelper
			.instance(client);
		Long longid = rdah.insert(comment, ekvb.getResult(), error);
		return longid == null ? false : longid >= 0;
	}
	
}
