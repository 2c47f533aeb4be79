/*
 * Handles taps on message-brief list items by opening the conversation with the brief's guest.
 * canHandleData returns true, marking this callback as one that works on the item object through
 * onClickData. onClick by id always returns false and leaves those taps unhandled.
 */
package com.melvavex.hiicard.client.intent.utils.callbacks;

import android.content.Intent;
import android.view.View;

import com.melvavex.hiicard.client.intent.consumer.CMessageIntents;
import com.melvavex.hiicard.client.listdef.callbacks.SOnDataItemCallback;
import com.melvavex.hiicard.logic.data.object.OMessageBrief;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;

/*
 * 与会员的留言对话列表
 */
public class MsgBriefOnClick extends SOnDataItemCallback
{

	private static final long serialVersionUID = -7350584958493718927L;

	@Override
	public boolean onClick(View view, long id)
	{
		return false;
	}
	
	@Override
	public boolean canHandleData()
	{
		return true;
	}

	@Override
	public boolean onClickData(View view, IObject data)
	{		
		boolean handled = false;
		if(data instanceof OMessageBrief)
		{
			OMessageBrief mb = (OMessageBrief)data;
			// The intent comes from CMessageIntents.listMessageWith using the tapped view's
			// context; returning true marks the tap as consumed.
			Intent intent=CMessageIntents.listMessageWith(view.getContext(), D.getTyped(mb.Guest, OPassport.class));
			view.getContext().startActivity(intent);
			handled  = true;			
		}
		return handled;
	}
	
}
