/*
 * Builds the main screen's tab master for MainFrameActivity.initTabMaster. Each tab pairs a
 * MainMode key with the activity class it shows, a label string resolved from the given Resources,
 * and a footer icon drawable id. The order of the add calls sets the tab order: events, square,
 * check-in, more. The events tab is the default mode.
 */
package com.melvavex.aizhi.consumer.act.mainframe;

import android.content.res.Resources;

import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.consumer.act.biz.BranchesActivity;
import com.melvavex.aizhi.consumer.act.biz.BrandEventsActivity;
import com.melvavex.aizhi.consumer.act.card.HiicardActivity;
import com.melvavex.aizhi.consumer.act.other.MoreFuncActivity;
import com.melvavex.android.widget.tab.ActivityTabMaster;
import com.melvavex.android.widget.tab.TabSetting;

public class MainTags {

	/**
	 * These are label resource ids; createTabMaster resolves them to strings, so labels follow the
	 * device locale.
	 */
	private static final int TAB_IND_HIICARD = R.string.check_in;

	private static final int TAB_IND_BRANCHES = R.string.branches;

	private static final int TAB_IND_MOREFUN = R.string.more;

	private static final int TAB_IND__EVENTS = R.string.events;

	// 上方为描述文字

	private static final int TAB_ICON_HIICARD = R.drawable.footer_tab_icon_hiicard_nt;

	/**
	 * Icon drawable ids are passed to TabSetting unresolved.
	 */
	private static final int TAB_ICON_BRANCHES = R.drawable.footer_tab_icon_square;

	private static final int TAB_ICON_MOREFUN = R.drawable.footer_tab_icon_more;

	private static final int TAB_ICON__EVENTS = R.drawable.footer_tab_icon_event;

	// /////上方为tab选项的相关定义，包括icon，描述文字

	// 下方为tab对应的Activity

	private static final Class<?> TAB_CLS_HIICARD = HiicardActivity.class;

	/**
	 * These are the activity classes started for each tab, keyed by mode through TabSetting.
	 */
	private static final Class<?> TAB_CLS_BRANCHES = BranchesActivity.class;

	private static final Class<?> TAB_CLS_MOREFUN = MoreFuncActivity.class;

	private static final Class<?> TAB_CLS__EVENTS = BrandEventsActivity.class;

	public static ActivityTabMaster<String> createTabMaster(Resources res) {
		ActivityTabMaster<String> master = new ActivityTabMaster<String>();
		// 添加子Activity的类型和描述，对应的Tab也需要初始化

		TabSetting<String, Class<?>> tabEvents = new TabSetting<>(MainMode.MODE_MY_EVENTS,
				TAB_CLS__EVENTS, res.getString(TAB_IND__EVENTS), TAB_ICON__EVENTS);
		// MODE_SQUARE is bound to BranchesActivity with the branches label and square icon.
		TabSetting<String, Class<?>> tabSquare = new TabSetting<>(MainMode.MODE_SQUARE,
				TAB_CLS_BRANCHES, res.getString(TAB_IND_BRANCHES), TAB_ICON_BRANCHES);
		TabSetting<String, Class<?>> tabHiiCard = new TabSetting<>(MainMode.MODE_HIICARD,
				TAB_CLS_HIICARD, res.getString(TAB_IND_HIICARD), TAB_ICON_HIICARD);
		TabSetting<String, Class<?>> tabMoreFun = new TabSetting<>(MainMode.MODE_MORE_FUNC,
				TAB_CLS_MOREFUN, res.getString(TAB_IND_MOREFUN), TAB_ICON_MOREFUN);
		// 默认模式为活动列表
		master.add(tabEvents).add(tabSquare)
				.add(tabHiiCard).add(tabMoreFun).setDefaultMode(MainMode.DEFAULT_MODE);

		// add returns the master, so the calls chain. DEFAULT_MODE is MODE_MY_EVENTS, which is
		// also the first tab added.
		return master;
	}
}
