/*
 * Setter that makes an HBFLayout with header and footer heights taken from dimension resources. It
 * supplies a new HeaderView as the header and returns null for the footer.
 */
package com.melvavex.android.widget;

import android.content.Context;

import com.melvavex.R;
import com.melvavex.android.activity.HeaderView;
import com.melvavex.android.widget.vholder.IViewHolder;

public class HBFSetHeader implements IHBFLayoutSetter {

	@Override
	public HBFLayout createHBFLayout(Context cxt) {
		HBFLayout rootLayout = new HBFLayout(cxt);
		// Heights are resolved to whole pixels and stored before any setupViews call, which is
		// when the layout reads them.
		int footerH = cxt.getResources().getDimensionPixelSize(
				R.dimen.footer_height);
		int headerH = cxt.getResources().getDimensionPixelSize(
				R.dimen.header_height);
		rootLayout.setupHeaderFooterHeight(headerH, footerH);
		return rootLayout;
	}

	@Override
	public HeaderView createHeader(Context cxt) {
		return new HeaderView(cxt, null);
	}

	@Override
	public IViewHolder createFooter(Context cxt) {
		return null;
	}

}
