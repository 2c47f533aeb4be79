/*
 * Item holder for a grid cell with one image and one text. Its inflate override builds the cell
 * layout. Its fetchViews override looks up the image and text views into the two public fields,
 * which callers then fill.
 */
package com.melvavex.android.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.widget.vholder.DataItemHolder;

public class GridItemHolder extends DataItemHolder {

	public ImageView ivInside;
	public TextView tvInside;

	public GridItemHolder(LayoutInflater inflater, ViewGroup root) {
		super(inflater, root);
	}

	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root) {
		// Passing root with attachToRoot false applies the parent's layout params without adding
		// the cell to the parent here.
		return inflater.inflate(R.layout.general_grid_item, root, false);
	}

	@Override
	protected void fetchViews(View view) {
		ivInside = (ImageView) view.findViewById(R.id.grid_item_image);
		tvInside = (TextView) view.findViewById(R.id.grid_item_text);

	}

}
