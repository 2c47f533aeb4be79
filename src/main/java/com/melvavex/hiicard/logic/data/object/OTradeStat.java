/*
 * Maps the trade_stat table; rows carry no id here, since getId returns null and setId ignores its
 * argument.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "trade_stat")
public class OTradeStat extends _TradeStat {

	private static final long serialVersionUID = -7339311992852467880L;

	@Override
	public Long getId() {
		/* no id */
		return null;
	}

	@Override
	public void setId(Long value) {
		
	}

}
