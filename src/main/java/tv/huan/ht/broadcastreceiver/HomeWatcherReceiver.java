/*
 * Listens for the close-system-dialogs broadcast and, when its reason extra is the home key,
 * finishes every activity in JYApplication.activeActivityList and then ends the process.
 */
package tv.huan.ht.broadcastreceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.huan.ht.application.JYApplication;

/**
 * home键监听：按下home键时结束所有activity并结束进程（同JyMainActivity的home键处理）
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

	private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
			return;
		}
		String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
		// With the constant on the left, a missing reason extra compares as false and nothing
		// happens.
		if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
			for (Activity activity : JYApplication.activeActivityList) {
				activity.finish();
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}
}
