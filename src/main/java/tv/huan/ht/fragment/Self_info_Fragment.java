/*
 * Shows one issue of a paged public feature in a single-item or two-item layout, lets the remote
 * control page through issues, and opens the featured user's details. On view creation, the sex to
 * query is worked out from the stored login record or saved preferences. The issue comes from the
 * application-wide cached result or, if nothing is cached, from page 1 fetched on a worker thread.
 * The worker posts message 291 to the handler, which parses the JSON, caches a usable result and
 * calls initView to fill the layout. Left and right keys change the cached page number and
 * refetch, and clicking either item button requires a saved login token.
 */
package tv.huan.ht.fragment;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Arrays;

import tv.huan.ht.R;
import tv.huan.ht.activity.ConfirmLoadActivity;
import tv.huan.ht.application.Constants;
import tv.huan.ht.application.JYApplication;
import tv.huan.ht.beans.PublicInfoResultBean;
import tv.huan.ht.beans.UserInfoBean;
import tv.huan.ht.db.DbUtilsManager;
import tv.huan.ht.util.ConnectFactory;
import tv.huan.ht.util.ParameterBuilderFactory;
import tv.huan.ht.view.CustomToast;
import tv.huan.ht.view.DataLoadingProgressDialog;

public class Self_info_Fragment extends ParentFragment implements View.OnFocusChangeListener, View.OnClickListener {
	private static final String TAG = Self_info_Fragment.class.getSimpleName();
	@ViewInject(R.id.sin_btn)
	private Button mSingBtn;
	@ViewInject(R.id.dou_id)
	private Button mDoubleBtn;
	@ViewInject(R.id.area1_id)
	private RelativeLayout mRe_area1;
	@ViewInject(R.id.area2_id)
	private RelativeLayout mRe_area2;
	/**
	 * 单标题
	 */
	@ViewInject(R.id.sel_info_te_id)
	private TextView mTitle1;
	/**
	 * 双标题
	 */
	@ViewInject(R.id.sel2_info_te_id)
	private TextView mTitle2;
	/**
	 * 单内容
	 */
	@ViewInject(R.id.r1_id)
	private TextView mContent1;
	/**
	 * 双内容
	 */
	@ViewInject(R.id.r12_id)
	private TextView mContent2_1;
	/**
	 * 双内容
	 */
	@ViewInject(R.id.rb12_id)
	private TextView mContent2_2;
	/**
	 * 单图片
	 */
	@ViewInject(R.id.im_id)
	private ImageView image_icon;
	/**
	 * 双图片
	 */
	@ViewInject(R.id.im2_id)
	private ImageView image_icon1;
	/**
	 * 双图片
	 */
	@ViewInject(R.id.im22_id)
	private ImageView image_icon2;
	/** 左侧标记 */
	@ViewInject(R.id.left_id)
	private ImageView mToleft;
	/** 左侧标记 */
	@ViewInject(R.id.left2_id)
	private ImageView mToleft2;
	/** 右侧标记 */
	@ViewInject(R.id.rite_id)
	private ImageView mTorite;
	/** 右侧标记 */
	@ViewInject(R.id.rite2_id)
	private ImageView mTorite2;
	private View mSelf_info_v;
	private PublicInfoResultBean publicInfoResultBean;
	/**
	 * Query sex used when no other source supplies one; initValue overwrites it and the paging
	 * keys replace it with the sex stored in the cached result.
	 */
	private String sex = "2";
	/**
	 * Page number of the issue on screen, taken from the cached result in initView; the handler
	 * uses it to put the cached page number back after a failed fetch.
	 */
	private int page_no = 1;// 当前第几页
	private String page_sex;
	private String mTrtem_Type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Reads the "index" argument stored by newInstance, or 0 if it is absent.
	 */
	public int getShownIndex() {
		return getArguments().getInt("index", 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.e("onActivityResult" + requestCode + "===" + resultCode);
	}

	public static Self_info_Fragment newInstance(int index) {
		Self_info_Fragment details = new Self_info_Fragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		details.setArguments(args);
		return details;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mSelf_info_v = inflater.inflate(R.layout.self_info, container, false);
		ViewUtils.inject(this, mSelf_info_v);
		initValue();
		addListener();
		return mSelf_info_v;
	}

	private void addListener() {
		mSingBtn.setOnClickListener(this);
		mDoubleBtn.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initValue() {
		/**
		 * 首先先从数据库中查是否有登陆记录，若有登陆记录直接根据记录中的性别去查询相应对象。如果没有登陆记录则需要在SP中查找请求信息页面配置的性别，若有值则根据该值进行对象查询，如果没有值则直接默认查询异性对象，默认性别为女
		 */
		DbUtilsManager dbUtilsManager = DbUtilsManager.getInstance(getActivity());
		UserInfoBean infoBean = null;
		// Only the first stored record counts as the login record; findAll is called again for
		// each check.
		if(dbUtilsManager.findAll() != null && dbUtilsManager.findAll().size() > 0){
			infoBean = dbUtilsManager.findAll().get(0);
		}
		if (infoBean != null && !TextUtils.isEmpty(infoBean.getSex())) {// 数据库中有登录用户的信息
			// A logged-in man queries "2" and a woman queries "1", i.e. the opposite sex; any
			// other stored value leaves sex at its current value.
			if (TextUtils.equals("1", infoBean.getSex()) || TextUtils.equals("男", infoBean.getSex())) {// 登录者为男性
				sex = "2";
			} else if (TextUtils.equals("2", infoBean.getSex()) || TextUtils.equals("女", infoBean.getSex())) {// 登陆者为女性
				sex = "1";
			}
		} else {
			SharedPreferences requerment_sp = mActivity.getSharedPreferences("shared_requirment", Activity.MODE_PRIVATE);
			// The saved value is already the sex to look for, so it is not flipped; "男"/"女" map to
			// "1"/"2", other non-empty strings are kept as they are, and an empty value falls back
			// to "2".
			sex = requerment_sp.getString("shared_requirment_sex", "");// 2（女生）。1（男生）
			if (!TextUtils.isEmpty(sex)) {
				if (TextUtils.equals("1", sex) || TextUtils.equals("男", sex)) {
					sex = "1";
				} else if (TextUtils.equals("2", sex) || TextUtils.equals("女", sex)) {
					sex = "2";
				}
			} else {
				sex = "2";
			}
		}


		// The computed sex only matters when nothing is cached yet; later pages use the sex stored
		// in the cached result.
		if (jyapplication.getPublicInfoResultBean() == null) {
			getPublicInfo(sex, "1");
		} else {
			initView();
		}
	}

	private void initView() {
			// Closes the dialog opened by getPublicInfo, because initView is also reached from the
			// handler after a fetch.
			DataLoadingProgressDialog.unShowProgressDialog();
			publicInfoResultBean = jyapplication.getPublicInfoResultBean();
			// The page number arrives as a string; a non-numeric value makes parseInt throw.
			page_no = Integer.parseInt(publicInfoResultBean.getPageinfo().getPageNo());
			page_sex = publicInfoResultBean.getSex();
			mTrtem_Type = publicInfoResultBean.getTempletType();
			// Template "1" uses the single area and "2" the double one; any other type changes no
			// visibility and fills nothing.
			if (TextUtils.equals("1", publicInfoResultBean.getTempletType())) {
				mRe_area1.setVisibility(View.VISIBLE);
				mRe_area2.setVisibility(View.GONE);

				// Focus goes to the item button so the paging keys' findFocus check passes.
				mSingBtn.setFocusable(true);
				mSingBtn.requestFocus();
				String firstImageUrl = "";
				// An empty picture array leaves the URL as an empty string.
				if(Arrays.asList(publicInfoResultBean.getPicUrl()).size() > 0){
					firstImageUrl = Arrays.asList(publicInfoResultBean.getPicUrl()).get(0);
				}

				mTitle1.setText("【第" + publicInfoResultBean.getHuanPublishId() + "期】" + publicInfoResultBean.getTitle());
				// The single layout expects at least one content entry.
				mContent1.setText(publicInfoResultBean.getContent()[0]);
				displayImage(firstImageUrl , image_icon);
			} else if (TextUtils.equals("2", publicInfoResultBean.getTempletType())) {
				mRe_area1.setVisibility(View.GONE);
				mRe_area2.setVisibility(View.VISIBLE);

				mDoubleBtn.setFocusable(true);
				mDoubleBtn.requestFocus();
				mTitle2.setText("【第" + publicInfoResultBean.getHuanPublishId() + "期】" + publicInfoResultBean.getTitle());
				// The double layout reads two content entries; a null entry leaves that text view
				// unchanged.
				if(publicInfoResultBean.getContent()[0] != null) {
					mContent2_1.setText(publicInfoResultBean.getContent()[0]);
				}
				if(publicInfoResultBean.getContent()[1] != null) {
					mContent2_2.setText(publicInfoResultBean.getContent()[1]);
				}

				String imageUrl1  = "";
				if(Arrays.asList(publicInfoResultBean.getPicUrl()).size() > 0){
					imageUrl1 = Arrays.asList(publicInfoResultBean.getPicUrl()).get(0);
				}
				displayImage(imageUrl1, image_icon1);

				String imageUrl2  = "";
				// The second picture is used only when the array holds at least two URLs.
				if(Arrays.asList(publicInfoResultBean.getPicUrl()).size() > 1){
					imageUrl2 = Arrays.asList(publicInfoResultBean.getPicUrl()).get(1);
				}
				displayImage(imageUrl2, image_icon2);
			}

	}

	/**
	 * Shows the placeholder first, so the previous issue's picture is not left on screen while
	 * loading; the loaded bitmap is set as the background, so any View works.
	 */
	private void displayImage(String url, final View view){
		view.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.def_usercenter_loading));
		bitmapUtils.display(view, url, new BitmapLoadCallBack<View>() {
			@Override
			public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
				container.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable) {
				Log.e("＝＝＝＝＝＝","加载失败了-＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝");
				// On failure the placeholder is set again.
				container.setBackgroundDrawable(container.getResources().getDrawable(R.drawable.def_usercenter_loading));
			}
		});
	}

	/**
	 * 异步获取数据
	 */
	private void getPublicInfo(final String sex, final String pageNo) {
		// The dialog is shown on the calling thread before the worker starts and is closed by the
		// handler.
		DataLoadingProgressDialog.showProgressDialog("正在加载。。。", mActivity);
		new Thread() {
			public void run() {
				try {
					// Blocking network request, kept off the calling thread.
					String infoResultstr = ConnectFactory.getInstance().PostRequest(ParameterBuilderFactory.buildPublicInfoParameter(sex, pageNo), Constants.publicInfo);
					Message message = new Message();
					message.what = 291;
					message.obj = infoResultstr;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					// A failed request posts the same code with no payload, so the handler
					// receives a null string.
					handler.sendEmptyMessage(291);
				}
			}
		}.start();
	}

	/**
	 * The Handler binds to the looper of the thread that constructs the fragment, so worker
	 * results are handled there rather than on the worker.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 291:
				// 公共信息
				String infoResult = (String) msg.obj;
				JSONObject.parseObject(infoResult);
				System.out.println("resultCodeBean=====" + infoResult);
				PublicInfoResultBean resultBean = JSONObject.parseObject(infoResult, PublicInfoResultBean.class);
				// Only a "success" response with a non-empty template type replaces the cache and
				// redraws (once the page has left, it is only cached). Any other response or a
				// failed request keeps the old page on screen and sets the cached page number back
				// to it, but the dialog is still closed.
				if (resultBean != null && TextUtils.equals("success", resultBean.getRespCode()) && !TextUtils.isEmpty(resultBean.getTempletType())) {
					// 将对象存入缓存
					jyapplication.setPublicInfoResultBean(resultBean);
					// The activity is null once the fragment is detached, so only the cache is
					// updated then.
					if (getActivity() != null) {
						initView();// 初始化显示view
					}
				} else if (publicInfoResultBean != null) {
					publicInfoResultBean.getPageinfo().setPageNo(page_no + "");
				}
				DataLoadingProgressDialog.unShowProgressDialog();
				break;
			}
		}
	};

	/**
	 * Returning true consumes the key; returning false leaves it to other handlers.
	 */
	ParentFragment.OnKeyDown mOnKeyDown = new ParentFragment.OnKeyDown(TAG) {
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back is handled here only while classid is empty; onDestroy clears it.
				if(TextUtils.isEmpty(JYApplication.classid)){
					FragmentTransaction ft = Self_info_Fragment.this.getFragmentManager().beginTransaction();
					ft.remove(Self_info_Fragment.this);
					ft.replace(R.id.jy_main_content, new FindRenFragment());
					ft.commit();
					return true;
				}else{
					return false;
				}
			// Down is only logged and then returns false.
			case KeyEvent.KEYCODE_DPAD_DOWN:
				LogUtils.i(TAG + "onKeyDown...RIGHT");
				break;
			// Right moves to the previous page number. The cached page number is changed before
			// the request is sent, so repeated presses count from the updated value even before
			// the response arrives; the field page_no keeps the page shown. Example: on page 3,
			// right requests page 2.
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// Both arrow pairs are shown on every press; a boundary hit hides one side again.
				mToleft.setVisibility(View.VISIBLE);// 单图
				mTorite.setVisibility(View.VISIBLE);// 单图
				mToleft2.setVisibility(View.VISIBLE);// 双图
				mTorite2.setVisibility(View.VISIBLE);// 双图
				// findFocus returns the button itself when it is focused, so paging only happens
				// while an item button has focus.
				if (mDoubleBtn.findFocus() != null || mSingBtn.findFocus() != null) {
					LogUtils.i(TAG + "onKeyDown...LEFT");
						if (jyapplication.getPublicInfoResultBean() != null) {
							int page_no = Integer.valueOf(jyapplication.getPublicInfoResultBean().getPageinfo().getPageNo()) - 1;
							// Example: on page 1 the target is 0, so a toast is shown and the
							// right arrows are hidden.
							if (page_no >= 1) {
								jyapplication.getPublicInfoResultBean().getPageinfo().setPageNo(page_no + "");
								sex = jyapplication.getPublicInfoResultBean().getSex();
								getPublicInfo(sex, page_no + "");
								return true;
							} else {
								new CustomToast(getActivity(), "已经是最后一页了").show();
								mTorite2.setVisibility(View.GONE);// 双图
								mTorite.setVisibility(View.GONE);// 单图
								return true;
							}
						}
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				mToleft.setVisibility(View.VISIBLE);// 单图
				mTorite.setVisibility(View.VISIBLE);// 单图
				mToleft2.setVisibility(View.VISIBLE);// 双图
				mTorite2.setVisibility(View.VISIBLE);// 双图
				//在选中信息item时点左键
				if (mDoubleBtn.findFocus() != null || mSingBtn.findFocus() != null) {
					LogUtils.i(TAG + "onKeyDown...RIGHT");
						if (jyapplication.getPublicInfoResultBean() != null) {
							//当前页+1
							int page_no = Integer.valueOf(jyapplication.getPublicInfoResultBean().getPageinfo().getPageNo()) + 1;
							// Left moves to the next page number, capped at ten issues. Example:
							// on page 10 the target is 11, so only a toast is shown.
							if(page_no > 10){//只允许大家查看十期
								page_no = Integer.parseInt(publicInfoResultBean.getPageinfo().getTotalSize());
								new CustomToast(getActivity(),"sorry，只能查看十期嘉宾哦！").show();
								return true;
							}
							//判断是否大于总共页数，
							if (page_no <= Integer.valueOf(jyapplication.getPublicInfoResultBean().getPageinfo().getTotalSize())) {//如果小于总共页数，则可以向后翻页
								jyapplication.getPublicInfoResultBean().getPageinfo().setPageNo(page_no + "");
								sex = jyapplication.getPublicInfoResultBean().getSex();
								getPublicInfo(sex, page_no + "");
								return true;
							} else {
								new CustomToast(getActivity(), "已经是第一页了").show();
								mToleft2.setVisibility(View.GONE);// 双图
								mToleft.setVisibility(View.GONE);// 单图
								return true;
							}
						}
				}

				break;
			}
			return false;
		}

		private void getPageNo_info() {

		}
	};

	@Override
	public OnKeyDown onKeyDown() {
		return mOnKeyDown;
	}

	@Override
	public void onDestroy() {
		// Clears the static ids when this fragment is destroyed; the back key reads classid.
		JYApplication.classid = "";
		JYApplication.otherid = "";
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sin_btn:
			//跳转到查看他人信息页面
			seeOthers();
			break;
		case R.id.dou_id:
			seeOthers();

			break;
		}
	}

	private void seeOthers() {
		SharedPreferences sp = getActivity().getSharedPreferences("login_info", Activity.MODE_PRIVATE);
		String userToken = sp.getString("user_token", "");
		// A missing or empty token sends the user to the login activity instead of the detail
		// page.
		if (userToken.equals("")) {
			new CustomToast(getActivity(), "请登录后尝试！").show();
			Intent intent = new Intent(getActivity(), ConfirmLoadActivity.class);
			startActivity(intent);
		} else {
			// 将要进入详情页面的人的Id传进去
			jyapplication.setItemFrag("pub_new");
			// Only the featured user's id is set, and it is passed on through the application
			// object.
			UserInfoBean userInfoBean = new UserInfoBean();
			userInfoBean.setId(jyapplication.getPublicInfoResultBean().getHtUserId());
			jyapplication.setUserinfobean(userInfoBean);
			// 和他人的详情信息
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			// The current fragment is removed and the container is filled with the detail fragment
			// in one transaction.
			ft.remove(Self_info_Fragment.this);
			ft.replace(R.id.jy_main_content, new DetailsInfoFragment());
			ft.commit();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

}
