/*
 * Contract for building the parts of a header-body-footer screen from a context: the layout
 * itself, its header view and its footer holder.
 */
package com.melvavex.android.widget;

import android.content.Context;

import com.melvavex.android.activity.HeaderView;
import com.melvavex.android.widget.vholder.IViewHolder;

public interface IHBFLayoutSetter {
	HBFLayout createHBFLayout(Context cxt);

	HeaderView createHeader(Context cxt);

	IViewHolder createFooter(Context cxt);
}
