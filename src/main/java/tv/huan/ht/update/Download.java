/*
 * Fetches the update record for a package from the update URL, downloads the package into the
 * app's private files directory and hands it to AppManagerUitls.appInstall. getAppDownloadInfo
 * posts pkgName and the installed versionCode. DownloadAndInstall downloads info.apkurl and
 * reports the outcome through the DownloadCallback. DownloadAndInstallFirstTime chains the two and
 * stops with state 0 unless the reply's state is "0000".
 */
package tv.huan.ht.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;

import tv.huan.ht.application.Constants;
import tv.huan.ht.util.AppManagerUitls;
import tv.huan.ht.util.ConnectUitls;

/**
 * 查询升级信息，下载安装包到应用自己的目录并交给安装广播。会阻塞，需在非 UI 线程调用。
 */
public class Download {
	/** 本应用包名 */
	public static String pkgName = "tv.huan.ht";
	/** 下载保存的安装包文件名 */
	public static String fileName = "tv.huan.ht.apk";

	private Activity mActivity;
	private DownloadCallback mCallback;
	private String mFileName;
	private String mPkgName;

	public Download(Activity activity, DownloadCallback callback, String fileName, String pkgName) {
		mActivity = activity;
		mCallback = callback;
		mFileName = fileName;
		mPkgName = pkgName;
	}

	/**
	 * 向服务器查询包的升级信息，请求体 pkgName、verCode（未安装时为 0）。
	 * @return 解析出的 state、apkvercode、apkurl；无返回或解析失败时为 null
	 */
	public AppDownloadInfo getAppDownloadInfo() {
		// Stays 0 when the package is not installed, so the server sees verCode=0 for a first
		// install.
		int verCode = 0;
		try {
			verCode = mActivity.getPackageManager().getPackageInfo(mPkgName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Blocks on the POST; null here means the request threw or the reply was not 200, and this
		// method passes that on as null.
		String result = ConnectUitls.httpUrlConnection(Constants.URL_REQ_UPDATE,
				"pkgName=" + mPkgName + "&verCode=" + verCode);
		if (result == null) {
			return null;
		}
		try {
			// Missing keys leave the matching fields null; malformed JSON throws into the catch
			// below and also yields null.
			JSONObject obj = JSONObject.parseObject(result);
			AppDownloadInfo info = new AppDownloadInfo();
			info.state = obj.getString("state");
			info.apkvercode = obj.getString("apkvercode");
			info.apkurl = obj.getString("apkurl");
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 下载 info.apkurl 并发安装广播。进度经回调报告（状态 2），progressDialog 由回调方更新。
	 * 成功：状态 3 关闭进度框，状态 1 提示正在安装；失败：状态 0 提示并关闭进度框。
	 */
	public void DownloadAndInstall(AppDownloadInfo info, ProgressDialog progressDialog) {
		String dir = mActivity.getFilesDir().getPath();
		// The file is saved as dir/mFileName, the same path handed to the installer below.
		if (AppManagerUitls.appDownLoad(mCallback, info.apkurl, dir, mFileName)) {
			// State 3 is sent before state 1, so the progress dialog closes first and the
			// installing message shows after it.
			mCallback.callback(3, "下载完成");
			mCallback.callback(1, "下载完成，正在安装...");
			// The app's display label, passed to appInstall together with the activity's class
			// name.
			String name = mActivity.getApplicationInfo().loadLabel(mActivity.getPackageManager()).toString();
			AppManagerUitls.appInstall(mActivity, "", mPkgName, info.apkvercode,
					dir + "/" + mFileName, mActivity.getClass().getName(), name);
		} else {
			mCallback.callback(0, "下载失败");
		}
	}

	/**
	 * 首次安装：先向服务器取下载地址，再下载安装。
	 */
	public void DownloadAndInstallFirstTime(ProgressDialog progressDialog) {
		AppDownloadInfo info = getAppDownloadInfo();
		// A null info (no reply or unparsable reply) and any state other than "0000" are both
		// reported as state 0, which also closes the progress dialog.
		if (info == null || !"0000".equals(info.state)) {
			mCallback.callback(0, "获取下载信息失败");
			return;
		}
		DownloadAndInstall(info, progressDialog);
	}
}
