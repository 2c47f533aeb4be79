/*
 * Holds an ordered list of hint pages that a subclass fills in, and turns it into a paged FlipView
 * whose buttons and taps drive navigation. Whether the hints were handled is kept in a tips record
 * per request key and active account: isAcknowledged reads it, and a page's finish button marks it
 * acknowledged and saves it.
 */
package com.melvavex.android.hintview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melvavex.android.view.FlipView;
import com.melvavex.android.view.FlipViewTapListener;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OTipsRecord;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.handy.ICommand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class TipsVisualSet implements Serializable {
	private static final long serialVersionUID = 3481468306906570204L;
	
	private final int mRequestKey;
	private List<TipsVisual> mHintPages;
	private boolean mTranslucentMode;
	private boolean mTapPaging = true;

	protected abstract void setupPages(List<TipsVisual> mHintPages);

	/**
	 * setupPages is called from this constructor, before any subclass field initializers have run,
	 * so the hook should rely only on the list it is given.
	 */
	public TipsVisualSet(int requestKey) {
		mRequestKey = requestKey;

		this.mHintPages = new ArrayList<TipsVisual>();
		setupPages(this.mHintPages);
	}

	public int getPageCount() {
		return this.mHintPages.size();
	}

	public boolean isAcknowledged() {
		OTipsRecord hr = getNotNullTipsRecord(this);
		// false is passed as the default for the stored flag.
		boolean Acknowledged = PrimeTypeUtils.toBoolean(hr.Acknowledged, false);
		return Acknowledged;
	}

	static OTipsRecord getNotNullTipsRecord(TipsVisualSet tvs) {
		long userId = AccountUtils.getActivieAccountId();

		IClient client = BaseClientApp.getClient();
		DataAccessHelper dah = DataAccessHelper.instance(client);

		OTipsRecord hr = dah.getNotNullRecord(OTipsRecord.class,
				tvs.getUserTipsTipsRecordCondition());
		// Writing the key and user id onto the returned record means a later insertOrUpdate saves
		// them with it, whether or not it was loaded.
		hr.RequestKey = tvs.mRequestKey;
		hr.UserId = userId;
		return hr;
	}

	/**
	 * Filters on equal request_key and user_id, so each account keeps its own acknowledgement for
	 * each set.
	 */
	private List<ICondition> getUserTipsTipsRecordCondition() {
		long userId = AccountUtils.getActivieAccountId();

		return ConditionBuilder.createInstance()
				.appendEqual("request_key", this.mRequestKey)
				.appendEqual("user_id", userId).getResult();
	}

	/**
	 * Returns null when the set has no pages; otherwise fills compView, or a new FlipView when
	 * compView is null, with an adapter over the pages and returns that view.
	 */
	public static FlipView buildView(Context cxt, FlipView compView,
			final TipsVisualSet hs, final ICommand finishCmd) {
		final LayoutInflater inf = LayoutInflater.from(cxt);

		FlipView fv = null;
		if (compView == null) {
			compView = new FlipView(cxt);
		}
		final List<TipsVisual> pages = hs.mHintPages;
		if (pages.size() == 0) {
			fv = null;
		} else {
			fv = compView;

			// A final copy lets the click listeners below move the view being built.
			final FlipView finalFv = fv;

			fv.setAdapter(new ArrayAdapter<TipsVisual>(cxt,
					android.R.layout.simple_list_item_1, pages) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {

					TipsVisual pageDef = pages.get(position);

					// Each call inflates the page layout with no parent; a button id of zero, or
					// one not found in the layout, leaves that button without a listener.
					View view = inf.inflate(pageDef.LayoutResource, null);
					if (view == null) {
						view = null;
					} else {
						int btNext = pageDef.ButtonNext;
						if (btNext != 0) {
							View btnNext = view.findViewById(btNext);
							if (btnNext != null) {
								btnNext
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View arg0) {
												finalFv.moveNext();
											}
										});
							}
						}
						int btPre = pageDef.ButtonPrevious;
						if (btPre != 0) {
							View btnPre = view.findViewById(btPre);
							if (btnPre != null) {
								btnPre
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View arg0) {
												finalFv.movePrevious();
											}
										});
							}
						}
						int btFinish = pageDef.ButtonFinish;
						if (btFinish != 0) {
							View btnFinish = view.findViewById(btFinish);
							if (btnFinish != null) {
								btnFinish
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View arg0) {
												// The caller's command runs first, then the record
												// for this set is marked acknowledged and written.
												if (finishCmd != null) {
													finishCmd.execute();
												}
												// 设置已经处理
												OTipsRecord hr = getNotNullTipsRecord(hs);
												hr.Acknowledged = true;
												IClient client = BaseClientApp
														.getClient();
												DataAccessHelper dah = DataAccessHelper
														.instance(client);
												dah.insertOrUpdate(hr);
											}
										});
							}
						}

						// Cancel runs the same command but writes nothing, so the set stays
						// unacknowledged.
						int btCancel = pageDef.getButtonCancel();
						if (btCancel != 0) {
							View btnCancel = view.findViewById(btCancel);
							if (btnCancel != null) {
								btnCancel.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										if (finishCmd != null) {
											finishCmd.execute();
										}
									}
								});// end setOnClickListener
							}
						}

					}

					return view;
				}
			});

			// Tap paging starts true; when on, any tap advances one page and reports the tap as
			// handled.
			if (hs.mTapPaging) {
				fv.setFlipViewTapListener(new FlipViewTapListener() {
					@Override
					public boolean onTap(FlipView fv, int position) {
						fv.moveNext();
						return true;
					}
				});
			}
		}

		return fv;
	}

	public void setTranslucentMode(boolean mTranslucentMode) {
		this.mTranslucentMode = mTranslucentMode;
	}

	public boolean isTranslucentMode() {
		return mTranslucentMode;
	}
}
