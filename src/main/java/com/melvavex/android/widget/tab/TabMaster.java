/*
 * Keeps an ordered list of tab settings keyed by mode, builds one tab per setting through subclass
 * hooks, and pairs each tab with a RadioButton in a RadioGroup by tag. Callers set the container,
 * add settings, may set a default mode, and then call buildTabs; lookups by mode, tag or index
 * depend on the maps it fills. Switching, whether from code or from a checked radio, goes through
 * internalSwitchTab, which asks the subclass to show the tab and notifies observers of each
 * change.
 */
package com.melvavex.android.widget.tab;

import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melvavex.hiutils.utils.observer.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TabMaster<M, C> {

	private Observable<Object, M> mModeChange = new Observable<Object, M>();
	private RadioGroup mRg;
	private M mDefaultMode;
	private M mModeSelected;
	private Map<M, TabSetting<M, C>> mModes = new HashMap<M, TabSetting<M, C>>();
	private Map<String, M> mTag2Mode = new HashMap<String, M>();
	private Map<M, Integer> mModeIndices = new HashMap<M, Integer>();
	private List<TabSetting<M, C>> mTabSettings = new ArrayList<TabSetting<M, C>>();
	private List<RadioButton> mRbs = new ArrayList<RadioButton>();

	public M indexToMode(int idx) {
		// Out-of-range indices give null rather than throwing; with three settings, index 3
		// returns null.
		return idx >= 0 && idx < mTabSettings.size() ? mTabSettings.get(idx).Mode : null;
	}

	public Integer modeToIndex(M mode) {
		return mModeIndices.get(mode);
	}

	protected TabMaster<M, C> setupContainer(RadioGroup rg) {
		mRg = rg;
		return this;
	}

	public TabMaster<M, C> add(TabSetting<M, C> set) {
		mTabSettings.add(set);
		return this;
	}

	public TabMaster<M, C> setDefaultMode(M mode) {
		mDefaultMode = mode;
		return this;
	}

	public int tabCount() {
		return mTabSettings.size();
	}

	/**
	 * Reuses RadioButton children in order, skipping other views, and appends new ones until there
	 * is one per setting. For example, two existing buttons and four settings add two new buttons.
	 */
	protected void preBuildTabs() {
		mModes.clear();
		mTag2Mode.clear();
		mModeIndices.clear();
		mRbs.clear();

		int count = tabCount();

		for (int i = 0; i < mRg.getChildCount(); i++) {
			View view = mRg.getChildAt(i);
			if (view instanceof RadioButton) {
				RadioButton rb = (RadioButton) view;
				mRbs.add(rb);
				if (mRbs.size() >= count)
					break;
			}
		}
		// add radio buttons until there is one per tab
		while (mRbs.size() < count) {
			RadioButton rb = new RadioButton(mRg.getContext());
			mRg.addView(rb);
			mRbs.add(rb);
		}
	}

	public void buildTabs() {
		preBuildTabs();

		M defaultMode = null;
		int index = 0;
		for (TabSetting<M, C> spec : mTabSettings) {
			mModes.put(spec.Mode, spec);
			mModeIndices.put(spec.Mode, index);
			mTag2Mode.put(spec.getTag(), spec.Mode);
			// The first setting's mode becomes the fallback default, used only when setDefaultMode
			// was not called.
			if (defaultMode == null) {
				defaultMode = spec.Mode;
			}
			createAndHostNewTab(index, spec);
			setupExistingRadio(index, spec);
			index++;
		}
		
		mRg.forceLayout();
		
		mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View rbv = group.findViewById(checkedId);
				if (rbv == null)
					return;
				RadioButton rb = (RadioButton) rbv;
				boolean checked = rb.isChecked();
				if (checked) {
					String tag = (String) rb.getTag();
					M mode = mTag2Mode.get(tag);
					// The radio is already checked, so only the tab needs to switch.
					internalSwitchTab(mode, false);
				}

			}
		});
		if (mDefaultMode == null) {
			mDefaultMode = defaultMode;
		}

	}

	private void setupExistingRadio(int index, TabSetting<M, C> spec) {
		RadioButton rb = mRbs.get(index);
		if (spec.TabText != TabSetting.NO_TEXT)
			rb.setText(spec.TabText);
		if (spec.TabIcon != TabSetting.NO_ICON)
			rb.setCompoundDrawablesWithIntrinsicBounds(0, spec.TabIcon, 0, 0);
		// The tag is the mode's string, which the check listener maps back to a mode.
		rb.setTag(spec.getTag());
	}

	public void switchMode(M mode, boolean switchDefaultIfNotFound) {
		if (!mModes.containsKey(mode)) {
			// An unknown mode falls back to the default mode.
			mode = mDefaultMode;
		}
		internalSwitchTab(mode, true);
	}

	private void internalSwitchTab(M mode, boolean setCheckBox) {
		if (mode == null)
			return;

		// Selecting the current mode again does nothing and sends no notification.
		boolean shouldDoSwitch = (!mode.equals(mModeSelected));
		if (shouldDoSwitch) {
			boolean switchOk = switchTabFlipView(mode);
			if (switchOk) {
				// The mode is stored before the radio is checked, so the listener that setChecked
				// fires sees the same mode and returns early.
				mModeSelected = mode;
				mModeChange.notifyObservers(this, mode);
				String tag = mode2Tag(mode);
				RadioButton rb = (RadioButton) mRg.findViewWithTag(tag);
				if (setCheckBox) {
					int checkedId = mRg.getCheckedRadioButtonId();
					int targetId = rb.getId();
					if (targetId != checkedId) {
						rb.setChecked(true);
					}
					if (!rb.isSelected())
						rb.setSelected(true);
				}
				Log.v(rb.getTag().toString(), mode.toString());
			} else {
				// On failure the selected mode stays unchanged and observers are not notified.
				Log.v("something", "wrong");
			}
		}
	}

	public M getModeSelected() {
		return mModeSelected;
	}

	public Observable<Object, M> getModeChangedListenPort() {
		return mModeChange;
	}

	protected abstract boolean switchTabFlipView(M mode);

	protected abstract void createAndHostNewTab(int index, TabSetting<M, C> spec);

	public String mode2Tag(M mode) {
		TabSetting<M, C> spec = mModes.get(mode);
		// An unknown mode gives a null tag.
		return spec == null ? null : spec.getTag();
	}

	public M tag2Mode(String tag) {
		return mTag2Mode.get(tag);
	}
}
