/*
 * Holds the string keys for the main screen's tab modes and the extra key that carries a mode. It
 * maps intent actions to modes; MainFrameActivity uses this mapping in onNewIntent, and MainTags
 * binds four of the modes to tab activities.
 */
package com.melvavex.aizhi.consumer.act.mainframe;

public class MainMode {

	/** 模式定义{@value #MODE_HIICARD} */
	public static final String MODE_HIICARD = "mode.my.hiicard";

	/** 查看品牌列表 */
	public static final String MODE_SQUARE = "mode.my.square";

	/** 查看消息列表 */
	public static final String MODE_MESSAGES = "mode.my.talks";
	
	/**
	 * DEFAULT_MODE points here, so the events tab is selected when no mode is given.
	 */
	public static final String MODE_MY_EVENTS = "mode.my.events";

	/** 查看我的空间 {@value #MODE_MYSPACE} */
	public static final String MODE_MYSPACE = "mode.my.space";

	/** 更多功能 {@value #MODE_MORE_FUNC} */
	public static final String MODE_MORE_FUNC = "mode.more.func";

	/** 搜索 {@value #MODE_SEARCH} */
	public static final String MODE_SEARCH = "mode.my.search";
	
	/** 默认模式 */
	public static final String DEFAULT_MODE = MODE_MY_EVENTS;

	/**
	 * MainFrameActivity returns this as its flip-mode key, and SwitchModeReceiver reads an extra
	 * under the same string.
	 */
	public static final String MODE_KEY = "mode.key";
	
	/**
	 * 将Intent的Action转换为对应的模式
	 * 
	 * @param action
	 * @param currentMode
	 * @return 对应的模式，未知的Action返回{@value #MODE_MYSPACE}
	 */
	public static String translateModeFromIntentAction(String action, String currentMode) {
		// action must not be null, because action.equals is called on it. The return-to-main
		// action gives back currentMode unchanged, which may be null. Example:
		// "melvavex.aizhi.consumer.main.view.events" maps to MODE_MY_EVENTS, and "x" falls to
		// MODE_MYSPACE.
		String expectedMode = null;
		// 根据获得的Action，跳转至指定的Tab中
		if (action.equals("melvavex.aizhi.consumer.main.view.events")) {
			expectedMode = MODE_MY_EVENTS;
		} else if (action.equals("melvavex.aizhi.consumer.main.view.hiicard")) {
			expectedMode = MODE_HIICARD;
		} else if (action.equals("melvavex.aizhi.consumer.main.view.space")) {
			expectedMode = MODE_MYSPACE;
		} else if (action.equals("melvavex.aizhi.consumer.main.view.square")) {
			expectedMode = MODE_SQUARE;
		} else if (action.equals("melvavex.aizhi.consumer.main.more.func")) {
			expectedMode = MODE_MORE_FUNC;
		} else if (action.equals("melvavex.aizhi.consumer.main.return.main")) {
			expectedMode = currentMode;
		} else {
			expectedMode = MODE_MYSPACE;
		}
		return expectedMode;
	}
}
