/*
 * Binds the product table to the fields inherited from _Product.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "product")
public class OProduct extends _Product {

	private static final long serialVersionUID = 2380824348878641453L;

}
