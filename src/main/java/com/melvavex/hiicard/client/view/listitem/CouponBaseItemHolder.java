/*
 * Shared base for coupon list rows: all use the coupon_item layout, and fetchViews binds the
 * portrait, brand, category, title, content and usable-period views. Subclasses call fillId and
 * then fillCouponClsData. That method fills image, title, content and period from a coupon class
 * and passes its Brand through fillBrand for the name and category text.
 */
package com.melvavex.hiicard.client.view.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.view.DataViewHolder;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OCouponCls;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.utils.ImageScaleMethod;

abstract class CouponBaseItemHolder<T extends IObject> extends DataViewHolder<T> {

	public ImageView mIvPortrait;
	/**
	 * Brand and category.
	 */
	public TextView mTvBrandName;
	public TextView mTvCategory;
	/**
	 * Title: short description or name.
	 */
	public TextView mTvTitle;
	/**
	 * Content as comment, free string.
	 */
	public TextView mTvContent;
	/**
	 * Period in which the coupon can be used.
	 */
	public TextView mTvCapableTime;

	public CouponBaseItemHolder(LayoutInflater inflater, ViewGroup root) {
		super(inflater, root);
	}

	@Override
	protected int getLayoutResouceId() {
		return R.layout.coupon_item;
	}

	@Override
	protected void fetchViews(View view) {
		mIvPortrait = (ImageView) view.findViewById(R.id.ivPortrait);
		mTvBrandName = (TextView) view.findViewById(R.id.tvBrandName);
		mTvCategory = (TextView) view.findViewById(R.id.tvCategory);
		mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
		mTvContent = (TextView) view.findViewById(R.id.tvContent);
		mTvCapableTime = (TextView) view.findViewById(R.id.tvCapableTime);
	}

	/**
	 * A null brand leaves the brand and category views untouched; the -1 is passed to
	 * makeCategoryString as is.
	 */
	protected void fillBrand(OBiz brand) {
		if (brand != null) {
			ViewUtils.setText(mTvBrandName, brand.Name);
			String categoryString = IObjectHelper.makeCategoryString(brand, -1);
			ViewUtils.setText(mTvCategory, categoryString);
		}
	}

	/**
	 * A null coupon class writes nothing, so every view keeps its earlier content. Otherwise the
	 * image is loaded from ImageUrl at portrait size with the Expand scale method.
	 */
	protected void fillCouponClsData(OCouponCls couponCls) {
		if (couponCls != null) {
			// ## Image
			ViewUtils.setImageRemote(mIvPortrait, ImageSize.getPortraitSize(getContext()), ImageScaleMethod.Expand, couponCls.ImageUrl, FileType.Image, false,
					null, true);

			// ## Brand and categories
			OBiz brand = D.getTyped(couponCls.Brand, OBiz.class);
			fillBrand(brand);

			// ## Title
			ViewUtils.setText(mTvTitle, couponCls.Name);

			// ## Content
			ViewUtils.setText(mTvContent, couponCls.Content);

			// ## Capable period
			ViewUtils.setTimePeriod(mTvCapableTime, couponCls.StartUseDate, couponCls.EndUseDate);
		}
	}
}
