/*
 * Builds and inserts comments through RpcDataAccessHelper, and resolves display names and
 * snapshots for a comment's sender and receiver relative to the active account. createComment does
 * the real work: it picks the recipient, derives the root and base ids from the comment being
 * answered, and sends the sender and recipient ids as extra key-value pairs rather than as fields
 * of the comment. The two overloads only pass their arguments on to it. The four getters each
 * compare a party's id with the active account id and substitute the "me" string or the active
 * passport photo when they match or when the party can't be resolved.
 */
package com.melvavex.hiicard.utils.msg;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.Constants;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.data.object.OComment;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.ExtraKvBuilder;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class CommentHelper
{
	
	/**
	 * Returns true only when the insert yields a non-null id of zero or more; any failure detail
	 * is left in error.
	 */
	public static boolean createComment(
		Long senderId, Long receiverId,
		OComment baseCmt, String content,
		RpcError error)
	{
		Long rootId = null, baseId = null;
		Long to;
		// With no explicit receiver, a reply goes to the base comment's sender; if that sender
		// doesn't resolve, to_id is null, and an explicit receiverId is used as is, even when
		// null.
		if (receiverId == null && baseCmt != null)
		{
			OPassportMini baseSender = D.getTyped(baseCmt.Sender,
				OPassportMini.class);
			to = baseSender == null ? null : baseSender.getId();
		}
		else
		{
			to = receiverId;
		}
		OComment comment = new OComment();
		ExtraKvBuilder ekvb = new ExtraKvBuilder();
		// from_id and to_id travel beside the comment in the extra key-value map passed to insert,
		// not as fields on OComment.
		ekvb.addKeyValuePair("from_id", senderId)
			.addKeyValuePair("to_id", to);
		if (baseCmt != null)
		{
			// The message mode sets the threading: for mode 0 the base is itself the root, so
			// replying to comment 42 gives RootId = BaseId = 42; for modes 1 and 2 the root comes
			// from the base's Root link; for any other mode only BaseId is set.
			switch (baseCmt.getMsgMode())
			{
				case 0: {
					// Level 1
					rootId = baseCmt.getId();
					baseId = baseCmt.getId();
					break;
				}
				case 1:
				case 2: {
					// Level 2 or Greater
					OComment root = D.getTyped(baseCmt.Root,
						OComment.class);
					// If Root doesn't resolve, RootId stays unset while BaseId is still filled in.
					if (root != null)
						rootId = root.getId();
					baseId = baseCmt.getId();
					break;
				}
				default: {
					baseId = baseCmt.getId();
					break;
				}
			}
			
		}
		// Ids are assigned only when non-null, so a comment without a base keeps the default
		// RootId and BaseId.
		if (rootId != null)
			comment.RootId = rootId;
		if (baseId != null)
			comment.BaseId = baseId;
		comment.Content = content;
		IClient client = BaseClientApp.getClient();
		RpcDataAccessHelper rdah = RpcDataAccessHelper
			.instance(client);
		Long longid = rdah.insert(comment, ekvb.getResult(), error);
		return longid == null ? false : longid >= 0;
	}
	
	public static boolean createComment(
		OPassportMini sender, OPassportMini receiver,
		String content, RpcError error)
	{
		// Both passports are dereferenced for their ids, so neither may be null; no base comment
		// is passed, so the comment starts a new thread.
		return createComment(sender.getId(), receiver.getId(), null,
			content, error);
	}
	
	public static boolean createCommentReply(OPassport sender,
		String content, OComment base, RpcError error)
	{
		// A null receiver makes createComment send the reply to the base comment's sender.
		return createComment(sender.getId(), null, base,
			content, error);
	}
	
	/**
	 * Name of the comment's sender, or "me" when the sender is
	 * the active account or unknown.
	 */
	public static String getSenderName(OComment data)
	{
		String senderName = null;
		OPassportMini sender = D.getTyped(data.Sender, OPassportMini.class);
		// An account id that PrimeTypeUtils.toLong can't convert becomes -1, and the sender id
		// gets the same fallback before the two are compared.
		long userId = PrimeTypeUtils.toLong(AccountUtils
			.getActivieAccountId(), -1L);
		if (sender != null)
		{
			senderName = sender.Name;
			long senderId = PrimeTypeUtils.toLong(sender
				.getId(), -1L);
			if (userId == senderId)
				senderName = Constants.Strings.ME;
		}
		else
		{
			senderName = Constants.Strings.ME;
		}
		return senderName;
	}
	
	/**
	 * Snapshot of the comment's sender; the active account's photo
	 * when the sender is the active account or unknown.
	 */
	public static String getSenderSnapshot(OComment data)
	{
		String senderSnapShot = null;
		OPassportMini sender = D.getTyped(data.Sender, OPassportMini.class);
		// act.Photo is read when the sender matches the active account or doesn't resolve, so in
		// those cases an active passport must exist.
		long userId = AccountUtils.getActivieAccountId();
		OPassport act = AccountUtils.getActivePassport();
		
		if (sender != null)
		{
			long senderId = PrimeTypeUtils.toLong(sender
				.getId(), -1L);
			senderSnapShot = sender.getSnapshot();
			if (userId == senderId)
				senderSnapShot = act.Photo;
		}
		else
			senderSnapShot = act.Photo;
		return senderSnapShot;
	}
	
	/**
	 * Name of the comment's receiver, or "me" when the receiver is
	 * the active account or unknown.
	 */
	public static String getReceiverName(OComment data)
	{
		// Mirrors getSenderName but reads data.Receiver.
		String senderName = null;
		OPassportMini receiver = D.getTyped(data.Receiver, OPassportMini.class);
		long userId = AccountUtils.getActivieAccountId();
		if (receiver != null)
		{
			long receiverId = PrimeTypeUtils.toLong(receiver
				.getId(), -1L);
			senderName = receiver.Name;
			
			if (userId == receiverId)
				senderName = Constants.Strings.ME;
		}
		else
		{
			senderName = Constants.Strings.ME;
		}
		return senderName;
	}
	
	/**
	 * Snapshot of the comment's receiver; the active account's
	 * photo when the receiver is the active account or unknown.
	 */
	public static String getReceiverSnapshot(OComment data)
	{
		// Mirrors getSenderSnapshot for data.Receiver, and again needs an active passport when the
		// receiver matches or doesn't resolve.
		String senderSnapShot = null;
		OPassportMini receiver = D.getTyped(data.Receiver, OPassportMini.class);
		long userId = AccountUtils.getActivieAccountId();
		OPassport act = AccountUtils.getActivePassport();
		
		if (receiver != null)
		{
			senderSnapShot = receiver.getSnapshot();
			long receiverId = PrimeTypeUtils.toLong(receiver
				.getId(), -1L);
			if (userId == receiverId)
				senderSnapShot = act.Photo;
		}
		else
			senderSnapShot = act.Photo;
		return senderSnapShot;
	}
}
