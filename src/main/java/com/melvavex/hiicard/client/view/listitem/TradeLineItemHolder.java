/*
 * Shows one product line of a trade. fillData fills the id, looks up the line's product through D
 * for its picture and name, and writes the product count. fetchViews binds the views of the
 * trade_detail_item layout and hides the decrease, increase and delete controls, so the row starts
 * read-only. Those controls are public fields that a caller can show and wire up.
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
import com.melvavex.hiicard.logic.data.object.OProduct;
import com.melvavex.hiicard.logic.data.object.OTradeLine;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.utils.ImageScaleMethod;

public class TradeLineItemHolder extends DataViewHolder<OTradeLine> {

	private ImageView mIvProduct;
	private TextView mTvProductName;
	private TextView mTvCount;
	public View mVDecrease;
	public View mVIncrease;
	public View mBtDelete;

	public int mIndex = -1;

	@Override
	public void fillData(OTradeLine d) {
		super.fillId(d);
		// The line holds only a reference to its product. D.getTyped resolves that reference to an
		// OProduct, which supplies the Snapshot picture, with logo_pale as the fallback, and the
		// name.
		OProduct p = D.getTyped(d.Product,
				OProduct.class);
		ViewUtils.setImageRemote(mIvProduct, ImageSize.getPortraitSize(getContext()), ImageScaleMethod.Expand, p.Snapshot, FileType.Portrait, false,
				Integer.valueOf(R.drawable.logo_pale), false);
		ViewUtils.setText(mTvProductName, p.Name);
		ViewUtils.setNumberText(mTvCount, d.ProductCount);
	}

	public TradeLineItemHolder(LayoutInflater inflater, ViewGroup root) {
		super(inflater, root);
	}

	public TradeLineItemHolder(View view) {
		super(view);
	}

	public TradeLineItemHolder(View viewHolder, int subViewId) {
		super(viewHolder, subViewId);
	}

	@Override
	protected int getLayoutResouceId() {
		return R.layout.trade_detail_item;
	}

	@Override
	protected void fetchViews(View view) {
		mIvProduct = (ImageView) view.findViewById(R.id.ivPortrait);
		mTvProductName = (TextView) view.findViewById(R.id.tvName);
		mTvCount = (TextView) view.findViewById(R.id.tvCount);

		mVDecrease = view.findViewById(R.id.ivDecrease);
		mVIncrease = view.findViewById(R.id.ivIncrease);
		mBtDelete = view.findViewById(R.id.btDelete);

		// Hidden here so the row is read-only by default. A caller that needs editing must make
		// these views visible after binding.
		ViewUtils.setVisibleOrGone(mVDecrease, Boolean.valueOf(false));
		ViewUtils.setVisibleOrGone(mVIncrease, Boolean.valueOf(false));
		ViewUtils.setVisibleOrGone(mBtDelete, Boolean.valueOf(false));
	}

}
