/*
 * Fills in each message brief before it joins a list; execute is passed the brief as an Object.
 */
package com.melvavex.hiicard.client.intent.utils.callbacks;

import com.melvavex.hiicard.client.listdef.callbacks.SDataProcessor;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.data.object.OMessage;
import com.melvavex.hiicard.logic.data.object.OMessageBrief;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.utils.IObjectHelper;

/*
 * 消息简报: 在添加到列表之前建立的附加信息
 */
public class MsgBriefDataProcessor extends SDataProcessor
{

	private static final long serialVersionUID = -8810596946868281872L;

	@Override
	public void execute(Object para)
	{
		// para must be an OMessageBrief, or the cast throws ClassCastException.
		OMessageBrief mb = (OMessageBrief)para;
		long userId = AccountUtils.getActivieAccountId();
		OPassport guest = D.getTyped(mb.Guest, OPassport.class);
		OMessage msg = D.getTyped(mb.Message, OMessage.class);
		// The signed-in account becomes the host and the guest passport's id the guest. The brief
		// also takes the id of its embedded message, so each brief is keyed by that message.
		mb.IdHost = userId;
		mb.IdGuest = IObjectHelper.getObjectId(guest);
		mb.setId(msg.getId());
	}
}
