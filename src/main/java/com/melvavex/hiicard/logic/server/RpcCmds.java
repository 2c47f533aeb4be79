/*
 * String constants for the keys and values of RPC requests and replies, grouped by topic into
 * nested classes. ConditionObj is the one nested class with instance fields. Several constants in
 * different groups share a value, so a value read back cannot always be mapped to one constant.
 */
package com.melvavex.hiicard.logic.server;

public final class RpcCmds {

	public static final String ApiVersion = "1.1";// API版本

	public static final class AccountString {
		/**
		 * The three id keys start with an underscore, unlike the other keys here.
		 */
		public static final String ConsumerId = "_csmid";

		public static final String BusinessId = "_bizid";

		public static final String OperatorId = "_opid";

		public static final String Password = "password";

		public static final String NewPassword = "newpassword";
	}

	public static final class Client {

		public static final String VERSION_TAG = "v";

		public static final String TelephoneNum = "telephoneNum";

		public static final String DeviceId = "deviceId";

		public static final String DeviceMode = "deviceMode";

		public static final String SoftwarePlateform = "softwarePlateform";

		public static final String MacAddress = "macAddress";

		public static final String SubscriberId = "subscriberId";

		public static final String SoftwareVersion = "softwareVer";

		public static final String DeviceSwVer = "deviceSoftwareVer";

		public static final String HardwareVer = "hardwareVer";

	}

	public static final class Encryption {
		public static final String SecuredTalkKey = "securedtalkkey";

		public static final String ServerPubKey = "srvpubkey";
	}

	public static final class ActionString {
		public static final String ACTION = "action";

		/**
		 * The same "search" value is also FieldStrings.KEYWORD and CountString.ReadAction.
		 */
		public static final String SearchStr = "search";

		public static final String InsertStr = "create";

		public static final String DeleteStr = "delete";

		public static final String QueryStr = "read";

		/**
		 * UpdateUser below also has the value "update", so the two cannot be told apart by value.
		 */
		public static final String UpdateStr = "update";

		public static final String SignOn = "login";// 登入

		public static final String SignOff = "logout";// 登出

		public static final String Reset = "reset";// 重置密码

		public static final String UpdateUser = "update";// 更新用户信息

		public static final String UpdatePassword = "updatepassword";// 修改密码

		public static final String SignUp = "signup";// 注册

		public static final String Invite = "invite";// 发送邀请
	}

	public static final class LocationString {
		public static final String LatitudeStr = "latitude";

		public static final String LongitudeStr = "longitude";
	}

	public static final class ImageString {
		public static final String AddressStr = "address";

		public static final String ImageName = "image_name";

		public static final String Image = "image";
	}

	public static final class SimbolStrings {
		public static final String AndStr = "&";

		public static final String SeparatorStr = ",";

		public static final String EqualStr = "=";

		public static final String FrontBracket = "(";

		public static final String EndBracket = ")";
	}

	public static final class FieldStrings {
		public static final String FIELDS = "fields";

		public static final String KEYWORD = "search";
	}

	public static final class ObjectStrings {
		public static final String OBJECT = "object";
	}

	public static final class PageStrings {
		public static final String PAGE_NO = "page_no"; // 分页的页码

		public static final String PAGE_SIZE = "page_size";// 分页的每页数目

		/**
		 * Shares the value "time" with ServerReply.TimeStampString.
		 */
		public static final String PAGE_TIME_STAMP = "time"; // 分页的基准时间

	}

	/**
	 * The field named Object holds the string "count"; its name is unrelated to java.lang.Object.
	 */
	public static final class CountString {
		public static final String Object = "count";

		/**
		 * Uses "search" as its read action, not the "read" of ActionString.QueryStr.
		 */
		public static final String ReadAction = "search";

		public static final String PropertyString = "property";
	}

	public static final class OrderStrings {
		public static final String ORDERBY = "sort";
	}

	public static final class ServerReply {
		public static final String TimeStampString = "time";

		public static final String IDString = "id";

		public static final String IDsString = "ids";

		public static final String DataString = "data";

		public static final String DatasString = "datas";

		public static final String TotalString = "total";

		/**
		 * Update and delete replies use the same "affected" key, so only the action tells them
		 * apart.
		 */
		public static final String UpdateAffectedString = "affected";

		public static final String DeleteAffectedString = "affected";
	}

	/**
	 * Mutable holder for one condition. Its static CONDITION is the key "conditions", and
	 * operation is a plain int whose codes are not defined in this class.
	 */
	public static final class ConditionObj {
		public static final String CONDITION = "conditions";

		public String field;

		public int operation;

		public Object target;

		public Object param;

	}
}
