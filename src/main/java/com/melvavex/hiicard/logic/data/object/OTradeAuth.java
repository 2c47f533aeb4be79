/*
 * Maps the trade_auth table and decides whether an authorization has lapsed, using its creation
 * time plus its lifespan.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.facility.TimeStandard;

import java.util.Date;

@DatabaseTable(tableName="trade_auth")
public class OTradeAuth extends _TradeAuth {

	private static final long serialVersionUID = -5137951852050380719L;

	@Override
	public boolean isExpired() {
		// Without an authorization code, the record counts as expired regardless of time.
		boolean expired = true;
		if (!StringUtils.isEmpty(AuthorizationCode))
		{
			Date now = TimeStandard.now();
			Date expire = expireTime();
			expired = now.after(expire);
		}
		return expired;
	}

	@Override
	public Date expireTime() {
		// CreateTime and LifeSpanInSecond must be non-null because both are dereferenced; for
		// example, creation at 1,000,000 ms with a 300 s lifespan expires at 1,300,000 ms.
		Date createTime = CreateTime;
		Long createTimeMs = createTime.getTime();
		Long lsInSec = LifeSpanInSecond;
		Long allowed = lsInSec * 1000;
		Date expDate = new Date(createTimeMs + allowed);
		return expDate;
	}

}
