/*
 * Collects one set of device and user credentials into a UserAuth by reading one of four sources,
 * chosen by an integer: a SqlCommon reader over the ContentResolver (1), a content-provider query
 * (2), the properties held by THTF (3), or an XML file on external storage parsed by
 * AuInfoXMLHandler (4). The constructor creates the UserAuth and runs only the chosen reader, and
 * getUserAuth hands that object back. getdevicesinfo builds a fresh HuanUserAuth per source and
 * stops at the first one whose device number is non-empty.
 */
package tv.huan.sdk.auth;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import com.tcl.xian.StartandroidService.SqlCommon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

/**
 * 通过不同的电视产品ID，获取对应的设备id，用户id等相关信息
 * 
 */
public class HuanUserAuth {

	/**
	 * 采集用户权限信息
	 */
	private UserAuth userAuth = null;

	/**
	 * 仿真器使用，存储在sd上的xml文件路径
	 */
	private final String SD_PATH = Environment.getExternalStorageDirectory()
			+ File.separator + "uainfo.xml";

	/**
	 * 构造函数
	 * @param context
	 * @param deviceID
	 * @param J9VmId
	 */
	public HuanUserAuth(Context context, int deviceID, String J9VmId) {

		// The field initializer has already set userAuth to null, so this always creates a fresh
		// UserAuth owned by this instance.
		if (userAuth == null)
			userAuth = new UserAuth();

		// The checks are mutually exclusive, so at most one reader runs; a deviceID outside 1 to 4
		// fills nothing and leaves every field null.
		if (deviceID == 1)
			getTCLDeviceAndUserInfo(context);
		if (deviceID == 2)
			getCHDeviceAndUserInfo(context);
		if (deviceID == 3)
			getTHTFDeviceAndUserInfo();
		if (deviceID == 4)
			getSimulatorDeviceAndUserInfo();
	}

	private void getCHDeviceAndUserInfo(Context context) {
		String AUTHORITIES = "content://com.changhong.dmt.itv.userloginmanager.userinfo/userinfo";
		String sortOrder = "devid desc";
		Uri personURI = Uri.parse(AUTHORITIES);
		// A null projection returns all columns, and sorting by devid descending puts the highest
		// devid first.
		Cursor cursor = context.getContentResolver().query(personURI, null,
				null, null, sortOrder);
		if (cursor != null) {
			// Only the first row is read; an empty cursor leaves all fields null, which
			// getdevicesinfo treats as a miss.
			if (cursor.moveToNext()) {
				userAuth.setDeviceNum(cursor.getString(cursor
						.getColumnIndex("devNum")));
				userAuth.setDidToken(cursor.getString(cursor
						.getColumnIndex("devToken")));
				userAuth.setActiveKey(cursor.getString(cursor
						.getColumnIndex("devKey")));
				userAuth.setHuanToken(cursor.getString(cursor
						.getColumnIndex("userToken")));
				userAuth.setDevModel(cursor.getString(cursor
						.getColumnIndex("devModel")));
				userAuth.setHuanId(cursor.getString(cursor
						.getColumnIndex("huanid")));
				userAuth.setTM("changhong");
			}
			cursor.close();
		}

	}

	/***
	 * 构造设备和用户信息
	 * 
	 * @param context
	 */
	private void getTCLDeviceAndUserInfo(Context context) {
		SqlCommon sc = new SqlCommon();
		ContentResolver cr = context.getContentResolver();

		String s = null;
		try {
			// Each value is stored only when non-null. Any exception stops the remaining reads,
			// keeps the fields already set, and skips setting TM.
			s = sc.getDum(cr);
			if (s != null) {
				userAuth.setDeviceNum(s);
			}

			s = sc.getActiveKey(cr);
			if (s != null) {
				userAuth.setActiveKey(s);
			}

			s = sc.getDidtoken(cr);
			if (s != null) {
				userAuth.setDidToken(s);
			}
			s = sc.getToken(cr);
			if (s != null) {
				userAuth.setHuanToken(s);
			}

			s = sc.getHuanid(cr);
			if (s != null) {
				userAuth.setHuanId(s);
			}
			
			s = sc.getDeviceModel(cr);
			if (s != null) {
				userAuth.setDevModel(s);
			}
			userAuth.setTM("TCL");
		} catch (Exception e) {
		}

	}

	/**
	 * 获取THTF设备与用户信息
	 */
	private void getTHTFDeviceAndUserInfo() {
		String s = null;
		// These values come from THTF's in-memory Properties rather than a fresh read of the file.
		// TM is set even when every value is null.
		s = THTF.getDnum();
		if (s != null) {
			userAuth.setDeviceNum(s);
		}

		s = THTF.getActivekey();
		if (s != null) {
			userAuth.setActiveKey(s);
		}

		s = THTF.getDidtoken();
		if (s != null) {
			userAuth.setDidToken(s);
		}

		s = THTF.getDevicemodel();
		if (s != null) {
			userAuth.setDevModel(s);
		}

		s = THTF.getToken();
		if (s != null) {
			userAuth.setHuanToken(s);
		}

		s = THTF.getHuanid();
		if (s != null) {
			userAuth.setHuanId(s);
		}
		userAuth.setTM("THTF");
	}

	/**
	 * 获取仿真器中设备与用户信息
	 */
	private void getSimulatorDeviceAndUserInfo() {
		AuInfoXMLHandler devicehandler;
		try {
			File f = new File(SD_PATH);
			if (f.exists()) {
				InputStream in = new FileInputStream(f);
				try {
					// The handler is given this instance's userAuth as its target.
					devicehandler = new AuInfoXMLHandler(userAuth);
					android.util.Xml.parse(in, Xml.Encoding.UTF_8, devicehandler);
				} finally {
					// The stream is closed even when parsing throws.
					in.close();
				}
			} else
				Log.d("HuanClientAuth", "Device is null");
		} catch (FileNotFoundException e) {
			// Errors are only printed, and userAuth keeps whatever was set before the failure.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	public UserAuth getUserAuth() {
		return userAuth;
	}
	
	
	
	/**
	 * A source counts as a miss when its device number is null or equals "". For example, if
	 * source 1 gives null and source 2 gives "A1", source 2's UserAuth is returned. If all sources
	 * miss, the last one's UserAuth is still returned, so the result is never null.
	 */
	public static UserAuth getdevicesinfo(Context mContext, String vmid) {
		if (mContext == null) {
			// Without a Context, sources 1 and 2 are skipped because both call getContentResolver.
			HuanUserAuth hua = new HuanUserAuth(mContext, 3, vmid);
			if (hua.getUserAuth().getDeviceNum() == null || hua.getUserAuth().getDeviceNum().equalsIgnoreCase("")) {
				hua = new HuanUserAuth(mContext, 4, vmid);
				if (hua.getUserAuth().getDeviceNum() == null
						|| hua.getUserAuth().getDeviceNum().equalsIgnoreCase("")) {
					return hua.getUserAuth();
				} else {
					return hua.getUserAuth();
				}
			} else {
				return hua.getUserAuth();
			}
		}
		HuanUserAuth hua = new HuanUserAuth(mContext, 1, vmid);
		if (hua.getUserAuth().getDeviceNum() == null || hua.getUserAuth().getDeviceNum().equalsIgnoreCase("")) {
			hua = new HuanUserAuth(mContext, 2, vmid);
			if (hua.getUserAuth().getDeviceNum() == null
					|| hua.getUserAuth().getDeviceNum().equalsIgnoreCase("")) {
				hua = new HuanUserAuth(mContext, 3, vmid);
				if (hua.getUserAuth().getDeviceNum() == null
						|| hua.getUserAuth().getDeviceNum().equalsIgnoreCase("")) {
					hua = new HuanUserAuth(mContext, 4, vmid);
					if (hua.getUserAuth().getDeviceNum() == null
							|| hua.getUserAuth().getDeviceNum().equalsIgnoreCase("")) {
						// Both branches return the last source's result, whether or not its device
						// number is empty.
						return hua.getUserAuth();
					} else {
						return hua.getUserAuth();
					}
				} else {
					return hua.getUserAuth();
				}
			} else {
				return hua.getUserAuth();
			}
		} else {
			return hua.getUserAuth();
		}
	}

}
