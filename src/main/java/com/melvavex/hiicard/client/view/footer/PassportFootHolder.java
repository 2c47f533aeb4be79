/*
 * Inflates the passport footer layout and exposes its reload, comment, mail and blacklist buttons
 * as public fields for the owner to wire up; unlike the event footer, every button keeps the
 * visibility its layout gives it.
 */
package com.melvavex.hiicard.client.view.footer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melvavex.R;
import com.melvavex.android.widget.vholder.AViewHolder;

public class PassportFootHolder extends AViewHolder
{
  public Button mBtReload;
  public Button mBtComment;
  public Button mBtMail;
  public Button mBtBlacklist;

  public PassportFootHolder(View viewHolder, int subViewId)
  {
    super(viewHolder, subViewId);
  }

  @Override
  protected void fetchViews(View view)
  {
    mBtReload = (Button) view.findViewById(R.id.btReload);
    mBtComment = (Button) view.findViewById(R.id.btComment);
    mBtMail = (Button) view.findViewById(R.id.btMail);
    mBtBlacklist = (Button) view.findViewById(R.id.btBlacklist);
  }

  @Override
  protected View inflate(LayoutInflater inflater, ViewGroup parent)
  {
    return inflater.inflate(R.layout.passport_footer, parent);
  }
}
