/*
 * Supplies each tree level's items by parent id, with item names and ids.
 */
package com.melvavex.hiutils.utils.faketree;

import java.util.List;

public interface DefineLevel<T> {
	public boolean hideSiblingWhenSelectNode();
	public List<T>getContent(Long parentId);
	public String getDisplayName(T data);
	public Long getDataId(T data);
}
