/*
 * Contract for adding menu entries for a given object to a caller-supplied list.
 */
package com.melvavex.android.utils;

import android.content.Context;

import com.melvavex.hiicard.logic.datainfra.IObject;

import java.util.List;

public interface IMenuBuilder {

	void buildEntries(Context cxt, IObject obj, List<MenuEntry> menuEntries);
}
