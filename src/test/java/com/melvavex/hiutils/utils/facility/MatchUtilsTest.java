/*
 * Pins the account checks by example strings: the cases expect an e-mail with a dotted domain, a
 * mobile number of eleven digits led by 1, an account that is either of these, and a phone number
 * that is a dashed land line or a mobile, with null rejected.
 */
package com.melvavex.hiutils.utils.facility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Sign-up and password reset decide by these checks whether an account is an e-mail or a mobile number.
@RunWith(RobolectricTestRunner.class)
public class MatchUtilsTest {

	@Test
	public void emailAndMobileAreTold() {
		assertTrue(MatchUtils.checkMatchEmail("li.lei@example.com.cn"));
		assertFalse(MatchUtils.checkMatchEmail("13812345678"));
		// A domain without a dot must fail.
		assertFalse(MatchUtils.checkMatchEmail("li.lei@example"));
		assertFalse(MatchUtils.checkMatchEmail(null));

		assertTrue(MatchUtils.checkMatchMobileNum("13812345678"));
		// Cases one digit short and led by 2 instead of 1 must both be rejected.
		assertFalse(MatchUtils.checkMatchMobileNum("1381234567"));
		assertFalse(MatchUtils.checkMatchMobileNum("23812345678"));
		assertFalse(MatchUtils.checkMatchMobileNum("li.lei@example.com"));
	}

	@Test
	public void accountIsEmailOrMobile() {
		assertTrue(MatchUtils.checkMatchAccount("li.lei@example.com"));
		assertTrue(MatchUtils.checkMatchAccount("15900001111"));
		// A bare user name is neither an e-mail nor a mobile, so it fails.
		assertFalse(MatchUtils.checkMatchAccount("lilei"));
	}

	@Test
	public void phoneIsLandLineOrMobile() {
		assertTrue(MatchUtils.checkMatchPhoneNum("021-62345678"));
		assertTrue(MatchUtils.checkMatchPhoneNum("13812345678"));
		assertFalse(MatchUtils.checkMatchPhoneNum("call me"));
		assertFalse(MatchUtils.checkMatchPhoneNum(null));
	}
}
