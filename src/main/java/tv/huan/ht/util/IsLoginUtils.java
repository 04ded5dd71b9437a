/*
 * Picks the id sent for the current user: user_id from the login_info preferences, else the device
 * number, else the mac address.
 */
package tv.huan.ht.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 登录状态工具：已登录时给出用户id，未登录（游客）时给出本机的设备号，没有设备号时给出mac
 */
public class IsLoginUtils {

	private Context mContext;

	public IsLoginUtils(Context context) {
		this.mContext = context;
	}

	/**
	 * 登录用户的id，未登录时为游客id（设备号或mac）
	 */
	public String getUserId() {
		SharedPreferences sp = mContext.getSharedPreferences("login_info",
				Context.MODE_PRIVATE);
		// An absent key and an empty stored value both fall through to the guest id.
		String userId = sp.getString("user_id", "");
		if (!TextUtils.isEmpty(userId)) {
			return userId;
		}
		DeviceInfo deviceInfo = DeviceInfo.getInstance(mContext);
		if (!TextUtils.isEmpty(deviceInfo.termUnitNo)) {
			return deviceInfo.termUnitNo;
		}
		// Can be "" when DeviceInfo found no mac either.
		return deviceInfo.mac;
	}
}
