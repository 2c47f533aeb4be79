/*
 * Binds _ExtraCouponCls to the ORMLite table "couponcls_add"; only a serialization id is added.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "couponcls_add")
public class OExtraCouponCls extends _ExtraCouponCls {

	private static final long serialVersionUID = -5116385025005212486L;

}
