/*
 * Base activity that each screen extends. It builds a per-instance BitmapUtils for image loading
 * and listens for close-system-dialogs broadcasts only while resumed. When it stops and the app is
 * no longer in the foreground, it ends the whole process. It also offers two exit dialogs, which
 * finish every activity in JYApplication.activeActivityList and then kill the process. Subclasses
 * must add themselves to that list for these shutdown paths to close them.
 */
package tv.huan.ht.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;

import tv.huan.ht.R;
import tv.huan.ht.application.Constants;
import tv.huan.ht.application.JYApplication;
import tv.huan.ht.broadcastreceiver.HomeWatcherReceiver;
import tv.huan.ht.util.AppUtil;
import tv.huan.ht.view.EnlargementView;

/**
 * 父类activity
 *
 *          描述: 1. 初始化bitmapUtils，用于加载图片。
 *               2. 退出app使用的dialog方法
 */
public class ParentActivity extends FragmentActivity {

    /**
     * Created in onCreate and set to null in onTrimMemory, and onCreate does not run again for the
     * same instance, so subclasses must null-check it after a trim.
     */
    public BitmapUtils bitmapUtils = null;        // 全局的bitmapUtils缓存管理器
    public EnlargementView enlargementView;
    public JYApplication jyApplication;
    /**
     * Static, so all instances share one reference, and each onResume replaces it with a new
     * receiver.
     */
    private static HomeWatcherReceiver mHomeKeyReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (jyApplication == null) {
            jyApplication = (JYApplication)getApplication();
        }

        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(this);
            // RGB_565 stores 2 bytes per pixel with no alpha, so a 1280x720 bitmap takes 1,843,200
            // bytes instead of 3,686,400 with ARGB_8888.
            bitmapUtils.configDefaultBitmapConfig(Config.RGB_565);
            bitmapUtils.configDiskCacheEnabled(false);

        }

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        System.out.println("onAttachFragment");
    }

    /**
     * 注册home键监听
     *
     * @param context
     */

    private void registerHomeKeyReceiver(Context context) {
        LogUtils.d("registerHomeKeyReceiver");
        mHomeKeyReceiver = new HomeWatcherReceiver();
        // Home presses are observed through the ACTION_CLOSE_SYSTEM_DIALOGS broadcast, which the
        // system sends when it closes its dialogs.
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    private static void unregisterHomeKeyReceiver(Context context) {
        LogUtils.d("unregisterHomeKeyReceiver");
        // The null check covers a pause that happens before any receiver was registered.
        if (mHomeKeyReceiver != null) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }


    protected void onStart() {
        super.onStart();
        System.out.println("onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("onstop花田===update=====1" + Constants.CHANNEL);
        // Reached after every stop; if the app has left the foreground, for example after Home,
        // all tracked activities are finished and the process is killed instead of staying in the
        // background.
        if (!AppUtil.isAppOnForeground(this)) {
            for (Activity activity : JYApplication.activeActivityList) {
                activity.finish();
            }
            Process.killProcess(Process.myPid());
            System.exit(0);
        }

        // Only requests garbage collection; the runtime may ignore it.
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onResume花田===update=====1" + Constants.CHANNEL);
        registerHomeKeyReceiver(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterHomeKeyReceiver(this);
    }

    public void showReflection(Bitmap set_refimg_1, Bitmap set_refimg_2, Bitmap set_refimg_3, Bitmap set_refimg_4) {

    }


    public void createExitApp() {
        Dialog exitDialog = new Dialog(this, R.style.exitAppDialog);
        exitDialog.setContentView(R.layout.layout_custom_dialog_exit_app);
        Button btn_cancle = (Button) exitDialog.findViewById(R.id.layout_custom_dialog_id_cancle);
        Button btn_exit = (Button) exitDialog.findViewById(R.id.layout_custom_dialog_id_exit);

        btn_cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                exitDialog.dismiss();
            }
        });

        btn_exit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Finishing the tracked activities before killing the process lets their onDestroy
                // code run as far as it gets before the kill.
                for (Activity activity : JYApplication.activeActivityList) {
                    activity.finish();
                }
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });

        WindowManager.LayoutParams params = exitDialog.getWindow().getAttributes();
        // getDimension returns pixels as a float, and the cast truncates it, for example 600.7
        // becomes 600.
        params.width = (int) getResources().getDimension(R.dimen.exitAppDialog_width);
        params.height = (int) getResources().getDimension(R.dimen.exitAppDialog_height);
        exitDialog.getWindow().setAttributes(params);
        exitDialog.show();
    }

    /**
     * Consumes only the back key, so the network exit dialog cannot be dismissed with back; every
     * other key returns false and passes through.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        }
    };


    /**
     * Unlike createExitApp, this dialog has no cancel button, so leaving the app is the only way
     * out of it.
     */
    public void createNetExitApp() {
        Dialog exitNetDialog = new Dialog(this, R.style.exitAppDialog);
        exitNetDialog.setContentView(R.layout.layout_net_dialog_exit_app);
        exitNetDialog.setOnKeyListener(keylistener);
        Button btn_exit = (Button) exitNetDialog.findViewById(R.id.layout_custom_dialog_net_exit);
        btn_exit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                for (Activity activity : JYApplication.activeActivityList) {
                    activity.finish();
                }
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });
        WindowManager.LayoutParams params = exitNetDialog.getWindow().getAttributes();
        params.width = (int) getResources().getDimension(R.dimen.exitAppDialog_width);
        params.height = (int) getResources().getDimension(R.dimen.exitAppDialog_height);
        exitNetDialog.getWindow().setAttributes(params);
        exitNetDialog.show();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    // 内存紧张时释放bitmapUtils缓存
    @Override
    public void onTrimMemory(int level) {

        // TRIM_MEMORY_MODERATE is 60 and TRIM_MEMORY_COMPLETE is 80, so the cache is cleared only
        // at these background levels; UI_HIDDEN (20) and BACKGROUND (40) keep it.
        if (level >= TRIM_MEMORY_MODERATE) {
            if (bitmapUtils != null) {
                bitmapUtils.clearCache();
                bitmapUtils = null;
            }
        }
    }
}
