/*
 * Binds _Coupon to the ORMLite table "coupon" and adds only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "coupon")
public class OCoupon extends _Coupon {

	private static final long serialVersionUID = 8945691265490355972L;

}
