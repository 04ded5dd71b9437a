/*
 * Runs a user-center screen of four tiles, each with a mirrored reflection under its artwork.
 * onActivityCreated wires the views, and onResume reads the login from the "login_info"
 * preferences. With a token, onResume enlarges the previously chosen tile and starts two
 * background requests. Their results pass through the handler to update the badges and the shared
 * message state. A click on a tile either swaps this fragment for UserCenterDetailFragment or,
 * when no token is present, records the tile and opens ConfirmLoadActivity. Focus moves keep at
 * most one EnlargementView on screen.
 */
package tv.huan.ht.fragment;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.util.LogUtils;

import tv.huan.ht.R;
import tv.huan.ht.activity.ConfirmLoadActivity;
import tv.huan.ht.activity.JyMainActivity;
import tv.huan.ht.application.Constants;
import tv.huan.ht.util.ConnectFactory;
import tv.huan.ht.util.ParameterBuilderFactory;
import tv.huan.ht.view.DataLoadingProgressDialog;
import tv.huan.ht.view.EnlargementView;
import tv.huan.ht.view.ImageReflect;

/**
 * Acts as both the click and the focus listener for all four tile containers, telling them apart
 * by view id. It shares state with the rest of the app through the inherited jyapplication,
 * changeUi and enlargementView.
 */
@SuppressLint("NewApi")
public class UserCenterFragment extends ParentFragment implements
		View.OnFocusChangeListener, View.OnClickListener {

	/**
	 * Used only as the identifier given to the key handler below; the log lines use the inherited
	 * TAG instead.
	 */
	private static final String TAGS = UserCenterFragment.class.getSimpleName();

	/**
	 * The containers are what receive focus and clicks; the image views inside them hold the
	 * artwork that reflections are cut from.
	 */
	protected RelativeLayout myfileLayout;
	protected RelativeLayout favoriteLayout;
	protected RelativeLayout collectLayout;
	protected RelativeLayout greetLayout;

	private ImageView myfile;
	private ImageView myfileReflect;
	private ImageView favorite;
	private ImageView favoriteReflect;
	private ImageView collect;
	private ImageView collectReflect;
	private ImageView greet;
	private ImageView greetReflect;
	/**
	 * mCollectNum is the badge for likeMeCount on the collect tile, and mGreetNum is the badge for
	 * sayHiCount on the greet tile.
	 */
	private TextView mCollectNum;
	private TextView mGreetNum;
	/**
	 * Written on the request threads and read on the main thread once the handler message arrives;
	 * each init method also reads the other count to decide the combined message state.
	 */
	private int likeMeCount;
	private int sayHiCount;

	/**
	 * Tile number (1, 3 or 4) that onClick stores before sending the user to log in, read back on
	 * the next onResume.
	 */
	private int FocuseId;
	/**
	 * Cached on every onResume; onClick decides between the detail page and the login page from
	 * the token cached here.
	 */
	private String pUserId;
	private String pUserToken;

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
	 * The index lives in the arguments bundle so it survives recreation of the fragment.
	 */
	public static UserCenterFragment newInstance(int index) {
		UserCenterFragment details = new UserCenterFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		details.setArguments(args);

		return details;
	}

	/**
	 * Needs an instance made by newInstance, because getArguments() is null otherwise; a bundle
	 * without "index" yields 0.
	 */
	public int getShownIndex() {
		return getArguments().getInt("index", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only inflates the layout here; the child lookups wait until onActivityCreated, when
		// getView() is available.
		View view = inflater.inflate(R.layout.usercenter_main, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must finish before onResume, which calls replaceBg on the views looked up here.
		initView();
	}

	private void initView() {
		LogUtils.d("====initView====");

		myfile = (ImageView) getView().findViewById(R.id.myfile);
		favorite = (ImageView) getView().findViewById(R.id.favorite);
		collect = (ImageView) getView().findViewById(R.id.collect);
		greet = (ImageView) getView().findViewById(R.id.greet);
		mCollectNum = (TextView) getView().findViewById(R.id.collect_count);
		mGreetNum = (TextView) getView().findViewById(R.id.greet_count);

		myfileReflect = (ImageView) getView().findViewById(R.id.set_refimg_1);
		favoriteReflect = (ImageView) getView().findViewById(R.id.set_refimg_2);
		collectReflect = (ImageView) getView().findViewById(R.id.set_refimg_3);
		greetReflect = (ImageView) getView().findViewById(R.id.set_refimg_4);

		myfileLayout = (RelativeLayout) getView().findViewById(
				R.id.usercenter_myfile_layout);
		favoriteLayout = (RelativeLayout) getView().findViewById(
				R.id.usercenter_favorite_layout);
		collectLayout = (RelativeLayout) getView().findViewById(
				R.id.usercenter_collect_layout);
		greetLayout = (RelativeLayout) getView().findViewById(
				R.id.usercenter_greet_layout);

		myfileLayout.setOnClickListener(this);
		favoriteLayout.setOnClickListener(this);
		greetLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);

		myfileLayout.setOnFocusChangeListener(this);
		favoriteLayout.setOnFocusChangeListener(this);
		greetLayout.setOnFocusChangeListener(this);
		collectLayout.setOnFocusChangeListener(this);

		// Each tile's background must be a bitmap image in the layout, or these casts fail with
		// ClassCastException.
		BitmapDrawable myfileDrawable = (BitmapDrawable) myfile.getBackground();
		BitmapDrawable favoriteDrawable = (BitmapDrawable) favorite.getBackground();
		BitmapDrawable collectDrawable = (BitmapDrawable) collect.getBackground();
		BitmapDrawable greetDrawable = (BitmapDrawable) greet.getBackground();
		// The fifth slot is null because this screen has only four reflections.
		showReflection(myfileDrawable.getBitmap(), favoriteDrawable.getBitmap(),
				collectDrawable.getBitmap(), greetDrawable.getBitmap(), null);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * 设置聚焦状态下各跳转页面的可跳转
	 * */
	private void setPageFocus(int tileId) {
		// Resets the shared flags, then makes exactly one of four positions 0 and the rest -1. For
		// example, tileId 3 gives collectPosition 0, while usercentenIndex, likePosition and
		// position are all -1.
		jyapplication.setFocusint(0);
		jyapplication.setSayhiInt(1);
		jyapplication.setCollectInt(0);
		jyapplication.setLikeInt(1);

		if (tileId == 1) {
			jyapplication.setUsercentenIndex(0);
		} else {
			jyapplication.setUsercentenIndex(-1);
		}
		if (tileId == 2) {
			jyapplication.setLikePosition(0);
		} else {
			jyapplication.setLikePosition(-1);
		}

		if (tileId == 4) {
			jyapplication.setPosition(0);
		} else {
			jyapplication.setPosition(-1);
		}
		if (tileId == 3) {
			jyapplication.setCollectPosition(0);
		} else {
			jyapplication.setCollectPosition(-1);
		}
	}

	@Override
	public void onResume() {
		// Reads the tile recorded before a login redirect, so the enlargement returns to that tile
		// after the user comes back.
		FocuseId = jyapplication.getUserPriFocusId();
		LogUtils.d("====onresume====");
		pUserId = getUserId();
		pUserToken = getUserToken();
		LogUtils.d("pUserToken===" + (TextUtils.isEmpty(pUserToken) ? "empty" : "present"));
		// With no token (null or empty), nothing is requested and the badges keep their layout
		// visibility.
		if (!TextUtils.isEmpty(pUserToken)) {
			replaceBg(FocuseId);
			requestUserSayHiCount(pUserId);
			requestUserLikeMeCount(pUserToken);
		}
		super.onResume();
	}

	/**
	 * Shows the dialog on the calling thread, then does the network call on a new thread, because
	 * the result can only reach the views through the handler.
	 */
	private void requestUserSayHiCount(final String userId) {
		DataLoadingProgressDialog.showProgressDialog("加载数据中。。。",
				parantActivity);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String jsonStr = ConnectFactory.getInstance()
							.PostRequest(
									ParameterBuilderFactory
											.buildLoginInfoParameter(userId),
									Constants.sayHiCountInterface);
					JSONObject result = JSONObject.parseObject(jsonStr);
					final String respCode = result.getString("respCode");
					if (TextUtils.equals("success", respCode)) {
						// A missing or non-numeric newCount makes parseInt throw, and the catch
						// below still hides the dialog.
						sayHiCount = Integer.parseInt(result
								.getString("newCount"));
						jyapplication.setUserSayHiCount(sayHiCount);
						// Message 20007 is the say-hi result; the count is already stored before
						// the message is posted.
						handler.sendEmptyMessage(20007);
					} else {
						// On a non-success respCode, sayHiCount keeps its previous value and the
						// badge is not refreshed.
						DataLoadingProgressDialog.unShowProgressDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
					DataLoadingProgressDialog.unShowProgressDialog();
				}
			}
		}).start();
	}

	/**
	 * Mirrors requestUserSayHiCount but sends the token rather than the user id. It reads
	 * newFollowerCount and posts 20008.
	 */
	private void requestUserLikeMeCount(final String userToken) {
		DataLoadingProgressDialog.showProgressDialog("加载数据中。。。",
				parantActivity);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String jsonStr = ConnectFactory.getInstance()
							.PostRequest(
									ParameterBuilderFactory
											.buildLoginOutfoParameter(userToken),
									Constants.likeMeCountInterface);
					JSONObject result = JSONObject.parseObject(jsonStr);
					final String respCode = result.getString("respCode");
					if (TextUtils.equals("success", respCode)) {
						likeMeCount = Integer.parseInt(result
								.getString("newFollowerCount"));
						jyapplication.setUserLikeMeCount(likeMeCount);
						handler.sendEmptyMessage(20008);
					} else {
						DataLoadingProgressDialog.unShowProgressDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
					DataLoadingProgressDialog.unShowProgressDialog();
				}
			}
		}).start();
	}

	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * constructs the fragment, and its messages run there. Each case hides the progress dialog
	 * before touching views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 20007:
				DataLoadingProgressDialog.unShowProgressDialog();
				initUserSayHiCount();
				break;
			case 20008:
				DataLoadingProgressDialog.unShowProgressDialog();
				initUserLikeMeCount();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 初始化喜欢我的人数
	 * */
	void initUserLikeMeCount() {
		// A positive count shows the badge with that number; zero or less hides it but keeps its
		// space (INVISIBLE, not GONE).
		LogUtils.d("====likeMeCount=====" + likeMeCount);
		if (likeMeCount > 0) {
			mCollectNum.setVisibility(View.VISIBLE);
			mCollectNum.setText(String.valueOf(likeMeCount));
			// updateUserMessageState is also called by initUserSayHiCount. A zero count keeps
			// the shared message state on while the other count is positive, so sayHi 2
			// followed by likeMe 0 stays true.
			changeUi.updateUserMessageState(true);
		} else {
			mCollectNum.setVisibility(View.INVISIBLE);
			changeUi.updateUserMessageState(sayHiCount > 0);
		}
	}

	/**
	 * 初始化向我打招呼的人数
	 * */
	void initUserSayHiCount() {
		// Mirrors initUserLikeMeCount: with sayHiCount 0 and likeMeCount 3, the greet badge hides
		// while the message state stays true.
		LogUtils.d("====sayHiCount=====" + sayHiCount);
		if (sayHiCount > 0) {
			mGreetNum.setVisibility(View.VISIBLE);
			mGreetNum.setText(String.valueOf(sayHiCount));
			changeUi.updateUserMessageState(true);
		} else {
			mGreetNum.setVisibility(View.INVISIBLE);
			changeUi.updateUserMessageState(likeMeCount > 0);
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
		// Dismisses any enlargement still on screen and drops the reference before the fragment
		// goes away.
		if (enlargementView != null && enlargementView.isShowing()) {
			enlargementView.dismiss();
		}
		enlargementView = null;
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
	 * do view modifications after update focus view
	 * 获取焦点后，改变背景图片和倒影
	 * @param focusid
	 *            new focused item id
	 */
	void replaceBg(int focusid) {
		// Only three tiles get their artwork reset; favorite keeps whatever background it has, yet
		// all four reflections are rebuilt from the current backgrounds.
		myfile.setBackgroundResource(R.drawable.usercenter_myfile_img);
		collect.setBackgroundResource(R.drawable.usercenter_collect_img);
		greet.setBackgroundResource(R.drawable.usercenter_greet_img);
		BitmapDrawable myfileDrawable = (BitmapDrawable) myfile.getBackground();
		BitmapDrawable favoriteDrawable = (BitmapDrawable) favorite.getBackground();
		BitmapDrawable collectDrawable = (BitmapDrawable) collect.getBackground();
		BitmapDrawable greetDrawable = (BitmapDrawable) greet.getBackground();
		showReflection(myfileDrawable.getBitmap(), favoriteDrawable.getBitmap(),
				collectDrawable.getBitmap(), greetDrawable.getBitmap(), null);
		// Case 2 and every other value leave no tile enlarged; onClick never records 2, because
		// the favorite tile skips the login check.
		switch (focusid) {
		case 1:
			focusRepix(myfile);
			break;
		case 3:
			focusRepix(collect);
			break;
		case 4:
			focusRepix(greet);
			break;
		default:
			break;
		}
	}

	private void focusRepix(View v) {
		// Dismisses any previous enlargement first, so only one is ever shown.
		if (enlargementView != null && enlargementView.isShowing()) {
			enlargementView.dismiss();
		}
		if (v != null) {
			enlargementView = new EnlargementView(getActivity(), v);
			enlargementView.showView(v);
		}
	}

	/**
	 * 设置图片的倒影
	 * */
	@Override
	public void showReflection(Bitmap set_refimg_1, Bitmap set_refimg_2,
			Bitmap set_refimg_3, Bitmap set_refimg_4, Bitmap set_refimg_5) {
		// Calls the parent first, then rebuilds a reflection only for the bitmaps that are not
		// null; a null argument leaves that reflection as it was.
		super.showReflection(set_refimg_1, set_refimg_2, set_refimg_3,
				set_refimg_4, set_refimg_5);
		if (set_refimg_1 != null) {
			myfileReflect.setBackgroundDrawable(new BitmapDrawable(
					ImageReflect.createCutReflectedImage(set_refimg_1, 0)));
		}
		if (set_refimg_2 != null) {
			favoriteReflect.setBackgroundDrawable(new BitmapDrawable(
					ImageReflect.createCutReflectedImage(set_refimg_2, 0)));
		}
		if (set_refimg_3 != null) {
			collectReflect.setBackgroundDrawable(new BitmapDrawable(
					ImageReflect.createCutReflectedImage(set_refimg_3, 0)));
		}
		if (set_refimg_4 != null) {
			greetReflect.setBackgroundDrawable(new BitmapDrawable(
					ImageReflect.createCutReflectedImage(set_refimg_4, 0)));
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On focus gain, any enlargement already showing is dismissed before one is made for the
		// newly focused tile.
		if (hasFocus) {
			switch (v.getId()) {
			case R.id.usercenter_myfile_layout:
				if (enlargementView != null && enlargementView.isShowing()) {
					enlargementView.dismiss();
				}
				enlargementView = new EnlargementView(getActivity(),
						myfileLayout);
				enlargementView.showView(myfileLayout);
				break;
			case R.id.usercenter_favorite_layout:
				if (enlargementView != null && enlargementView.isShowing()) {
					enlargementView.dismiss();
				}
				enlargementView = new EnlargementView(getActivity(),
						favoriteLayout);
				enlargementView.showView(favoriteLayout);
				break;
			case R.id.usercenter_collect_layout:
				if (enlargementView != null && enlargementView.isShowing()) {
					enlargementView.dismiss();
				}
				enlargementView = new EnlargementView(getActivity(),
						collectLayout);
				enlargementView.showView(collectLayout);
				break;
			case R.id.usercenter_greet_layout:
				if (enlargementView != null && enlargementView.isShowing()) {
					enlargementView.dismiss();
				}
				enlargementView = new EnlargementView(getActivity(),
						greetLayout);
				enlargementView.showView(greetLayout);
				break;
			default:
				break;
			}
		} else {
			// On focus loss, the reference is cleared as well, so a later gain or focusRepix
			// starts from no enlargement.
			if (enlargementView != null && enlargementView.isShowing()) {
				enlargementView.dismiss();
			}
			enlargementView = null;
		}
	}

	/**
	 * Back consumes the key and opens JyMainActivity with the slide animation; the arrow keys are
	 * only logged.
	 */
	ParentFragment.OnKeyDown mOnKeyDown = new ParentFragment.OnKeyDown(TAGS) {

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				Intent in = new Intent(mActivity, JyMainActivity.class);
				startActivity(in);
				mActivity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				return true;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				LogUtils.i(UserCenterFragment.this.TAG + "onKeyDown...LEFT");
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				LogUtils.i(UserCenterFragment.this.TAG + "onKeyDown...RIGHT");
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				// do may handled by parents
				LogUtils.i(UserCenterFragment.this.TAG + "onKeyDown...RIGHT");
				break;
			default:
				break;
			}
			// Returning false leaves the key unhandled here, so ParentFragment or the activity can
			// process it.
			return false; // call parent
		}
	};

	@Override
	public ParentFragment.OnKeyDown onKeyDown() {
		return mOnKeyDown;
	}

	@Override
	public void onClick(View v) {
		// Each gated tile checks the token cached in onResume. With a token, it records the module
		// id, then replaces this fragment in jy_main_content with UserCenterDetailFragment.
		switch (v.getId()) {
		case R.id.usercenter_myfile_layout:
			if (!TextUtils.isEmpty(pUserToken)) {
				if (enlargementView != null && enlargementView.isShowing()) {
					enlargementView.dismiss();
				}
				jyapplication.setModuleId(1);
				FragmentManager fm_myfile = getActivity().getFragmentManager();
				FragmentTransaction ft_myfile = fm_myfile.beginTransaction();
				ft_myfile.remove(this);
				ft_myfile.replace(R.id.jy_main_content,
						new UserCenterDetailFragment());
				ft_myfile.commit();
			} else {
				// Without a token, the tile number is saved so that onResume can call replaceBg(1)
				// after the login screen returns.
				jyapplication.setUserPriFocusId(1);
				Intent in = new Intent(getActivity(), ConfirmLoadActivity.class);
				startActivity(in);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			// Runs in both branches, so the page-focus flags change even when the user is sent to
			// log in.
			setPageFocus(1);
			break;
		// The favorite tile has no login check; it always opens the detail page with module id 2.
		case R.id.usercenter_favorite_layout:
			if (enlargementView != null && enlargementView.isShowing()) {
				enlargementView.dismiss();
			}
			jyapplication.setModuleId(2);
			setPageFocus(2);
			FragmentManager fm_fav = getActivity().getFragmentManager();
			FragmentTransaction ft_fav = fm_fav.beginTransaction();
			ft_fav.remove(this);
			ft_fav.replace(R.id.jy_main_content, new UserCenterDetailFragment());
			ft_fav.commit();
			break;
		case R.id.usercenter_collect_layout:
			if (!TextUtils.isEmpty(pUserToken)) {
				if (enlargementView != null && enlargementView.isShowing()) {
					enlargementView.dismiss();
				}
				jyapplication.setModuleId(3);
				setPageFocus(3);
				FragmentManager fm_collect = getActivity().getFragmentManager();
				FragmentTransaction ft_collect = fm_collect.beginTransaction();
				ft_collect.remove(this);
				ft_collect.replace(R.id.jy_main_content,
						new UserCenterDetailFragment());
				ft_collect.commit();
			} else {
				jyapplication.setUserPriFocusId(3);
				Intent in = new Intent(getActivity(), ConfirmLoadActivity.class);
				startActivity(in);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
		case R.id.usercenter_greet_layout:
			if (!TextUtils.isEmpty(pUserToken)) {
				if (enlargementView != null && enlargementView.isShowing()) {
					enlargementView.dismiss();
				}
				jyapplication.setModuleId(4);
				setPageFocus(4);
				FragmentManager fm_greet = getActivity().getFragmentManager();
				FragmentTransaction ft_greet = fm_greet.beginTransaction();
				ft_greet.remove(this);
				ft_greet.replace(R.id.jy_main_content,
						new UserCenterDetailFragment());
				ft_greet.commit();
			} else {
				jyapplication.setUserPriFocusId(4);
				Intent in = new Intent(getActivity(), ConfirmLoadActivity.class);
				startActivity(in);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;

		default:
			break;
		}
	}

	// userToken
	private String getUserToken() {
		// Returns null when no token was ever saved, which TextUtils.isEmpty treats the same as an
		// empty string, meaning not logged in.
		SharedPreferences sp = getActivity().getSharedPreferences("login_info", Context.MODE_PRIVATE);
		return sp.getString("user_token", null);
	}

	// userId
	private String getUserId() {
		SharedPreferences sp = getActivity().getSharedPreferences("login_info", Context.MODE_PRIVATE);
		return sp.getString("user_id", null);
	}
}
