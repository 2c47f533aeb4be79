/*
 * Collects device and app details into static fields when init runs with the application context.
 * It gathers phone data from TelephonyManager, model and release strings from Build, the platform
 * name from resources, package version info and the Wi-Fi MAC address. Until init is called, the
 * fields keep their initial values. getDeviceIdentification derives one identifier from the
 * collected ids.
 */
package com.melvavex.hiicard.logicimp;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.melvavex.R;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiutils.utils.facility.StringUtils;

public class ClientDes {
	public static String DeviceMode;
	public static String DeviceName = "No device name";
	public static String DeviceSwVersion;
	public static String TelephoneNum = "";
	public static String DeviceId = "";
	public static String SubscriberId;    // sim卡信息
	public static String HardwareVersion = "No hardware version";
	public static String MacAddress;
	public static String ClientPlateform;
	public static String ClientVersionName;
	public static int ClientVersion;
	
	public static void init(Application cxt) {
		TelephonyManager telMgr = (TelephonyManager)cxt.getSystemService(Context.TELEPHONY_SERVICE);
		TelephoneNum = telMgr.getLine1Number();
		if (TelephoneNum != null && TelephoneNum.contains("+86")) {
			// When the number contains "+86", the first three characters are dropped, e.g.
			// "+8613800000000" becomes "13800000000". A null number is left as it is.
			TelephoneNum = TelephoneNum.substring(3);
		}
		DeviceId = telMgr.getDeviceId();
		DeviceSwVersion = telMgr.getDeviceSoftwareVersion();
		
		HardwareVersion = android.os.Build.VERSION.RELEASE;
		SubscriberId = telMgr.getSubscriberId();
		DeviceName = Build.MODEL;
		// DeviceMode ends with a space, e.g. manufacturer "Maker" and model "X1" give "Maker X1 ".
		DeviceMode = Build.MANUFACTURER + " " + android.os.Build.MODEL + " ";
		
		ClientPlateform = cxt.getString(R.string.plateform_name);
		fetchVersion(cxt);
		WifiManager wifi = (WifiManager)cxt.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		
		MacAddress = info.getMacAddress();
	}
	
	
	private static void fetchVersion(Context cxt) {
		try {
			PackageManager pm = cxt.getPackageManager();
			String pn = cxt.getPackageName();
			// On NameNotFoundException the error is reported, and ClientVersion and
			// ClientVersionName keep their previous values, which are 0 and null before the first
			// successful fetch.
			PackageInfo pi = pm.getPackageInfo(pn, 16384);
			ClientVersion = pi.versionCode;
			ClientVersionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			ErrorManager.fireUnExpectedError(e);
		}
	}
	
	public static String getDeviceIdentification() {
		// Passes DeviceId, SubscriberId and MacAddress to StringUtils.getFirstString in that order
		// and returns its choice.
		String deviceId = StringUtils.getFirstString(DeviceId, SubscriberId, MacAddress);
		return deviceId;
	}
}
