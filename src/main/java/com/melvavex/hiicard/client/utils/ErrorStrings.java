/*
 * Turns a numeric server error code into a localized message. Each known code picks a string
 * resource, and a single lookup at the end resolves it. Code -2 always returns null, and codes
 * with no case return null outside development builds, so callers must handle a null result. Code
 * 71 has no case here and falls to the default branch; it is the code AccountUtils sends to ask
 * for a new login.
 */
package com.melvavex.hiicard.client.utils;

import android.content.Context;

import com.melvavex.R;
import com.melvavex.debug.DebugHelper;

public class ErrorStrings {
	/**
	 * cxt is used only for the final resource lookup, and only when a resource was selected.
	 */
	public static String getErrorString(Context cxt, int errCode) {
		// Set to unknown_error as a starting value; every reachable path that reaches the lookup
		// assigns it again.
		int strRes = R.string.unknown_error;
		// err stays null until the final lookup, so each early return gives the caller null.
		String err = null;
		switch (errCode) {
		// Codes 1 to 70 and 72 to 77 each map to exactly one resource named after the error. Any
		// gap in this range reaches the default branch.
		case 1:
			strRes = R.string.BARCODE_NOT_EXISTS;
			break;
		case 2:
			strRes = R.string.BARCODE_NOT_FOUND;
			break;
		case 3:
			strRes = R.string.BUSINESS_DISTRICT_NOT_EXISTS;
			break;
		case 4:
			strRes = R.string.CARD_CAN_NOT_CREATE;
			break;
		case 5:
			strRes = R.string.CITY_NOT_EXISTS;
			break;
		case 6:
			strRes = R.string.CARDCLASS_NOT_EXISTS;
			break;
		case 7:
			strRes = R.string.CATEGORY_NOT_EXISTS;
			break;
		case 8:
			strRes = R.string.CLIENT_HIDDEN;
			break;
		case 9:
			strRes = R.string.CONSUMER_NO_PERMISSION;
			break;
		case 10:
			strRes = R.string.CONSUMER_NOT_EXISTS;
			break;
		case 11:
			strRes = R.string.COUPON_CAN_NOT_CREATE;
			break;
		case 12:
			strRes = R.string.COUPON_NOT_EXISTS;
			break;
		case 13:
			strRes = R.string.COUPONCLASS_CAN_NOT_CREATE;
			break;
		case 14:
			strRes = R.string.COUPONCLASS_NOT_EXISTS;
			break;
		case 15:
			strRes = R.string.DB_CAN_NOT_GET_ID;
			break;
		case 16:
			strRes = R.string.DB_NOT_UPDATED;
			break;
		case 17:
			strRes = R.string.DB_TYPE_NOT_SUPPORT;
			break;
		case 18:
			strRes = R.string.DISTRICT_NOT_EXISTS;
			break;
		case 19:
			strRes = R.string.FAVORITE_SHOP_ALREADY_EXISTS;
			break;
		case 20:
			strRes = R.string.FAVORITE_SHOP_CAN_NOT_CREATE;
			break;
		case 21:
			strRes = R.string.FAVORITE_SHOP_NOT_EXISTS;
			break;
		case 22:
			strRes = R.string.FILE_NOT_EXIST;
			break;
		case 23:
			strRes = R.string.FRIEND_NOT_BE_YOU;
			break;
		case 24:
			strRes = R.string.HEADSHOP_NOT_EXISTS;
			break;
		case 25:
			strRes = R.string.IMAGE_CAN_NOT_CREATE;
			break;
		case 26:
			strRes = R.string.MAIL_NOT_SENT;
			break;
		case 27:
			strRes = R.string.MESSAGE_CAN_NOT_CREATE;
			break;
		case 28:
			strRes = R.string.NEED_ADMIN_PERMISSION;
			break;
		case 29:
			strRes = R.string.OPERATOR_CAN_NOT_CREATE;
			break;
		case 30:
			strRes = R.string.OPERATOR_NO_PERMISSION;
			break;
		case 31:
			strRes = R.string.OPERATOR_NOT_EXISTS;
			break;
		case 32:
			strRes = R.string.OPERATOR_NOT_LOGIN;
			break;
		case 33:
			strRes = R.string.PAGE_NUMBER_OUT_OF_INDEX;
			break;
		case 34:
			strRes = R.string.PARAM_BAD;
			break;
		case 35:
			strRes = R.string.PARAM_IMAGE_EXT_NOT_SUPPORT;
			break;
		case 36:
			strRes = R.string.PARAM_INVALID_PROPERTY;
			break;
		case 37:
			strRes = R.string.PARAM_NO_OPERATION;
			break;
		case 38:
			strRes = R.string.PARAM_NOT_COMPLETE;
			break;
		case 39:
			strRes = R.string.PARAM_OPERATION_NOT_FOUND;
			break;
		case 40:
			strRes = R.string.PARAM_TYPE_WRONG;
			break;
		case 41:
			strRes = R.string.PERSON_REQUEST_CAN_NOT_CREATE;
			break;
		case 42:
			strRes = R.string.PLACE_CAN_NOT_CREATE;
			break;
		case 43:
			strRes = R.string.PLACE_CONFLICTS;
			break;
		case 44:
			strRes = R.string.PLACE_NOT_EXIST;
			break;
		case 45:
			strRes = R.string.PRODUCT_CAN_NOT_CREATE;
			break;
		case 46:
			strRes = R.string.PRODUCT_NOT_EXISTS;
			break;
		case 47:
			strRes = R.string.RELATION_NOT_FOUND;
			break;
		case 48:
			strRes = R.string.REQUESTING_WRONG_PROPERTY;
			break;
		case 49:
			strRes = R.string.ROOT_CATEGORY_NOT_EXISTS;
			break;
		case 50:
			strRes = R.string.SEARCH_CONDITION_ERROR;
			break;
		case 51:
			strRes = R.string.SERVER_API_NOT_IMPLEMENTED;
			break;
		case 52:
			strRes = R.string.SERVER_CONNECTION_ERROR;
			break;
		case 53:
			strRes = R.string.SERVER_PERSON_NOT_EXIST;
			break;
		case 54:
			strRes = R.string.SERVER_TOKEN_INVALID;
			break;
		case 55:
			strRes = R.string.SHOP_CAN_NOT_CREATE;
			break;
		case 56:
			strRes = R.string.SHOP_CATEGORY_ALREADY_EXISTS;
			break;
		case 57:
			strRes = R.string.SHOP_CATEGORY_CAN_NOT_CREATE;
			break;
		case 58:
			strRes = R.string.SHOP_NOT_EXISTS;
			break;
		case 59:
			strRes = R.string.TRANSACTION_CAN_NOT_CREATE;
			break;
		case 60:
			strRes = R.string.TRANSACTION_NOT_EXISTS;
			break;
		case 61:
			strRes = R.string.TRANSACTION_TOTAL_INCORRECT;
			break;
		case 62:
			strRes = R.string.TRECORD_CANNOT_CREATE;
			break;
		case 63:
			strRes = R.string.TRECORD_NOT_EXISTS;
			break;
		case 64:
			strRes = R.string.UNIT_NOT_EXISTS;
			break;
		case 65:
			strRes = R.string.USER_CAN_NOT_CREATE;
			break;
		case 66:
			strRes = R.string.USER_CONFLICTS;
			break;
		case 67:
			strRes = R.string.MOBILE_CONFLICTS;
			break;
		case 68:
			strRes = R.string.EMAIL_CONFLICTS;
			break;
		case 69:
			strRes = R.string.USER_NO_OPERATOR;
			break;
		case 70:
			strRes = R.string.USER_NOT_FOUND;
			break;
		case 72:
			strRes = R.string.USER_PW_WRONG;
			break;
		case 73:
			strRes = R.string.USER_TYPE_NOT_INITIALIZED;
			break;
		case 74:
			strRes = R.string.USER_TYPE_NOT_SUPPORT;
			break;
		case 75:
			strRes = R.string.VERSION_INCORRECT;
			break;
		case 76:
			strRes = R.string.DEVICE_NOT_READY;
			break;
		case 77:
			strRes = R.string.DEVICE_ALREADY_EXISTS;
			break;
		// Returns before any resource lookup, so this code never yields message text.
		case -2:
			return err;

		// Codes 78 to 81, 83 and 84, and anything above 89 or below -2, have no case and reach the
		// default branch.
		case 82:
			strRes = R.string.BUSINESS_NOT_EXISTS;
			break;
			
		case 85:
			strRes = R.string.NO_AVAILABLE_SIGNRULE;
			break;
			
		case 86:
			strRes = R.string.ALREADY_SIGNED;
			break;
			
		case 87:
			strRes = R.string.SCORE_NOT_DISPATCHED;
			break;
			
		case 88:
			strRes = R.string.COUPON_CANNOT_CREATE;
			break;
			
		case 89:
			strRes = R.string.SIGN_CANNOT_CREATE;
			break;
			
		// In development builds an unmapped code still shows the generic unknown-error text. In
		// other builds it returns null, so nothing is looked up.
		default:
			if (DebugHelper.isInDevelopement()) {
				strRes = R.string.unknown_error;
			} else {
				return err;
			}
			break;
		}
		// Reached only by the mapped cases and the development default, so strRes always names a
		// resource here.
		err = cxt.getResources().getString(strRes);
		return err;
	}
}
