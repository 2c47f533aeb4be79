/*
 * Binds _FavoriteEvent to the ORMLite table "favorite_ads"; only a serialization id is added.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "favorite_ads")
public class OFavoriteEvent extends _FavoriteEvent {

	private static final long serialVersionUID = -2649129019713030687L;

}
