/*
 * Fills the passport header for a consumer: the base fill runs first, then name, gender icon and
 * portrait are set from the consumer object. A second call with the extra data sets up the
 * attention toggle from the observer and target ids, with no attention state when both ids match.
 */
package com.melvavex.hiicard.client.view.header;

import android.app.Activity;
import android.view.View;

import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.HiicardAppInfoBase;
import com.melvavex.hiicard.client.view.listitem.ClickGo;
import com.melvavex.hiicard.logic.code.AtRelation;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OExtraConsumer;
import com.melvavex.hiicard.logic.enums.Gender;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;

public class ConsumerHeadHolder extends PassportHeadHolder<OConsumer, OExtraConsumer>
{
  public ConsumerHeadHolder(Activity activity, View viewHolder, int subViewId)
  {
    super(activity, viewHolder, subViewId);
  }

  @Override
  protected void fetchViews(View view)
  {
    super.fetchViews(view);
  }

  @Override
  protected void postInit()
  {
    super.postInit();
  }

  @Override
  public void fillPassportData(OConsumer c)
  {
    super.fillPassportData(c);

    String name = c.getCompatibleName();
    if (StringUtils.isEmpty(name))
    {
      // use anonymous name
      name = HiicardAppInfoBase.getInstance().getAnonymousAlias(c);
    }
    ViewUtils.setText(mTvName, name);

    // Male is the fallback: any gender other than Female, including null, gets the male icon.
    Integer resGender = R.drawable.icon_gender_male;
    if (Gender.Female.equals(c.Gender))
    {
      resGender = R.drawable.icon_gender_female;
    }
    mIvGender.setImageResource(resGender);
    mIvGender.setVisibility(View.VISIBLE);
    mIvGender.invalidate();


    // ClickGo.Image passes the image-click flag to the remote image loader instead of attaching a
    // navigation listener.
    ObjectSimpleHeadHolder.fillPassportImage(mIvPortrait, ImageSize.getPortraitLargeSize(getContext()), c, ClickGo.Image);
  }

  @Override
  public void fillPassportExtraData(OConsumer c, OExtraConsumer ec)
  {
    // Both ids are handed to the toggle before its linked state is set.
    mBtSwitchAttention.setBothSide(ec.ObserverId, ec.TargetId);

    // A missing relation code becomes 0 before it is checked.
    int atRelation = PrimeTypeUtils.toInt(ec.AtRelation, 0);
    Boolean state = AtRelation.isAt(atRelation);
    Long viewerId = ec.ObserverId;
    Long targetPassportId = ec.TargetId;
    boolean sameId = PrimeTypeUtils.checkIsEqual(viewerId, targetPassportId, false);
    if (sameId)
    {
      // no attention state when viewing oneself
      state = null;
    }
    mBtSwitchAttention.setLinked(state);
    mBtSwitchAttention.setStateViaLink();
  }
}
