/*
 * Checks whether an Android package is installed or due for an update, and runs the download with
 * on-screen feedback. isShowUpdateDialog compares the installed versionCode with the one a
 * Download object reports, skips a server version already stored in UpdateSharedPreferences, and
 * sets isUpdate on the result. showUpdatedDialog or showUpdatedAlert then opens a horizontal
 * progress dialog and starts a worker thread whose Download reports back through callback(state,
 * info). Toasts and progress changes from those callbacks are posted to the Handler given at
 * construction, so they run on that Handler's thread rather than the download thread.
 */
package tv.huan.ht.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import tv.huan.ht.view.CustomToast;

public class UpdateManager implements DownloadCallback {
	public static final int CUSTOM_BUTTON_DOWNLOAD = 110;
	public static final int CUSTOM_BUTTON_BACK = 111;
	public static final int CUSTOM_BUTTON_CONTINUE = 112;

	/**
	 * Static reference to the most recently constructed manager; each constructor call overwrites
	 * it.
	 */
	public static UpdateManager updateManagerInstance;

	private Activity mActivity;
	private Handler mHandler;
	private ProgressDialog progressDialog;
	/**
	 * Shown and cleared only inside Runnables posted to mHandler, so every read and write happens
	 * on that Handler's thread.
	 */
	private MyProgressDialog waitDialog;

	private Handler mHandler_updateManager = null;

	private UpdateCallback mUpdateCallback;

	private RelativeLayout mRelativeLayout_update = null;
	private TextView mTextView_title = null;
	private TextView mTextView_content = null;
	private LinearLayout mLinearLayout_progressbar = null;
	private UpdateProgressBar mUpdateProgressBar = null;
	private LinearLayout mLinearLayout_button = null;
	private View mView = null;

	private Dialog mAlertDialog = null;
	private AppDownloadInfo mAppDownloadInfo = null;

	private String pkgName; // 包名
	private String fileName;

	/**
	 * 
	 * @param activity
	 * @param handler
	 * @param pkg
	 * @param fileName
	 */
	public UpdateManager(Activity activity, Handler handler, String pkg,
			String fileName) {
		mActivity = activity;
		mHandler = handler;
		pkgName = pkg;
		this.fileName = fileName;

		updateManagerInstance = this;
		// Bound to the activity's main looper; its handleMessage does nothing, so messages sent to
		// it are dropped.
		mHandler_updateManager = new Handler(mActivity.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
			}
		};
	}

	/**
	 * 包未安装时返回 true
	 */
	public boolean isShowInstallDialog() {
		// Starts as true and becomes false only when getPackageInfo returns without throwing
		// NameNotFoundException, so a missing package yields true.
		boolean flag = true;
		try {
			PackageManager mPm = mActivity.getPackageManager();
			mPm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);// 能找到
			flag = false;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Returns the server's AppDownloadInfo, or null if Download gives none. The wait dialog is
	 * posted before the query and its dismissal after, so both actions reach the Handler in that
	 * order.
	 */
	public AppDownloadInfo isShowUpdateDialog() {
		Log.i("update>>>>", "isShowUpdateDialog");
		showwaitDialogDialog();
		Download download = new Download(mActivity,this,fileName,pkgName);
		int ser_ver = 0;
		int cur_ver = 0;
		String name="";
		UpdateSharedPreferences usp = new UpdateSharedPreferences(mActivity);
		try {
			// If pkgName is not installed, the exception leaves cur_ver at 0 and name empty, so
			// any positive server version counts as newer.
			cur_ver = mActivity.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
			name = mActivity.getPackageManager().getPackageInfo(pkgName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.i("update>>>", pkgName + "  versionCode == " + cur_ver);
		Log.i("update>>>", pkgName + "  versionName == " + name);

		// 服务器取版本信息
		AppDownloadInfo adi = download.getAppDownloadInfo();
		dissmissWaitDialog();
		// isUpdate is set only for state "0000"; for any other state it is left as Download filled
		// it.
		if (adi != null&&adi.state.equals("0000")) {		
			ser_ver = Integer.parseInt(adi.apkvercode);
			// Example: installed 5, server "7", nothing stored under pkgName (empty string) gives
			// true; if "7" is already stored, it gives false even though 5 < 7.
			if (cur_ver < ser_ver&&!adi.apkvercode.equals(
					usp.getInfo(pkgName))) {
				adi.isUpdate = true;
			} else {
				adi.isUpdate = false;
			}
		}

		return adi;
	}
	
	/**
	 * Posted rather than run directly, so this method can be called from a non-UI thread.
	 */
	private void showwaitDialogDialog(){
		mHandler.post(new Runnable(){
            @Override
            public void run() {
            	waitDialog = new MyProgressDialog(mActivity);
            	waitDialog.setIndeterminate(true);
            	waitDialog.setCancelable(false);
            	waitDialog.show();
            }
		});

	}
	private void dissmissWaitDialog(){
		mHandler.post(new Runnable(){
            @Override
            public void run() {
            	// The null check covers a dismissal that runs before any wait dialog was created.
            	if(waitDialog != null){
            		waitDialog.dismiss();
            	}
            	
            	waitDialog = null;
            }
		});
	}
	private void showDownloadProgress() {
		// Replaces progressDialog, which changeDownloadProgress, dismissDownLoadProgress and the
		// download thread all read afterwards.
		progressDialog = new ProgressDialog(mActivity);
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("提示信息");
		progressDialog.setMessage("正在下载更新...");
		// The bar starts empty; state-2 callbacks move it on.
		progressDialog.setProgress(0);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	private void changeDownloadProgress(final String info) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					try{
						// info must be an integer string; anything else is logged and the bar
						// keeps its previous value.
						progressDialog.setProgress(Integer.parseInt(info));
					}catch(Exception e){
						Log.i("update>>>", "progress ==========>>>>>>>" + info);
					}
				}
			}
		});
	}

	public void dismissDownLoadProgress() {
		Log.i("update>>>", "dismissDownLoadProgress");
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Skipped when no dialog was ever created or it is already closed, so repeated
				// state 0 or 3 callbacks do no harm.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	private void showToast(final String info) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Posted so it can be called from the download thread.
				new CustomToast(mActivity, info).show();
			}
		});
	}

	/**
	 * Runs the download on a new thread. isFirst picks first-time install over update; both
	 * callers shown here pass false.
	 */
	private void startDownload(final boolean isFirst,
			final AppDownloadInfo appUpdateInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				Download download = new Download(mActivity,
						UpdateManager.this, fileName,pkgName);
				if (isFirst) {
					download.DownloadAndInstallFirstTime(progressDialog);
				} else {			
					download.DownloadAndInstall(appUpdateInfo, progressDialog);
				}
			}
		}).start();
	}

	@Override
	public void callback(int state, String info) {
		// 0 shows info and closes the progress bar, 1 only shows info, 2 treats info as a progress
		// value, 3 only closes the bar; other states are ignored.
		switch (state) {
		case 0: {
			showToast(info);
			dismissDownLoadProgress();
		}
			break;
		case 1: {
			showToast(info);
		}
			break;

		case 2: {
			changeDownloadProgress(info);
		}
			break;

		case 3: {
			dismissDownLoadProgress();
		}
			break;

		}
	}

	/**
	 * 显示下载进度并开始下载更新
	 * 
	 * @param appUpdateInfo
	 */
	public void showUpdatedDialog(AppDownloadInfo appUpdateInfo) {
		// Runs on the calling thread before the progress dialog is posted; the download thread
		// starts right after the post, not after it runs.
		keepOrCloseDialog(mAlertDialog, true);
		mAppDownloadInfo = appUpdateInfo;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				showDownloadProgress();
			}
		});
		startDownload(false, mAppDownloadInfo);
	}

	/**
	 * Unlike showUpdatedDialog, this creates the progress dialog directly on the calling thread
	 * and keeps updataCallback in mUpdateCallback.
	 */
	public void showUpdatedAlert(AppDownloadInfo appUpdateInfo,
			final UpdateCallback updataCallback) {

		mAppDownloadInfo = appUpdateInfo;
		mUpdateCallback = updataCallback;

		keepOrCloseDialog(mAlertDialog, true);

		showDownloadProgress();

		startDownload(false, mAppDownloadInfo);
	}

	/**
	 * 保持还是关闭对话框
	 * 
	 * @param dialog
	 *            对话框
	 * @param isKeep
	 *            保持为 true 反之关闭为false
	 */

	public void keepOrCloseDialog(DialogInterface dialog, boolean isKeep) {
		// Writes the private mShowing field declared on the dialog's direct superclass: isKeep
		// true stores false, isKeep false stores true. Any exception, such as a null dialog or a
		// class without that field, is swallowed and nothing changes.
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			if (isKeep) {
				// 将mShowing变量设为false，表示对话框已关闭
				field.set(dialog, false);
			} else {
				// 将mShowing变量设为true，表示对话框仍在显示
				field.set(dialog, true);
			}

		} catch (Exception e) {

		}
	}

}
