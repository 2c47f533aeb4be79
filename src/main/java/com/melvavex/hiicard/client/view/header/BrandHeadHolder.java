/*
 * Brand header that routes the generic passport fill into the business fill and ignores the brand
 * extra data.
 */
package com.melvavex.hiicard.client.view.header;

import android.app.Activity;
import android.view.View;

import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OExtraBrand;

public class BrandHeadHolder extends BizHeadHolder<OBrand,OExtraBrand>
{
  public BrandHeadHolder(Activity activity, View viewHolder, int subViewId)
  {
    super(activity, viewHolder, subViewId);
  }

  @Override
  protected void fetchViews(View view)
  {
    super.fetchViews(view);
  }

  @Override
  public void fillPassportData(OBrand pp)
  {
    // No recursion here, because fillBizData calls the PassportHeadHolder version of
    // fillPassportData, not this override.
    super.fillBizData(pp);
  }

  @Override
  public void fillPassportExtraData(OBrand pp, OExtraBrand extra)
  {

  }
}
