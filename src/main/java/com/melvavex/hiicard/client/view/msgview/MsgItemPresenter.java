/*
 * Binds one message to a row view kept by a holder, and decides whether the row shows the message
 * as sent by the signed-in account. Each constructor builds the holder and tags its root view with
 * this presenter, so code that has only the view can get the presenter back. fillData resolves
 * both ends of the message to passports, compares their ids with the active account id and passes
 * the result to the holder.
 */
package com.melvavex.hiicard.client.view.msgview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.view.DataPresenter;
import com.melvavex.hiicard.logic.data.object.OMessage;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.utils.IObjectHelper;

public class MsgItemPresenter extends DataPresenter<OMessage>
{
	public final MsgItemHolder mViewHolder;

	public MsgItemPresenter(LayoutInflater inflater, ViewGroup root)
	{
		mViewHolder = new MsgItemHolder(inflater, root);
		// The tag links the view back to this presenter.
		mViewHolder.getView().setTag(this);
	}

	public MsgItemPresenter(View viewHolder, int subViewId)
	{
		mViewHolder = new MsgItemHolder(viewHolder, subViewId);
		mViewHolder.getView().setTag(this);
	}

	@Override
	public View getView()
	{
		return mViewHolder.getView();
	}

	@Override
	public void fillData(OMessage msg)
	{
		long userId = AccountUtils.getActivieAccountId();
		// When there is no active account (-1), nothing is filled and the holder keeps whatever it
		// showed before.
		if (userId != -1)
		{
			OPassportMini passport;
			long senderId, receiverId;
			passport = D.getTyped(msg.Sender, OPassportMini.class);
			senderId = IObjectHelper.getObjectId(passport);
			passport = D.getTyped(msg.Receiver, OPassportMini.class);
			receiverId = IObjectHelper.getObjectId(passport);
			// Only a sender match gives true. A receiver match and a message that involves neither
			// side both give false.
			if (senderId == userId)
				mViewHolder.fillMsg(msg, true);
			else if (receiverId == userId)
				mViewHolder.fillMsg(msg, false);
			else
				mViewHolder.fillMsg(msg, false);
		}
	}
}
