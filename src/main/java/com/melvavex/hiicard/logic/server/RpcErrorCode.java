/*
 * Integer error codes for RPC failures: two negative sentinels, then codes numbered consecutively
 * from 0x1 to 0x59. Each value is used once, so a code maps back to a single name.
 */
package com.melvavex.hiicard.logic.server;

public class RpcErrorCode {

	/**
	 * It is negative, so it can never collide with a positive error code.
	 */
	public static final int NOT_RECORDED_CODE = -1;
	/**
	 * RpcError.clearError stores this value, and RpcErrorCommand.getErrorCode reports it when no
	 * code is set; compare against it to test for success.
	 */
	public static final int NOT_AN_ERROR = -2;

	/**
	 * Positive codes start here and rise by one per constant; the next unused value is 0x5a.
	 */
	public static final int BARCODE_NOT_EXISTS = 0x1;

	public static final int BARCODE_NOT_FOUND = 0x2;

	public static final int BUSINESS_DISTRICT_NOT_EXISTS = 0x3;

	public static final int CARD_CAN_NOT_CREATE = 0x4;

	public static final int CITY_NOT_EXISTS = 0x5;

	public static final int CARDCLASS_NOT_EXISTS = 0x6;

	public static final int CATEGORY_NOT_EXISTS = 0x7;

	public static final int CLIENT_HIDDEN = 0x8;

	public static final int CONSUMER_NO_PERMISSION = 0x9;

	public static final int CONSUMER_NOT_EXISTS = 0xa;

	/**
	 * COUPON_CANNOT_CREATE at 0x58 is a separate code with a near-identical name, so match on the
	 * value rather than the name.
	 */
	public static final int COUPON_CAN_NOT_CREATE = 0xb;

	public static final int COUPON_NOT_EXISTS = 0xc;

	public static final int COUPONCLASS_CAN_NOT_CREATE = 0xd;

	public static final int COUPONCLASS_NOT_EXISTS = 0xe;

	public static final int DB_CAN_NOT_GET_ID = 0xf;

	public static final int DB_NOT_UPDATED = 0x10;

	public static final int DB_TYPE_NOT_SUPPORT = 0x11;

	public static final int DISTRICT_NOT_EXISTS = 0x12;

	public static final int FAVORITE_SHOP_ALREADY_EXISTS = 0x13;

	public static final int FAVORITE_SHOP_CAN_NOT_CREATE = 0x14;

	public static final int FAVORITE_SHOP_NOT_EXISTS = 0x15;

	public static final int FILE_NOT_EXIST = 0x16;

	public static final int FRIEND_NOT_BE_YOU = 0x17;

	public static final int HEADSHOP_NOT_EXISTS = 0x18;

	public static final int IMAGE_CAN_NOT_CREATE = 0x19;

	public static final int MAIL_NOT_SENT = 0x1a;

	public static final int MESSAGE_CAN_NOT_CREATE = 0x1b;

	public static final int NEED_ADMIN_PERMISSION = 0x1c;

	public static final int OPERATOR_CAN_NOT_CREATE = 0x1d;

	public static final int OPERATOR_NO_PERMISSION = 0x1e;

	public static final int OPERATOR_NOT_EXISTS = 0x1f;

	/**
	 * OPERATOR_NOT_LOGIN here and USER_NOT_LOGIN at 0x47 are separate codes.
	 */
	public static final int OPERATOR_NOT_LOGIN = 0x20;

	public static final int PAGE_NUMBER_OUT_OF_INDEX = 0x21;

	public static final int PARAM_BAD = 0x22;

	public static final int PARAM_IMAGE_EXT_NOT_SUPPORT = 0x23;

	public static final int PARAM_INVALID_PROPERTY = 0x24;

	public static final int PARAM_NO_OPERATION = 0x25;

	public static final int PARAM_NOT_COMPLETE = 0x26;

	public static final int PARAM_OPERATION_NOT_FOUND = 0x27;

	public static final int PARAM_TYPE_WRONG = 0x28;

	public static final int PERSON_REQUEST_CAN_NOT_CREATE = 0x29;

	public static final int PLACE_CAN_NOT_CREATE = 0x2a;

	public static final int PLACE_CONFLICTS = 0x2b;

	public static final int PLACE_NOT_EXIST = 0x2c;

	public static final int PRODUCT_CAN_NOT_CREATE = 0x2d;

	public static final int PRODUCT_NOT_EXISTS = 0x2e;

	public static final int RELATION_NOT_FOUND = 0x2f;

	public static final int REQUESTING_WRONG_PROPERTY = 0x30;

	public static final int ROOT_CATEGORY_NOT_EXISTS = 0x31;

	public static final int SEARCH_CONDITION_ERROR = 0x32;

	public static final int SERVER_API_NOT_IMPLEMENTED = 0x33;

	public static final int SERVER_CONNECTION_ERROR = 0x34;

	public static final int SERVER_PERSON_NOT_EXIST = 0x35;

	public static final int SERVER_TOKEN_INVALID = 0x36;

	public static final int SHOP_CAN_NOT_CREATE = 0x37;

	public static final int SHOP_CATEGORY_ALREADY_EXISTS = 0x38;

	public static final int SHOP_CATEGORY_CAN_NOT_CREATE = 0x39;

	public static final int SHOP_NOT_EXISTS = 0x3a;

	public static final int TRANSACTION_CAN_NOT_CREATE = 0x3b;

	public static final int TRANSACTION_NOT_EXISTS = 0x3c;

	public static final int TRANSACTION_TOTAL_INCORRECT = 0x3d;

	public static final int TRECORD_CANNOT_CREATE = 0x3e;

	public static final int TRECORD_NOT_EXISTS = 0x3f;

	public static final int UNIT_NOT_EXISTS = 0x40;

	public static final int USER_CAN_NOT_CREATE = 0x41;

	public static final int USER_CONFLICTS = 0x42;

	public static final int MOBILE_CONFLICTS = 0x43;

	public static final int EMAIL_CONFLICTS = 0x44;

	public static final int USER_NO_OPERATOR = 0x45;

	public static final int USER_NOT_FOUND = 0x46;

	public static final int USER_NOT_LOGIN = 0x47;

	public static final int USER_PW_WRONG = 0x48;

	public static final int USER_TYPE_NOT_INITIALIZED = 0x49;

	public static final int USER_TYPE_NOT_SUPPORT = 0x4a;

	public static final int VERSION_INCORRECT = 0x4b;

	public static final int DEVICE_NOT_READY = 0x4c;

	public static final int DEVICE_ALREADY_EXISTS = 0x4d;

	/**
	 * NO_PERMISSION is distinct from CONSUMER_NO_PERMISSION (0x9) and OPERATOR_NO_PERMISSION
	 * (0x1e), so a check for any permission failure must list all three.
	 */
	public static final int NO_PERMISSION = 0x4e;

	public static final int EXCEED_MAX_LIMIT = 0x4f;

	public static final int BUSINESS_MEMBER_NOT_EXISTS = 0x50;

	public static final int SCORE_NOT_ENOUGH = 0x51;

	public static final int BUSINESS_NOT_EXISTS = 0x52;

	public static final int DEVICE_NOT_FOUND = 0x53;

	public static final int TRADE_USE_PROPORTION_WRONG = 0x54;

	public static final int NO_AVAILABLE_SIGNRULE = 0x55;

	public static final int ALREADY_SIGNED = 0x56;

	public static final int SCORE_NOT_DISPATCHED = 0x57;

	public static final int COUPON_CANNOT_CREATE = 0x58;

	/**
	 * SIGN_CANNOT_CREATE at 0x59 is the highest code; NOT_AN_ERROR and NOT_RECORDED_CODE are the
	 * only values below 0x1.
	 */
	public static final int SIGN_CANNOT_CREATE = 0x59;

}
