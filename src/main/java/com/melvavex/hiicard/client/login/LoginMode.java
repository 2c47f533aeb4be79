package com.melvavex.hiicard.client.login;

/**
 * 登录模式
 * 
 * @MaintainHints 外部代码依赖其顺序
 */
public enum LoginMode {
	/**
	 * 用户触发，非自动
	 */
	MODE_TRIG_BY_USER,
	/**
	 * 自动触发
	 */
	MODE_TRIG_BY_AUTO,;

	/**
	 * 必须和 {@link #toInt(LoginMode)} 配套使用
	 * 
	 * @param iv
	 *            通过外部代码的序号取得LoginMode值
	 * @return
	 */
	public static LoginMode fromInt(int iv) {
		// 0 is MODE_TRIG_BY_USER and 1 is MODE_TRIG_BY_AUTO. Any other value throws
		// ArrayIndexOutOfBoundsException.
		return LoginMode.values()[iv];
	}

	/**
	 * 把LoginMode值转换为外部代码的序号
	 * 
	 * @return
	 */
	public static int toInt(LoginMode mode) {
		return mode.ordinal();
	}

}
