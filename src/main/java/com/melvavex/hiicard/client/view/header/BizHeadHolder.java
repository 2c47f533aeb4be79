/*
 * Shared header filling for business passports, layered on the passport header: the generic
 * passport fill runs first, then its buttons are hidden and the portrait, name and phone are
 * overwritten with business-specific rendering.
 */
package com.melvavex.hiicard.client.view.header;

import android.app.Activity;
import android.view.View;

import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OExtraPassport;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.facility.MatchUtils;
import com.melvavex.utils.ImageScaleMethod;

public abstract class BizHeadHolder<T extends OBiz, TExtra extends OExtraPassport>
        extends PassportHeadHolder<T,TExtra>
{
    public BizHeadHolder(Activity activity, View viewHolder, int subViewId)
    {
        super(activity, viewHolder, subViewId);
    }

    @Override
    protected void fetchViews(View view)
    {
        super.fetchViews(view);
    }

    /**
     * Call order matters: the base fill runs before the steps below, so anything it set for the
     * portrait, name or phone is replaced here.
     */
    public void fillBizData(T pp)
    {
        super.fillPassportData(pp);

        showButtons(false);

        ViewUtils.setImageRemote(mIvPortrait, ImageSize.getPortraitLargeSize(getContext()), ImageScaleMethod.Expand, pp.getSnapshot(), FileType.Portrait, false, R.drawable.default_biz_portrait, true);

        ViewUtils.setText(mTvName, pp.Name);

        String phone = pp.Phone;
        boolean checkPhone = MatchUtils.checkMatchPhoneNum(phone);
        // A phone that fails the match check hides the view, and its text is left as it was rather
        // than cleared.
        ViewUtils.setVisibleOrGone(mTvPhone, checkPhone);
        if (checkPhone)
        {
            ViewUtils.setText(mTvPhone, phone);
        }
    }
}
