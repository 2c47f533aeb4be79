/*
 * Fills the consumer page header. fillPassportData shows the name, or an anonymous alias when the
 * name is empty, plus a gender icon and a large portrait. fillPassportExtraData sets up the
 * attention button from the observer and target ids and the AtRelation value in the extra data.
 */
package com.melvavex.aizhi.consumer.act.passport;

import android.app.Activity;
import android.view.View;

import com.melvavex.aizhi.consumer.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.HiicardAppInfoBase;
import com.melvavex.hiicard.client.view.header.ObjectSimpleHeadHolder;
import com.melvavex.hiicard.client.view.header.PassportHeadHolder;
import com.melvavex.hiicard.client.view.listitem.ClickGo;
import com.melvavex.hiicard.logic.code.AtRelation;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OExtraBrand;
import com.melvavex.hiicard.logic.enums.Gender;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;

public class ConsumerBrandHeadHolder extends PassportHeadHolder<OConsumer, OExtraBrand>
{

	public ConsumerBrandHeadHolder(Activity act, View viewHolder, int subViewId)
	{
		super(act, viewHolder, subViewId);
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
	public void fillPassportData(OConsumer data)
	{
		super.fillPassportData(data);

		String name = data.getCompatibleName();
		
		if(StringUtils.isEmpty(name))
		{
			name = HiicardAppInfoBase.getInstance().getAnonymousAlias(data);
		}

		ViewUtils.setText(mTvName, name);

		// Male is the default icon, so any gender other than Female, including null, shows it.
		int iconGender = R.drawable.icon_gender_male;

		if (Gender.Female.equals(data.Gender))
		{
			iconGender = R.drawable.icon_gender_female;
		}

		mIvGender.setImageResource(iconGender);
		mIvGender.setVisibility(View.VISIBLE);
		mIvGender.invalidate();
		
		ImageSize portraitSize = ImageSize.getPortraitLargeSize(this.getContext());
		ObjectSimpleHeadHolder.fillPassportImage(mIvPortrait, portraitSize, data, ClickGo.Image);
	}
	
	@Override
	public void fillPassportExtraData(OConsumer data, OExtraBrand extraData)
	{
		mBtSwitchAttention.setBothSide(
				extraData.ObserverId,
				extraData.TargetId);

		// A null AtRelation counts as 0, and AtRelation.isAt derives the linked flag from it.
		int atRelation = PrimeTypeUtils.toInt(
				extraData.AtRelation,
				0);

		
		Boolean linked = AtRelation.isAt(atRelation);
		
		final Long obserId = extraData.ObserverId;
		final Long targId = extraData.TargetId;
		
		// When the observer and target ids match, linked becomes null, the same value
		// ConsumerActivity sets for one's own page. setStateViaLink then derives the button state
		// from that value.
		boolean selfMode = PrimeTypeUtils.checkIsEqual(obserId, targId, false);
		
		if(selfMode)
		{
			linked = null;
		}

		mBtSwitchAttention.setLinked(linked);
		mBtSwitchAttention.setStateViaLink();
	}
}
