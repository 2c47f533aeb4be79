/*
 * Validates user form input and, when a rule fails, shows a toast that explains why. Every method
 * returns true for accepted input, so callers can chain checks and stop at the first false. Within
 * one method, only the first failing rule produces a toast.
 */
package com.melvavex.hiicard.client.utils;

import android.content.Context;

import com.melvavex.R;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.hiutils.utils.facility.MatchUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;

public class CheckUtils {
    /**
     * Emptiness is tested before the pattern, so a blank entry gets its own message rather than
     * the invalid-email one.
     */
    public static boolean isEmailValid(Context cxt, String content) {
        boolean isValid = true;
        if (StringUtils.isEmpty(content)) {
            NotificationUtils.showToast(cxt, R.string.email_cannot_be_empty);
            isValid = false;
        } else if (!MatchUtils.checkMatchEmail(content)) {
            NotificationUtils.showToast(cxt, R.string.invalid_email);
            isValid = false;
        }
        return isValid;
    }

    /**
     * If allowEmpty is true, an empty value passes with no toast. Any non-empty value is always
     * checked against the mobile-number pattern.
     */
    public static boolean isMobileValid(Context cxt, String content,
            boolean allowEmpty) {
        boolean isValid = true;
        if (StringUtils.isEmpty(content)) {
            if (!allowEmpty) {
                NotificationUtils
                        .showToast(cxt, R.string.please_input_mobile);
                isValid = false;
            }
        } else if (!MatchUtils.checkMatchMobileNum(content)) {
            NotificationUtils.showToast(cxt, R.string.invalid_mobile);
            isValid = false;
        }
        return isValid;
    }

    /**
     * Same order as the email check: the empty message first, then the account pattern from
     * MatchUtils.
     */
    public static boolean isAccountValid(Context cxt, String content) {
        boolean isValid;
        if (StringUtils.isEmpty(content)) {
            NotificationUtils.showToast(cxt, R.string.account_cannot_be_empty);
            isValid = false;
        } else {
            isValid = MatchUtils.checkMatchAccount(content);
            if (!isValid) {
                NotificationUtils.showToast(cxt, R.string.invalid_account);
                isValid = false;
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Only emptiness is enforced; any non-empty nickname is accepted.
     */
    public static boolean isNickValid(Context cxt, String content) {
        boolean isValid = false;
        if (StringUtils.isEmpty(content)) {
            NotificationUtils.showToast(cxt, R.string.nickname_cannot_be_empty);
            isValid = false;
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * The length must be between 6 and 45 characters inclusive. A 5-character password shows the
     * at-least message, a 46-character one shows the at-most message, and 6 or 45 characters pass.
     */
    public static boolean isPasswordValid(Context cxt, String content) {
        boolean isValid = true;
        if (StringUtils.isEmpty(content)) {
            NotificationUtils.showToast(cxt, R.string.password_cannot_be_empty);
            isValid = false;
        } else if (content.length() < 6) {
            // The limit is passed as a format argument, so the resource text shows the same number
            // the check uses.
            String resStr = cxt.getString(R.string.password_at_least_XX_char,
                    6);
            NotificationUtils.showToast(cxt, resStr);
            isValid = false;
        } else if (content.length() > 45) {
            String resStr = cxt.getString(R.string.password_at_most_XX_char,
                    45);
            NotificationUtils.showToast(cxt, resStr);
            isValid = false;
        }
        return isValid;
    }

    public static boolean isPasswordSame(Context cxt, String content1,
            String content2) {
        boolean isValid = true;
        // The comparison is left entirely to StringUtils.isSame. No emptiness or length check is
        // done here.
        if (!StringUtils.isSame(content1, content2)) {
            NotificationUtils.showToast(cxt, R.string.password_not_match);
            isValid = false;
        }
        return isValid;
    }

    public static boolean isNotEmpty(Context cxt, String content) {
        boolean isValid = true;
        // A generic required-field check with a neutral message, for inputs that have no specific
        // rule.
        if (StringUtils.isEmpty(content)) {
            NotificationUtils.showToast(cxt, R.string.you_havent_input_anything);
            isValid = false;
        }
        return isValid;
    }

}
