/*
 * Inflates the event footer layout and exposes its five action buttons as public fields; the
 * holder attaches no listeners itself, so its owner wires up the clicks. The only logic is that
 * the share-to-Weibo button is shown or gone according to a debug flag read while views are
 * fetched.
 */
package com.melvavex.hiicard.client.view.footer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.debug.DebugHelper;

public class EventFootHolder extends AViewHolder
{
  public Button mBtReload;
  public Button mBtComment;
  public Button mBtAddFav;
  public Button mBtSendWeibo;
  public Button mBtSendFriend;

  public EventFootHolder(View viewHolder, int subViewId)
  {
    super(viewHolder, subViewId);
  }

  @Override
  protected View inflate(LayoutInflater inflater, ViewGroup parent)
  {
    return inflater.inflate(R.layout.event_footer, parent);
  }

  @Override
  protected void fetchViews(View view)
  {
    mBtReload = (Button) view.findViewById(R.id.btReload);
    mBtComment = (Button) view.findViewById(R.id.btComment);
    mBtAddFav = (Button) view.findViewById(R.id.btAddFavorite);
    mBtSendWeibo = (Button) view.findViewById(R.id.btSendWeibo);
    mBtSendFriend = (Button) view.findViewById(R.id.btSendFriend);

    // Read once per fetch, so changing the flag later does not update a footer that is already
    // built.
    boolean weiboEnabled = DebugHelper.weiboShareEnabled();
    ViewUtils.setVisibleOrGone(mBtSendWeibo, weiboEnabled);
  }
}
