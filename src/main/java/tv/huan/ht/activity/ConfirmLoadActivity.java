/*
 * Shows a login QR code for this device, waits for a phone to confirm it, then stores the login
 * and loads the user's profile. Three worker threads make the network calls and pass their results
 * to one main-thread handler by message code: the QR bitmap, the LoginState that ends polling, and
 * the profile text. The login message starts the profile fetch. The profile message updates the
 * main screen through the static uiInterface, opens the success page and finishes. isPolling is
 * shared between the poll thread and onDestroy, which clears it to end the loop.
 */
package tv.huan.ht.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.InputStream;

import org.apache.http.message.BasicNameValuePair;

import tv.huan.ht.Interface.AddStream;
import tv.huan.ht.Interface.ChangeUIInterface;
import tv.huan.ht.R;
import tv.huan.ht.application.Constants;
import tv.huan.ht.beans.InfoResultBean;
import tv.huan.ht.beans.LoginState;
import tv.huan.ht.db.DbUtilsManager;
import tv.huan.ht.util.AppUtil;
import tv.huan.ht.util.ConnectFactory;
import tv.huan.ht.util.DeviceInfo;
import tv.huan.ht.util.ParameterBuilderFactory;

/**
 * 二维码登录
 *
 *          描述: 1. 显示本机（设备号为 DeviceInfo 读到的 MAC）的登录二维码。
 *               2. 每两秒查询一次登录状态，手机扫码确认后保存 login_info（user_id、user_token）和自己的资料，
 *                  通知主界面，打开登录成功页。离开本页即停止查询。
 */
public class ConfirmLoadActivity extends ParentActivity {

	/** 主界面（JyMainActivity）在 onCreate 里把自己设进来，登录后用它刷新头像、昵称和消息提示 */
	public static ChangeUIInterface uiInterface;

	/**
	 * These message codes send each worker's result to the matching branch of handler.
	 */
	private static final int MSG_QR_CODE = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_USER_INFO = 3;

	@ViewInject(R.id.login_bg)
	private RelativeLayout loginBg;

	@ViewInject(R.id.ya_code_id)
	private ImageView qrCodeImg;

	@ViewInject(R.id.notice_id)
	private TextView noticeText;

	/**
	 * Holds the device MAC read in onCreate. It names this device both when fetching the QR code
	 * and when polling.
	 */
	private String deviceNo;
	/** 页面销毁后置为 false，查询线程随之结束 */
	private volatile boolean isPolling;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_load);
		ViewUtils.inject(this);
		loginBg.setBackgroundDrawable(new BitmapDrawable(AppUtil.readBitMap(this, R.drawable.login_page_bg)));
		noticeText.setText("请用手机扫描二维码登录");

		// deviceNo must be set before either thread starts, because both threads read it.
		deviceNo = DeviceInfo.getInstance(this).mac;
		isPolling = true;
		getQRCode();
		pollLoginState();
	}

	/**
	 * 取本机的登录二维码，图片在子线程里解码后交给 handler 显示
	 */
	private void getQRCode() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ConnectFactory.getInstance().postFromResult(new BasicNameValuePair("deviceNo", deviceNo),
						Constants.login_url, new AddStream() {
							@Override
							public void addStreamMethod(InputStream in) {
								Message message = new Message();
								message.what = MSG_QR_CODE;
								// decodeStream returns null for an unreadable image. In that case
								// the image view is simply left empty.
								message.obj = BitmapFactory.decodeStream(in);
								handler.sendMessage(message);
							}
						});
			}
		}).start();
	}

	/**
	 * 每两秒查询一次登录状态，直到扫码登录成功或页面销毁
	 */
	private void pollLoginState() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isPolling) {
					try {
						// Any non-null LoginState counts as a confirmed login. Null means keep
						// waiting.
						LoginState loginState = ConnectFactory.getInstance().sElectLoginState(deviceNo);
						if (loginState != null) {
							isPolling = false;
							Message message = new Message();
							message.what = MSG_LOGIN;
							message.obj = loginState;
							handler.sendMessage(message);
							break;
						}
					} catch (Exception e) {
						// A failed query is only logged. Polling goes on after the usual pause.
						e.printStackTrace();
					}
					try {
						// The pause follows every attempt, so with no confirmation the server is
						// asked about every 2000 ms plus the request time.
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * 登录后取自己的资料和两个新消息数（向我打招呼的、关注我的），资料交给 handler
	 */
	private void getMyInfo(final String userId, final String token) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This stays null if the profile request throws. The handler then stores no
				// profile but still moves on to the success page.
				String infoResultstr = null;
				try {
					infoResultstr = ConnectFactory.getInstance().PostRequest(
							ParameterBuilderFactory.buildInfoParameter(userId, token), Constants.userInfo);
					JSONObject sayHi = JSONObject.parseObject(ConnectFactory.getInstance().PostRequest(
							ParameterBuilderFactory.buildLoginInfoParameter(userId), Constants.sayHiCountInterface));
					// Each count is set only on a success reply. Both requests share one try, so a
					// failure in the first count request also skips the second.
					if (TextUtils.equals("success", sayHi.getString("respCode"))) {
						jyApplication.setUserSayHiCount(Integer.parseInt(sayHi.getString("newCount")));
					}
					JSONObject likeMe = JSONObject.parseObject(ConnectFactory.getInstance().PostRequest(
							ParameterBuilderFactory.buildLoginOutfoParameter(token), Constants.likeMeCountInterface));
					if (TextUtils.equals("success", likeMe.getString("respCode"))) {
						jyApplication.setUserLikeMeCount(Integer.parseInt(likeMe.getString("newFollowerCount")));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 资料或消息数取不到也照样进入登录成功页
				Message message = new Message();
				message.what = MSG_USER_INFO;
				message.obj = infoResultstr;
				handler.sendMessage(message);
			}
		}).start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_QR_CODE:
				qrCodeImg.setImageBitmap((Bitmap) msg.obj);
				break;
			case MSG_LOGIN:
				// 只有这里写 login_info
				LoginState loginState = (LoginState) msg.obj;
				// The id and token are committed before the profile fetch starts, so they are on
				// disk even if that fetch fails.
				SharedPreferences.Editor editor = getSharedPreferences("login_info", Activity.MODE_PRIVATE).edit();
				editor.putString("user_id", loginState.getUserId());
				editor.putString("user_token", loginState.getToken());
				editor.commit();
				jyApplication.setUserToken(loginState.getToken());
				noticeText.setText("登录成功，正在获取资料……");
				getMyInfo(loginState.getUserId(), loginState.getToken());
				break;
			case MSG_USER_INFO:
				try {
					// Only a success reply replaces the stored profile row and updates the main
					// screen's user info. Otherwise the old row stays.
					InfoResultBean infoResultbean = JSONObject.parseObject((String) msg.obj, InfoResultBean.class);
					if (TextUtils.equals("success", infoResultbean.getRespCode())) {
						// 与主界面一样：本地只保留最新的一行自己的资料（打招呼时读第 0 行）
						DbUtilsManager dbUtilsManager = DbUtilsManager.getInstance(ConfirmLoadActivity.this);
						dbUtilsManager.removeAll();
						dbUtilsManager.insertApp(infoResultbean.getUser());
						uiInterface.initUserInfo(infoResultbean.getUser());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The message mark shows when either new-message count is above zero. A count that
				// was not fetched keeps whatever value the application already held.
				uiInterface.updateUserMessageState(jyApplication.getUserSayHiCount() > 0
						|| jyApplication.getUserLikeMeCount() > 0);
				startActivity(new Intent(ConfirmLoadActivity.this, LoadSucessActivity.class));
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// The poll thread sees this only at its next loop check, so a query that is already
		// running still finishes.
		isPolling = false;
		super.onDestroy();
	}
}
