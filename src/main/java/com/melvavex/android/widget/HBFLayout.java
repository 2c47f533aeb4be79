/*
 * RelativeLayout that puts an optional header at the top, an optional footer at the bottom and a
 * body in the space between. It adds two vertical LinearLayout slots: an info slot just above the
 * footer and a stub slot laid over the body's bottom edge. Callers set the header and footer
 * heights first, then call a setupViews overload. The resource overload turns each id into a view
 * and passes them to the view overload, which builds the slots and wires all relative rules. The
 * slots are exposed so other code can add views into them.
 */
package com.melvavex.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvavex.R;

/**
 * Header-Body-Footer layout
 */
public class HBFLayout extends RelativeLayout {
	/**
	 * Read only when setupViews runs, so setupHeaderFooterHeight must be called before it to take
	 * effect.
	 */
	protected int mHeaderHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	protected int mFooterHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * Has the same value as View.NO_ID. As a layout resource it means no layout, giving a blank
	 * placeholder view; as a view id it means the view still needs an id before relative rules can
	 * refer to it.
	 */
	protected static final int DUMMY_VIEW_RES = -1;

	private static final int VIEW_ID_STUB_PART = R.id.hbf_layout_stub_part;
	private static final int VIEW_ID_INFO_PART = R.id.hbf_layout_info_part;
	private static final int VIEW_ID_BODY_PART = R.id.hbf_layout_body_part;
	
	protected View mHeaderView;
	protected View mBodyView;
	protected View mFooterView;

	private LinearLayout mInfoSlot;
	private LinearLayout mStubSlot;

	public HBFLayout(Context context) {
		super(context);
	}

	public void setupHeaderFooterHeight(int header, int footer) {
		mHeaderHeight = header;
		mFooterHeight = footer;
	}

	public void setupViews(int header, int body, int footer) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View headerView = convertToView(inflater, header);
		View contentView = convertToView(inflater, body);
		View footerView = convertToView(inflater, footer);

		setupViews(headerView, contentView, footerView);
	}

	public void setupViews(View header, View body, View footer) {
		// A new pair of slots is created on each call.
		mStubSlot = new LinearLayout(getContext());
		mStubSlot.setOrientation(LinearLayout.VERTICAL);
		mStubSlot.setId(VIEW_ID_STUB_PART);

		mInfoSlot = new LinearLayout(getContext());
		mInfoSlot.setOrientation(LinearLayout.VERTICAL);
		mInfoSlot.setId(VIEW_ID_INFO_PART);

		LayoutParams headerLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, mHeaderHeight);
		LayoutParams contentLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LayoutParams stubLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutParams infoLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutParams footerLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, mFooterHeight);

		if (header != null) {
			headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			addView(header, headerLayoutParams);
			contentLayoutParams.addRule(RelativeLayout.BELOW, header.getId());
		} else {
			// With no header, the body starts at the parent's top.
			contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}
		if (footer != null) {
			footerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// A footer without an id gets a generated one, because the info slot's ABOVE rule
			// refers to it by id.
			if (footer.getId() == DUMMY_VIEW_RES) {
				footer.setId(View.generateViewId());
			}
			addView(footer, footerLayoutParams);
			infoLayoutParams.addRule(RelativeLayout.ABOVE, footer.getId());
		} else {
			// With no footer, the info slot sits on the parent's bottom edge.
			infoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
		// The body always ends at the info slot's fixed id, so the info slot stays visible between
		// the body and the footer or the bottom edge.
		contentLayoutParams.addRule(RelativeLayout.ABOVE, VIEW_ID_INFO_PART);
		if (body != null) {
			if (body.getId() == DUMMY_VIEW_RES) {
				body.setId(VIEW_ID_BODY_PART);
			}
			addView(body, contentLayoutParams);
			// Aligned to the body's bottom edge, the stub slot overlays the body's lower part
			// instead of taking space of its own; without a body it has no vertical rule and sits
			// at the top.
			stubLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, body.getId());
		}
		// The slots are added after the body, so they are drawn over it.
		addView(mStubSlot, stubLayoutParams);
		addView(mInfoSlot, infoLayoutParams);
	}

	private View convertToView(LayoutInflater inflater, int resourcedView) {
		// Inflated against this layout without attaching, so the resource gets RelativeLayout
		// params; setupViews then replaces them with its own when adding.
		return resourcedView == DUMMY_VIEW_RES ? new View(getContext())
				: inflater.inflate(resourcedView, this, false);
	}

	public LinearLayout getInfoSlot() {
		return mInfoSlot;
	}

	public LinearLayout getStubSlot() {
		return mStubSlot;
	}

}
