/*
 * Base for list rows that show a trade event built from a coupon class. It names the
 * trade_coupon_item layout and binds its portrait, title, content, serial-number and delete views
 * into public fields. It also offers fillCouponClassData to subclasses, which supply fillData for
 * their own object type.
 */
package com.melvavex.hiicard.client.view.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.view.DataViewHolder;
import com.melvavex.hiicard.logic.data.object.OCouponCls;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.utils.ImageScaleMethod;

public abstract class TradeEventItemHolder<T extends IObject> extends DataViewHolder<T> {
	public ImageView mIvPortrait;
	public TextView mTvTitle;
	public TextView mTvContent;
	public TextView mTvSN;
	public Button mBtDelete;

	public int mIndex = -1;

	public TradeEventItemHolder(LayoutInflater inflater, ViewGroup root) {
		super(inflater, root);
	}

	public TradeEventItemHolder(View view) {
		super(view);
	}

	public TradeEventItemHolder(View viewHolder, int subViewId) {
		super(viewHolder, subViewId);
	}

	@Override
	protected int getLayoutResouceId() {
		return R.layout.trade_coupon_item;
	}

	@Override
	protected void fetchViews(View view) {
		mIvPortrait = (ImageView) view.findViewById(R.id.ivPortrait);
		mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
		mTvContent = (TextView) view.findViewById(R.id.tvContent);
		mTvSN = (TextView) view.findViewById(R.id.tvSN);
		mBtDelete = (Button) view.findViewById(R.id.btDelete);
	}

	/**
	 * With a null class nothing is touched, so a reused row keeps its earlier content. Otherwise
	 * the image loads from ImageUrl, with default_coupon_portrait as the fallback, and the title
	 * and content are set. The serial-number view is hidden, so a subclass that has a serial
	 * number must show it again after this call.
	 */
	protected void fillCouponClassData(OCouponCls couponCls) {
		if (couponCls != null) {
			ViewUtils.setImageRemote(mIvPortrait, ImageSize.getPortraitSize(getContext()), ImageScaleMethod.Expand, couponCls.ImageUrl, FileType.Image, false, Integer.valueOf(R.drawable.default_coupon_portrait), true);
			ViewUtils.setText(mTvTitle, couponCls.Name);
			ViewUtils.setText(mTvContent, couponCls.Content);

			ViewUtils.setVisibleOrGone(mTvSN, Boolean.valueOf(false));
		}
	}
}
