/*
 * Builds user-action records and hands them to a background service through an Intent. A single
 * instance is created when the class initializes; its constructor gathers device details once from
 * DeviceInfo, the Build constants and the display size. Each send method joins its arguments into
 * a "tag,{a,b,...}" string, with a single space for each empty or null argument. sendBroadCast
 * then adds the device fields, network type and a priority (2 for error messages, 1 otherwise) and
 * calls startService with an action-only Intent.
 */
package tv.huan.ht.useractions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;

import tv.huan.ht.application.Constants;
import tv.huan.ht.application.JYApplication;
import tv.huan.ht.util.DeviceInfo;

/**
 * 此类负责发送用户行为
 * 
 */
public class UserAcionManager {

	public static String FirstClass = "";


	/**
	 * Created eagerly at class initialization, so JYApplication.mcontext must already hold an
	 * Activity: the constructor reads its package manager and window manager.
	 */
	private static UserAcionManager mUserAcionManager = new UserAcionManager();
	
	public enum EnterPath {
		/**
		 * Each constant carries its own name as des, which GetDes and getPathString return.
		 */
		推荐("推荐"),
		搜索("搜索"),
		爱情问答("爱情问答"),
		我要找对象("我要找对象"),
		夕阳红("夕阳红");

		private String des;

		private EnterPath(String string) {
			this.des = string;
		}
		public String GetDes(){
			return this.des;
		}
	}

	private String source = "";
	private final String appName = "matchmaker";
	private String devMac = "";
	private String pixels;  //分辨率
	private String channel="";  //渠道号
	private String ver = "1.0.21";
	private String sversion = "";
	private String devNum = "";
	private String devModel = "";
	private String entitytype="";  //实体类型
	private String manufacturer="";  //制造商
	private String huanID="";
	private Activity mContext;
	private DeviceInfo mDeviceInfo;
	
	public UserAcionManager() {
		mContext = JYApplication.mcontext;
		// 获取设备信息
		mDeviceInfo = DeviceInfo.getInstance(mContext);
		// An empty TM from DeviceInfo chooses the Build-based branch below.
		source = mDeviceInfo.TM;

		devMac = mDeviceInfo.mac;
		// Constants.MACADDRESS gets the raw value, possibly null or empty, before devMac falls
		// back to "000000".
		Constants.MACADDRESS = devMac;
		if (devMac == null|| devMac.equals("")) {
			devMac = "000000";
		}
		try {
			sversion = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Empty source: identity comes from Build, entitytype "2" and Constants.CHANNEL. Otherwise
		// the model comes from termUnitParam, manufacturer repeats source, entitytype is "1" and
		// channel equals the model.
		if (source.isEmpty()) {
			source = android.os.Build.BRAND;
			devModel = android.os.Build.MODEL;
			entitytype = "2";
			manufacturer = android.os.Build.MANUFACTURER;
			channel = Constants.CHANNEL;
		} else {
			devModel = mDeviceInfo.termUnitParam;
			manufacturer = source;
			entitytype = "1";
			channel = devModel;
		}
		devNum = mDeviceInfo.termUnitNo;
		huanID = mDeviceInfo.huanID;
		// The float widths concatenate with a decimal part, e.g. 1920 by 1080 gives
		// "1920.0*1080.0".
		pixels = displayInforW(mContext)+"*"+displayInforH(mContext);

	}

	/**
	 * Only sendBroadCast and getMac use the new context; device fields gathered in the constructor
	 * are not recomputed.
	 */
	public void setContext(Activity context) {
		this.mContext = context;
	}

	/**
	 * 获取UserAcionManager实例
	 */
	public static UserAcionManager getInstance() {
		return mUserAcionManager;
	}

	/*
	 * @param ep 进入版块
	 */
	public String getPathString(EnterPath ep) {
		return ep.GetDes();
	}

	/*
	 * 发送软件运行状态
	 */
	public void sendSoftwarestatusAction(String touristId, String startTime,
			String endTime) {
		// Example: ("u1", "", null) gives "softwarestatus,{u1, , }".
		String data = "softwarestatus,{"
				+ (TextUtils.isEmpty(touristId) ? " " : touristId) + ","
				+ (TextUtils.isEmpty(startTime) ? " " : startTime) + ","
				+ (TextUtils.isEmpty(endTime) ? " " : endTime) + "}";
		sendBroadCast(data, 1);
	}

	/*
	 * 同步安装与卸载状态
	 */
	public void sendMatchmakerAppIsinstall(String nowTime, String appName,
			String province, String verid, String state) {
		// Here appName is the parameter, which hides the appName field; the field still goes into
		// the "software" extra.
		String data = "appstatus,{"
				+ (TextUtils.isEmpty(nowTime) ? " " : nowTime) + ","
				+ (TextUtils.isEmpty(appName) ? " " : appName) + ","
				+ (TextUtils.isEmpty(province) ? " " : province) + ","
				+ (TextUtils.isEmpty(verid) ? " " : verid) + ","
				+ (TextUtils.isEmpty(state) ? " " : state) + "}";
		sendBroadCast(data, 1);
	}

	/*
	 * 发送异常信息
	 */
	public void sendMatchmakerExcption(String userid, String nowTime,
			String excptionString) {
		// Fields are written as userid, exception text, then time, not in parameter order.
		String data = "errmsg,{" + (TextUtils.isEmpty(userid) ? " " : userid)
				+ ","
				+ (TextUtils.isEmpty(excptionString) ? " " : excptionString)
				+ "," + (TextUtils.isEmpty(nowTime) ? " " : nowTime) + "}";
		sendBroadCast(data, 2);
	}

	/*
	 * 发送模块状态
	 */
	public void sendModulestatusAction(String touristId, String sign,
			String startTime, String endTime) {
		String data = "modulestatus,{"
				+ (TextUtils.isEmpty(touristId) ? " " : touristId) + ","
				+ (TextUtils.isEmpty(sign) ? " " : sign) + ","
				+ (TextUtils.isEmpty(startTime) ? " " : startTime) + ","
				+ (TextUtils.isEmpty(endTime) ? " " : endTime) + "}";
		sendBroadCast(data, 1);
	}

	/*
	 * 发送筛选行为
	 */
	public void sendSelectAction(String touristId, String age, String sex,
			String address, String startTime) {
		String data = "select,{"
				+ (TextUtils.isEmpty(touristId) ? " " : touristId) + ","
				+ (TextUtils.isEmpty(age) ? " " : age) + ","
				+ (TextUtils.isEmpty(sex) ? " " : sex) + ","
				+ (TextUtils.isEmpty(address) ? " " : address) + ","
				+ (TextUtils.isEmpty(startTime) ? " " : startTime) + "}";
		sendBroadCast(data, 1);
	}

	/*
	 * 发送详细信息相关行为
	 */
	public void sendDetailAction(String touristId, String sinduserind,
			String act, String insterTime, String startTime, String endTime) {
		String data = "detail,{"
				+ (TextUtils.isEmpty(touristId) ? " " : touristId) + ","
				+ (TextUtils.isEmpty(sinduserind) ? " " : sinduserind) + ","
				+ (TextUtils.isEmpty(act) ? " " : act) + ","
				+ (TextUtils.isEmpty(insterTime) ? " " : insterTime) + ","
				+ (TextUtils.isEmpty(startTime) ? " " : startTime) + ","
				+ (TextUtils.isEmpty(endTime) ? " " : endTime) + "}";
		sendBroadCast(data, 1);
	}

	/*
	 * 发送搜索条件
	 */
	public void sendSearchAction(String touristId, String age, String height,
			String edu, String sara, String address, String tag, String startTime) {
		String data = "search,{"
				+ (TextUtils.isEmpty(touristId) ? " " : touristId) + ","
				+ (TextUtils.isEmpty(age) ? " " : age) + ","
				+ (TextUtils.isEmpty(height) ? " " : height) + ","
				+ (TextUtils.isEmpty(edu) ? " " : edu) + ","
				+ (TextUtils.isEmpty(sara) ? " " : sara) + ","
				+ (TextUtils.isEmpty(address) ? " " : address) + ","
				+ (TextUtils.isEmpty(tag) ? " " : tag) + ","
				+ (TextUtils.isEmpty(startTime) ? " " : startTime) + "}";
		sendBroadCast(data, 1);
	}



	/*
	 * 通过服务发送用户行为数据
	 */

	private void sendBroadCast(String data, int priority) {
        // The Intent has only an action and no component or package, so the matching service is
        // resolved from that action string.
        Intent intent = new Intent();
        intent.setAction("com.privonex.usractionmanager.UsrActionService_matchmaker");
        intent.putExtra("source", source);
        intent.putExtra("software", appName);
        intent.putExtra("deviceid", devNum);
        intent.putExtra("clienttype", devModel);
        intent.putExtra("mac", devMac);
        intent.putExtra("data", data);
        intent.putExtra("ver", ver);
        intent.putExtra("sversion", sversion);
        intent.putExtra("hversion", android.os.Build.VERSION.RELEASE);
        intent.putExtra("huanid", huanID);
        intent.putExtra("os", "android");
        intent.putExtra("resolution", pixels);
        intent.putExtra("entitytype", entitytype);
        intent.putExtra("manufacturer", manufacturer);
        intent.putExtra("channel", channel);
		// Any connection that is not connected Wi-Fi is reported as wired ("有线").
		if (isWifiActive(mContext)) {
			intent.putExtra("netstats", "wifi");
		} else {
			intent.putExtra("netstats", "有线");
		}

		// The priority goes to the service as an int extra.
		intent.putExtra("priority", priority);
        System.out.println("data-->" + data+"android.os.Build.VERSION.RELEASE==="+android.os.Build.VERSION.RELEASE);
		mContext.startService(intent);

	}

	/*
	 * wifi是否已连接
	 */

	public boolean isWifiActive(Context icontext) {
		// The application context is used for the system service lookup, whatever context the
		// caller passes.
		Context context = icontext.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				// Returns true on the first network whose type name is exactly "WIFI" and that is
				// connected; a null manager or null array gives false.
				for (int i = 0; i < info.length; i++) {
					if (info[i].getTypeName().equals("WIFI")
							&& info[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/*
	 * mac地址获取
	 */
	public String getMac() {
		// Reads the MAC address reported for the current Wi-Fi connection through mContext.
		WifiManager wifi = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/*
	 * 当前时间 格式化"yyyy-MM-dd HH:mm:ss"
	 */
	public static String getFormatCurrnetTime() {
		// A new formatter is built on each call, using the default locale and time zone.
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new java.util.Date());
		return date;
	}

	public static String getFormatCurrnetTime(long time) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// time is epoch milliseconds; in a UTC time zone, 0 formats as "1970-01-01 00:00:00".
		String date = sDateFormat.format(new java.util.Date(time));
		return date;
	}

	public float displayInforW(Activity context) {
		DisplayMetrics metric = new DisplayMetrics();
		// Fills metric from the activity's default display; width and height are read the same
		// way.
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;

	}

	public float displayInforH(Activity context) {
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.heightPixels;

	}

}
