/*
 * Base for a screen where a ViewTabMaster switches between views inside a FrameLayout, shown with
 * header buttons and a RadioGroup selection indicator. onCreate inflates the layout and asks the
 * subclass for the button ViewGroup and the tab master. It then gives the master a factory that
 * inflates header_button, binds the containers, builds the tabs and subscribes to mode changes.
 * The selected mode is kept in mCurrentMode through onFlipModeChanged, saved and restored under
 * getFlipModeKey, and reapplied in onPostCreate.
 */
package com.melvavex.hiicard.client.act;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.melvavex.R;
import com.melvavex.android.activity.HeaderButtonsHolder;
import com.melvavex.android.utils.TilePanelUtils;
import com.melvavex.android.widget.tab.ViewTabMaster;
import com.melvavex.hiutils.utils.handy.IParamCommand;
import com.melvavex.hiutils.utils.observer.IObserver;
import com.melvavex.hiutils.utils.observer.Observable;

/**
 * 提供带有切换按钮的显示页。
 * <para>
 * 
 * <item>通过 {@link #initTabMaster()}
 * 获取一个{@link ViewTabMaster}对象，该对象管理各个页面间的切换；
 * <item>通过 {@link #onFlipModeChanged(String)} 监听选择状态变化；
 * <item>通过{@link #getModeView(String)}获取子类已经创建好的View；
 * </para>
 */
public abstract class FlipViewActivity extends BaseActivity {

	protected ViewTabMaster<String> mTabMaster;

	private FrameLayout mFlipsContainer;

	protected HeaderButtonsHolder mButtonsHolder;

	private ViewGroup mButtonViewGroup;

	private RadioGroup mSelectionIndicator;

	/**
	 * Last mode reported by the tab master; null on a fresh start until a mode change or restore
	 * sets it.
	 */
	private String mCurrentMode;

	protected abstract ViewTabMaster<String> initTabMaster();
	protected abstract ViewGroup initButtonViewGroup();
	protected abstract String getFlipModeKey();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.flip_view_page);

		mFlipsContainer = (FrameLayout) findViewById(R.id.flcontent);
		mButtonsHolder = new HeaderButtonsHolder(mContentView, R.id.header_buttons);

		mButtonViewGroup = initButtonViewGroup();
		mSelectionIndicator = (RadioGroup) findViewById(R.id.selectionIndicator);

		mTabMaster = initTabMaster();
		// Each tab button is inflated from header_button with no parent, so the master decides
		// where it is attached.
		mTabMaster.setBtnCreator(new IParamCommand<Context, Button>() {
			@Override
			public Button execute(Context data) {
				LayoutInflater inf = LayoutInflater.from(data);
				Button btn = (Button)inf.inflate(R.layout.header_button, null);
				return btn;
			}
		});
		mTabMaster.setupContainer(mFlipsContainer, mSelectionIndicator, mButtonViewGroup);
		mTabMaster.buildTabs();
		// Every mode change reported by the master goes through onFlipModeChanged; overrides must
		// call super, or mCurrentMode stops tracking the selection and save/restore loses it.
		mTabMaster.getModeChangedListenPort().add(new IObserver<Object, String>() {
			@Override
			public void update(Observable<Object, String> observable, Object sender, String mode) {
				onFlipModeChanged(mode);
			}
		});
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Android calls onRestoreInstanceState before onPostCreate, so a restored mode is applied
		// here; on a fresh start mCurrentMode is null and "" is passed instead.
		mTabMaster.switchMode(mCurrentMode != null ? mCurrentMode : "", true);

		TilePanelUtils.instance().setFilpTitleBg().addViewGroup(mButtonViewGroup).flush();
	}

	/**
	 * 根据模式获取View
	 * @param mode
	 * @return
	 */
	public View getModeView(String mode) {
		return mTabMaster.getView(mode);
	}

	protected void onFlipModeChanged(String mode) {
		mCurrentMode = mode;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(getFlipModeKey(), mCurrentMode);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// getString returns null if the key was never saved, and onPostCreate then falls back to
		// "".
		mCurrentMode = savedInstanceState.getString(getFlipModeKey());
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 返回当前页位置
	 * @return 如果没有则返回-1
	 */
	public int getCurrentPageIndex() {
		// modeToIndex may return null for an unknown mode, which becomes -1; for example, a
		// selected mode found at index 2 returns 2.
		String currentMode = mTabMaster.getModeSelected();
		Integer currentPageIdx = mTabMaster.modeToIndex(currentMode);
		return (currentPageIdx != null) ? currentPageIdx : -1;
	}
}
