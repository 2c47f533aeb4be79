/*
 * Binds _CouponCls to the ORMLite table "couponclass"; only a serialization id is added.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "couponclass")
public class OCouponCls extends _CouponCls {

	private static final long serialVersionUID = -4048168324972123119L;

}
