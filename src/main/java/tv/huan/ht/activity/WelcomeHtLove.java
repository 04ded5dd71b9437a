/*
 * Splash screen that decides how the app starts. onCreate starts a background update check, copies
 * classid and otherid from an optional "json" extra into JYApplication, and reads the saved login
 * from the "login_info" preferences. If no user_id is saved, it posts a first-login request.
 * onStart then either schedules START_APP after one second or first fetches the say-hi and like-me
 * counts on two threads. In the second case, the like-me thread schedules START_APP when it
 * finishes. START_APP opens JyMainActivity with the ids when a network is present, and otherwise
 * shows the network exit dialog.
 */
package tv.huan.ht.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.util.LogUtils;

import tv.huan.ht.R;
import tv.huan.ht.application.Constants;
import tv.huan.ht.application.JYApplication;
import tv.huan.ht.beans.FirestLoginBean;
import tv.huan.ht.update.AppDownloadInfo;
import tv.huan.ht.update.Download;
import tv.huan.ht.update.UpdateManager;
import tv.huan.ht.useractions.UserAcionManager;
import tv.huan.ht.util.AppUtil;
import tv.huan.ht.util.ConnectFactory;
import tv.huan.ht.util.IsLoginUtils;
import tv.huan.ht.util.ParameterBuilderFactory;

public class WelcomeHtLove extends ParentActivity {

    private FirestLoginBean fb;
    private String classId;
    private String otherId;
    /**
     * The Handler reacts only to this message code; other codes are ignored.
     */
    public static final int START_APP = 5;// 进入应用的消息
    /**
     * Written from worker threads and then stored in JYApplication.
     */
    protected int sayHiCount;
    protected int likeMeCount;
    protected boolean userSayHiCountflag = false;
    protected boolean userLikeCountflag = false;
    private String user_id;
    private String user_token;

    /**
     * Must run after fb is created, because fb is filled and sent when no user_id is saved.
     */
    private void initLocationTokenId() {
        // 获取SharedPreferences对象
        SharedPreferences sp = getSharedPreferences("login_info", Context.MODE_PRIVATE);

        user_id = sp.getString("user_id", "");
        user_token = sp.getString("user_token", "");
        LogUtils.d("user_id===" + user_id);
        // Only a mask is logged, so the token value never reaches the log.
        LogUtils.d("user_token===" + (TextUtils.isEmpty(user_token) ? "" : "***"));
        // 上传用户数据
        IsLoginUtils ilu = new IsLoginUtils(this);
        // Sent on every launch, whether or not a login is saved.
        UserAcionManager.getInstance().sendSoftwarestatusAction(ilu.getUserId(),
                UserAcionManager.getInstance().getFormatCurrnetTime(System.currentTimeMillis()), "");
        // Only when no id is saved: fb gets the id from IsLoginUtils and type "1" before the
        // request is posted.
        if (TextUtils.isEmpty(user_id)) {
            fb.setHtUserId(ilu.getUserId());
            fb.setHtUserType("1");
            getfirestlogin();
        }
    }

    private void getfirestlogin() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The response is ignored, and any failure is only printed.
                    ConnectFactory.getInstance().PostRequest(fb.getClassInfo(), Constants.firstLogin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void requestUserSayHiCount(final String userid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String jsonStr = ConnectFactory.getInstance().PostRequest(
                            ParameterBuilderFactory.buildLoginInfoParameter(userid),
                            Constants.sayHiCountInterface);
                    // Any failure, such as a network error, a missing field or a non-numeric
                    // count, is caught and leaves the stored count unchanged.
                    JSONObject result = JSONObject.parseObject(jsonStr);
                    String respCode = result.getString("respCode");
                    if (TextUtils.equals("success", respCode)) {
                        // For example, a response of {"respCode":"success","newCount":"4"} stores
                        // 4.
                        sayHiCount = Integer.parseInt(result.getString("newCount"));
                        // 设置userSayHiCount
                        jyApplication.setUserSayHiCount(sayHiCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void requestUserLikeMeCount(final String usertoken) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String jsonStr = ConnectFactory.getInstance().PostRequest(
                            ParameterBuilderFactory.buildLoginOutfoParameter(usertoken),
                            Constants.likeMeCountInterface);
                    JSONObject result = JSONObject.parseObject(jsonStr);
                    String respCode = result.getString("respCode");
                    if (TextUtils.equals("success", respCode)) {
                        likeMeCount = Integer.parseInt(result.getString("newFollowerCount"));
                        // 设置userLikeMeCount
                        jyApplication.setUserLikeMeCount(likeMeCount);
                    }
                    // START_APP is scheduled on both success and failure, but only by this thread,
                    // so the say-hi count may arrive after the main screen has opened.
                    handler.sendEmptyMessageDelayed(START_APP, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessageDelayed(START_APP, 1000);
                }
            }
        }).start();
    }

    /**
     * Created during construction on the main thread, so messages posted from the worker threads
     * are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_APP:// 有网络时进入应用，否则弹出退出对话框
                    // The network is checked when the message fires, not when it was scheduled.
                    boolean isNet = AppUtil.IsHaveInternet(WelcomeHtLove.this);
                    if (!isNet) {
                        createNetExitApp();
                    } else {
                        Intent intent = new Intent(WelcomeHtLove.this, JyMainActivity.class);
                        intent.putExtra("classid", classId);
                        intent.putExtra("otherid", otherId);

                        startActivity(intent);
                        // Finishing the splash screen keeps back on the main screen from returning
                        // here.
                        WelcomeHtLove.this.finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        // The update check runs concurrently with the rest of startup and is given the same
        // handler.
        isUpdate();
        Intent intent = getIntent();
        try {
            String jsonValue = intent.getStringExtra("json");
            if (!TextUtils.isEmpty(jsonValue)) {
                JSONObject obj = JSONObject.parseObject(jsonValue);
                classId = obj.getString("classid");
                otherId = obj.getString("otherid");
            }
        } catch (Exception e) {}
        // The ids are copied even when they are null, which overwrites any values left from
        // earlier.
        JYApplication.classid = classId;
        JYApplication.otherid = otherId;
        System.out.println("tester====classid=otherId=oncreate===" + classId + "=" + otherId);
        JYApplication.activeActivityList.add(this);
        JYApplication.mcontext = this;
        // Must be created before initLocationTokenId, which fills it in.
        fb = new FirestLoginBean();
        initLocationTokenId();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both values are required; for example, a saved id with an empty token skips the count
        // requests and starts the app after one second.
        if (TextUtils.isEmpty(user_id) || TextUtils.isEmpty(user_token)) {
            handler.sendEmptyMessageDelayed(START_APP, 1000);
        } else {
            requestUserSayHiCount(user_id);
            requestUserLikeMeCount(user_token);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void isUpdate() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                UpdateManager updateManager = new UpdateManager(WelcomeHtLove.this, handler, Download.pkgName,
                        Download.fileName);
                AppDownloadInfo appUpdateInfo = updateManager.isShowUpdateDialog();
                // The update dialog is requested only when the manager returns info with isUpdate
                // set.
                if (appUpdateInfo != null && appUpdateInfo.isUpdate) {
                    updateManager.showUpdatedDialog(appUpdateInfo);
                }
            }
        }).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
