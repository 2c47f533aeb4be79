/*
 * Binds a paging footer made of previous and next image buttons, a "range" label, a "total" label
 * and a current-index label. Both fillResult overloads turn zero-based positions into one-based
 * text through string resources and enable or disable the two buttons. The ResultWindow overload
 * hides the whole footer when the window is invalid.
 */
package com.melvavex.hiicard.client.view;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.debug.DebugHelper;
import com.melvavex.hiicard.utils.other.ResultWindow;

public class FooterNavigatorView extends AViewHolder {

	public ImageView mBtGoPre;
	public ImageView mBtGoNext;
	private TextView mTvPageRec;
	private TextView mTvCurrent;
	private TextView mTvTotalRec;


	public FooterNavigatorView(View viewHolder, int subViewId) {
		super(viewHolder, subViewId);
	}


	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root) {
		return inflater.inflate(R.layout.footer_navigator, root);
	}


	@Override
	protected void fetchViews(View view) {
		mBtGoPre = (ImageView)view.findViewById(R.id.ivGoPre);
		mBtGoNext = (ImageView)view.findViewById(R.id.ivGoNext);
		mTvPageRec = (TextView)view.findViewById(R.id.tvPageRec);
		mTvCurrent = (TextView)view.findViewById(R.id.tvCurrent);
		// The current-index label starts empty and stays empty unless fillCurrent writes to it.
		mTvCurrent.setText("");
		mTvTotalRec = (TextView)view.findViewById(R.id.tvTotalRec);
	}

	public void fillCurrent(Integer idx) {
		// The index is shown only when DebugHelper.shouldShowId() returns true.
		if (DebugHelper.shouldShowId()) {
			mTvCurrent.setText("" + idx);
		}
	}
	/**
	 * first and last are zero-based inclusive indexes; for example first=0, last=9, total=25 gives
	 * the range 1 to 10 and a total of 25.
	 */
	public void fillResult(int first, int last, int total) {
		int pageFirst = first + 1;
		int pageLast = last + 1;

		Resources r = getView().getContext().getResources();

		String pageStr = r.getString(R.string.data_range_X_to_Y, pageFirst, pageLast);
		String totalStr = r.getString(R.string.total_contains_X, total);

        ViewUtils.setText(mTvPageRec, pageStr);
        ViewUtils.setText(mTvTotalRec, totalStr);

		// With first=0, last=9, total=25: Pre is disabled because 0 is not > 0, and Next is
		// enabled because 9 < 24.
		mBtGoPre.setEnabled(first > 0);
		mBtGoNext.setEnabled(last < total - 1);
	}

	public void fillResult(ResultWindow rw) {
		// An invalid window is hidden with GONE, so it takes no layout space, and none of the
		// labels are updated.
		if(!rw.isValid()) {
			getView().setVisibility(View.GONE);
		} else {
			getView().setVisibility(View.VISIBLE);

			// Converts the window's zero-based bounds to one-based numbers for display, as the int
			// overload does.
			int from = rw.currentFirst() + 1;
			int last = rw.currentLast() + 1;
			int total = rw.getTotal();

			Resources r = getView().getContext().getResources();

			String pageStr = r.getString(R.string.data_range_X_to_Y, from, last);
			String totalStr = r.getString(R.string.total_contains_X, total);

	        ViewUtils.setText(mTvPageRec, pageStr);
	        ViewUtils.setText(mTvTotalRec, totalStr);

			mBtGoPre.setEnabled(rw.canMovePre());
			mBtGoNext.setEnabled(rw.canMoveNext());
		}
	}

}
