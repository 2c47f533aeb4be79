/*
 * Binds the image table to the resized-image fields inherited from _ResizedImage.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="image")
public class OResizedImage extends _ResizedImage {

	private static final long serialVersionUID = -6200162465090836702L;

}
