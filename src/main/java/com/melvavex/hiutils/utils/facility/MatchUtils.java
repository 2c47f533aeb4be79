package com.melvavex.hiutils.utils.facility;

import java.util.regex.Pattern;

/**
 * Checks of account, e-mail and phone texts
 */
public class MatchUtils {
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	// mainland mobile: 11 digits starting with 1, optional +86/86
	private static final Pattern MOBILE = Pattern.compile("^(\\+?86)?1[3-9]\\d{9}$");
	// land line: optional area code 0xx(x), 7-8 digits, optional extension
	private static final Pattern LAND_LINE = Pattern
			.compile("^(\\(0\\d{2,3}\\)|0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,6})?$");

	private static boolean matches(Pattern p, String s) {
		return s != null && p.matcher(s.trim()).matches();
	}

	public static boolean checkMatchEmail(String s) {
		return matches(EMAIL, s);
	}

	public static boolean checkMatchMobileNum(String s) {
		return matches(MOBILE, s);
	}

	public static boolean checkMatchPhoneNum(String s) {
		return matches(LAND_LINE, s) || checkMatchMobileNum(s);
	}

	public static boolean checkMatchAccount(String s) {
		return checkMatchEmail(s) || checkMatchMobileNum(s);
	}
}
