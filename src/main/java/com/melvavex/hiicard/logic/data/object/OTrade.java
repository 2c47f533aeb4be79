/*
 * Maps the trade table and answers two questions about a trade: how many coupons it used, and
 * whether it carries any amount at all. Coupon counting reads the id list first and the full
 * coupon list second, and isEmpty folds that count in with five monetary fields.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.table.DatabaseTable;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName="trade")
public class OTrade extends _Trade {

	private static final long serialVersionUID = 4389947427749599724L;

	@Override
	public boolean IsValid() {
		return true;
	}
	
	@Override
	public int getUseCouponCount() {
		// A non-empty id list wins; a null or empty one falls through to decoding UseCoupon as
		// OCoupon objects, and a null result there counts as zero.
		List<Long> cids = D.getTyped(UseCouponIds, new TypeToken<ArrayList<Long>>(){}.getType());
		if (cids != null) {
			int count = cids.size();
			if (count > 0)
				return count;
		}
		List<OCoupon> useCoupon = D.getTyped(UseCoupon, new TypeToken<ArrayList<OCoupon>>() {}.getType());
		return useCoupon == null ? 0 : useCoupon.size();
	}

	@Override
	public boolean isEmpty() {
		// Missing amounts are read as zero, so a trade with every amount null and no coupons is
		// empty; a single non-zero value, such as PayScore 5, makes it non-empty.
		BigDecimal cashPay = PrimeTypeUtils.toDecimal(PayCash, BigDecimal.ZERO);
		BigDecimal scorePay = PrimeTypeUtils.toDecimal(PayScore, BigDecimal.ZERO);
		BigDecimal depositPay = PrimeTypeUtils.toDecimal(PayDeposit, BigDecimal.ZERO);
		int useCouponCnt = getUseCouponCount();
		BigDecimal newScorePay = PrimeTypeUtils.toDecimal(NewScore, BigDecimal.ZERO);
		BigDecimal newDeposit = PrimeTypeUtils.toDecimal(NewDeposit, BigDecimal.ZERO);
		boolean hasData = !(cashPay.signum() == 0 && scorePay.signum() == 0 && 
				depositPay.signum() == 0 && useCouponCnt == 0 && newScorePay.signum() == 0 && 
				newDeposit.signum() == 0);
		return !hasData;
	}

}
