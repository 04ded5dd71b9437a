/*
 * Shows the partner requirements of the member being viewed, along with buttons to greet, save
 * locally, favorite on the server and step to the next member. On resume it reloads that member's
 * profile from the server when a login token is stored; otherwise it uses the cached one. initView
 * then sets the button states and fetches the requirements, and the handler turns the reply into
 * one HTML sentence. Worker threads post requests and pass the reply strings to the main-thread
 * handler by message code: 291 render, 292 requirements, 293 favorite, 294 profile, 295 greeting.
 * The fields userinfobean, isLike, isNext and user_token are shared by click handlers, worker
 * threads and the handler.
 */
package tv.huan.ht.fragment;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import tv.huan.ht.R;
import tv.huan.ht.activity.ConfirmLoadActivity;
import tv.huan.ht.application.Constants;
import tv.huan.ht.beans.InfoResultBean;
import tv.huan.ht.beans.RequestSayHiParamInfo;
import tv.huan.ht.beans.ResultCodeBean;
import tv.huan.ht.beans.UserInfoBean;
import tv.huan.ht.beans.UserRequireResultBean;
import tv.huan.ht.beans.UserRequirement;
import tv.huan.ht.db.DbUtilsManager;
import tv.huan.ht.db.DbUtilsSavManager;
import tv.huan.ht.useractions.UserAcionManager;
import tv.huan.ht.util.ConnectFactory;
import tv.huan.ht.util.IsLoginUtils;
import tv.huan.ht.util.ParameterBuilderFactory;
import tv.huan.ht.view.CustomToast;
import tv.huan.ht.view.DataLoadingProgressDialog;

/**
 * Registered in onActivityCreated as the focus and click listener for the three tabs and four
 * action buttons. Key events reach it through the OnKeyDown object returned by onKeyDown().
 */
public class DetailsLikeFragment extends ParentFragment implements
		View.OnFocusChangeListener,View.OnClickListener {
	private static final String TAG = DetailsLikeFragment.class.getSimpleName();
	@ViewInject(R.id.title_tab_1)
	private RadioButton title_tab_1;
	@ViewInject(R.id.title_tab_2)
	private RadioButton title_tab_2;
	@ViewInject(R.id.title_tab_3)
	private RadioButton title_tab_3;
	@ViewInject(R.id.say)
	Button say;
	@ViewInject(R.id.like)
	Button like;
	@ViewInject(R.id.save)
	Button save;
	@ViewInject(R.id.next)
	Button next;
	@ViewInject(R.id.image_icon_c)
	ImageView image_icon_c;
	@ViewInject(R.id.text_m)
	private TextView text_m;
	
	@ViewInject(R.id.line)
	private LinearLayout line;
	@ViewInject(R.id.line_text)
	private TextView line_text;

	private View view;
	private UserInfoBean userinfobean;
	/**
	 * Read from the "login_info" preferences in onActivityCreated and again on every onResume. An
	 * empty value means not logged in: say and save clicks then open the login screen, and the
	 * buttons get their no-login drawables.
	 */
	private String user_token;
	private int line_width,line_height;
	private Timer timer;
	/**
	 * Server favorite state of the viewed member. It is seeded from hasLiked in initView, flipped
	 * by the save worker before its request, and read by message 293 to pick the reported action
	 * and drawable.
	 */
	private boolean isLike;
	/**
	 * Set to true only when next advances to another member. After that, both initView and the 291
	 * render move focus to the next button so repeated presses keep working.
	 */
	private boolean isNext;
	private IsLoginUtils ilu;
	/**
	 * Replaced by the 292 handler before it posts 291, which reads every getter of this object.
	 */
	protected UserRequirement userRequirement;
	private UserRequireResultBean userRequireResultBean;
	/**
	 * Built on the thread that creates the fragment, so handleMessage runs there and may touch
	 * views. The workers only send Messages carrying the raw reply string in obj.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		public void handleMessage(Message msg) {
			// Builds the requirement sentence. A bound equal to "0" or empty counts as unset, and
			// end bounds get a leading hyphen. Examples: start "20" and end "30" give "20-30";
			// start "0" and end "30" give "-30"; both unset leave the age clause out.
			if (msg.what == 291) {
				String ageStart = "";
				String ageEnd = "";
				String heightStart = "";
				String heightEnd = "";
				String salaryStart = "";
				String salaryEnd = "";
				if(!TextUtils.equals(userRequirement.getReqAgeStart(), "0") && !TextUtils.isEmpty(userRequirement.getReqAgeStart())){
					ageStart = userRequirement.getReqAgeStart();
				}
				if(!TextUtils.equals(userRequirement.getReqAgeEnd(), "0") && !TextUtils.isEmpty(userRequirement.getReqAgeEnd())){
					ageEnd = "-"+userRequirement.getReqAgeEnd();
				}
				if(!TextUtils.equals(userRequirement.getReqHeightStart(), "0") && !TextUtils.isEmpty(userRequirement.getReqHeightStart())){
					heightStart = userRequirement.getReqHeightStart();
				}
				if(!TextUtils.equals(userRequirement.getReqHeightEnd(), "0") && !TextUtils.isEmpty(userRequirement.getReqHeightEnd())){
					heightEnd = "-"+userRequirement.getReqHeightEnd();
				}
				if(!TextUtils.equals(userRequirement.getReqSalaryStart(), "0") && !TextUtils.isEmpty(userRequirement.getReqSalaryStart())){
					salaryStart = userRequirement.getReqSalaryStart();
				}
				if(!TextUtils.equals(userRequirement.getReqSalaryEnd(), "0") && !TextUtils.isEmpty(userRequirement.getReqSalaryEnd())){
					salaryEnd = "-"+userRequirement.getReqSalaryEnd();
				}
				// Template clauses in a fixed order: area, fixed marital text, age, height,
				// education, salary. Only clauses that pass the checks below are copied into
				// strList_copy, so the get(0)..get(5) indices depend on this order.
				String[] strText = {
						"<font color=#fd79e4 size=100> "+userRequirement.getReqArea() +" </font>"                                         ,
						"<font color=#fd79e4 size=100> 未婚 </font>"                      ,
						"年龄在<font color=#fd79e4 size=100> "+ageStart + ageEnd+" 岁</font>之间",
						"身高在<font color=#fd79e4 size=100> "+heightStart + heightEnd+" </font>cm之间",
						"学历在<font color=#fd79e4 size=100> "+userRequirement.getReqEducation() +" </font>的话我们会有更多共同话题",
						"月薪<font color=#fd79e4 size=100> "+salaryStart+salaryEnd+" </font>"
						};
				List<String> list = Arrays.asList(strText);
				List<String> strList = new ArrayList<String>(list);
				List<String> strList_copy = new ArrayList<String>();
				StringBuffer buffer = new StringBuffer();
				if(!TextUtils.isEmpty(userRequirement.getReqArea())){
					strList_copy.add(strList.get(0));
				}
				// The marital clause is added unconditionally, so strList_copy is never empty and
				// the joining loop always ends with a period.
				strList_copy.add(strList.get(1));
				// The "0" tests can never match because unset bounds are already "". The range
				// part is added only when at least one bound is set.
				if(!TextUtils.equals("0", ageStart) && !TextUtils.equals("0", ageEnd)){
					if(!TextUtils.isEmpty(ageStart) || !TextUtils.isEmpty(ageEnd) ){
						strList_copy.add(strList.get(2));
					}
				}
				if(!TextUtils.equals("0", heightStart) && !TextUtils.equals("0", heightEnd)){
					if(!TextUtils.isEmpty(heightStart) || !TextUtils.isEmpty(heightEnd)){
						strList_copy.add(strList.get(3));
					}
				}
				if(!TextUtils.isEmpty(userRequirement.getReqEducation())){
					strList_copy.add(strList.get(4));
				}
				if(!TextUtils.equals("0", salaryStart) && !TextUtils.equals("0", salaryEnd)){
					if(!TextUtils.isEmpty(salaryStart) || !TextUtils.isEmpty(salaryEnd)){
						strList_copy.add(strList.get(5));
					}
				}
				// Each clause is followed by a full-width comma, except the last, which gets a
				// full-width period. With three clauses A, B and C the text after the opener reads
				// "A，B，C。".
				String s = "，";
				buffer.append("我希望你在");
				for (int i = 0; i < strList_copy.size(); i++) {
					if(i== strList_copy.size() - 1){
						s = "。";
					}
					buffer.append(strList_copy.get(i) + s);
				}
				// Html.fromHtml interprets the font color tags so the values are shown highlighted
				// inside the plain sentence.
				line_text.setText(Html.fromHtml(buffer.toString()));
				text_m.setVisibility(View.VISIBLE);

				if (isNext) {
					next.requestFocus();
					next.setFocusable(true);
				}

			}else if (msg.what == 292) {
				// Requirements reply from getUserRequirement. It dismisses the loading dialog, and
				// on "success" stores the requirement and posts 291 so rendering happens in a
				// later pass of this handler.
				String requirementResultstr = (String) msg.obj;
				JSONObject.parseObject(requirementResultstr);
				System.out.println("userRequirement====="+requirementResultstr);
				userRequireResultBean = JSONObject.parseObject( requirementResultstr,UserRequireResultBean.class);

				DataLoadingProgressDialog.unShowProgressDialog();
				if (TextUtils.equals("success", userRequireResultBean.getRespCode())) {
					userRequirement = userRequireResultBean.getRequirement();
				handler.sendEmptyMessage(291);
				}else {
					DataLoadingProgressDialog.unShowProgressDialog();
				}
			} else if (msg.what == 293) {
				// Favorite reply from the save worker, which has already flipped isLike. So on
				// success, true means a favorite was just added (report "fav") and false means it
				// was removed (report "disfav"). The save drawable follows, with the unfavorited
				// look depending on login.
				String resultCode = (String) msg.obj;
				JSONObject.parseObject(resultCode);
				System.out.println("resultCodeBean====="+resultCode);
				ResultCodeBean resultCodeBean = JSONObject.parseObject( resultCode, ResultCodeBean.class);

				if (TextUtils.equals("success", resultCodeBean.getRespCode())) {
					if (isLike) {
						UserAcionManager.getInstance().sendDetailAction(ilu.getUserId(), userinfobean.getId(), "fav", UserAcionManager.getFormatCurrnetTime(System.currentTimeMillis()),"","");
						save.setBackgroundResource(R.drawable.details_save_over_button_selector_bg);
					} else {
						UserAcionManager.getInstance().sendDetailAction(ilu.getUserId(), userinfobean.getId(), "disfav",UserAcionManager.getFormatCurrnetTime(System.currentTimeMillis()),"","");
						if (!TextUtils.isEmpty(user_token)) {
							save.setBackgroundResource(R.drawable.details_save_button_selector_bg);
						} else {
							save.setBackgroundResource(R.drawable.details_no_login_save_button_selector_bg);
						}
					}
				} else {
					isLike = !isLike; // the server state did not change
				}
			} else if (msg.what == 294) {
				// Profile reply from getMyInfo. On success the application's current member is
				// replaced. initView runs in both branches, so a failed reply falls back to the
				// member already cached.
				String info_result = (String) msg.obj;
				JSONObject result = JSONObject.parseObject(info_result);
				InfoResultBean infoResultbean = JSONObject.parseObject(info_result, InfoResultBean.class);
				System.out.println("infoResultbean ======"+result);
				if(infoResultbean != null && TextUtils.equals("success", infoResultbean.getRespCode())){
					jyapplication.setUserinfobean(infoResultbean.getUser());
					initView();
				}else{
					initView();
				}
			} else if (msg.what == 295) {
				// Greeting reply. Success marks the member as greeted, which makes later say
				// clicks do nothing, and switches the say button to its greeted drawable.
				String say_result = (String) msg.obj;
				JSONObject say_result_json = JSONObject.parseObject(say_result);
				InfoResultBean sayResultbean = JSONObject.parseObject(say_result, InfoResultBean.class);
				System.out.println("sayResultbean ======"+say_result_json);
				if(TextUtils.equals("success", sayResultbean.getRespCode())){
					userinfobean.setHasSayHi(true);
					say.setBackgroundResource(R.drawable.details_say_over_button_selector_bg);
				}
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.e("onActivityResult" + requestCode + "===" + resultCode);
	}

	/**
	 * Reads the "index" fragment argument, or 0 when the key is absent.
	 */
	public int getShownIndex() {
		return getArguments().getInt("index", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating and then injecting in this order is what fills the annotated fields before
		// onActivityCreated wires their listeners.
		view = inflater.inflate(R.layout.details_like_main, container, false);
		ViewUtils.inject(this, view);
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Supplies the current user id passed to every sendDetailAction call in this class.
		ilu = new IsLoginUtils(getActivity());
		user_token = getActivity().getSharedPreferences("login_info", Context.MODE_PRIVATE).getString("user_token", "");
		System.out.println("user_token==="+user_token);
		// Tab 2 stands for this page, so it starts focused and checked. Clicking it does nothing
		// in onClick.
		title_tab_2.requestFocus();
		title_tab_1.setOnFocusChangeListener(this);
		title_tab_2.setOnFocusChangeListener(this);
		title_tab_3.setOnFocusChangeListener(this);
		title_tab_1.setOnClickListener(this);
		title_tab_2.setOnClickListener(this);
		title_tab_3.setOnClickListener(this);
		title_tab_2.setChecked(true);
		say.setOnClickListener(this);
		like.setOnClickListener(this);
		save.setOnClickListener(this);
		next.setOnClickListener(this);

		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Applies the current member to the screen. It takes the bean from the application, reports a
	 * view action with the timestamp in the fifth argument (onDestroy uses the sixth and click
	 * actions the fourth), checks the account marks, sets button drawables and finally requests
	 * the requirements.
	 */
	private void initView() {
		userinfobean = jyapplication.getUserinfobean();
		UserAcionManager.getInstance().sendDetailAction(ilu.getUserId(), userinfobean.getId(), "","",UserAcionManager.getFormatCurrnetTime(System.currentTimeMillis()),"");
		// Delmark "2" shows the closure dialog and skips the rest. Delmark "1" with account status
		// "1" or "2" shows its own dialog and returns. Any other combination goes on to fill the
		// screen.
		if(TextUtils.equals("2", userinfobean.getDelmark())){
			createExitUser(R.string.user_closure);
		}else{
			if(TextUtils.equals("1", userinfobean.getDelmark())){
				if(TextUtils.equals("1", userinfobean.getAccountStatus())){
					createExitUser(R.string.user_close);
					return;
				}else if(TextUtils.equals("2", userinfobean.getAccountStatus())){
					createExitUser(R.string.user_leave);
					return;
				}
			}

			line_width = line.getWidth();
			line_height = line.getHeight();
			// The say and save buttons each have three looks: done, logged in, and not logged in.
			// Done comes from the profile flags hasSayHi and hasLiked.
			if (userinfobean.isHasSayHi()) {
				say.setBackgroundResource(R.drawable.details_say_over_button_selector_bg);
			} else {
				if (!TextUtils.isEmpty(user_token)) {
					say.setBackgroundResource(R.drawable.details_say_button_selector_bg);
				} else {
					say.setBackgroundResource(R.drawable.details_no_login_say_button_selector_bg);
				}
			}
			if (userinfobean.isHasLiked()) {
				save.setBackgroundResource(R.drawable.details_save_over_button_selector_bg);
			} else {
				if (!TextUtils.isEmpty(user_token)) {
					save.setBackgroundResource(R.drawable.details_save_button_selector_bg);
				} else {
					save.setBackgroundResource(R.drawable.details_no_login_save_button_selector_bg);
				}
			}

			isLike = userinfobean.isHasLiked();
			boolean isSaveDb = false;

			// The like button reflects whether the member's id is in the local saved table, not
			// the server favorite. The loop checks every stored row and sets the flag on any
			// match.
			DbUtilsSavManager dbUtilsSavManager = DbUtilsSavManager.getInstance(getActivity());
			List<UserInfoBean> infoBeans = dbUtilsSavManager.findAll();

			if (infoBeans != null) {
				for (int i = 0; i < infoBeans.size(); i++) {
					if (TextUtils.equals(infoBeans.get(i).getId(), userinfobean.getId())) {
						isSaveDb = true;
					}
				}
			}
			if (isSaveDb) {
				like.setBackgroundResource(R.drawable.details_like_over_button_selector_bg);
			} else {
				like.setBackgroundResource(R.drawable.details_like_button_selector_bg);
			}
			if (isNext) {
				next.requestFocus();
				next.setFocusable(true);
			}
			// Runs only on the path where the account checks passed, so closed or departed members
			// never trigger a requirements request.
			this.getUserRequirement();
		}
	}

	private void getUserRequirement() {
		displayImage(userinfobean.getAvatar(), image_icon_c);


		// The request runs off the main thread and its reply goes to handler code 292. If it
		// throws, the loading dialog is dismissed here and no message is sent, so the requirement
		// text keeps its previous content.
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					String requirementResultstr = ConnectFactory.getInstance().PostRequest(
							ParameterBuilderFactory.buildLoginInfoParameter(userinfobean.getId()),
							Constants.userRequirement);
					Message message = new Message();
					message.what = 292;
					message.obj = requirementResultstr;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					DataLoadingProgressDialog.unShowProgressDialog();
				}

			}
		}).start();
	}

	/**
	 * Loads the URL through the inherited bitmapUtils. A loaded bitmap is set as the view's
	 * background rather than its image content. On failure the default loading drawable is used
	 * instead.
	 */
	private void displayImage(String url, final View imageView) {
		bitmapUtils.display(imageView, url, new BitmapLoadCallBack<View>() {

			@Override
			public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				container.setBackgroundDrawable(new BitmapDrawable(bitmap));

			}

			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable) {

				Log.e("＝＝＝＝＝＝", "加载失败了-＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝");
				container.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.def_usercenter_loading));
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The token is read again here, so returning from the login screen after signing in
		// switches to the server reload path.
		user_token = getActivity().getSharedPreferences("login_info", Context.MODE_PRIVATE).getString("user_token", "");
		System.out.println("user_token==="+user_token);
		if(!TextUtils.isEmpty(user_token)){
			// With a token the profile is refreshed from the server first. The 294 handler then
			// runs initView; without a token initView runs directly on the cached bean.
			userinfobean = jyapplication.getUserinfobean();
			this.getMyInfo();
		}else{
			
			this.initView();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Reports leaving the page for the member currently shown, with the timestamp in the sixth
		// argument.
		UserAcionManager.getInstance().sendDetailAction(ilu.getUserId(), userinfobean.getId(), "","","",UserAcionManager.getFormatCurrnetTime(System.currentTimeMillis()));
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Only tab 2 gaining focus changes its background; losing focus and the other tabs leave
	 * backgrounds as they are.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == title_tab_2) {
			if (hasFocus) {
				title_tab_2.setBackgroundResource(R.drawable.details_photos_selector_bg);
			}
		}

	}
	 /**
	  * While visible, every key press resets tab 2 to its current-page background first. Back
	  * returns whatever backInitFragment returns, so an unknown origin lets the key through. Right
	  * is consumed when next or save has focus, which stops focus moving further right. Left and
	  * down only log and return false.
	  */
	 OnKeyDown mOnKeyDown = new  OnKeyDown(TAG) {
		@Override
	      public boolean onKeyDown(int keyCode, KeyEvent event) {
		      if (isVisible()) {
		    	  title_tab_2.setBackgroundResource(R.drawable.photo_currentpage);
			   }
		       switch(keyCode){
			       case KeyEvent.KEYCODE_BACK:
			   		return backInitFragment();
			       case KeyEvent.KEYCODE_DPAD_LEFT:
			    	   LogUtils.i(TAG + "onKeyDown...LEFT");
			    	   break;
			       case KeyEvent.KEYCODE_DPAD_RIGHT:
			    	   LogUtils.i(TAG + "onKeyDown...RIGHT");
			    	   if(next.hasFocus() || save.hasFocus()){
			    		   return true;
			    	   }

			    	   break;
			       case KeyEvent.KEYCODE_DPAD_DOWN:
			    	   LogUtils.i(TAG + "onKeyDown...RIGHT");
			    	   break;
		       }
		       return false;
	      }
	}; 
	 @Override
	 public OnKeyDown onKeyDown() {
	  return mOnKeyDown;
	 } 
	 
	 /**
	  * Picks the screen to return to from the application's recorded origin. "like", "fav" and
	  * "say" all lead to UserCenterDetailFragment. Returns true after committing a transaction,
	  * and false for any other origin value, including null.
	  */
	 private boolean backInitFragment() {
		FragmentTransaction ft;
		if (TextUtils.equals(jyapplication.getItemFrag(), "search")) {
		    ft = getFragmentManager().beginTransaction();
		    // Removal and replacement go in one transaction, so this fragment leaves the container
		    // in the same commit that adds the new screen.
		    ft.remove(DetailsLikeFragment.this);
		    ft.replace(R.id.jy_main_content, new MemberSRFragment());
		    ft.commit();
		    return true;
		} else if(TextUtils.equals(jyapplication.getItemFrag(), "recommend")){
			ft = getFragmentManager().beginTransaction();
			ft.remove(DetailsLikeFragment.this);
			ft.replace(R.id.jy_main_content, new MemberRecommendFragment());
			ft.commit();
			return true;
		} else if (TextUtils.equals(jyapplication.getItemFrag(), "like")) {
			ft = getFragmentManager().beginTransaction();
			ft.remove(DetailsLikeFragment.this);
			ft.replace(R.id.jy_main_content, new UserCenterDetailFragment());
			ft.commit();
			return true;
		}else if (TextUtils.equals(jyapplication.getItemFrag(), "fav")) {
			ft = getFragmentManager().beginTransaction();
			ft.remove(DetailsLikeFragment.this);
			ft.replace(R.id.jy_main_content, new UserCenterDetailFragment());
			ft.commit();
			return true;
		}else if (TextUtils.equals(jyapplication.getItemFrag(), "say")) {
			ft = getFragmentManager().beginTransaction();
			ft.remove(DetailsLikeFragment.this);
			ft.replace(R.id.jy_main_content, new UserCenterDetailFragment());
			ft.commit();
			return true;
		} else if (TextUtils.equals(jyapplication.getItemFrag(), "qa")) {
			ft = getFragmentManager().beginTransaction();
			ft.remove(DetailsLikeFragment.this);
			ft.replace(R.id.jy_main_content, new QAFragment());
			ft.commit();
			return true;
		}else if (TextUtils.equals(jyapplication.getItemFrag(), "find")) {
			ft = getFragmentManager().beginTransaction();
			ft.remove(DetailsLikeFragment.this);
			ft.replace(R.id.jy_main_content, new FindRenFragment());
			ft.commit();
			return true;
		}else if (TextUtils.equals(jyapplication.getItemFrag(), "pub_new")) {
			ft = getFragmentManager().beginTransaction();
			ft.remove(DetailsLikeFragment.this);
			ft.replace(R.id.jy_main_content, new Self_info_Fragment());
			ft.commit();
			return true;
	   }
		return false;
	}

	@Override
	public void onClick(View v) {
		// Tabs 1 and 3 switch to the info and photo pages in the same container.
		if (v == title_tab_1) {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.jy_main_content, new DetailsInfoFragment());
			transaction.remove(DetailsLikeFragment.this);
			transaction.commit();
		}else if(v == title_tab_2){
			
		}else if(v == title_tab_3){
			FragmentTransaction transaction1 = getFragmentManager().beginTransaction();

			transaction1.replace(R.id.jy_main_content, new DetailsPhotoFragment());
			transaction1.remove(DetailsLikeFragment.this);
			transaction1.commit();
		}else if(v == next){
			// The next action is reported before any branch, so it is sent even when the result is
			// only a toast.
			UserAcionManager.getInstance().sendDetailAction(ilu.getUserId(), userinfobean.getId(), "next",UserAcionManager.getFormatCurrnetTime(System.currentTimeMillis()),"","");
			if (TextUtils.equals(jyapplication.getItemFrag(), "pub_new")) {
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				ft.remove(DetailsLikeFragment.this);
				ft.replace(R.id.jy_main_content, new Self_info_Fragment());
				ft.commit();
			} else {
				System.out.println("next................................");
				System.out.println("zhaoyun==========focus====="+jyapplication.getFocusint());
				// The application's member list is walked with getFocusint as the current index.
				// The test focus > size - 2 is true on the last entry. For example, with size 5,
				// focus 4 exceeds 3 and takes the end-of-list branch, while focus 3 loads index 4.
				if(jyapplication.getUserinfobeanlist() != null && jyapplication.getUserinfobeanlist().length>0){
					List<UserInfoBean> list = Arrays.asList(jyapplication.getUserinfobeanlist());
					if (jyapplication.getFocusint() > list.size() - 2) {
						// At the end of the list each origin returns to its list screen with a
						// preset focus index, and "recommend" also records the last member's id.
						// "qa" only shows a toast and stays, and unmatched origins do nothing.
						if (TextUtils.equals(jyapplication.getItemFrag(), "search")) {
							jyapplication.setFocusint(6);
							FragmentTransaction ft = getFragmentManager().beginTransaction();
							ft.replace(R.id.jy_main_content, new MemberSRFragment());
							ft.commit();
						} else if(TextUtils.equals(jyapplication.getItemFrag(), "recommend")){
							jyapplication.setFocusint(6);
							jyapplication.setRemid(list.get(list.size() - 1).getId() + "");
							FragmentTransaction ft = getFragmentManager().beginTransaction();
							ft.replace(R.id.jy_main_content, new MemberRecommendFragment());
							ft.commit();
						} else if (TextUtils.equals(jyapplication.getItemFrag(), "qa")) {
							new CustomToast(getActivity(), "已经是最后一个了！").show();
						} else if (TextUtils.equals(jyapplication.getItemFrag(), "like")) {
							jyapplication.setFocusint(9);
							FragmentTransaction ft = getFragmentManager().beginTransaction();
							ft.replace(R.id.jy_main_content, new UserCenterDetailFragment());
							ft.commit();
						} else if (TextUtils.equals(jyapplication.getItemFrag(), "fav")) {
							jyapplication.setFocusint(9);
							FragmentTransaction ft = getFragmentManager().beginTransaction();
							ft.replace(R.id.jy_main_content, new UserCenterDetailFragment());
							ft.commit();
						} else if(TextUtils.equals(jyapplication.getItemFrag(), "say")){
							jyapplication.setFocusint(9);
							FragmentTransaction ft = getFragmentManager().beginTransaction();
							ft.replace(R.id.jy_main_content, new UserCenterDetailFragment());
							ft.commit();
						} else if (TextUtils.equals(jyapplication.getItemFrag(), "find")) {
							jyapplication.setFocusint(4);
							FragmentTransaction ft = getFragmentManager().beginTransaction();
							ft.remove(DetailsLikeFragment.this);
							ft.replace(R.id.jy_main_content, new FindRenFragment());
							ft.commit();
						}
					}else{
						// Makes the following member current, moves the focus index forward by
						// one, and reloads through getMyInfo, whose 294 reply ends in initView.
						isNext = true;
						jyapplication.setUserinfobean(list.get(jyapplication.getFocusint() + 1));
						jyapplication.setFocusint(jyapplication.getFocusint() + 1);
						userinfobean =jyapplication.getUserinfobean(); 
						this.getMyInfo();
					}
				}else{
					 // A null or empty member list only shows a toast.
					 new CustomToast(getActivity(), "没有更多了！").show();
				}

			}
		}else if(v == say){
			// Without a token the login activity opens with a slide animation. Already-greeted
			// members are ignored; otherwise the action is reported and the greeting is sent.
			if (TextUtils.isEmpty(user_token)) {
				Intent in = new Intent(getActivity(),ConfirmLoadActivity.class);
				startActivity(in);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else {
				if (!userinfobean.isHasSayHi()) {
					UserAcionManager.getInstance().sendDetailAction(ilu.getUserId(), userinfobean.getId(), "sayhi",UserAcionManager.getFormatCurrnetTime(System.currentTimeMillis()),"","");
					this.getSayHiCode();
				}
			}
		}else if(v == like){
			// A purely local toggle: if the member's id is in the saved table the row is removed
			// and "dislike" is reported, otherwise the bean is inserted and "like" is reported. A
			// DbException is only printed.
			try {
				boolean isSaveDb = false;

				DbUtilsSavManager dbUtilsSavManager = DbUtilsSavManager.getInstance(getActivity());
				List<UserInfoBean> infoBeans = dbUtilsSavManager.findAll();

				if (infoBeans != null) {
					for (int i = 0; i < infoBeans.size(); i++) {
						if (TextUtils.equals(infoBeans.get(i).getId(), userinfobean.getId())) {
							isSaveDb = true;
						}
					}
				}

				if (isSaveDb) {
					UserAcionManager.getInstance().sendDetailAction(ilu.getUserId(), userinfobean.getId(), "dislike",UserAcionManager.getFormatCurrnetTime(System.currentTimeMillis()),"","");
					dbUtilsSavManager.removeById(userinfobean.getId());
					like.setBackgroundResource(R.drawable.details_like_button_selector_bg);
				} else {
					UserAcionManager.getInstance().sendDetailAction(ilu.getUserId(), userinfobean.getId(), "like",UserAcionManager.getFormatCurrnetTime(System.currentTimeMillis()),"","");
					dbUtilsSavManager.insertApp(userinfobean);
					like.setBackgroundResource(R.drawable.details_like_over_button_selector_bg);
				}

				// The logged size comes from the list read before the insert or removal.
				if (infoBeans != null) {
					System.out.println("dbutil============size==========="+infoBeans.size());
				}
			} catch (DbException e) {
				e.printStackTrace();
			}

		}else if(v == save){
			// Without a token the login screen opens. Otherwise the server favorite is toggled on
			// a worker thread and the reply goes to handler code 293.
			if (TextUtils.isEmpty(user_token)) {
				Intent in = new Intent(getActivity(),ConfirmLoadActivity.class);
				startActivity(in);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else {
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							String likeResultstr;
							String url = "";
							// Flips isLike before the request, which picks the dislike or like
							// endpoint. A failed request flips it back.
							if (isLike) {
								isLike = false;
								url = Constants.dislike;
							} else {
								isLike = true;
								url = Constants.like;
							}
							likeResultstr = ConnectFactory.getInstance().PostRequest(
									ParameterBuilderFactory.buildLikeInfoParameter(userinfobean.getId(), user_token),
									url);
							Message message = new Message();
							message.what = 293;
							message.obj = likeResultstr;
							handler.sendMessage(message);
						} catch (Exception e) {
							e.printStackTrace();
							isLike = !isLike;
						}

					}
				}).start();
			}
		}
	}


	/**
	 * 获取个人信息
	 */
	private void getMyInfo() {
		// Shows the loading dialog; initView dismisses it after message 294, which is sent without
		// a reply when the request throws.
		DataLoadingProgressDialog.showProgressDialog("正在加载。。。", mActivity);
		// The reply string travels in msg.obj, so parsing and all view updates happen on the main
		// thread in the 294 branch.
		new Thread() {
			@Override
			public void run() {
				try {
					String infoResultstr = ConnectFactory.getInstance().PostRequest(
							ParameterBuilderFactory.buildInfoParameter(userinfobean.getId(), user_token),
							Constants.userInfo);
					Message message = new Message();
					message.what = 294;
					message.obj = infoResultstr;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(294);
				}
			}
		}.start();
	}
// 打招呼
	private void getSayHiCode() {
		// Sends a greeting that combines the user's own profile, taken from the first row of the
		// local DbUtilsManager table, with the viewed member's id, avatar, height and age. Success
		// reaches handler code 295. Any exception, including an empty table where get(0) throws,
		// is only printed, and no message is sent.
		new Thread() {
			@Override
			public void run() {

				// 1.获取本地数据库管理对象
				DbUtilsManager dbUtilsManager = DbUtilsManager.getInstance(getActivity());
				// 2.取出我的个人信息用于发送
				try {
					UserInfoBean infoBean = dbUtilsManager.findAll().get(0);
					// 3.封装打招呼所需的数据对象（该类属于实体类）
					RequestSayHiParamInfo sayParam = new RequestSayHiParamInfo(user_token, infoBean.getId(),
							infoBean.getAvatar(), infoBean.getHeight(), infoBean.getAge(), userinfobean.getId(),
							userinfobean.getAvatar(), userinfobean.getHeight(), userinfobean.getAge());
					String sayResultstr = ConnectFactory.getInstance().PostRequest(sayParam.getClassInfo(),
							Constants.sayHi);
					Message message = new Message();
					message.what = 295;
					message.obj = sayResultstr;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}


	/**
	 * Dismisses any loading dialog, then shows a warning with the given string resource. Its only
	 * button leaves through backInitFragment. The dialog swallows the back key, so the button is
	 * the only way out.
	 */
	public void createExitUser(int massege) {
		DataLoadingProgressDialog.unShowProgressDialog();
		AlertDialog dialog= new AlertDialog.Builder(getActivity())
				.setTitle(R.string.warn_exit)//标题
				.setMessage(massege)//内容
				.setPositiveButton(R.string.exit_user, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						backInitFragment();
					}
				}).create();
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		 //拦截返回键，对话框不会被返回键关闭
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});
		// The fixed size is written into the window attributes after create() and before show(),
		// so it applies when the dialog first appears.
		WindowManager.LayoutParams params =
				dialog.getWindow().getAttributes();
		params.width = 450; //设置宽度
		params.height = 200; //设置高度
		dialog.getWindow().setAttributes(params);

		dialog.show();//显示
	}
}
