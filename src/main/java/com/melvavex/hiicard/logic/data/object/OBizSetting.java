/*
 * Binds _BizSetting to the ORMLite table "biz_settings"; only a serialization id is added.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "biz_settings")
public class OBizSetting extends _BizSetting {

	private static final long serialVersionUID = 6827145946638257358L;

}
