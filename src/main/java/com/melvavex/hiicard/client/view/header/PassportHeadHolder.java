package com.melvavex.hiicard.client.view.header;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.client.view.switcher.Switcher4Attention;
import com.melvavex.hiicard.client.view.switcher.Switcher4Membership;
import com.melvavex.hiicard.logic.data.object.OExtraPassport;
import com.melvavex.hiicard.logic.data.object.OPassport;

/**
 * All sub-classes of {@link OPassport} should have its own {@link PassportHeadHolder}.
 * 
 * @param <T>
 *            The type of {@link OPassport} sub-classes
 * @param <TExtra>
 *            The type of {@link OExtraPassport}. If the subclass has more than one extra data collections, the type
 *            should be a composite object containing all of the extras.
 */
public abstract class PassportHeadHolder<T extends OPassport, TExtra extends OExtraPassport> extends AViewHolder {
	/**
	 * Public and mutable, but fillPassportData resets it to false on every fill.
	 */
	public boolean mShowIntro = false;

	protected final Activity mActivity;

	/** Articles header: portrait images */
	protected ImageView mIvPortrait;
	/** Articles header: names */
	protected TextView mTvName;
	/** Articles header: genders */
	protected ImageView mIvGender;
	/** Articles header: phone numbers */
	protected TextView mTvPhone;
	private TextView mTvIntro;
	public final Switcher4Attention mBtSwitchAttention;
	public final Switcher4Membership mBtSwitchMembership;
	private Button mBtAttend;
	private Button mBtMapView;
	public Button mBtEdit;
	private Button mBtJoin;

	/**
	 * 
	 * @param viewHolder
	 *            The parent of this object
	 * @param subViewId
	 *            Zero, if the inflated view is the parent; Other, if it's a subview of the parent.
	 */
	public PassportHeadHolder(Activity act, View viewHolder, final int subViewId) {
		// mBtAttend and mBtJoin must already be fetched when the switchers below are built, or
		// they receive no button.
		super(viewHolder, subViewId);

		mActivity = act;

		mBtSwitchAttention = new Switcher4Attention(mActivity, mBtAttend);

		mBtSwitchMembership = new Switcher4Membership(mActivity, mBtJoin);

		// Runs inside the constructor, so a subclass override executes before that subclass's own
		// field initializers and constructor body.
		postInit();
	}

	/**
	 * Inflates into root with attachToRoot defaulting to true, so the returned view is root itself
	 * when root is non-null.
	 */
	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root) {
		return inflater.inflate(R.layout.passport_header, root);
	}

	@Override
	protected void fetchViews(View view) {
		mIvPortrait = (ImageView) view.findViewById(R.id.ivPortrait);
		mTvName = (TextView) view.findViewById(R.id.tvName);
		mIvGender = (ImageView) view.findViewById(R.id.ivGental);
		mIvGender.setVisibility(View.GONE);
		mTvPhone = (TextView) view.findViewById(R.id.tvPhone);
		mTvPhone.setVisibility(View.GONE);
		mBtAttend = (Button) view.findViewById(R.id.btAttend);
		ViewUtils.setText(mBtAttend, null);
		mBtMapView = (Button) view.findViewById(R.id.btMapView);
		mBtMapView.setVisibility(View.GONE);
		mBtJoin = (Button) view.findViewById(R.id.btJoin);
		mBtJoin.setVisibility(View.GONE);
		ViewUtils.setText(mBtJoin, null);

		mBtEdit = (Button) view.findViewById(R.id.btEdit);
		mBtEdit.setVisibility(View.GONE);

		mTvIntro = (TextView) view.findViewById(R.id.tvIntro);
		mTvIntro.setVisibility(View.GONE);
	}

	protected void postInit() {
		// The two text pairs are identical, so both states show the same add and remove labels.
		mBtSwitchAttention.setupTexts(R.string.add_attention, R.string.remove_attention, R.string.add_attention, R.string.remove_attention);
		// A null state leaves both switchers undecided until the caller supplies real attention or
		// membership data.
		mBtSwitchAttention.setState(null);
		mBtSwitchMembership.setState(null);
	}

	/**
	 * Fill the basic view with data.
	 * 
	 * @param data
	 */
	public void fillPassportData(T data) {
		fillId(data.getId());

		mShowIntro = false;
		if (mShowIntro) {
			mTvIntro.setVisibility(View.VISIBLE);
			ViewUtils.setText(mTvIntro, data.Intro);
		} else
			mTvIntro.setVisibility(View.INVISIBLE);
	}

	public void showEditButton() {
		mBtEdit.setVisibility(View.VISIBLE);
	}

	/**
	 * Show or hide the operation buttons.
	 * 
	 * @param visible
	 */
	public void showButtons(boolean visible) {
		// Toggles the whole R.id.rlBtns container in one step; the individual buttons keep their
		// own visibility.
		ViewUtils.setVisibleOrInvisible(getView(), R.id.rlBtns, visible);
	}

	/**
	 * This function must be implemented by all sub-classes to handle the sub class' specific data.
	 * 
	 * @param data
	 * @param extraData
	 */
	public abstract void fillPassportExtraData(T data, TExtra extraData);
}
