/*
 * Keeps device credentials in a properties file at a fixed path, loaded once into a shared static
 * Properties when the class initializes. Each getter reads its key from that in-memory copy and
 * caches it in a static field. Each setter goes through writeProp, which under a lock reloads the
 * file into the same Properties, sets the key, stores every entry back, and then updates the
 * static field. If the initial load fails, pro may be empty and getters then return null.
 */
package tv.huan.sdk.auth;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class THTF {
	static String dnum, activekey, didtoken, licensetype, licensedata, huanid,
			devicemodel, token;
	static Properties pro;
	static InputStream in;
	static boolean active;
	private static final String TAG = "HuanClientAuth";
	private static final String PATH = "/data/huan/huan.properties";
	private static final Lock lock = new ReentrantLock();
	static {
		try {
			// pro is created before the file is opened, so it is non-null even when opening
			// throws.
			pro = new Properties();
			in = new FileInputStream(PATH);
			Log.e(TAG, (in == null) + "");
			pro.load(in);
		} catch (Exception e) {
			Log.e(TAG, "36  e:" + e);
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			in = null;
		}
		// active starts false, and isActive recomputes it from pro on each call.
		active = false;
	}

	public static void writeProp(String key, String keyvalue) {
		try {
			lock.lock();
			// Reloading adds the file's current entries to pro without clearing it, so the stored
			// file keeps both the keys already on disk and those already in memory. The lock
			// serializes writers only within this process.
			FileInputStream input = new FileInputStream(PATH);
			try {
				pro.load(input);
			} finally {
				input.close();
			}
			pro.setProperty(key, keyvalue);
			FileOutputStream output = new FileOutputStream(PATH);
			try {
				pro.store(output, "Copyright (c) Example Studio");
			} finally {
				output.close();
			}
		} catch (Exception e) {
			// Failures are only logged, and pro may already hold the new value even if storing
			// failed.
			Log.e(TAG, "85 e:" + e);
		} finally {
			lock.unlock();
		}
	}

	/**
	 * 此属性用于保存是否激活
	 */
	public static boolean isActive() {
		// Only the exact string "true" counts, so a missing key or "TRUE" gives false.
		if (pro.getProperty("active") != null
				&& pro.getProperty("active").equals("true"))
			active = true;
		else
			active = false;
		return active;
	}

	public static void setActive(boolean active) {
		// The file is written first, and the field is updated even if that write failed.
		THTF.writeProp("active", String.valueOf(active));
		THTF.active = active;
	}

	public static String getDnum() {
		dnum = pro.getProperty("dnum");
		return dnum;
	}

	public static void setDnum(String dnums) {
		// String.valueOf turns null into "null". So setDnum(null) stores "null" in the file while
		// the dnum field becomes null.
		THTF.writeProp("dnum", String.valueOf(dnums));
		THTF.dnum = dnums;
	}

	public static String getDevicemodel() {
		devicemodel = pro.getProperty("devicemodel");
		return devicemodel;
	}

	public static void setDevicemodel(String devicemodels) {
		THTF.writeProp("devicemodel", String.valueOf(devicemodels));
		THTF.devicemodel = devicemodels;
	}

	public static String getActivekey() {
		activekey = pro.getProperty("activekey");
		return activekey;
	}

	public static void setActivekey(String activekeys) {
		THTF.writeProp("activekey", String.valueOf(activekeys));
		THTF.activekey = activekeys;
	}

	public static String getDidtoken() {
		didtoken = pro.getProperty("didtoken");
		return didtoken;
	}

	public static void setDidtoken(String didtokens) {
		THTF.writeProp("didtoken", String.valueOf(didtokens));
		THTF.didtoken = didtokens;
	}

	public static String getToken() {
		token = pro.getProperty("token");
		return token;
	}

	public static void setToken(String tokens) {
		THTF.writeProp("token", String.valueOf(tokens));
		THTF.token = tokens;
	}

	public static String getHuanid() {
		huanid = pro.getProperty("huanid");
		return huanid;
	}

	public static void setHuanid(String huanids) {
		THTF.writeProp("huanid", String.valueOf(huanids));
		THTF.huanid = huanids;
	}

	public static String getLicensetype() {
		licensetype = pro.getProperty("licensetype");
		return licensetype;
	}

	public static void setLicensetype(String licensetypes) {
		THTF.writeProp("licensetype", String.valueOf(licensetypes));
		THTF.licensetype = licensetypes;
	}

	public static String getLicensedata() {
		licensedata = pro.getProperty("licensedata");
		return licensedata;
	}

	public static void setLicensedata(String licensedatas) {
		THTF.writeProp("licensedata", String.valueOf(licensedatas));
		THTF.licensedata = licensedatas;
	}
}
