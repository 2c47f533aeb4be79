/*
 * Maps the tradeline table and checks the arithmetic of a line: base total equals price times
 * count, and total equals base total times discount plus tax. IsValid only checks these rules.
 * AutoComplete fills a missing count, base total, discount and total from Price, then checks the
 * values that were given.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

import java.math.BigDecimal;

@DatabaseTable(tableName="tradeline")
public class OTradeLine extends _TradeLine {

	private static final long serialVersionUID = 2122462996812464868L;

	@Override
	public boolean IsValid() {
		BigDecimal price = Price;
		BigDecimal count = ProductCount;
		BigDecimal baseTotal = BaseTotal;
		BigDecimal discount = Discount;
		BigDecimal tax = Tax;
		BigDecimal total = Total;
		
		// Nulls default to zero, except discount, which defaults to one so that an absent discount
		// leaves the base total unchanged.
		if (price == null)
			price = BigDecimal.ZERO;
		if (count == null)
			count = BigDecimal.ZERO;
		if (baseTotal == null)
			baseTotal = BigDecimal.ZERO;
		if (discount == null)
			discount = BigDecimal.ONE;
		if (tax == null)
			tax = BigDecimal.ZERO;
		if (total == null)
			total = BigDecimal.ZERO;
		
		// base total: always required
		BigDecimal calcBaseTotal = price.multiply(count); 
		// compareTo ignores scale, so 20.00 matches 20; for example, price 10, count 2, discount
		// 0.9 and tax 1 give a base of 20 and a total of 19.
		if (calcBaseTotal.compareTo(baseTotal) != 0)
			return false;
		
		BigDecimal calcTotal = calcBaseTotal.multiply(discount).add(tax);
		return calcTotal.compareTo(total) == 0;
	}

	@Override
	public boolean AutoComplete() {
		BigDecimal price = Price;
		boolean completed = false;
		// Without a Price, nothing is filled and the result is false.
		if (price != null)
		{
			BigDecimal count = ProductCount;
			if (count == null)
			{
				count = BigDecimal.ONE;
				// Fields written before a later check fails stay written, so a false result can
				// still leave ProductCount or BaseTotal changed.
				ProductCount = count;
			}
			BigDecimal baseTotal = BaseTotal;
			BigDecimal calcBaseTotal = price.multiply(count);
			if (baseTotal == null)
			{
				baseTotal = calcBaseTotal;
				BaseTotal = baseTotal;
			}
			else
			{
				if (calcBaseTotal.compareTo(baseTotal) != 0)
					return completed;
			}
			BigDecimal discount = Discount;
			if (discount == null)
			{
				discount = BigDecimal.ONE;
				Discount = discount;
			}
			else
			{
				// A supplied discount must lie between 0 and 1 inclusive.
				if (discount.signum() < 0 || discount.compareTo(BigDecimal.ONE) > 0)
					return completed;
			}
			BigDecimal tax = Tax;
			// A missing tax counts as zero but is not written back to Tax.
			if (tax == null)
				tax = BigDecimal.ZERO;
			BigDecimal total = Total;
			BigDecimal calcTotal = calcBaseTotal.multiply(discount).add(tax);
			if (total == null)
			{
				total = calcTotal;
				Total = total;
			}
			else
			{
				if (total.compareTo(calcTotal) != 0)
					return completed;
			}
			completed = true;
		}
		return completed;
	}

	@Override
	public Long getId() {
		// empty primary key
		return null;
	}

	@Override
	public void setId(Long value) {
		
	}

}
