/*
 * Shows one member's profile on a detail screen, taking the member bean held by the application
 * object and refreshing it from the server when a login token is stored. onResume either calls
 * getMyInfo, whose worker thread posts message 291 so the handler can store the returned user and
 * call initView, or it calls initView directly. initView fills the text, tag and image views and
 * picks each button's background. Greeting and follow clicks start background requests whose
 * replies return through the same handler as messages 295 and 292, while the like button toggles a
 * record in a local database. The BACK key, the next button and the exit dialog replace this
 * fragment with a list screen chosen by the application's getItemFrag value.
 */
package tv.huan.ht.fragment;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Arrays;
import java.util.List;

import tv.huan.ht.R;
import tv.huan.ht.activity.ConfirmLoadActivity;
import tv.huan.ht.application.Constants;
import tv.huan.ht.application.JYApplication;
import tv.huan.ht.beans.InfoResultBean;
import tv.huan.ht.beans.RequestSayHiParamInfo;
import tv.huan.ht.beans.ResultCodeBean;
import tv.huan.ht.beans.UserInfoBean;
import tv.huan.ht.db.DbUtilsManager;
import tv.huan.ht.db.DbUtilsSavManager;
import tv.huan.ht.useractions.UserAcionManager;
import tv.huan.ht.util.ConnectFactory;
import tv.huan.ht.util.IsLoginUtils;
import tv.huan.ht.util.ParameterBuilderFactory;
import tv.huan.ht.view.CustomToast;
import tv.huan.ht.view.DataLoadingProgressDialog;

/**
 * The fragment registers itself as the focus listener for the three tabs and as the click listener
 * for the tabs and the four action buttons.
 */
public class DetailsInfoFragment extends ParentFragment implements View.OnFocusChangeListener,
		View.OnClickListener
{
	private static final String TAG = DetailsInfoFragment.class
			.getSimpleName();

	@ViewInject(R.id.title_tab_1)
	private RadioButton title_tab_1;
	@ViewInject(R.id.title_tab_2)
	private RadioButton title_tab_2;
	@ViewInject(R.id.title_tab_3)
	private RadioButton title_tab_3;
	@ViewInject(R.id.ht_id)
	TextView ht_id;
	@ViewInject(R.id.name)
	TextView name;
	@ViewInject(R.id.age)
	TextView age;
	@ViewInject(R.id.high)
	TextView high;
	@ViewInject(R.id.education)
	TextView education;
	@ViewInject(R.id.income)
	TextView income;
	@ViewInject(R.id.address)
	TextView address;
	@ViewInject(R.id.birth_address)
	TextView birth_address;
	@ViewInject(R.id.state)
	TextView state;
	@ViewInject(R.id.home_rank)
	TextView home_rank;
	@ViewInject(R.id.xin_zuo)
	TextView xin_zuo;
	@ViewInject(R.id.sheng_xiao)
	TextView sheng_xiao;
	@ViewInject(R.id.house_state)
	TextView house_state;
	@ViewInject(R.id.car_state)
	TextView car_state;

	@ViewInject(R.id.image_icon_c)
	ImageView image_icon_c;
	@ViewInject(R.id.qco)
	ImageView qco;
	@ViewInject(R.id.say)
	Button say;
	@ViewInject(R.id.like)
	Button like;
	@ViewInject(R.id.save)
	Button save;
	@ViewInject(R.id.next)
	Button next;
	@ViewInject(R.id.tags)
	RelativeLayout tagPar;
	@ViewInject(R.id.tag_1)
	TextView tag_1;
	@ViewInject(R.id.tag_2)
	TextView tag_2;
	@ViewInject(R.id.tag_3)
	TextView tag_3;
	@ViewInject(R.id.tag_4)
	TextView tag_4;
	@ViewInject(R.id.tag_5)
	TextView tag_5;
	@ViewInject(R.id.tag_6)
	TextView tag_6;
	/**
	 * Mirrors whether the member is followed on the server. initView sets it from isHasLiked, the
	 * save worker flips it before sending, and it is flipped back when the request throws or the
	 * reply is not a success.
	 */
	private boolean isLike;

	private View view;
	/**
	 * The member currently shown; the next button replaces it with the following entry of the
	 * application's member list.
	 */
	private UserInfoBean userinfobean;
	private String[] tags;
	/**
	 * Read from the "login_info" preferences, with an empty string when absent; empty selects the
	 * no-login button looks and sends say and save clicks to ConfirmLoadActivity instead of the
	 * server.
	 */
	private String user_token;

	private IsLoginUtils ilu;
	/**
	 * Set once the next button has moved to another member, so each later initView puts focus back
	 * on that button; nothing in this class sets it back to false.
	 */
	private boolean isNext = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.e("onActivityResult"+requestCode + "===" + resultCode);
	}

	public int getShownIndex()
	{
		// Falls back to 0 when the arguments carry no "index" entry.
		return getArguments().getInt("index", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.details_main, container, false);
		// Injection binds the @ViewInject fields to this inflated view; it has to run before
		// onActivityCreated, which uses the tab fields.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// ilu supplies the user id for every action report sent from this class, including the one
		// in onDestroy.
		ilu = new IsLoginUtils(getActivity());
		user_token = getActivity()
				.getSharedPreferences("login_info", getActivity().MODE_PRIVATE)
				.getString("user_token", "");
		System.out.println("user_token===" + user_token);

		// Gives D-pad navigation a starting point on the first tab.
		title_tab_1.requestFocus();

		title_tab_1.setOnFocusChangeListener(this);
		title_tab_2.setOnFocusChangeListener(this);
		title_tab_3.setOnFocusChangeListener(this);

		title_tab_1.setOnClickListener(this);
		title_tab_2.setOnClickListener(this);
		title_tab_3.setOnClickListener(this);

		title_tab_1.setChecked(true);

		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Precondition: the application must hold a member bean. Delmark "2" shows the closure dialog;
	 * delmark "1" with account status "1" or "2" shows one of two other exit dialogs; anything
	 * else, for example delmark "1" with status "3", fills the screen.
	 */
	private void initView()
	{
		userinfobean = jyapplication.getUserinfobean();

		// Reports opening the detail page: the timestamp goes in the fifth argument, while
		// onDestroy puts its leave time in the sixth.
		UserAcionManager.getInstance().sendDetailAction(ilu.getUserId(),
				userinfobean.getId(), "", "",
				UserAcionManager.getFormatCurrnetTime(System.currentTimeMillis()), "");

		if (TextUtils.equals("2", userinfobean.getDelmark()))
		{
			createExitUser(R.string.user_closure);

		} else
		{
			if (TextUtils.equals("1", userinfobean.getDelmark())
					&& TextUtils.equals("1", userinfobean.getAccountStatus()))
			{
				createExitUser(R.string.user_close);
			}else if(TextUtils.equals("1", userinfobean.getDelmark())
					&& TextUtils.equals("2", userinfobean.getAccountStatus())){
				createExitUser(R.string.user_leave);
			} else
			{
				// The avatar is drawn as the view's background by displayImage, not as its image
				// source.
				displayImage(userinfobean.getAvatar(), image_icon_c);
				say.setOnClickListener(this);
				like.setOnClickListener(this);
				save.setOnClickListener(this);
				next.setOnClickListener(this);

				tags = userinfobean.getTags();
				// All six tag views are hidden first so tags left from a previously shown member
				// disappear, also when this one has none. At most six tags are shown. This assumes
				// the first six children of tagPar are TextViews.
				for (int i = 0; i < 6; i++)
				{
					tagPar.getChildAt(i).setVisibility(View.INVISIBLE);
				}
				if (null != tags && tags.length > 0)
				{

					// Example: with eight tags only the first six are shown; with three, children
					// 0 to 2 become visible and 3 to 5 stay hidden.
					List<String> tagsList = Arrays.asList(tags);
					for (int i = 0; i < tagsList.size() && i < 6; i++)
					{
						tagPar.getChildAt(i).setVisibility(View.VISIBLE);
						((TextView) tagPar.getChildAt(i)).setText(tagsList.get(i));
					}
				}

				// The response code string is used as the image URL for the qco view.
				displayImage(userinfobean.getResponseCode(), qco);

				name.setText(userinfobean.getNickName());
				ht_id.setText(userinfobean.getUrl());
				age.setText(userinfobean.getAge() + "岁");
				high.setText(userinfobean.getHeight() + "cm");
				education.setText(userinfobean.getEducation());
				income.setText(userinfobean.getSalary());
				address.setText(userinfobean.getArea());
				birth_address.setText(userinfobean.getProvince());
				state.setText(userinfobean.getMarriageStatus());
				home_rank.setText(userinfobean.getBirthOrder());
				xin_zuo.setText(userinfobean.getConstellation());
				sheng_xiao.setText(userinfobean.getZodiac());
				house_state.setText(userinfobean.getHouse());
				car_state.setText(userinfobean.getCar());

				// 打招呼
				if (userinfobean.isHasSayHi())
				{
					say.setBackgroundResource(R.drawable.details_say_over_button_selector_bg);
				} else
				{
					if (!TextUtils.isEmpty(user_token))
					{
						say.setBackgroundResource(R.drawable.details_say_button_selector_bg);
					} else
					{
						say.setBackgroundResource(R.drawable.details_no_login_say_button_selector_bg);
					}
				}

				// 关注
				if (userinfobean.isHasLiked())
				{
					save.setBackgroundResource(R.drawable.details_save_over_button_selector_bg);
				} else
				{
					if (!TextUtils.isEmpty(user_token))
					{
						save.setBackgroundResource(R.drawable.details_save_button_selector_bg);
					} else
					{
						save.setBackgroundResource(R.drawable.details_no_login_save_button_selector_bg);
					}
				}

				// The like button's state comes from the local saved-members table rather than
				// from the server: every stored row is scanned and matched by id, and a null
				// result counts as not saved.
				boolean isSaveDb = false;
				DbUtilsSavManager dbUtilsSavManager = DbUtilsSavManager
						.getInstance(getActivity());
				List<UserInfoBean> infoBeans;
				infoBeans = dbUtilsSavManager.findAll();
				if (infoBeans != null)
				{
					for (int i = 0; i < infoBeans.size(); i++)
					{
						if (TextUtils.equals(infoBeans.get(i).getId(), userinfobean.getId()))
						{
							isSaveDb = true;
						}
					}
				}
				if (isSaveDb)
				{
					like.setBackgroundResource(R.drawable.details_like_over_button_selector_bg);
				} else
				{
					like.setBackgroundResource(R.drawable.details_like_button_selector_bg);
				}

				// Resyncs isLike with the server flag each time the view is filled, so the next
				// save click sends the opposite request.
				if (userinfobean.isHasLiked())
				{
					isLike = true;
				} else
				{
					isLike = false;
				}

				// After a next press the refreshed view is rebuilt, and this keeps focus on the
				// next button so repeated presses keep advancing.
				if (isNext)
				{
					next.requestFocus();
					next.setFocusable(true);
				}

				// The exit-dialog branches dismiss the loading dialog in createExitUser.
				DataLoadingProgressDialog.unShowProgressDialog();
			}
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		System.out.println("zhaoyun====info===classId===onResume==");
		// The token is read again on each resume, so a token stored while this fragment was paused
		// decides whether the profile is refreshed from the server.
		user_token = getActivity()
				.getSharedPreferences("login_info", getActivity().MODE_PRIVATE)
				.getString("user_token", "");
		System.out.println("user_token===" + user_token);
		System.out.println("onResume============zy" + TAG);

		if (!TextUtils.isEmpty(user_token))
		{
			// getMyInfo sends the id of this bean, so it is reloaded from the application before
			// the request starts.
			userinfobean = jyapplication.getUserinfobean();
			getMyInfo();
		} else
		{
			initView();
		}

	}

	@Override
	public void onPause()
	{
		super.onPause();
		System.out.println("onPause============zy" + TAG);
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		// Clearing classid matters to the BACK key handler, which only navigates back when classid
		// is empty.
		JYApplication.classid = "";
		JYApplication.otherid = "";
		// Reports leaving the page, with the timestamp in the sixth argument to mark the end of
		// the visit.
		UserAcionManager.getInstance().sendDetailAction(ilu.getUserId(),
				userinfobean.getId(), "", "", "",
				UserAcionManager.getFormatCurrnetTime(System.currentTimeMillis()));
		super.onDestroy();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 选项卡背景设定
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Only the first tab changes background on focus; focus on the second or third tab has no
		// effect here.
		if (v == title_tab_1)
		{
			if (hasFocus)
			{
				title_tab_1.setBackgroundResource(R.drawable.details_selector_bg);
			}
		} else if (v == title_tab_2)
		{
		}
	}

	/**
	 * A Handler built without a Looper binds to the thread that constructs this fragment; the
	 * worker threads post to it so their view changes run on that thread.
	 */
	Handler handler = new Handler()
	{

		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
				case 291:
					String info_result = (String) msg.obj;
					JSONObject info_result_json = JSONObject.parseObject(info_result);
					InfoResultBean infoResultbean = JSONObject.parseObject(info_result,
							InfoResultBean.class);
					System.out.println("infoResultbean ======" + info_result_json);
					// Both branches call initView, so the screen is built whether or not the
					// refresh worked; only a "success" reply replaces the stored member first.
					if (infoResultbean != null && TextUtils.equals("success", infoResultbean.getRespCode()))
					{
						jyapplication.setUserinfobean(infoResultbean.getUser());
						initView();
					} else
					{
						initView();
					}

					break;

				case 292:
					String resultCode = (String) msg.obj;
					JSONObject.parseObject(resultCode);
					ResultCodeBean resultCodeBean = JSONObject.parseObject(resultCode,
							ResultCodeBean.class);
					System.out.println("resultCodeBean=====" + resultCode);
					// On success isLike already holds the new state, set by the worker, so it
					// decides both the reported fav or disfav action and the save button's look.
					if (TextUtils.equals("success", resultCodeBean.getRespCode()))
					{
						if (isLike)
						{
							UserAcionManager.getInstance().sendDetailAction(ilu.getUserId(),
									userinfobean.getId(), "fav",
									UserAcionManager.getFormatCurrnetTime(System.currentTimeMillis()), "", "");
							save.setBackgroundResource(R.drawable.details_save_over_button_selector_bg);
						} else
						{
							UserAcionManager.getInstance().sendDetailAction(ilu.getUserId(),
									userinfobean.getId(), "disfav",
									UserAcionManager.getFormatCurrnetTime(System.currentTimeMillis()), "", "");
							if (!TextUtils.isEmpty(user_token))
							{
								save.setBackgroundResource(R.drawable.details_save_button_selector_bg);
							} else
							{
								save.setBackgroundResource(R.drawable.details_no_login_save_button_selector_bg);
							}
						}

					} else
					{
						isLike = !isLike; // the server state did not change
					}

					break;
				case 295:
					String say_result = (String) msg.obj;
					// The reply is parsed with the same bean type as the profile reply because
					// only its response code is read.
					JSONObject say_result_json = JSONObject.parseObject(say_result);
					InfoResultBean sayResultbean = JSONObject.parseObject(say_result,
							InfoResultBean.class);
					System.out.println("sayResultbean ======" + say_result_json);
					// Only a success response marks the button as done and the member as greeted.
					if (TextUtils.equals("success", sayResultbean.getRespCode()))
					{
						userinfobean.setHasSayHi(true);
						say.setBackgroundResource(R.drawable.details_say_over_button_selector_bg);
					}
					break;

				default:
					break;
			}
		};
	};

	/**
	 * Returned by onKeyDown() below; a true result tells the caller the key was consumed.
	 */
	class OnKeyDown extends ParentFragment.OnKeyDown
	{
		public OnKeyDown(String tag)
		{
			super(tag);
		}

		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			boolean ret = false;

			if (DetailsInfoFragment.this.isVisible())
			{
				// Each key press repaints the first tab's background while this fragment is
				// visible.
				DetailsInfoFragment.this.title_tab_1
						.setBackgroundResource(R.drawable.info_currentpage);
			}

			switch (keyCode)
			{
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					LogUtils.i(DetailsInfoFragment.TAG + "onKeyDown...RIGHT");
					// A right press while next or save holds focus is consumed, so focus does not
					// move further right from those buttons.
					if (next.hasFocus() || save.hasFocus())
					{
						ret = true;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					LogUtils.i(DetailsInfoFragment.TAG + "onKeyDown...LEFT");
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					LogUtils.i(DetailsInfoFragment.TAG + "onKeyDown...RIGHT");
					break;
				case KeyEvent.KEYCODE_BACK:
					// BACK navigates only when no class id is set; otherwise ret stays false and
					// the caller handles the key.
					if (TextUtils.isEmpty(JYApplication.classid))
					{
						ret = backInitFragment();
					}
					break;
				default:
					break;
			}

			return ret;
		}
	}

	ParentFragment.OnKeyDown mOnKeyDown = new OnKeyDown(TAG);

	@Override
	public ParentFragment.OnKeyDown onKeyDown()
	{
		return mOnKeyDown;
	}

	/**
	 * Maps the application's getItemFrag value to the list screen to return to: "like", "fav" and
	 * "say" all lead to the user-centre fragment. For any other value nothing is committed and
	 * false is returned, so the BACK key is not consumed.
	 */
	private boolean backInitFragment()
	{
		boolean ret = false;
		if (TextUtils.equals(jyapplication.getItemFrag(), "search"))
		{
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.remove(this);
			ft.replace(R.id.jy_main_content, new MemberSRFragment());
			ft.commit();
			ret = true;
		} else if (TextUtils.equals(jyapplication.getItemFrag(), "recommend"))
		{
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.remove(this);
			ft.replace(R.id.jy_main_content, new MemberRecommendFragment());
			ft.commit();
			ret = true;
		} else if (TextUtils.equals(jyapplication.getItemFrag(), "like"))
		{
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.remove(this);
			ft.replace(R.id.jy_main_content, new UserCenterDetailFragment());
			ft.commit();
			ret = true;
		} else if (TextUtils.equals(jyapplication.getItemFrag(), "fav"))
		{
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.remove(this);
			ft.replace(R.id.jy_main_content, new UserCenterDetailFragment());
			ft.commit();
			ret = true;
		} else if (TextUtils.equals(jyapplication.getItemFrag(), "say"))
		{
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.remove(this);
			ft.replace(R.id.jy_main_content, new UserCenterDetailFragment());
			ft.commit();
			ret = true;
		} else if (TextUtils.equals(jyapplication.getItemFrag(), "qa"))
		{
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.remove(this);
			ft.replace(R.id.jy_main_content, new QAFragment());
			ft.commit();
			ret = true;
		} else if (TextUtils.equals(jyapplication.getItemFrag(), "find"))
		{
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.remove(this);
			ft.replace(R.id.jy_main_content, new FindRenFragment());
			ft.commit();
			ret = true;
		}else if (TextUtils.equals(jyapplication.getItemFrag(), "pub_new"))
		{
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.remove(this);
			ft.replace(R.id.jy_main_content, new Self_info_Fragment());
			ft.commit();
			ret = true;
		}

		return ret;
	}

	@Override
	public void onClick(View v)
	{
		if (v == title_tab_1)
		{

		} else if (v == title_tab_2)
		{
			// Tabs two and three replace this fragment with the sibling detail fragments in the
			// shared content container.
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.jy_main_content, new DetailsLikeFragment());
			transaction.commit();
			transaction.remove(this);
		} else if (v == title_tab_3)
		{
			FragmentTransaction transaction = getFragmentManager().beginTransaction();

			transaction.replace(R.id.jy_main_content, new DetailsPhotoFragment());
			transaction.remove(this);
			transaction.commit();
		} else if (v == next)
		{
			UserAcionManager.getInstance().sendDetailAction(ilu.getUserId(),
					userinfobean.getId(), "next",
					UserAcionManager.getFormatCurrnetTime(System.currentTimeMillis()), "", "");
			// From the "pub_new" source the next button returns to Self_info_Fragment instead of
			// stepping through a list.
			if (TextUtils.equals(jyapplication.getItemFrag(), "pub_new"))
			{
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				ft.remove(this);
				ft.replace(R.id.jy_main_content, new Self_info_Fragment());
				ft.commit();
			} else
			{

				System.out.println("zhaoyun==========focus=====" + jyapplication.getFocusint());

				// An empty or missing member list ends the click with a toast and no navigation.
				if (jyapplication.getUserinfobeanlist() == null
						|| jyapplication.getUserinfobeanlist().length <= 0)
				{
					new CustomToast(getActivity(), "没有更多了！").show();
					return;
				}

				List<UserInfoBean> list = Arrays.asList(jyapplication.getUserinfobeanlist());
				// getFocusint is the index of the shown member. Example with ten members: focus 7
				// shows index 8, focus 8 shows index 9, and at focus 9 (greater than 10 - 2) the
				// list is left for the source screen.
				if (jyapplication.getFocusint() > list.size() - 2)
				{
					if (TextUtils.equals(jyapplication.getItemFrag(), "search"))
					{
						jyapplication.setFocusint(6);
						FragmentTransaction ft = getFragmentManager().beginTransaction();
						ft.replace(R.id.jy_main_content, new MemberSRFragment());
						ft.commit();
					} else if (TextUtils.equals(jyapplication.getItemFrag(), "recommend"))
					{
						// For "recommend" the id of the last listed member is also stored through
						// setRemid before the list fragment is rebuilt.
						jyapplication.setFocusint(6);
						jyapplication.setRemid(list.get(list.size() - 1).getId() + "");
						FragmentTransaction ft = getFragmentManager().beginTransaction();
						ft.replace(R.id.jy_main_content, new MemberRecommendFragment());
						ft.commit();
					}else if (TextUtils.equals(jyapplication.getItemFrag(), "qa"))
					{
						// For "qa" the screen stays on this member and only a toast is shown.
						new CustomToast(getActivity(), "已经是最后一个了！").show();
					} else if (TextUtils.equals(jyapplication.getItemFrag(), "like"))
					{
						jyapplication.setFocusint(9);
						FragmentTransaction ft = getFragmentManager().beginTransaction();
						ft.replace(R.id.jy_main_content, new UserCenterDetailFragment());
						ft.commit();
					} else if (TextUtils.equals(jyapplication.getItemFrag(), "fav"))
					{
						jyapplication.setFocusint(9);
						FragmentTransaction ft = getFragmentManager().beginTransaction();
						ft.replace(R.id.jy_main_content, new UserCenterDetailFragment());
						ft.commit();
					} else if (TextUtils.equals(jyapplication.getItemFrag(), "say"))
					{
						jyapplication.setFocusint(9);
						FragmentTransaction ft = getFragmentManager().beginTransaction();
						ft.replace(R.id.jy_main_content, new UserCenterDetailFragment());
						ft.commit();
					} else if (TextUtils.equals(jyapplication.getItemFrag(), "find"))
					{
						jyapplication.setFocusint(4);
						FragmentTransaction ft = getFragmentManager().beginTransaction();
						ft.remove(this);
						ft.replace(R.id.jy_main_content, new FindRenFragment());
						ft.commit();
					}

				} else
				{
					isNext = true;
					// The bean is swapped before the focus index is increased, so list.get uses
					// the old index plus one.
					jyapplication.setUserinfobean(list.get(jyapplication.getFocusint() + 1));
					jyapplication.setFocusint(jyapplication.getFocusint() + 1);
					userinfobean = jyapplication.getUserinfobean();
					// Reloads the new member from the server; initView then runs from message 291,
					// and isNext moves focus back to this button.
					getMyInfo();
				}
			}

		} else if (v == say)
		{
			// Without a token the click opens ConfirmLoadActivity with a slide-in animation
			// instead of greeting.
			if (TextUtils.isEmpty(user_token))
			{
				Intent in = new Intent(getActivity(), ConfirmLoadActivity.class);
				startActivity(in);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			} else
			{
				// A member already greeted gets no second request; the click then does nothing.
				if (!userinfobean.isHasSayHi())
				{
					UserAcionManager.getInstance().sendDetailAction(ilu.getUserId(),
							userinfobean.getId(), "sayhi",
							UserAcionManager.getFormatCurrnetTime(System.currentTimeMillis()), "", "");
					getSayHiCode();
				}
			}

		} else if (v == like)
		{
			try
			{
				// The like button toggles a local saved record: a matching id is removed and the
				// button reset, otherwise the bean is inserted and the button marked, and each
				// path reports its own action.
				boolean isSaveDb = false;
				DbUtilsSavManager dbUtilsSavManager = DbUtilsSavManager
						.getInstance(getActivity());
				List<UserInfoBean> infoBeans;
				infoBeans = dbUtilsSavManager.findAll();
				if (infoBeans != null)
				{
					for (int i = 0; i < infoBeans.size(); i++)
					{
						if (TextUtils.equals(infoBeans.get(i).getId(), userinfobean.getId()))
						{
							isSaveDb = true;
						}
					}
				}
				if (isSaveDb)
				{
					UserAcionManager.getInstance().sendDetailAction(ilu.getUserId(),
							userinfobean.getId(), "dislike",
							UserAcionManager.getFormatCurrnetTime(System.currentTimeMillis()), "", "");
					dbUtilsSavManager.removeById(userinfobean.getId());
					like.setBackgroundResource(R.drawable.details_like_button_selector_bg);
				} else
				{
					UserAcionManager.getInstance().sendDetailAction(ilu.getUserId(),
							userinfobean.getId(), "like",
							UserAcionManager.getFormatCurrnetTime(System.currentTimeMillis()), "", "");
					dbUtilsSavManager.insertApp(userinfobean);

					like.setBackgroundResource(R.drawable.details_like_over_button_selector_bg);
				}

				// infoBeans was fetched before the insert or removal, so the printed size is the
				// count before this toggle.
				if (infoBeans != null)
				{
					System.out.println("dbutil============size===========" + infoBeans.size());
				}

			} catch (DbException e)
			{
				e.printStackTrace();
			}

		} else if (v == save)
		{
			if (TextUtils.isEmpty(user_token))
			{
				Intent in = new Intent(getActivity(), ConfirmLoadActivity.class);
				startActivity(in);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else
			{
				// The request runs on a worker thread and hands the raw reply to the handler as
				// message 292, where the button is updated.
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							String url;
							// The flag is flipped before the request, so each press sends the
							// opposite of the previous one; a failed request flips it back.
							if (isLike)
							{
								isLike = false;
								url = Constants.dislike;
							} else
							{
								isLike = true;
								url = Constants.like;
							}

							/** 收藏 */
							String likeResultstr = ConnectFactory.getInstance().PostRequest(
									ParameterBuilderFactory.buildLikeInfoParameter(
											userinfobean.getId(), user_token), url);

							Message message = new Message();
							message.what = 292;
							message.obj = likeResultstr;
							handler.sendMessage(message);

						} catch (Exception e)
						{
							e.printStackTrace();
							isLike = !isLike;
						}

					}
				}).start();
			}

		}
	}

	/**
	 * The loaded bitmap becomes the view's background drawable; on failure the default loading
	 * drawable is set instead.
	 */
	private void displayImage(String url, final View imageView)
	{
		bitmapUtils.display(imageView, url, new BitmapLoadCallBack<View>()
		{
			@Override
			public void onLoadCompleted(View container, String uri, Bitmap bitmap,
					BitmapDisplayConfig config, BitmapLoadFrom from)
			{
				container.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}

			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable)
			{
				Log.e("\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d",
						"\u52a0\u8f7d\u5931\u8d25\u4e86-\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d");
				container.setBackgroundDrawable(getActivity().getResources().getDrawable(
						R.drawable.def_usercenter_loading));

			}

		});
	}

	private void getMyInfo()
	{
		// The dialog opened here is closed by initView() after message 291 arrives, which is sent
		// without a reply when the request throws.
		DataLoadingProgressDialog.showProgressDialog("正在加载。。。", mActivity);
		new Thread()
		{
			public void run()
			{
				try
				{
					// userinfobean is read when the worker runs, so the id sent is that of
					// whatever member the field holds at that moment.
					String infoResultstr = ConnectFactory.getInstance().PostRequest(
							ParameterBuilderFactory.buildInfoParameter(userinfobean.getId(),
									user_token), Constants.userInfo);

					Message message = new Message();
					message.what = 291;
					message.obj = infoResultstr;
					handler.sendMessage(message);
				} catch (Exception e)
				{
					e.printStackTrace();
					handler.sendEmptyMessage(291);
				}
			};
		}.start();
	}

	/** 请求打招呼数据 */
	private void getSayHiCode()
	{
		new Thread()
		{
			public void run()
			{
				DbUtilsManager dbUtilsManager = DbUtilsManager.getInstance(getActivity());
				UserInfoBean infoBean = null;
				// findAll is called up to three times here; each call queries the table again.
				if (dbUtilsManager.findAll() != null && dbUtilsManager.findAll().size() > 0)
				{
					infoBean = dbUtilsManager.findAll().get(0);
				}
				try
				{
					// The parameters pair the sender's id, avatar, height and age with the same
					// four fields of the member shown.
					RequestSayHiParamInfo sayParam = new RequestSayHiParamInfo(user_token,
							infoBean.getId(), infoBean.getAvatar(), infoBean.getHeight(),
							infoBean.getAge(), userinfobean.getId(), userinfobean.getAvatar(),
							userinfobean.getHeight(), userinfobean.getAge());
					String sayResultstr = ConnectFactory.getInstance().PostRequest(
							sayParam.getClassInfo(), Constants.sayHi);

					Message message = new Message();
					message.what = 295;
					message.obj = sayResultstr;
					handler.sendMessage(message);

				} catch (Exception e)
				{
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Replaces the profile with a warning dialog whose only button runs backInitFragment,
	 * returning to the list screen the user came from.
	 */
	public void createExitUser(int massege)
	{
		DataLoadingProgressDialog.unShowProgressDialog();
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.warn_exit).setMessage(massege)
				.setPositiveButton(R.string.exit_user, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						backInitFragment();

					}
				}).create();
		// Swallowing BACK means the dialog can only be closed with its button.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				if (keyCode == android.view.KeyEvent.KEYCODE_BACK)
				{
					return true;
				} else
				{
					return false; // 默认返回 false
				}
			}
		});
		// The window exists once create() has run, so its size can be set here, before show().
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = 450;
		params.height = 200;
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}

}
