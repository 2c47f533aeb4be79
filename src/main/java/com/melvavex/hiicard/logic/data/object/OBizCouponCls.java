/*
 * Binds _BizCouponCls to the ORMLite table "biz_couponclass"; only a serialization id is added.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "biz_couponclass")
public class OBizCouponCls extends _BizCouponCls {

	private static final long serialVersionUID = -7854492500829338849L;

}
