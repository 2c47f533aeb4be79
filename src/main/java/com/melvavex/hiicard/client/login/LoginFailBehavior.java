package com.melvavex.hiicard.client.login;

/**
 * 登录失败时的行为
 * 
 * @MaintainHints 外部代码依赖其顺序
 */
public enum LoginFailBehavior {
	/**
	 * 登陆失败时关闭Caller act
	 */
	CLOSE_CALLER,

	/**
	 * 登陆失败时什么都不做，只是返回给Caller
	 */
	DO_NOTHING;

	/**
	 * 必须和 {@link #toInt(LoginFailBehavior)} 配套使用
	 * 
	 * @param iv
	 *            通过外部代码的序号取得LoginFailBehavior值
	 * @return
	 */
	public static LoginFailBehavior fromInt(int iv) {
		// Values outside 0 to 1 throw ArrayIndexOutOfBoundsException. Reordering the constants
		// changes what stored numbers mean.
		return LoginFailBehavior.values()[iv];
	}

	/**
	 * 把LoginFailBehavior值转换为外部代码的序号，
	 * 
	 * @return
	 */
	public static int toInt(LoginFailBehavior mode) {
		return mode.ordinal();
	}

}
