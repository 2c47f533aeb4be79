/*
 * Toggles a favorite from the user to the target through RPC create and delete calls. The
 * constructor sets it up to show icons above the text instead of backgrounds.
 */
package com.melvavex.hiicard.client.view.switcher;

import android.app.Activity;
import android.widget.Button;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.dataaccess.RpcLinkHelper;

public class Switcher4Favorite extends Switcher4Link
{
	public Switcher4Favorite(Activity activity, Button btn)
	{
		super(activity, btn);
		setDrawableMode(ButtonDrawableMode.Top);
		// The fav icon is shown while off (the action is to add), and the unfav icon while on.
		setupDrawableResource(R.drawable.toolbar_fav_icon, R.drawable.toolbar_unfav_icon);
		int favText=R.string.favorite;
		// The label stays the same in both states. Only the status texts differ, add while turning
		// on and remove while turning off.
		setupTexts(favText,favText,R.string.add_favorite,R.string.remove_favorite);
	}

	@Override
	protected Long internalTurnOn()
	{
		IClient client = BaseClientApp.getClient();
		return RpcLinkHelper.createFavoriteEvent(client.getRpcDataAccess(), mUserId, mTargetId, mRpcError);
	}

	@Override
	protected boolean internalTurnOff()
	{
		IClient client = BaseClientApp.getClient();
		return RpcLinkHelper.deleteFavoriteEvent(client.getRpcDataAccess(), mUserId, mTargetId, mRpcError);
	}
}
