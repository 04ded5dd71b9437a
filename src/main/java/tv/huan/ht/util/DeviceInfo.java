/*
 * Reads device identity once from HuanUserAuth and WifiManager and keeps it in a lazily created
 * singleton. Any value not obtained is stored as an empty string, so the constructor leaves no
 * field null.
 */
package tv.huan.ht.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import tv.huan.sdk.auth.HuanUserAuth;
import tv.huan.sdk.auth.UserAuth;

/**
 * 设备信息（单例）：厂商、设备号、型号、欢id来自HuanUserAuth，mac来自WifiManager。
 * 没有取到的值为""。
 */
public class DeviceInfo {

	private static DeviceInfo mDeviceInfo;

	/** 厂商标识，取不到时为"" */
	public String TM = "";
	/** mac地址 */
	public String mac = "";
	/** 设备型号 */
	public String termUnitParam = "";
	/** 设备号 */
	public String termUnitNo = "";
	/** 欢id */
	public String huanID = "";

	private DeviceInfo(Context context) {
		// Each null getter result becomes "" through valueOf.
		UserAuth userAuth = HuanUserAuth.getdevicesinfo(context, null);
		TM = valueOf(userAuth.getTM());
		termUnitParam = valueOf(userAuth.getDevModel());
		termUnitNo = valueOf(userAuth.getDeviceNum());
		huanID = valueOf(userAuth.getHuanId());

		// If the Wi-Fi manager or its connection info is null, mac stays "".
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		if (wifi != null) {
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null) {
				mac = valueOf(info.getMacAddress());
			}
		}
	}

	/**
	 * 获取设备信息，第一次调用时读取
	 */
	public static synchronized DeviceInfo getInstance(Context context) {
		// synchronized, so concurrent first calls build only one instance; only the first call's
		// context is ever read.
		if (mDeviceInfo == null) {
			mDeviceInfo = new DeviceInfo(context);
		}
		return mDeviceInfo;
	}

	private static String valueOf(String s) {
		return s == null ? "" : s;
	}
}
