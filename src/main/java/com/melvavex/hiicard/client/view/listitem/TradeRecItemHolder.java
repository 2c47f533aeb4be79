/*
 * One row of amounts for a trade: a name, a gained amount with a + prefix and a paid amount with a
 * - prefix. The int overload of fillValues resolves a string resource and passes the text to the
 * String overload.
 */
package com.melvavex.hiicard.client.view.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

import java.math.BigDecimal;

public class TradeRecItemHolder extends AViewHolder {
	public TextView mTvRecName;
	public TextView mTvGain;
	public TextView mTvPay;

	public TradeRecItemHolder(LayoutInflater inflater, ViewGroup root) {
		super(inflater, root);
	}

	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root) {
		return inflater.inflate(R.layout.trade_item_rec, root);
	}
	
	@Override
	protected void fetchViews(View view) {
		mTvRecName = (TextView) view.findViewById(R.id.tvRec);
		mTvGain = (TextView) view.findViewById(R.id.tvGain);
		mTvPay = (TextView) view.findViewById(R.id.tvPay);
	}

	public void fillValues(int recNameRes, BigDecimal gain, BigDecimal pay) {
		String recName = getContext().getString(recNameRes);
		fillValues(recName, gain, pay);
	}

	public void fillValues(String recName, BigDecimal gain, BigDecimal pay) {
		ViewUtils.setText(mTvRecName, recName);
		
		// Null counts as zero here. A zero gain is hidden with setVisibleOrInvisible rather than
		// removed, so the pay column keeps its place. Example: gain 0 and pay 12 leave only the
		// paid text showing.
		boolean noGain = PrimeTypeUtils.toDecimal(gain, BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 0;
		ViewUtils.setVisibleOrInvisible(mTvGain, Boolean.valueOf(!noGain));
		String sGain = getContext().getString(R.string.decimal_XX, gain);
		ViewUtils.setText(mTvGain, "+" + sGain);

		boolean noPay = PrimeTypeUtils.toDecimal(pay, BigDecimal.ZERO).compareTo(
				BigDecimal.ZERO) == 0;
		// Same rule as for the gain: a null or zero pay hides the view. The text is still
		// formatted through decimal_XX and given a - prefix.
		ViewUtils.setVisibleOrInvisible(mTvPay, Boolean.valueOf(!noPay));
		String sPay = getContext().getString(R.string.decimal_XX, pay);
		ViewUtils.setText(mTvPay, "-" + sPay);
	}
}
