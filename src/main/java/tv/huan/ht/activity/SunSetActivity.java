/*
 * Shows the 夕阳红 screen with a full-screen background image and records when it opened. When the
 * screen is destroyed, it clears the shared launch ids and reports a module-status action with its
 * start and end times. Back either ends the whole process, when a classid from the launching
 * intent is still set, or closes only this screen.
 */
package tv.huan.ht.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.lidroid.xutils.util.LogUtils;

import tv.huan.ht.R;
import tv.huan.ht.application.JYApplication;
import tv.huan.ht.useractions.UserAcionManager;
import tv.huan.ht.util.AppUtil;
import tv.huan.ht.util.IsLoginUtils;

public  class SunSetActivity extends ParentActivity  {
	private String startTime;
	private String endTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sunset);
		// Registering in the shared list lets the exit paths in ParentActivity finish this screen
		// too.
		JYApplication.activeActivityList.add(this);
		startTime = UserAcionManager.getInstance().getFormatCurrnetTime(System.currentTimeMillis());
		LinearLayout bg=(LinearLayout)findViewById(R.id.bg_main);
		bg.setBackgroundDrawable(new BitmapDrawable(AppUtil.readBitMap(this, R.drawable.sunset_bg)));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			LogUtils.i("onKeyDown...RIGHT");
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			LogUtils.i("onKeyDown...LEFT");
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			LogUtils.i("onKeyDown...RIGHT");
			break;
		case KeyEvent.KEYCODE_BACK:
			// classid is set by WelcomeHtLove from the launch intent's json; when it is non-empty,
			// back shuts down the app instead of returning to an earlier screen.
			if (!TextUtils.isEmpty(JYApplication.classid)) {
				for (Activity activity : JYApplication.activeActivityList) {
					activity.finish();
				}
				Process.killProcess(Process.myPid());
				System.exit(0);
			}else{
				finish();
			}
			break;
		default:
			break;
		}
		// Returns false for every key, including those handled above, so none is reported as
		// consumed.
		return false;
	}
	@Override
	public void onDestroy() {
		// The ids are static fields shared across the app; clearing them here keeps a finished
		// launch's ids from steering later back presses.
		JYApplication.classid="";
		JYApplication.otherid="";
		IsLoginUtils ilu=new IsLoginUtils(this);
		// The end time is taken at destroy, so the reported span runs from onCreate to
		// destruction.
		endTime = UserAcionManager.getInstance().getFormatCurrnetTime(System.currentTimeMillis());
		UserAcionManager.getInstance().sendModulestatusAction(ilu.getUserId(), UserAcionManager.getInstance().getPathString(UserAcionManager.EnterPath.夕阳红),
				startTime, endTime);
		super.onDestroy();
	}
}
