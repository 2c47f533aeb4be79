/*
 * Shows each tab as a layout inflated from the setting's resource id into a FrameLayout, where all
 * pages stay stacked and only the front one is visible. Each tab also gets a Button, found or
 * created in a button group, whose click calls switchMode. preBuildTabs fills the button list
 * before createAndHostNewTab takes the button at each tab's index. Both depend on setupContainer
 * having run first.
 */
package com.melvavex.android.widget.tab;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.melvavex.hiutils.utils.handy.IParamCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewTabMaster<M> extends TabMaster<M, Integer> {

	private FrameLayout mTabHost;
	private ViewGroup mButtonViewGroup;
	private Map<M, View> mModeViewMapping = new HashMap<M, View>();
	private List<Button> mButtonList = new ArrayList<Button>();
	private Map<M, Button> mMode2ButtonMap = new HashMap<M, Button>();
	private Map<Button, M> mButton2ModeMap = new HashMap<Button, M>();
	/**
	 * Optional factory for new buttons; without it, a plain Button is made from the button group's
	 * context.
	 */
	private IParamCommand<Context, Button> mBtnCreator;
	private View mFrontView;

	public ViewTabMaster() {
	}

	public void setBtnCreator(IParamCommand<Context, Button> creator) {
		mBtnCreator = creator;
	}

	public IParamCommand<Context, Button> getBtnCreator() {
		return mBtnCreator;
	}

	protected Button createButton(Context cxt) {
		Button bt;
		if (mBtnCreator != null) {
			bt = mBtnCreator.execute(cxt);
		} else {
			bt = new Button(mButtonViewGroup.getContext());
		}
		return bt;
	}

	public void setupContainer(FrameLayout th, RadioGroup rg, ViewGroup btViewGroup) {
		super.setupContainer(rg);
		mTabHost = th;
		// A null button group puts the buttons in the RadioGroup.
		mButtonViewGroup = btViewGroup == null ? rg : btViewGroup;
	}

	@Override
	protected void preBuildTabs() {
		super.preBuildTabs();

		mModeViewMapping.clear();
		mButtonList.clear();
		mMode2ButtonMap.clear();
		mButton2ModeMap.clear();

		int count = tabCount();
		int initedCount = 0;

		// try to init by existed button
		int childCount = mButtonViewGroup.getChildCount();
		// Every Button child is collected without a limit. RadioButton is a Button subclass, so
		// when the group is the RadioGroup, the radios prepared by the superclass are reused here.
		for (int i = 0; i < childCount; i++) {
			View child = mButtonViewGroup.getChildAt(i);
			if (child instanceof Button) {
				mButtonList.add((Button) child);
				initedCount++;
			}
		}
		// create button if needed
		if (initedCount < count) {
			for (; initedCount < count; initedCount++) {
				Button bt = createButton(mButtonViewGroup.getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Each created button gets weight 1, so with a LinearLayout parent they share its
				// space equally. For example, one existing button and three tabs create two new
				// buttons.
				lp.weight = 1;
				mButtonViewGroup.addView(bt, lp);
				mButtonList.add(bt);
			}

		}
		mButtonViewGroup.forceLayout();
	}

	private void bindModeAndButton(Button btn, M mode) {
		mMode2ButtonMap.put(mode, btn);
		mButton2ModeMap.put(btn, mode);

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				onButtonClick((Button) paramView);
			}
		});
	}

	@Override
	protected void createAndHostNewTab(int index, TabSetting<M, Integer> set) {
		LayoutInflater inf = LayoutInflater.from(mTabHost.getContext());
		// The page is inflated without a parent, then added and hidden until its mode is switched
		// to.
		View v = inf.inflate(set.Content, null);
		mTabHost.addView(v);
		v.setVisibility(View.INVISIBLE);
		mModeViewMapping.put(set.Mode, v);
		// Button order follows setting order, as filled by preBuildTabs.
		Button btn = mButtonList.get(index);
		if (set.TabText != "")
			btn.setText(set.TabText);
		bindModeAndButton(btn, set.Mode);
	}

	private void onButtonClick(Button btn) {
		M mode = mButton2ModeMap.get(btn);
		// A button with no bound mode passes null, which falls back to the default mode.
		super.switchMode(mode, true);
	}

	/**
	 * Returns true when the mode's page is already in front. Otherwise it shows that page, hides
	 * the old front page, and marks only the matching button selected and unclickable so it cannot
	 * trigger the switch again. An unmapped mode returns false.
	 */
	@Override
	protected boolean switchTabFlipView(M mode) {
		boolean success = false;
		if (mModeViewMapping.containsKey(mode)) {
			View candidate = mModeViewMapping.get(mode);
			View eliminated = mFrontView;
			if (eliminated == candidate) {
				success = true;
			} else if (candidate != null) {
				candidate.setVisibility(View.VISIBLE);
				mFrontView = candidate;

				if (eliminated != null) {
					eliminated.setVisibility(View.INVISIBLE);
				}
				for (Map.Entry<M, Button> kvp : mMode2ButtonMap.entrySet()) {
					M btnM = kvp.getKey();
					Button btn = kvp.getValue();
					boolean selected = (btnM == mode);
					btn.setSelected(selected);
					btn.setClickable(!selected);
				}
				mTabHost.invalidate();
				dumpViewStatus();
				success = true;
			}
		}
		return success;
	}

	/**
	 * Logs each mode with its page's visibility.
	 */
	protected void dumpViewStatus() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<M, View> vs : mModeViewMapping.entrySet()) {
			sb.append(vs.getKey() + " ");
			int vis = vs.getValue().getVisibility();
			if (vis == View.VISIBLE) {
				sb.append("vis");
			} else if (vis == View.INVISIBLE) {
				sb.append("invis");
			} else if (vis == View.GONE) {
				sb.append("gone");
			}
			sb.append(" ");
		}
		Log.v("...", "ViewTabMaster " + sb.toString());
	}

	/**
	 * Null for unknown modes or before buildTabs.
	 */
	public View getView(M mode) {
		return mModeViewMapping.get(mode);
	}

}
