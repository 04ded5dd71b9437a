/*
 * Runs the TV home screen: five module tiles and a user avatar sit beside a content area, and each
 * click swaps a fragment into that area (or, for the last tile, starts another activity) through
 * showDetails. onCreate starts two background requests, for per-module participation counts and
 * for the user's own profile; their replies come back as Messages to the main-thread handler,
 * which fills the tile notes and avatar and caches the profile. On the first launch, init seeds
 * default sex, age and province choices into the "shared_requirment" preferences and opens the
 * selection dialog. Later launches route straight to a module chosen by the "classid" intent
 * extra. Key presses go to registered fragment listeners first, then to the tile navigation and
 * exit rules.
 */
package tv.huan.ht.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.huan.ht.Interface.ChangeUIInterface;
import tv.huan.ht.R;
import tv.huan.ht.adapter.ProvinceAdapter;
import tv.huan.ht.application.Constants;
import tv.huan.ht.application.JYApplication;
import tv.huan.ht.beans.BusPeopleResultBean;
import tv.huan.ht.beans.InfoResultBean;
import tv.huan.ht.beans.ListBaseBean;
import tv.huan.ht.beans.ProvinceBean;
import tv.huan.ht.beans.UserInfoBean;
import tv.huan.ht.beans.UserRequireResultBean;
import tv.huan.ht.beans.UserRequirement;
import tv.huan.ht.db.DbUtilsManager;
import tv.huan.ht.dto.FunctionModel;
import tv.huan.ht.fragment.DetailsInfoFragment;
import tv.huan.ht.fragment.DetailsLikeFragment;
import tv.huan.ht.fragment.FindRenFragment;
import tv.huan.ht.fragment.MainFragment;
import tv.huan.ht.fragment.MemberRecommendFragment;
import tv.huan.ht.fragment.MenberSetTermFragment;
import tv.huan.ht.fragment.ParentFragment;
import tv.huan.ht.fragment.QAFragment;
import tv.huan.ht.fragment.Self_info_Fragment;
import tv.huan.ht.fragment.UserCenterFragment;
import tv.huan.ht.useractions.UserAcionManager;
import tv.huan.ht.util.AppUtil;
import tv.huan.ht.util.ConnectFactory;
import tv.huan.ht.util.IsLoginUtils;
import tv.huan.ht.util.ParameterBuilderFactory;
import tv.huan.ht.view.CustomToast;
import tv.huan.ht.view.DataLoadingProgressDialog;

@SuppressLint("NewApi")
public class JyMainActivity extends ParentActivity implements View.OnFocusChangeListener, View.OnClickListener,ChangeUIInterface {

	private PopupWindow mPopWin;
	@ViewInject(R.id.search)
	public static Button search;
	private LayoutInflater inflater;
	private View layout;
	private ListView sexlistview, agelistview, addresslistview;
	private TextView sextextview, agetextview, addresstextview;
	protected UserRequirement userRequirement;
	protected ArrayList<FunctionModel> functionModels;
	private UserRequireResultBean userRequireResultBean;
	private String sex, province, age;
	/**
	 * The selection dialog built by showDialog; keylistener, onResume and the confirm button check
	 * or dismiss it.
	 */
	private Dialog dialog_select;
	private RelativeLayout mainbglayout;
	private static final String TAG = DetailsLikeFragment.class
			.getSimpleName();
	public static RelativeLayout recommendlayout;
	private RelativeLayout searchlayout;
	private RelativeLayout fuqilayout;
	private RelativeLayout fcwrlayout;
	private RelativeLayout sunsetlayout;
	private TextView recommend_notes, search_notes, fuqi_notes, fcwr_notes,
			sunset_notes;
	@ViewInject(R.id.usering)
	private ImageView userimg;

	@ViewInject(R.id.username)
	private TextView username;

	@ViewInject(R.id.usering_bg)
	private ImageView useringBg;

	/**
	 * Read from the "login_info" preferences in init and again in onResume; an empty token means
	 * the user is not logged in.
	 */
	private String user_id;
	private String user_token;
	private SharedPreferences settings, requirementSettings;

	private SharedPreferences.Editor edit, ed;
	private List<ListBaseBean> sexlist, agelist;
	private List<ProvinceBean> prolist;
	private ProvinceAdapter myProvinceAdapter;
	/**
	 * Adapters for the dialog's age and sex lists, recreated on each showDialog call.
	 */
	private MyBaseAdapter adapterAge, adapterSex;
	private UserInfoBean userinfobean;
	/**
	 * Index most recently passed to showDetails; it starts at 0 and is handed back to
	 * luncherStartClassId when the dialog closes.
	 */
	private int selectindex = 0;
	private String ageStr, sexStr, addressStr;

	/**
	 * Taken from the "otherid" and "classid" intent extras in onCreate; they drive
	 * luncherStartClassId.
	 */
	private String otherId;
	private String classId;


	@ViewInject(R.id.messimg)
	private ImageView messNoteImg;


	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jy_main);
		// Tracked in the application-wide list so that the back and home handling in onKeyDown can
		// finish every open activity.
		JYApplication.activeActivityList.add(this);
		ViewUtils.inject(this);
		Intent intent = getIntent();
		classId = intent.getStringExtra("classid");
		otherId = intent.getStringExtra("otherid");

		mainbglayout = (RelativeLayout) this.findViewById(R.id.main_bg);
		mainbglayout.setBackgroundDrawable(new BitmapDrawable(AppUtil
				.readBitMap(this, R.drawable.main_bg)));
		// Registers this activity with ConfirmLoadActivity so that it can call back the
		// ChangeUIInterface methods (initUserInfo, updateUserMessageState).
		ConfirmLoadActivity.uiInterface = this;
		// The participation-count request is independent of init, because its handler case looks
		// up the note views again itself.
		getBussPeople();
		init();

	}

	private void init() {
		SharedPreferences sh = getSharedPreferences("login_info",
				Activity.MODE_PRIVATE);
		user_id = sh.getString("user_id", "");
		user_token = sh.getString("user_token", "");
		System.out.println("user_id===" + user_id);
		// initView must run before luncherStartClassId, which requests focus on the tile layouts
		// it finds. initValue must run before the branch below, because showDetails reads
		// functionModels by index.
		initView();
		getMyInfo();
		initUserCenterInfo();
		initValue();
		// First-run flag "huan_ht" lives in this activity's own preference file, not in
		// "shared_requirment". It is 0 until the first run sets it to 1.
		settings = getPreferences(MODE_PRIVATE);
		int first_open = settings.getInt("huan_ht", 0);
		edit = settings.edit();
		SharedPreferences settingsforone = getSharedPreferences(
				"shared_requirment", Activity.MODE_PRIVATE);
		SharedPreferences.Editor edforone = settingsforone.edit();
		// First launch: the first entry of each application-provided list (sex, age, province) is
		// stored as both display name and code, so the lists must not be empty. The flag is then
		// set and the dialog is shown instead of routing.
		if (first_open == 0) {
			JYApplication jyapplication = (JYApplication) this.getApplication();
			sexlist = jyapplication.getSexlist();
			agelist = jyapplication.getAgelist();
			prolist = jyapplication.getProvincelist();
			sexStr = sexlist.get(0).getValue();
			edforone.putString("shared_requirment_sex_name", sexStr); // 性别名称
			edforone.putString("shared_requirment_sex", sexlist.get(0).getKey());// 性别码
			ageStr = agelist.get(0).getValue();
			edforone.putString("shared_requirment_age_name", ageStr); // 年龄名称
			edforone.putString("shared_requirment_age", agelist.get(0).getKey());// 年龄码

			addressStr = prolist.get(0).getPname();
			edforone.putString("shared_requirment_province_name", addressStr);// 省名称
			edforone.putString("shared_requirment_province", prolist.get(0)
					.getPid());// 省码

			edforone.commit();
			edit.putInt("huan_ht", 1);
			edit.commit();
			showDialog();
		} else {
			luncherStartClassId(selectindex);
		}

	}

	/**
	 * Routes to a module from the classid extra: "000" to "004" map to showDetails indexes 0 to 4,
	 * "005" opens another user's details and "006" opens the user's own info fragment. With no
	 * matching classid, the recommend module opens only when id is 0. For example, after
	 * showDetails(3) has set selectindex to 3, closing the dialog calls this with 3 and nothing is
	 * replaced.
	 */
	private void luncherStartClassId(int id) {
		System.out.println("mainlog====classid===="+classId);
		if(TextUtils.equals( "000",classId)){
			recommendlayout.requestFocus();
			showDetails(0);
		}
		else if(TextUtils.equals( "001",classId)){
			searchlayout.requestFocus();
			showDetails(1);
			
		}else if(TextUtils.equals( "002",classId)){
			fuqilayout.requestFocus();
			showDetails(2);
		}else if(TextUtils.equals( "003",classId)){
			fcwrlayout.requestFocus();
			showDetails(3);
		}
		else if(TextUtils.equals( "004",classId)){
			sunsetlayout.requestFocus();
			showDetails(4);
		}
		else if(TextUtils.equals( "005",classId)){//某一个人
			System.out.println("mainlog=======classId===1111111=="+classId);
			recommendlayout.requestFocus();
			seeOthers();
		}
		else if(TextUtils.equals( "006",classId)){//自己信息
			fcwrlayout.requestFocus();
			android.app.FragmentManager fm = getFragmentManager();
			android.app.FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.jy_main_content,new Self_info_Fragment());  
			ft.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
			ft.commit();
		}
		else if (id ==0){
			showDetails(id);
		}
		
	}
	/**
	 * Publishes a bean holding only otherId for DetailsInfoFragment to read, and commits that
	 * fragment before the login check. A logged-out user therefore gets the details fragment and
	 * the login screen on top of it.
	 */
	private void seeOthers() {
			UserInfoBean userInfo = new UserInfoBean();
			userInfo.setId(otherId);
			jyApplication.setUserinfobean(userInfo);
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			DetailsInfoFragment fragment = new DetailsInfoFragment();
			ft.replace(R.id.jy_main_content, fragment);
			ft.commit();

			SharedPreferences sh = getSharedPreferences("login_info",
					Activity.MODE_PRIVATE);
			String userToken = sh.getString("user_token", "");
			if (userToken.equals("")) {
				new CustomToast(getApplicationContext(), "请登录后尝试！").show();
				Intent intent = new Intent(JyMainActivity.this,
						ConfirmLoadActivity.class);
				startActivity(intent);
			}
		
	}
	/**
	 * The message marker is shown when either the say-hi count or the like-me count is above zero.
	 */
	void initUserCenterInfo() {
			if (jyApplication.getUserSayHiCount() > 0 || jyApplication.getUserLikeMeCount()> 0)
				messNoteImg.setVisibility(View.VISIBLE);
			else
				messNoteImg.setVisibility(View.INVISIBLE);

	}

	/**
	 * Posts an empty body to the participation endpoint off the main thread and hands the raw
	 * reply to the handler as message 297. On an exception no message is sent, so the tile notes
	 * keep their layout text.
	 */
	private void getBussPeople() {
		new Thread() {
			@Override
			public void run() {
				try {
					String infoResultstr = ConnectFactory.getInstance()
							.PostRequest("",
									Constants.businessPrtake);

					// 发送消息

					Message message = new Message();
					message.what = 297;
					message.obj = infoResultstr;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();

	}

	/**
	 * Fetches the logged-in user's profile with the stored id and token and hands the raw reply to
	 * the handler as message 292. It runs even when both are empty strings.
	 */
	private void getMyInfo() {
		new Thread() {
			@Override
			public void run() {
				try {
					String infoResultstr = ConnectFactory.getInstance()
							.PostRequest(
									ParameterBuilderFactory.buildInfoParameter(
											user_id, user_token),
									Constants.userInfo);
					// 发送消息
					Message message = new Message();
					message.what = 292;
					message.obj = infoResultstr;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();

	}

	/**
	 * Stores the bean even when it is null; only a non-null bean updates the name and starts the
	 * avatar load. The loaded bitmap is rounded with radius 120 and set as the view's background.
	 * A failed load leaves the view as it was.
	 */
	@Override
	public void initUserInfo(UserInfoBean bean) {
		infoBean = bean;
		if (bean != null) {
			username.setText(bean.getNickName());
			bitmapUtils.display(userimg, bean.getAvatar(), new BitmapLoadCallBack<View>() {
				@SuppressWarnings("deprecation")
				@Override
				public void onLoadCompleted(View container, String uri,
						Bitmap bitmap, BitmapDisplayConfig config,
						BitmapLoadFrom from) {
					container.setBackgroundDrawable(new BitmapDrawable(AppUtil
							.getRoundCornerImage(bitmap, 120)));
				}

				@Override
				public void onLoadFailed(View container, String uri,
						Drawable drawable) {
				}
			});
		}
	}

	/**
	 * Created on the main thread without an explicit Looper, so it is bound to the main looper.
	 * Every background thread here reports through it, which lets the cases touch views directly.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// On a "success" reply the profile is shown, then the local table is emptied before
			// the new user is inserted. This keeps one cached row, which readUserInfoFromLocal
			// reads as index 0. Any parse or database error is only printed.
			case 292:
				try {
					String info_result = (String) msg.obj;
					JSONObject result = JSONObject.parseObject(info_result);
					InfoResultBean infoResultbean = JSONObject.parseObject(
							info_result, InfoResultBean.class);
					System.out.println("infoResultbean ======" + result);
					if (TextUtils.equals("success", infoResultbean.getRespCode())) {
						infoBean = infoResultbean.getUser();
						initUserInfo(infoBean);
						DbUtilsManager dbUtilsManager = DbUtilsManager
								.getInstance(JyMainActivity.this);
						dbUtilsManager.removeAll();
						dbUtilsManager.insertApp(infoResultbean.getUser());

					}
				} catch (Exception e) {
					System.out.println("dbutils ======" + e.toString());
				}
				break;
			// The note views are looked up again because this message can arrive before init has
			// run initView. Only four of the five notes get a count; the sunset note is not set
			// here.
			case 297:

				recommend_notes = (TextView) findViewById(R.id.recommend_notes);
				search_notes = (TextView) findViewById(R.id.search_notes);
				fuqi_notes = (TextView) findViewById(R.id.fuqi_notes);
				fcwr_notes = (TextView) findViewById(R.id.fcwr_notes);
				sunset_notes = (TextView) findViewById(R.id.sunset_notes);
				try {
					String info_result = (String) msg.obj;
					JSONObject result = JSONObject.parseObject(info_result);
					BusPeopleResultBean busPeopleResultBean = JSONObject.parseObject(
							info_result, BusPeopleResultBean.class);
					System.out.println("infoResultbean ======" + result);
					if (TextUtils.equals("success", busPeopleResultBean.getRespCode())) {
						recommend_notes.setText(String.format(getResources()
								.getString(R.string.num_buss),
								busPeopleResultBean.getRecommendPrtakeNo()));
						search_notes.setText(String.format(getResources()
								.getString(R.string.num_buss),
								busPeopleResultBean.getSearchPrtakeNo()));
						fuqi_notes.setText(String.format(getResources()
								.getString(R.string.num_buss),
								busPeopleResultBean.getQaPrtakeNo()));
						fcwr_notes.setText(String.format(getResources()
								.getString(R.string.num_buss),
								busPeopleResultBean.getXunrenPrtakeNo()));
					}
				} catch (Exception e) {
					System.out.println("dbutils ======" + e.toString());
				}

				break;
			// A null or malformed response leaves no bean, so the summary keeps its text.
			case 291:
				String requirementResult = (String) msg.obj;
				try {
					JSONObject.parseObject(requirementResult);

					System.out.println("userRequirement=====" + requirementResult);
					userRequireResultBean = JSONObject.parseObject(requirementResult,
							UserRequireResultBean.class);
				} catch (Exception e) {
					userRequireResultBean = null;
				}
				DataLoadingProgressDialog.unShowProgressDialog();
				if (userRequireResultBean != null && TextUtils
						.equals("success", userRequireResultBean.getRespCode())) {
					userRequirement = userRequireResultBean.getRequirement();
					String ageStart, ageEnd, heightStart, heightEnd, salaryStart, salaryEnd;
					// Each bound becomes "" when it is "0" or empty; an end bound is otherwise
					// prefixed with "-". For example, start "25" and end "30" give "25" and "-30",
					// shown as 25-30. Start "0" and end "30" give "" and "-30".
					ageStart = !TextUtils.equals(userRequirement
							.getReqAgeStart(), "0")
							&& !TextUtils.isEmpty(userRequirement
									.getReqAgeStart()) ? userRequirement
							.getReqAgeStart() : "";
					ageEnd = !TextUtils
							.equals(userRequirement.getReqAgeEnd(), "0")
							&& !TextUtils.isEmpty(userRequirement.getReqAgeEnd()) ? "-"
							+ userRequirement.getReqAgeEnd()
							: "";
					heightStart = !TextUtils.equals(userRequirement
							.getReqHeightStart(), "0")
							&& !TextUtils.isEmpty(userRequirement
									.getReqHeightStart()) ? userRequirement
							.getReqHeightStart() : "";
					heightEnd = !TextUtils.equals(userRequirement
							.getReqHeightEnd(), "0")
							&& !TextUtils.isEmpty(userRequirement.getReqHeightEnd()) ? "-"
							+ userRequirement.getReqHeightEnd()
							: "";
					salaryStart = !TextUtils.equals(userRequirement
							.getReqSalaryStart(), "0")
							&& !TextUtils.isEmpty(userRequirement
									.getReqSalaryStart()) ? userRequirement
							.getReqSalaryStart() : "";
					salaryEnd = !TextUtils
							.equals(userRequirement.getReqSalaryEnd(), "0")
							&& !TextUtils.isEmpty(userRequirement
									.getReqSalaryEnd()) ? "-"
							+ userRequirement.getReqSalaryEnd() : "";
					// Six candidate clauses in fixed order: area, marital status, age, height,
					// education and salary. The indexes 0 to 5 used below refer to this order.
					String[] strText_des = {
							"<font color=#fd79e4 size=100> "
									+ userRequirement.getReqArea() + " </font>",
							"<font color=#fd79e4 size=100> " + "未婚" + " </font>",
							"年龄在<font color=#fd79e4 size=100> " + ageStart
									+ ageEnd + " 岁</font>" + "之间",
							"身高在<font color=#fd79e4 size=100> " + heightStart
									+ heightEnd + " </font>" + "cm之间",
							"学历在<font color=#fd79e4 size=100> "
									+ userRequirement.getReqEducation()
									+ " </font>的话我们会有更多共同话题",
							"月薪<font color=#fd79e4 size=100> " + salaryStart
									+ salaryEnd + " </font>" };

					List<String> talklist_des = Arrays.asList(strText_des);
					// 把Arrays.asList()转换成真正的ArrayList
					List<String> talk_des = new ArrayList<String>(talklist_des);
					List<String> newTalk_des = new ArrayList<String>();
					StringBuffer strBuffer = new StringBuffer();
					if (!TextUtils.isEmpty(userRequirement.getReqArea())) {
						newTalk_des.add(talk_des.get(0));

					}

					// The marital-status clause is always included, so the sentence below never
					// has zero clauses.
					newTalk_des.add(talk_des.get(1));
					// The "0" checks are always true at this point, because start and end were
					// already turned into "" or "-N". The age clause is added when either bound
					// is set, so two unset ("0" or empty) bounds leave it out.
					if (!TextUtils.equals(ageStart, "0")
							&& !TextUtils.equals(ageEnd, "0")
							&& (!TextUtils.isEmpty(ageStart) || !TextUtils
									.isEmpty(ageEnd))) {
						newTalk_des.add(talk_des.get(2));
					}
					if (!TextUtils.equals(heightStart, "0")
							&& !TextUtils.equals(heightEnd, "0")
							&& (!TextUtils.isEmpty(heightStart) || !TextUtils
									.isEmpty(heightEnd))) {
						newTalk_des.add(talk_des.get(3));
					}
					if (!TextUtils.isEmpty(userRequirement.getReqEducation())) {
						newTalk_des.add(talk_des.get(4));
					}
					if (!TextUtils.equals(salaryStart, "0")
							&& !TextUtils.equals(salaryEnd, "0")
							&& (!TextUtils.isEmpty(salaryStart) || !TextUtils
									.isEmpty(salaryEnd))) {
						newTalk_des.add(talk_des.get(5));
					}
					// Clauses are joined with the full-width comma and the last one ends with the
					// full stop. For example, two clauses A and B give the opening text, then
					// "A，B。". The result is parsed as HTML so that the font tags colour the
					// values.
					String strf = "，";
					strBuffer.append("我希望你在");
					for (int i = 0; i < newTalk_des.size(); i++) {
						if (i == newTalk_des.size() - 1) {
							strf = "。";
						}
						strBuffer.append(newTalk_des.get(i) + strf);

					}
					line_text.setText(Html.fromHtml(strBuffer.toString()));
				}
				DataLoadingProgressDialog.unShowProgressDialog();
				break;

			}
		}
	};

	private TextView line_text;
	private UserInfoBean infoBean;

	/**
	 * On the first back press (repeat count 0) while the dialog shows, it is dismissed and routing
	 * resumes with selectindex. Returning false leaves the dialog's default back handling in
	 * place.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				if (dialog_select != null && dialog_select.isShowing()) {
					dialog_select.dismiss();
					luncherStartClassId(selectindex);
				}

			}

			return false;
		}
	};

	/**
	 * Builds the requirement dialog fresh on each call. Logged-in users see the server-side
	 * requirement line; others see the sex, age and province lists. The current choices are read
	 * from "shared_requirment" and are the names that the list clicks below write back.
	 */
	private void showDialog() {
		dialog_select = new Dialog(this, R.style.SearchConDialog);
		dialog_select.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_select.requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
		dialog_select.setOnKeyListener(keylistener);
		dialog_select.setContentView(R.layout.set_merrey_term);
		SharedPreferences sh = this.getSharedPreferences("shared_requirment",
				Activity.MODE_PRIVATE);
		sex = sh.getString("shared_requirment_sex_name", "");
		province = sh.getString("shared_requirment_province_name", "");
		age = sh.getString("shared_requirment_age_name", "");
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog_select.getWindow().getAttributes();
		// Full display width, and 5/7 of the height in integer arithmetic; for example, a
		// 1080-pixel height gives 771.
		lp.width = display.getWidth(); // 设置宽度
		lp.height = display.getHeight() * 5 / 7; // 设置高度
		dialog_select.getWindow().setAttributes(lp);

		Window window = dialog_select.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// Assigning flags replaces every existing window flag with keep-screen-on. The dim-behind
		// flag that makes dimAmount take effect is added again just before show.
		wl.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

		wl.alpha = 1.0f;
		wl.dimAmount = 0.6f;
		window.setAttributes(wl);
		line_text = (TextView) window.findViewById(R.id.line_text);
		// With a token, the search section is hidden and the stored requirement is fetched as
		// message 291. The handler then writes the sentence into line_text, which is looked up
		// above for that reason.
		if (user_token != null && user_token.length() > 0) {
			window.findViewById(R.id.setmarrey_search).setVisibility(View.GONE);
			window.findViewById(R.id.dialog_line).setVisibility(View.VISIBLE);
			window.findViewById(R.id.line_text).setFocusable(true);
			window.findViewById(R.id.line_text).requestFocus();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String searchResultstr = ConnectFactory
								.getInstance()
								.PostRequest(
										ParameterBuilderFactory
												.buildLoginInfoParameter(user_id),
										Constants.userRequirement);
						// 发送消息
						Message message = new Message();
						message.what = 291;
						message.obj = searchResultstr;
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}).start();

		} else {
			window.findViewById(R.id.setmarrey_search)
					.setVisibility(View.VISIBLE);
			window.findViewById(R.id.dialog_line).setVisibility(View.GONE);
		}
		// The names are read back from preferences because the list click handlers may have
		// changed them since the dialog opened.
		window.findViewById(R.id.set_title_ok).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						SharedPreferences sh = JyMainActivity.this
								.getSharedPreferences("shared_requirment",
										Activity.MODE_PRIVATE);
						sex = sh.getString("shared_requirment_sex_name", "");
						province = sh.getString("shared_requirment_province_name", "");
						age = sh.getString("shared_requirment_age_name", "");
						
						IsLoginUtils ilu = new IsLoginUtils(JyMainActivity.this);
						// The action carries the names just read back from "shared_requirment".
						UserAcionManager.getInstance().sendSelectAction(ilu.getUserId(), 
								age, sex, province, UserAcionManager.getInstance().getFormatCurrnetTime(System.currentTimeMillis()));
						
						dialog_select.dismiss();
						
						luncherStartClassId(selectindex);
						
					}
				});
		// Opens the login screen only when a sex name is stored; otherwise it shows a toast.
		// onResume rebuilds the dialog once a token exists.
		window.findViewById(R.id.login_dialog).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						SharedPreferences sh = JyMainActivity.this
								.getSharedPreferences("shared_requirment",
										Activity.MODE_PRIVATE);
						sex = sh.getString("shared_requirment_sex_name", "");
						if (!TextUtils.isEmpty(sex)) {
							Intent in = new Intent(JyMainActivity.this,
									ConfirmLoadActivity.class);
							startActivity(in);
							JyMainActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						} else {
							new CustomToast(JyMainActivity.this, "请选择性别").show();
						}
					}
				});

		sexlistview = (ListView) window.findViewById(R.id.set_merrey_sex_list);
		agelistview = (ListView) window.findViewById(R.id.set_merrey_age_list);
		addresslistview = (ListView) window
				.findViewById(R.id.set_merrey_address_list);
		sextextview = (TextView) window.findViewById(R.id.set_merrey_sex);
		agetextview = (TextView) window.findViewById(R.id.set_merrey_age);
		addresstextview = (TextView) window
				.findViewById(R.id.set_merrey_address);
		JYApplication jyapplication = (JYApplication) this.getApplication();

		prolist = jyapplication.getProvincelist();
		myProvinceAdapter = new ProvinceAdapter(this, prolist);
		addresslistview.setAdapter(myProvinceAdapter);

		agelist = jyapplication.getAgelist();
		adapterAge = new MyBaseAdapter(this, agelist);
		agelistview.setAdapter(adapterAge);

		sexlist = jyapplication.getSexlist();
		adapterSex = new MyBaseAdapter(this, sexlist);
		sexlistview.setAdapter(adapterSex);

		requirementSettings = getSharedPreferences("shared_requirment",
				Activity.MODE_PRIVATE);
		// 取得编辑
		ed = requirementSettings.edit();

		// Each list click highlights the row, updates the label and commits both the display name
		// and the code at once. A choice therefore survives even if the dialog is closed without
		// confirming.
		sexlistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						sexStr = sexlist.get(position).getValue();
						sextextview.setText(sexStr);
						adapterSex.setSelectedPosition(position);
						ed.putString("shared_requirment_sex_name", sexStr);
						ed.putString("shared_requirment_sex", sexlist.get(
								position).getKey());
						ed.commit();
					}
				});
		agelistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						adapterAge.setSelectedPosition(position);
						ageStr = agelist.get(position).getValue();
						agetextview.setText(ageStr);
						ed.putString("shared_requirment_age_name", ageStr);
						ed.putString("shared_requirment_age", agelist.get(
								position).getKey());
						ed.commit();
					}
				});

		addresslistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						myProvinceAdapter.setSelectedPosition(position);
						addressStr = prolist.get(position).getPname();
						addresstextview.setText(addressStr);

						ed.putString("shared_requirment_province_name",
								addressStr);

						ed.putString("shared_requirment_province", prolist.get(
								position).getPid());
						ed.commit();

					}
				});

		// The title text is changed only when all three stored names are non-empty; each label
		// below is set on its own.
		if (sex != null && sex.length() > 0 && province != null
				&& province.length() > 0 && age != null && age.length() > 0) {
			((TextView) window.findViewById(R.id.set_title_text)).setText("您已选择:");
		}
		if (sex != null && sex.length() > 0) {
			sextextview.setText(sex);
		}
		if (province != null && province.length() > 0) {
			addresstextview.setText(province);
		}
		if (age != null && age.length() > 0) {
			agetextview.setText(age);
		}

		dialog_select.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog_select.show();
		window.findViewById(R.id.login_dialog).setFocusable(true);
		window.findViewById(R.id.login_dialog).requestFocus();
	}

	private void initPopwindow() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.set_merrey_term, null);
		mPopWin = new PopupWindow(layout, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		mPopWin.setHeight(500);
		mPopWin.showAtLocation((View) findViewById(R.id.jy_main_content),
				Gravity.CENTER_HORIZONTAL, 0, 0);
		mPopWin.setOutsideTouchable(true);
	}

	/**
	 * Wires every tile and the avatar to this activity's focus and click handlers. The final
	 * requestFocus fires onFocusChange, so the recommend tile starts enlarged.
	 */
	private void initView() {
		recommendlayout = (RelativeLayout) findViewById(R.id.recommendlayout);
		searchlayout = (RelativeLayout) findViewById(R.id.searchlayout);
		fuqilayout = (RelativeLayout) findViewById(R.id.fuqilayout);
		fcwrlayout = (RelativeLayout) findViewById(R.id.fcwrlayout);
		sunsetlayout = (RelativeLayout) findViewById(R.id.sunsetlayout);

		recommend_notes = (TextView) findViewById(R.id.recommend_notes);
		search_notes = (TextView) findViewById(R.id.search_notes);
		fuqi_notes = (TextView) findViewById(R.id.fuqi_notes);
		fcwr_notes = (TextView) findViewById(R.id.fcwr_notes);
		sunset_notes = (TextView) findViewById(R.id.sunset_notes);

		
		recommendlayout.setOnFocusChangeListener(this);
		searchlayout.setOnFocusChangeListener(this);
		fuqilayout.setOnFocusChangeListener(this);
		fcwrlayout.setOnFocusChangeListener(this);
		sunsetlayout.setOnFocusChangeListener(this);
		userimg.setOnFocusChangeListener(this);

		
		search.setOnClickListener(this);
		recommendlayout.setOnClickListener(this);
		searchlayout.setOnClickListener(this);
		fuqilayout.setOnClickListener(this);
		fcwrlayout.setOnClickListener(this);
		sunsetlayout.setOnClickListener(this);
		userimg.setOnClickListener(this);
		recommendlayout.requestFocus();
	}

	/**
	 * Clears the selected-user data held by the application so that the new fragment does not
	 * start from a previous screen's bean. It then replaces the content area according to index,
	 * which must be 0 to 5 to match functionModels. Index 4 starts SunSetActivity instead, so its
	 * transaction commits with no replacement.
	 */
	private void showDetails(int index) {
		selectindex = index;
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		MessageFormat.format(getString(R.string.data_loading),
				functionModels.get(index).getDataModelName());
		jyApplication.setUserinfobean(null);
		jyApplication.setUserinfobeanlist(null);
		jyApplication.setPublicInfoResultBean(null);
		switch (index) {
		case 0:// 会员推荐
			MemberRecommendFragment memberRecommendFragment = MemberRecommendFragment
					.newInstance(0);
			ft.replace(R.id.jy_main_content, memberRecommendFragment);

			break;
		case 1:// 会员搜索
			jyApplication.setFocusint(10000);
			MenberSetTermFragment menberSetTermFragment = MenberSetTermFragment
					.newInstance(0);
			ft.replace(R.id.jy_main_content, menberSetTermFragment);

			break;
		case 2:// 爱情问答
			jyApplication.setFocusint(10000);
			QAFragment qaFragment = QAFragment.newInstance(0);
			ft.replace(R.id.jy_main_content, qaFragment);

			break;
		case 3:// 我要找对象
			jyApplication.setFocusint(-1);
			FindRenFragment fcwrFragment = FindRenFragment.newInstance(0);
			ft.replace(R.id.jy_main_content, fcwrFragment);
			break;
		case 4:// 夕阳红
			jyApplication.setFocusint(10000);
			Intent intent = new Intent(this, SunSetActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case 5: // 個人信息,用户中心
			jyApplication.setFocusint(10000);
			jyApplication.setUserPriFocusId(-1);
			UserCenterFragment userCenterFragment = UserCenterFragment
					.newInstance(0);

			ft.replace(R.id.jy_main_content, userCenterFragment);

			break;
		default:
			MainFragment fragment = MainFragment.newInstance(0);
			ft.replace(R.id.jy_main_content, fragment);
			break;
		}
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// Allowing state loss lets the switch commit even when it is triggered after the
		// activity's state has been saved.
		ft.commitAllowingStateLoss();
	}

	/**
	 * The six models are added in the same order as the showDetails indexes 0 to 5.
	 */
	private void initValue() {
		functionModels = new ArrayList<FunctionModel>();
		FunctionModel recommendModel = new FunctionModel();
		recommendModel.setDataModelName("会员推荐");
		functionModels.add(recommendModel);
		FunctionModel searchModel = new FunctionModel();
		searchModel.setDataModelName("会员搜索");
		functionModels.add(searchModel);
		FunctionModel qaModel = new FunctionModel();
		qaModel.setDataModelName("爱情问答");
		functionModels.add(qaModel);
		FunctionModel findMateModel = new FunctionModel();
		findMateModel.setDataModelName("我要找对象");
		functionModels.add(findMateModel);
		FunctionModel sunsetModel = new FunctionModel();
		sunsetModel.setDataModelName("夕阳红");
		functionModels.add(sunsetModel);
		FunctionModel userCenterModel = new FunctionModel();
		userCenterModel.setDataModelName("个人中心");
		functionModels.add(userCenterModel);

	}

	/**
	 * Token and id are reloaded because login happens in another activity. If the dialog is still
	 * open after a login, it is rebuilt so that the logged-in layout and the requirement request
	 * appear.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		SharedPreferences sh = this.getSharedPreferences("login_info",
				Activity.MODE_PRIVATE);
		user_id = sh.getString("user_id", "");
		user_token = sh.getString("user_token", "");
		if (!TextUtils.isEmpty(user_token)) {
			if (dialog_select != null && dialog_select.isShowing()) {
				dialog_select.dismiss();
				dialog_select = null;
				showDialog();

			}
		}

	}

	/**
	 * Reads the single profile row that the 292 handler case keeps in the local table; with an
	 * empty table infoBean is left unchanged.
	 */
	void readUserInfoFromLocal() {
		DbUtilsManager dbUtilsManager = DbUtilsManager
				.getInstance(JyMainActivity.this);
		if (dbUtilsManager.findAll().size() > 0) {
			infoBean = dbUtilsManager.findAll().get(0);

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmapUtils != null)
			bitmapUtils.clearCache();
	}

	/**
	 * A focused tile grows, switches to its focus background and raises its note to size 25;
	 * losing focus reverses this with size 21. The sunset tile has no note to resize. On the
	 * avatar, the message marker is brought to the front so the highlight ring does not cover it.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.recommendlayout:
			if (hasFocus) {
				AppUtil.FocusAnimBigGrid(v);
				recommendlayout
						.setBackgroundResource(R.drawable.focus_module_recommend);
				recommend_notes.setTextSize(25);
			} else {
				AppUtil.FocusAnimSmallGrid(v);
				recommendlayout
						.setBackgroundResource(R.drawable.def_module_recommend);
				recommend_notes.setTextSize(21);

			}
			break;
		case R.id.searchlayout:
			if (hasFocus) {
				AppUtil.FocusAnimBigGrid(v);
				searchlayout
						.setBackgroundResource(R.drawable.focus_module_search);
				search_notes.setTextSize(25);
			} else {
				AppUtil.FocusAnimSmallGrid(v);
				
				searchlayout
						.setBackgroundResource(R.drawable.def_module_search);
				search_notes.setTextSize(21);
			}
			break;
		case R.id.fuqilayout:
			if (hasFocus) {
				AppUtil.FocusAnimBigGrid(v);
				fuqilayout
						.setBackgroundResource(R.drawable.focus_module_question);
				fuqi_notes.setTextSize(25);
			} else {
				AppUtil.FocusAnimSmallGrid(v);
				fuqilayout
						.setBackgroundResource(R.drawable.def_module_question);
				fuqi_notes.setTextSize(21);
			}
			break;
		case R.id.fcwrlayout:
			if (hasFocus) {
				AppUtil.FocusAnimBigGrid(v);
				fcwrlayout
						.setBackgroundResource(R.drawable.focus_module_findmate);
				fcwr_notes.setTextSize(25);
			} else {
				AppUtil.FocusAnimSmallGrid(v);
				fcwrlayout.setBackgroundResource(R.drawable.def_module_findmate);
				fcwr_notes.setTextSize(21);
			}
			break;
		case R.id.sunsetlayout:
			if (hasFocus) {
				AppUtil.FocusAnimBigGrid(v);
				sunsetlayout
						.setBackgroundResource(R.drawable.focus_module_sunset);

			} else {
				AppUtil.FocusAnimSmallGrid(v);
				sunsetlayout.setBackgroundResource(R.drawable.def_module_sunset);
			}
			break;

		case R.id.usering:
			if (hasFocus) {
				useringBg.setVisibility(View.VISIBLE);
				messNoteImg.bringToFront();
			} else {
				useringBg.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Tiles map to showDetails indexes 0 to 4, and the avatar maps to 5. The search button reopens
	 * the requirement dialog.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.recommendlayout:
			showDetails(0);
			break;
		case R.id.searchlayout:
			showDetails(1);
			break;
		case R.id.fuqilayout:
			showDetails(2);
			break;
		case R.id.fcwrlayout:
			showDetails(3);
			break;
		case R.id.sunsetlayout:/* 夕阳红 */
			showDetails(4);
			break;
		case R.id.search:

			showDialog();

			break;

		case R.id.usering:
			showDetails(5);
			break;
		default:
			break;
		}
	}

	/**
	 * Key listeners from fragments, consulted in registration order by fragmentOnKeyDown.
	 */
	private List<ParentFragment.OnKeyDown> keys = new ArrayList<ParentFragment.OnKeyDown>();

	/**
	 * we support key handling for fragment.
	 * 
	 * @param kd
	 */
	public void registerKeyDown(ParentFragment.OnKeyDown kd) {

		// A null listener is ignored, and one already in the list is not added a second time.
		if (kd != null) {

			if (!this.keys.contains(kd)) {
				this.keys.add(kd);
			}
			LogUtils.i(TAG + "keys=" + keys);
		}
	}

	public void unRegisterKeyDown(ParentFragment.OnKeyDown kd) {
		this.keys.remove(kd);
	}

	/**
	 * Stops at the first listener that returns true. The result is true only if some listener
	 * consumed the key.
	 */
	boolean fragmentOnKeyDown(int keyCode, KeyEvent event) {
		Log.i(TAG, "fragmentOnKeyDown" + keys);
		boolean flag = false;
		for (ParentFragment.OnKeyDown key : keys) {
			LogUtils.i(TAG + "fragmentOnKeyDown...");
			if (key.onKeyDown(keyCode, event)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Because && binds tighter than ||, this is (left key on the recommend tile) or (a
		// fragment consumed the key). Every other key is offered to the fragments first.
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				&& recommendlayout.hasFocus()
				|| fragmentOnKeyDown(keyCode, event)) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
				|| keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			return super.onKeyDown(keyCode, event);
		}
		// Right is consumed on the sunset tile so focus does not move past it.
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if (sunsetlayout.hasFocus()) {
				return true;
			}
		}
		// With no application-level classid, back asks about exiting through createExitApp.
		// Otherwise every tracked activity is finished and the process is killed at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (TextUtils.isEmpty(JYApplication.classid)) {
				createExitApp();
				return true;
			} else {
				for (Activity activity : JYApplication.activeActivityList) {
					activity.finish();
				}
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
				return true;
			}

		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			for (Activity activity : JYApplication.activeActivityList) {
				activity.finish();
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Caches the row's text view in the convertView tag so recycled rows skip findViewById.
	 */
	static class Holder {
		public TextView itemtext;
	}

	/**
	 * List adapter for the dialog's sex and age choices; it shows each bean's value and colours
	 * the selected row.
	 */
	public class MyBaseAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		List<ListBaseBean> list;
		/**
		 * -1 means no row is highlighted until setSelectedPosition is called.
		 */
		private int selectedPosition = -1;// 选中的位置
		public MyBaseAdapter (Context context ,List<ListBaseBean> list) {
			this.list = list;
			mInflater = LayoutInflater.from(context);
		}
		/**
		 * 根据position改变点击的位置
		 */
		public void setSelectedPosition(int position) {
			selectedPosition = position;
			// Redraws the visible rows so the highlight colour moves to the new position.
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Holder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.tag_search_item, null);
				holder = new Holder();
				holder.itemtext = (TextView) convertView
						.findViewById(R.id.tag_search_item_text);
			} else {
				// A recycled view already holds its Holder, because the tag is set after every
				// bind below.
				holder = (Holder) convertView.getTag();
			}

			if (selectedPosition == position) {
				holder.itemtext.setTextColor(getResources().getColor(
						R.color.tag_search_item_textcolor));
			} else {
				holder.itemtext.setTextColor(getResources().getColor(
						R.color.white));
			}

			holder.itemtext.setText(list.get(position).getValue());
			convertView.setTag(holder);
			return convertView;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * Returns the position itself rather than the bean; the click handlers read their lists
		 * directly instead.
		 */
		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
	}


	/**
	 * Callback from ChangeUIInterface that shows or hides the message marker on the avatar.
	 */
	@Override
	public void updateUserMessageState(boolean isVisiable) {
		if (isVisiable){
			messNoteImg.setVisibility(View.VISIBLE);
		}else{
			messNoteImg.setVisibility(View.INVISIBLE);
		}

	}
}
