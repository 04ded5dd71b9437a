/*
 * Drives a TV screen with two halves: the left shows one published issue fetched by sex and issue
 * number, and the right shows up to four users returned by a location-based search. After the
 * views are injected, onActivityCreated runs initValue, which picks the issue sex and then either
 * renders the issue cached in jyapplication or requests page 1. It then runs initRightValue, which
 * sets the search sex and starts a location request whose fix leads to the user search. Requests
 * run on plain threads and post message 291 (issue reply) or 292 (user list) to a Handler, which
 * updates the views. State crosses screens through jyapplication: the current issue, the user
 * list, the page count, the chosen user, its slot index and the search page, which
 * onLocationChanged reads back to choose the page to show.
 */
package tv.huan.ht.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Arrays;
import java.util.List;

import tv.huan.ht.R;
import tv.huan.ht.activity.JyMainActivity;
import tv.huan.ht.application.Constants;
import tv.huan.ht.application.JYApplication;
import tv.huan.ht.beans.PublicInfoResultBean;
import tv.huan.ht.beans.RequestCitySearchParamInfo;
import tv.huan.ht.beans.SearchResultBean;
import tv.huan.ht.beans.UserInfoBean;
import tv.huan.ht.db.DbUtilsManager;
import tv.huan.ht.useractions.UserAcionManager;
import tv.huan.ht.util.AppUtil;
import tv.huan.ht.util.ConnectFactory;
import tv.huan.ht.util.IsLoginUtils;
import tv.huan.ht.util.ParameterBuilderFactory;
import tv.huan.ht.view.CustomToast;
import tv.huan.ht.view.DataLoadingProgressDialog;
import tv.huan.ht.view.EnlargementViewRec;

/**
 * The fragment itself is the click, focus and location listener for all of its views, so onClick
 * and onFocusChange tell the sources apart by view id.
 */
public class FindRenFragment extends ParentFragment implements
        View.OnFocusChangeListener, View.OnClickListener, AMapLocationListener {
    private View view;
    @ViewInject(R.id.huatian_see_del)
    private Button huatian_see_del;
    /**
     * Endpoint for the user search, chosen in getRightResult from whether user_token is empty and
     * read later by the searchUsers thread.
     */
    private String search_url;
    /**
     * Pressing it moves to page_no + 1 in onClick, capped at 10 and at the reply's total size.
     */
    @ViewInject(R.id.up_page)
    private Button up_page;// 上一页
    /**
     * Pressing it moves to page_no - 1, never below 1.
     */
    @ViewInject(R.id.next_page)
    private Button next_page;// 下一页
    /**
     * Its background offers the sex opposite to the shown issue; clicking it requests page 1 of
     * that sex.
     */
    @ViewInject(R.id.see_boyorgirl_button)
    private Button see_boyorgirl_button;
    @ViewInject(R.id.image_icon)
    private ImageView image_icon;//图片
    /**
     * Shows the girl drawable when the issue sex is "2", otherwise the boy drawable.
     */
    @ViewInject(R.id.image_gorb)
    private ImageView image_gorb;//性别
    /**
     * Issue currently on screen, copied from jyapplication in initView; it stays null until the
     * first issue is rendered, which the sex-toggle click checks for.
     */
    private PublicInfoResultBean publicInfoResultBean;
    /**
     * Shown while the search area works; onLocationChanged hides it and shows no_wify_state when a
     * location fix fails.
     */
    @ViewInject(R.id.wify_state)
    protected LinearLayout wify_state;
    @ViewInject(R.id.no_wify_state)
    protected LinearLayout no_wify_state;
    @ViewInject(R.id.num_jin)
    private TextView num_jin;
    @ViewInject(R.id.num_look)
    private TextView num_look;
    /**
     * Sex of the issue last rendered; initView copies it into sex so paging keeps requesting the
     * sex on screen.
     */
    private String page_sex;
    @ViewInject(R.id.title_text)
    private TextView title_text;
    /**
     * Issue number on screen, read from the reply's page info in initView and moved by the paging
     * buttons within 1 to 10.
     */
    private int page_no = 1;
    /**
     * Login token from the login_info preferences; empty means logged out, which selects the
     * anonymous search endpoint and the same-sex search rule.
     */
    private String user_token;
    /**
     * Created on first use in getRightResult and refilled on every search rather than rebuilt.
     */
    private RequestCitySearchParamInfo requestCitySearchParamInfo;
    /**
     * Sex sent to the user search, "1" or "2", set by isLogin_Right when the screen is built.
     */
    private String sex_right;
    /**
     * Number of result pages, the user total divided by mReqPageSize rounded up; also stored in
     * jyapplication.
     */
    private Integer totalSize;
    /**
     * Users per search page, matching the four slots showSearchUsers fills.
     */
    private int mReqPageSize=4;
    /**
     * Entry time taken in onCreate; together with endTime it is sent as the visit window in
     * onDestroy.
     */
    private String startTime;
    private String endTime;
	private static final String TAG = FindRenFragment.class.getSimpleName();
	/**
	 * Created in init and released in onPause; it is not recreated on resume, so location results
	 * arrive only after onActivityCreated.
	 */
	private LocationManagerProxy mLocationManagerProxy;
	/**
	 * 1-based page of the user search, wrapping to 1 once it passes jyapplication's total page
	 * count.
	 */
	private int mPageNo;
    @ViewInject(R.id.change_page)
    protected Button change_page;
    /**
     * Each of the four slots is clickable and focusable; slot n shows user n-1 of the current
     * search page in its matching image and address text.
     */
    @ViewInject(R.id.recommend1_layout)
    protected RelativeLayout recommend1Layout;// 第1张图
    @ViewInject(R.id.recommend2_layout)
    protected RelativeLayout recommend2Layout;// 第2张图
    @ViewInject(R.id.recommend3_layout)
    protected RelativeLayout recommend3Layout;// 第3张图
    @ViewInject(R.id.recommend4_layout)
    protected RelativeLayout recommend4Layout;// 第4张图
    @ViewInject(R.id.recommend1)
    protected ImageView recommend1;
    @ViewInject(R.id.recommend2)
    protected ImageView recommend2;
    @ViewInject(R.id.recommend3)
    protected ImageView recommend3;
    @ViewInject(R.id.recommend4)
    protected ImageView recommend4;
    @ViewInject(R.id.recommend1addr)
    protected TextView recommend1addr;// 第1张图地址
    @ViewInject(R.id.recommend2addr)
    protected TextView recommend2addr;// 第2张图地址
    @ViewInject(R.id.recommend3addr)
    protected TextView recommend3addr;// 第3张图地址
    @ViewInject(R.id.recommend4addr)
    protected TextView recommend4addr;// 第4张图地址
    /**
     * Sex of the issue to request, "1" or "2" once set by initValue or initView.
     */
    private String sex;
    /**
     * Province and city ids looked up by name in onLocationChanged and sent with every user
     * search; null until the first successful fix.
     */
    private String province;
    private String city;
    /**
     * Records the entry time that onDestroy reports together with the exit time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserAcionManager instance = UserAcionManager.getInstance();
        startTime = instance.getFormatCurrnetTime(System.currentTimeMillis());
    }

    /**
     * Stores the index in the arguments bundle, where getShownIndex reads it back.
     */
    public static FindRenFragment newInstance(int index) {
        FindRenFragment details = new FindRenFragment();

        Bundle args = new Bundle();
        args.putInt("index", index);
        details.setArguments(args);

        return details;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("onActivityResult" + requestCode + "===" + resultCode);
    }

    /**
     * Expects arguments set by newInstance; returns 0 when the bundle holds no index.
     */
    public int getShownIndex() {
        return getArguments().getInt("index", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_find_lover, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    /**
     * initValue and initRightValue both need the host activity and the injected views, which exist
     * only once this callback runs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initValue();
        initRightValue();
    }

    /**
     * isLogin_Right must run before init: the location request started by init ends in
     * getRightResult, which reads sex_right and user_token.
     */
    private void initRightValue() {
        recommend1Layout.setOnClickListener(this);
        recommend2Layout.setOnClickListener(this);
        recommend3Layout.setOnClickListener(this);
        recommend4Layout.setOnClickListener(this);
        recommend1Layout.setOnFocusChangeListener(this);// 焦点的监听
        recommend2Layout.setOnFocusChangeListener(this);
        recommend3Layout.setOnFocusChangeListener(this);
        recommend4Layout.setOnFocusChangeListener(this);
        change_page.setOnClickListener(this);
        isLogin_Right();
        init();
    }
    /*
     * 判断用户是否已经登录获取缓存里的性别
     */
    private void isLogin_Right() {
        // Chooses sex_right: logged out, it keeps the sex saved in the shared_requirment
        // preferences, with "2" as fallback; logged in, it takes the sex opposite to the first
        // stored profile, so a profile with sex "男" gives "2". A logged-in profile whose sex is
        // set but is none of "1", "2", "男" or "女" leaves sex_right unchanged.
        SharedPreferences sp = mActivity
                .getSharedPreferences("login_info", Context.MODE_PRIVATE);
        user_token = sp.getString("user_token", "");
        // 返回true 说明用户没有登录,开始获取缓存里的用户条件信息,取出性别
        if (TextUtils.isEmpty(user_token)) {
            SharedPreferences sps = mActivity
                    .getSharedPreferences("shared_requirment",
                            Context.MODE_PRIVATE);
            String sex = sps.getString("shared_requirment_sex", "");
            if (!TextUtils.isEmpty(sex)) {// 男搜男 女搜女
                if (TextUtils.equals("1", sex) || TextUtils.equals("男", sex)) {
                    sex_right = "1";
                } else if (TextUtils.equals("2", sex)
                        || TextUtils.equals("女", sex)) {
                    sex_right = "2";
                } else {
                    sex_right = "2";
                }
            } else {
                sex_right = "2";
            }

        } else if (!TextUtils.isEmpty(user_token)) {// 返回false 说明用户已经登录
            DbUtilsManager dbUtilsManager = DbUtilsManager
                    .getInstance(getActivity());
            UserInfoBean infoBean = null;
            // Only the first stored record is treated as the user's own profile.
            if (dbUtilsManager.findAll() != null
                    && dbUtilsManager.findAll().size() > 0) {
                infoBean = (UserInfoBean) dbUtilsManager.findAll().get(0);
            }
            if (infoBean != null && !TextUtils.isEmpty(infoBean.getSex())) {// 判断用户自己的性别，男搜女，女搜男
                if (TextUtils.equals("1", infoBean.getSex())
                        || TextUtils.equals("男", infoBean.getSex())) {// 如果是男的那么就是让男用户去搜女，那么infoBean.getSex()
                    // 存入的就是2,因为用户自己是男的找女,所以
                    // 用户自己的性别1(男)就是搜索女的， 2(女) 搜索男
                    sex_right = "2";
                } else if (TextUtils.equals("2", infoBean.getSex())
                        || TextUtils.equals("女", infoBean.getSex())) {
                    // 如果是女的那么就是让女用户去找到男
                    sex_right = "1";
                }
            } else {
                // 默认为2
                sex_right = "2";
            }
        }
    }

    /**
     * Chooses the issue sex: the opposite of the stored profile's sex when a profile exists,
     * otherwise the sex saved in shared_requirment with "2" as fallback, so no profile and a saved
     * "女" gives "2". Unlike isLogin_Right, the branch depends on whether a profile is stored, not
     * on the token. The cached issue is then rendered directly, or page 1 is requested when none
     * is cached.
     */
    private void initValue() {
        DbUtilsManager dbUtilsManager = DbUtilsManager
                .getInstance(getActivity());
        UserInfoBean infoBean = null;
        // 如果用户已经登陆,那么获取用户的基本信息里的sex
        if (dbUtilsManager.findAll() != null
                && dbUtilsManager.findAll().size() > 0) {
            infoBean = (UserInfoBean) dbUtilsManager.findAll().get(0);
        }
        // A profile sex outside the four accepted values leaves sex as it was, which is null on
        // first entry.
        if (infoBean != null && !TextUtils.isEmpty(infoBean.getSex())) {// 男查女,女查男
            if (TextUtils.equals("1", infoBean.getSex())
                    || TextUtils.equals("男", infoBean.getSex())) {
                sex = "2";
            } else if (TextUtils.equals("2", infoBean.getSex())
                    || TextUtils.equals("女", infoBean.getSex())) {
                sex = "1";
            }

        } else {
            // 如果用户没有登陆,从本地缓存里获取用户设置的找伴条件的 Sex
            SharedPreferences sp = mActivity
                    .getSharedPreferences("shared_requirment",
                            Context.MODE_PRIVATE);
            sex = sp.getString("shared_requirment_sex", "");
            if (!TextUtils.isEmpty(sex)) {
                if (TextUtils.equals("1", sex) || TextUtils.equals("男", sex)) {
                    sex = "1";
                } else if (TextUtils.equals("2", sex)
                        || TextUtils.equals("女", sex)) {
                    sex = "2";
                } else {
                    sex = "2";
                }
            } else {
                sex = "2";
            }
        }
        // A cached issue from an earlier visit skips the request; initView then overwrites sex
        // with that issue's sex.
        if (jyapplication.getPublicInfoResultBean() == null) {
            getPublicInfo(sex, "1");
        }else{
        	initView();
        }
    }

    /**
     * Renders the issue held in jyapplication, so it must be stored there before the call. page_no
     * comes from the reply's page info and must parse as an integer, or parseInt throws. Copying
     * the issue's sex into sex keeps the paging buttons on the shown sex even when initValue had
     * chosen another.
     */
    private void initView() {
    	publicInfoResultBean = jyapplication.getPublicInfoResultBean();
        page_no = Integer.parseInt(publicInfoResultBean.getPageinfo()
                .getPageNo());
        page_sex = publicInfoResultBean.getSex();
        sex = page_sex;
        String imageUrl = "";
        // Only the first picture is shown; an empty array passes an empty URL to displayImage.
        List<String> list = Arrays.asList(publicInfoResultBean.getPicUrl());
        if (list.size() > 0) {
            imageUrl = list.get(0);
        }
        displayImage(imageUrl, image_icon);
        num_jin.setText(String.format(getResources().getString(R.string.publicid),
              publicInfoResultBean.getHuanPublishId()));
        num_look.setText(String.format(getResources().getString(R.string.num_looked),
                publicInfoResultBean.getLookedNo()));
        title_text.setText(publicInfoResultBean.getTitle());
        // The button offers the other sex: an issue of sex "2" gets the see-boys background, any
        // other value the see-girls one.
        if (TextUtils.equals("2", publicInfoResultBean.getSex())) {
            see_boyorgirl_button
                    .setBackgroundResource(R.drawable.see_boys_button_selector_bg);
        } else {
            see_boyorgirl_button
                    .setBackgroundResource(R.drawable.see_girls_button_selector_bg);

        }
        if (TextUtils.equals("2", publicInfoResultBean.getSex())) {
            image_gorb.setBackgroundResource(R.drawable.girl);
        } else {
            image_gorb.setBackgroundResource(R.drawable.boy);
        }
        // Listeners are attached here, so the paging, detail and sex buttons do nothing until an
        // issue has been rendered once.
        see_boyorgirl_button.setOnClickListener(this);
        up_page.setOnClickListener(this);
        next_page.setOnClickListener(this);
        huatian_see_del.setOnClickListener(this);
        System.out
                .println("url =========================="
                        + publicInfoResultBean.getPicUrl().toString()
                        .substring(0).toString());
        /**
         * 隐藏进度条
         */
        DataLoadingProgressDialog.unShowProgressDialog();
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Stops and destroys the location proxy; since init runs only from onActivityCreated, no
     * further fixes arrive after a pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        System.out.println("onPause============zy"+TAG);
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
		}
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        // The enlargement is dismissed before the view it was shown over is torn down.
        if (null != enlargementViewRec && enlargementViewRec.isShowing()) {
            enlargementViewRec.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Resets the shared static ids; the BACK branch of the key callback acts only while
        // classid is empty.
        JYApplication.classid = "";
        JYApplication.otherid = "";
        IsLoginUtils loginUtils = new IsLoginUtils(mActivity);
        UserAcionManager instance = UserAcionManager.getInstance();
        endTime = instance.getFormatCurrnetTime(System.currentTimeMillis());
        // Sends the user id, this screen's path and the times from onCreate and now as one visit
        // record.
        instance.sendModulestatusAction(loginUtils.getUserId(), instance.getPathString(UserAcionManager.EnterPath.我要找对象), startTime, endTime);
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
     * Keeps at most one enlargement: a slot gaining focus dismisses any one showing and shows a
     * new one for itself, and a slot losing focus dismisses it. Each slot passes its own third
     * constructor argument.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.recommend1_layout:
                if (hasFocus) {
                    if (enlargementViewRec != null && enlargementViewRec.isShowing()) {
                        enlargementViewRec.dismiss();
                    }
                    enlargementViewRec = new EnlargementViewRec(getActivity(), recommend1Layout, 20);
                    enlargementViewRec.showView(recommend1Layout);
                } else {
                    if (enlargementViewRec != null && enlargementViewRec.isShowing()) {
                        enlargementViewRec.dismiss();
                    }
                }
                break;
            case R.id.recommend2_layout:
                if (hasFocus) {
                    if (enlargementViewRec != null && enlargementViewRec.isShowing()) {
                        enlargementViewRec.dismiss();
                    }
                    enlargementViewRec = new EnlargementViewRec(getActivity(), recommend2Layout, 2);
                    enlargementViewRec.showView(recommend2Layout);
                } else {
                    if (enlargementViewRec != null && enlargementViewRec.isShowing()) {
                        enlargementViewRec.dismiss();
                    }
                }
                break;
            case R.id.recommend3_layout:
                if (hasFocus) {
                    if (enlargementViewRec != null && enlargementViewRec.isShowing()) {
                        enlargementViewRec.dismiss();
                    }
                    enlargementViewRec = new EnlargementViewRec(getActivity(), recommend3Layout, 30);
                    enlargementViewRec.showView(recommend3Layout);
                } else {
                    if (enlargementViewRec != null && enlargementViewRec.isShowing()) {
                        enlargementViewRec.dismiss();
                    }
                }
                break;
            case R.id.recommend4_layout:
                if (hasFocus) {
                    if (enlargementViewRec != null && enlargementViewRec.isShowing()) {
                        enlargementViewRec.dismiss();
                    }
                    enlargementViewRec = new EnlargementViewRec(getActivity(), recommend4Layout, 50);
                    enlargementViewRec.showView(recommend4Layout);
                } else {
                    if (enlargementViewRec != null && enlargementViewRec.isShowing()) {
                        enlargementViewRec.dismiss();
                    }
                }
                break;

            default:
                break;
        }

    }

    // 回调键盘
    OnKeyDown mOnKeyDown = new OnKeyDown(TAG) {

        // DOWN moves focus from either paging button to the detail button and from there to the
        // sex button; UP goes from the sex button to the detail button and from the detail button
        // to up_page. Returning true consumes the key; LEFT, RIGHT and unmatched cases return
        // false and keep default handling.
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:// 21
                    LogUtils.i(TAG + "onKeyDown...LEFT");
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:// 22
                    LogUtils.i(TAG + "onKeyDown...RIGHT");
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:// 20
                    LogUtils.i(TAG + "onKeyDown...RIGHT");
                    if (up_page.hasFocus() || next_page.hasFocus()) {
                        huatian_see_del.requestFocus();
                        huatian_see_del.setFocusable(true);
                        return true;
                    } else if (huatian_see_del.hasFocus()) {
                        see_boyorgirl_button.requestFocus();
                        see_boyorgirl_button.setFocusable(true);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP: // 19
                    if (huatian_see_del.hasFocus()) {
                        up_page.requestFocus();
                        up_page.setFocusable(true);
                        return true;
                    } else if (see_boyorgirl_button.hasFocus()) {
                        huatian_see_del.requestFocus();
                        huatian_see_del.setFocusable(true);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // BACK is handled only while classid is empty: it swaps this screen for
                    // MemberRecommendFragment and moves focus to the host's recommend layout;
                    // otherwise false lets the key pass on.
                    if (TextUtils.isEmpty(JYApplication.classid)) {
                        FragmentManager fm = getActivity().getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.remove(FindRenFragment.this);
                        ft.replace(R.id.jy_main_content,
                                new MemberRecommendFragment());
                        ft.commit();
                        JyMainActivity.recommendlayout.setFocusable(true);
                        JyMainActivity.recommendlayout.requestFocus();
                        return true;
                    }
                    break;
                default:
                    break;
            }

            return false;
        }
    };

    /**
     * Hands the host the same key callback instance each time.
     */
    @Override
    public OnKeyDown onKeyDown() {
        return mOnKeyDown;
    }

    /**
     * The paging buttons change page_no before asking for the issue, and the slots store the
     * chosen user's context in jyapplication before opening the detail screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 如果条件超出当地的期号 ，那么就设置为当地的期数
             */
            case R.id.up_page:// 跳转
                page_no++;
                // At most ten issues can be browsed; past that page_no stays at 10.
                if (page_no > 10) {
                    page_no = 10;
                    new CustomToast(getActivity(), "sorry，只能查看十期嘉宾哦！").show();
                } else if (page_no > Integer.parseInt(publicInfoResultBean
                        .getPageinfo().getTotalSize())) {
                    page_no = Integer.parseInt(publicInfoResultBean.getPageinfo()
                            .getTotalSize());
                    new CustomToast(getActivity(), "没有更多期了！").show();
                } else {
                    getPublicInfo(sex, page_no + "");
                }
                break;
            case R.id.next_page:// 跳转
                page_no--;
                // Going back from issue 1 gives 0, which is reset to 1 with a toast and no
                // request.
                if (page_no <= 0) {
                    page_no = 1;
                    new CustomToast(getActivity(), "没有更多期了！").show();
                } else {
                    getPublicInfo(sex, page_no + "");
                }
                break;
            case R.id.huatian_see_del:
                FragmentManager fm = getActivity().getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Replaces the main content with the self-info screen without adding a back-stack
                // entry.
                ft.replace(R.id.jy_main_content, new Self_info_Fragment());
                // 添加动画
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                ft.commit();
                break;
            case R.id.see_boyorgirl_button:// 切换男女
                // Requests page 1 of the sex opposite to the shown issue; with no issue or no sex
                // it asks for "2", and an issue sex other than "1" or "2" keeps the current sex.
                if (publicInfoResultBean == null
                        || TextUtils.isEmpty(publicInfoResultBean.getSex())) {
                    // 如果sex为空，那么给的就是 2
                    sex = "2";
                } else {
                    if (TextUtils.equals("1", publicInfoResultBean.getSex())) {
                        sex = "2";
                    } else if (TextUtils.equals("2",
                            publicInfoResultBean.getSex())) {
                        sex = "1";
                    }
                }
                getPublicInfo(sex, "1");
                break;
            case R.id.change_page://跳转
                // Wraps after the last page: with 3 pages, pressing on page 3 gives 4, reset to 1;
                // getRightResult then reuses the stored province, city and sex_right.
                mPageNo++;
                if (mPageNo > jyapplication.getTotalsize()) {
                    mPageNo = 1;
                }
                getRightResult();
                break;
            case R.id.recommend1_layout://嘉宾信息
                // Each slot acts only if the list reaches its index, so on a last page with fewer
                // than four users clicks on empty slots do nothing. The stored slot index and
                // mPageNo let onLocationChanged reopen the same page, and refocus the same slot,
                // when this screen is built again.
                if(jyapplication.getUserinfobeanlist()!=null&&jyapplication.getUserinfobeanlist().length>0){
                	jyapplication.setUserinfobean(jyapplication.getUserinfobeanlist()[0]);
                    	jyapplication.setUserinfobeanlist(jyapplication.getUserinfobeanlist());
                	jyapplication.setFocusint(0);
                	//设置mPageNo为当前页号
                	jyapplication.setPageSize(mPageNo);
					jyapplication.setItemFrag("find");
                	go2UserInfo();
                }
                break;
            case R.id.recommend2_layout://嘉宾信息
                if(jyapplication.getUserinfobeanlist()!=null&&jyapplication.getUserinfobeanlist().length>1){
                	jyapplication.setUserinfobean(jyapplication.getUserinfobeanlist()[1]);
                    	jyapplication.setUserinfobeanlist(jyapplication.getUserinfobeanlist());
                	jyapplication.setFocusint(1);
                	//设置mPageNo为当前页号
					jyapplication.setPageSize(mPageNo);
					jyapplication.setItemFrag("find");
                	go2UserInfo();
                }
                break;
            case R.id.recommend3_layout://嘉宾信息
                if(jyapplication.getUserinfobeanlist()!=null&&jyapplication.getUserinfobeanlist().length>2){
                	jyapplication.setUserinfobean(jyapplication.getUserinfobeanlist()[2]);
                    	jyapplication.setUserinfobeanlist(jyapplication.getUserinfobeanlist());
                	jyapplication.setFocusint(2);
                	//设置mPageNo为当前页号
					jyapplication.setPageSize(mPageNo);
					jyapplication.setItemFrag("find");
                	go2UserInfo();
                }
                break;
            case R.id.recommend4_layout://嘉宾信息
                if(jyapplication.getUserinfobeanlist()!=null&&jyapplication.getUserinfobeanlist().length>3){
                	jyapplication.setUserinfobean(jyapplication.getUserinfobeanlist()[3]);
                    	jyapplication.setUserinfobeanlist(jyapplication.getUserinfobeanlist());
                	jyapplication.setFocusint(3);
                	//设置mPageNo为当前页号
					jyapplication.setPageSize(mPageNo);
					jyapplication.setItemFrag("find");
                	go2UserInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 嘉宾信息
     */
    public  void go2UserInfo() {
        // Replaces the main content with DetailsInfoFragment without adding a back-stack entry.
        FragmentManager fm = getActivity().getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.jy_main_content, new DetailsInfoFragment());
        ft.commit();
    }
    /*
     * 加载图片并设为背景
     */
    private void displayImage(String pLeftUrl, final View mView) {
        // Sets the placeholder as background first so the view is not blank while loading; the
        // loaded bitmap, or on failure the placeholder again, then replaces it. The image is
        // applied as background, not as image content.
        mView.setBackgroundDrawable(getActivity()
                .getResources()
                .getDrawable(R.drawable.def_usercenter_loading));
        bitmapUtils.display(mView, pLeftUrl,
                new BitmapLoadCallBack<View>() {

                    @Override
                    public void onLoadCompleted(View container,
                                                String uri, Bitmap bitmap,
                                                BitmapDisplayConfig config,
                                                BitmapLoadFrom from) {
                        container.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }

                    @Override
                    public void onLoadFailed(View container,
                                             String uri, Drawable drawable) {
                        Log.e("＝＝＝＝＝＝", "加载失败了-＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝");
                        container.setBackgroundDrawable(getActivity()
                                .getResources()
                                .getDrawable(R.drawable.def_usercenter_loading));
                    }
                });
    }

    /**
     * Gives v focus and a fresh enlargement, dismissing any one showing; showSearchUsers calls it
     * once the avatar of the slot stored as focused has loaded.
     */
    private void focusRepix(View v) {
        v.requestFocus();
        v.setFocusable(true);
        if (null != enlargementViewRec && enlargementViewRec.isShowing()) {
            enlargementViewRec.dismiss();
        }
        enlargementViewRec = new EnlargementViewRec(getActivity(), v, 20);
        enlargementViewRec.showView(v);
    }

    /*
     * 以下为对应的逻辑数据的获取
     */
    private void getPublicInfo(final String sex, final String pageNo) {
        // Shows the progress dialog on the calling thread and runs the request on a new thread,
        // since Android forbids network calls on the main thread; the reply reaches handler as
        // message 291. The parameter sex shadows the field, so the request uses the value passed
        // in.
        DataLoadingProgressDialog.showProgressDialog("正在加载。。。", mActivity);
        new Thread() {
            @Override
            public void run() {
                try {
                    // 创建参数
                    String infoResultstr = ConnectFactory
                            .getInstance()
                            .PostRequest(
                                    ParameterBuilderFactory
                                            .buildPublicInfoParameter(sex, pageNo),
                                    Constants.publicInfo);
                    // 291 is the code the handler uses for issue replies; a request that fails
                    // sends it with no reply, so the progress dialog still closes.
                    Message message = new Message();
                    message.what = 291;
                    message.obj = infoResultstr;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(291);
                }
            }
        }.start();
    }

    /*
     * 以下是为对应的接口串联数据的嘉宾信息的
     */

    Handler handler = new Handler() {
        // handleMessage runs on the looper of the thread that built this fragment, not on the
        // request threads, so the views are updated here.
        @Override
        public void handleMessage(final Message msg) {
            // A reply that arrives after the user left the screen has no views or activity to fill.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 291:
                    String infoResultstr = (String) msg.obj;
                    JSONObject.parseObject(infoResultstr);
                    System.out.println("resultCodeBean=====" + infoResultstr);
                    PublicInfoResultBean infoResultBean = JSONObject.parseObject(
                            infoResultstr, PublicInfoResultBean.class);
                    // A reply is kept only when it reports success and carries a sex; otherwise
                    // (or with no reply) the screen keeps the previous issue and only the progress
                    // dialog closes.
                    if (infoResultBean != null && TextUtils.equals("success", infoResultBean.getRespCode())
                            && !TextUtils.isEmpty(infoResultBean.getSex())) {
                        // The issue is stored in jyapplication before initView because initView
                        // reads it from there; the stored copy also lets a later visit skip the
                        // first request.
                        jyapplication.setPublicInfoResultBean(infoResultBean);
                        //刷新界面
                        initView();
                    }
                    /**
                     * 隐藏进度条
                     */
                    DataLoadingProgressDialog.unShowProgressDialog();
                    break;

                // A stored slot index of 4 or more opens the first user of the new page at once:
                // performClick runs onClick for slot 1, which sets the index to 0, stores the page
                // and replaces this screen with DetailsInfoFragment. Otherwise the page is drawn.
                case 292:
                	if(jyapplication.getFocusint()>=4){
                		recommend1Layout.performClick();
                	}else{
                    showSearchUsers();
                	}
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 实例化定位服务和请求数据
     */
    private void init() {

        // Starts a location request with GPS off on the "lbs" provider; the result arrives in
        // onLocationChanged(AMapLocation) on this fragment.
        mLocationManagerProxy = LocationManagerProxy.getInstance(getActivity());
        mLocationManagerProxy.setGpsEnable(false);
        mLocationManagerProxy.requestLocationData(
                "lbs", -1, 15, this);

    }

    /**
     * The plain Android location callbacks stay empty; only the AMap callback below acts on a fix.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {


    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * A fix with error code 0 sets the province and city ids, picks mPageNo from the slot index
     * and page stored in jyapplication, and starts the user search. Index -1 gives page 1; 4 or
     * more gives the page after the stored one, wrapping to 1 past the total; 0 to 3 reopens the
     * stored page; other negative values keep mPageNo as it was. A failed fix swaps in
     * no_wify_state and makes no request.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null
                && amapLocation.getAMapException().getErrorCode() == 0) {
            Log.d(TAG, "定位方式：" + amapLocation.getProvider());// 定位方式
            Log.d(TAG, "纬度：" + amapLocation.getLatitude());// 获取纬度
            Log.d(TAG, "经度：" + amapLocation.getLongitude());// 获取经度
            Log.d(TAG, "省：" + amapLocation.getProvince());// 省
            Log.d(TAG, "城市名称：" + amapLocation.getCity());// 城市
            Log.d(TAG, "城市编码：" + amapLocation.getCityCode());// 城市编码
            Log.d(TAG, "区（县）名称：" + amapLocation.getDistrict());// 区（县）
            Log.d(TAG, "区域编码：" + amapLocation.getAdCode());// 获取区域编码
            Log.d(TAG, "街道和门牌信息：" + amapLocation.getStreet());// 街道和门牌信息
            Log.d(TAG, "详细地址：" + amapLocation.getAddress());// 详细的地址
            // With no province the city stands in as province and the district as city, so city
            // "北京市" and district "海淀区" give province "北京" and city "海淀区". String.replace removes
            // every "市" or "省", not only a trailing one.
            if(TextUtils.isEmpty(amapLocation.getProvince())){//如果getProvince()为空，就用城市和区县
                province = amapLocation.getCity().replace("市", "");//地址里的市字去掉，如果没有就无所谓了
                city = amapLocation.getDistrict();
            }else{
                province = amapLocation.getProvince().replace("省", "");//地址里的省字去掉，如果没有就无所谓了
                city = amapLocation.getCity().replace("市", "");//地址里的市字去掉，如果没有就无所谓了
            }
            // The search sends these ids, not the names.
            province = jyapplication.getProvinceKeyByName(province);//通过省名称去查询省ID
            city = jyapplication.getCityKeyByName(city);//通过市名称去查询城市ID
            if(jyapplication.getFocusint()==-1){
                mPageNo=1;
            }else if(jyapplication.getFocusint()>=4){
            	// With a stored page of 2 and 3 pages this gives 3; with a stored page of 3 it
            	// gives 4, which wraps to 1.
            	mPageNo = jyapplication.getPageSize() + 1;
                if (mPageNo > jyapplication.getTotalsize()) {
                    mPageNo = 1;
                }
            }else if(jyapplication.getFocusint()>=0&&jyapplication.getFocusint()<4){
                mPageNo=jyapplication.getPageSize();
            }
            getRightResult();
        } else {
            wify_state.setVisibility(View.GONE);
            no_wify_state.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 异步请求并处理需要的异步数据
     */
    private void getRightResult() {
        // Builds the search from state already set: the endpoint by login, sex_right, the location
        // ids and mPageNo, with age "0" and four users per page, then starts it. Before the first
        // fix province and city are still null.
        if (!TextUtils.isEmpty(user_token)) {
            search_url = Constants.loginSearchUsers;
        } else {
            search_url = Constants.searchUsers;
        }
        // The same object is reused, so every field set below overwrites the previous request.
        if (requestCitySearchParamInfo == null) {
            requestCitySearchParamInfo = new RequestCitySearchParamInfo();
        }
        requestCitySearchParamInfo.setSex(sex_right);// 性别
        requestCitySearchParamInfo.setProvince(province);
        requestCitySearchParamInfo.setCity(city);
        requestCitySearchParamInfo.setAge("0");// 年龄
        requestCitySearchParamInfo.setPageNo(mPageNo);
        requestCitySearchParamInfo.setPageSize(mReqPageSize);// 每页显示的用户数
        searchUsers();
    }

    private void searchUsers() {
        // Runs on a new thread and reads search_url and requestCitySearchParamInfo as they are at
        // that moment. Any exception, including a reply without page info, is printed and dropped,
        // leaving the slots as they were.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String searchResultstr = ConnectFactory.getInstance()
                            .PostRequest(
                                    requestCitySearchParamInfo.getClassInfo(),
                                    search_url);
                    SearchResultBean searchResultbean = JSONObject.parseObject(
                            searchResultstr, SearchResultBean.class);
                    if (searchResultbean != null
                            && searchResultbean.getUserList() != null) {
                        // The page count is the user total divided by mReqPageSize rounded up: 8
                        // users give 2 pages, 9 give 9/4 + 1 = 3.
                        if (Integer.valueOf(searchResultbean.getPageinfo().getTotalSize())%mReqPageSize==0) {
                            totalSize = Integer.valueOf(searchResultbean.getPageinfo().getTotalSize())/mReqPageSize;
                        }else{
                        totalSize = Integer.valueOf(searchResultbean.getPageinfo().getTotalSize())/mReqPageSize+1; //保证存进去的是整页，多加1页
                        }
                        // Stored before the list, so change_page and onLocationChanged wrap
                        // against the newest count.
                        jyapplication.setTotalsize(totalSize);
                        UserInfoBean[] uibs = searchResultbean.getUserList();
                        // Only a non-empty list replaces the stored one and triggers message 292,
                        // so an empty page keeps the previous users on screen.
                        if (uibs != null && uibs.length > 0) {
                        	jyapplication.setUserinfobeanlist(uibs);
                            handler.sendEmptyMessage(292);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

  //显示异步请求得到的用户
    private void showSearchUsers() {
        // Fills the slots from the list stored in jyapplication, not from the message: slot n gets
        // user n-1's avatar and an "age岁 | province" label. Slots past the list length keep their
        // previous image and text. Focus and enlargement return to the slot whose index is stored
        // in jyapplication only once its avatar has loaded; a failed load shows the placeholder
        // and moves no focus.
        if( jyapplication.getUserinfobeanlist() != null&& jyapplication.getUserinfobeanlist().length > 0){
            int length = jyapplication.getUserinfobeanlist().length;
            UserInfoBean[] uibs = jyapplication.getUserinfobeanlist();
            UserInfoBean uib;
            if (length > 0) {
                uib = uibs[0];
                bitmapUtils.display(recommend1, AppUtil.imageUrlSizeWithDefault(uib.getAvatar()),new BitmapLoadCallBack<View>() {
					@Override
					public void onLoadCompleted(View container, String uri,Bitmap bitmap, BitmapDisplayConfig config,BitmapLoadFrom from) {
						container.setBackgroundDrawable(new BitmapDrawable(bitmap));
	                    // Index 0 marks this slot as the one last opened, so it regains focus
	                    // after its avatar loads.
	                    if (jyapplication.getFocusint()==0) {
	                    	focusRepix(recommend1Layout);
						}
					}
					@Override
					public void onLoadFailed(View container, String uri,Drawable drawable) {
						Log.e("＝＝＝＝＝＝", "加载失败了-＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝");
						container.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.def_usercenter_loading));
					}
                });
                // Age and province are joined straight from the bean, so a missing value prints as
                // "null".
                recommend1addr.setText(uib.getAge() + "岁 | " + uib.getProvince());
            }
            if (length > 1) {
                uib = uibs[1];
                bitmapUtils.display(recommend2, AppUtil.imageUrlSizeWithDefault(uib.getAvatar()),new BitmapLoadCallBack<View>() {
					@Override
					public void onLoadCompleted(View container, String uri,Bitmap bitmap, BitmapDisplayConfig config,BitmapLoadFrom from) {
						container.setBackgroundDrawable(new BitmapDrawable(bitmap));
	                    if (jyapplication.getFocusint()==1) {
	                    	focusRepix(recommend2Layout);
						}
					}
					@Override
					public void onLoadFailed(View container, String uri,Drawable drawable) {
						Log.e("＝＝＝＝＝＝", "加载失败了-＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝");
						container.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.def_usercenter_loading));
					}
                });
                recommend2addr.setText(uib.getAge() + "岁 | " + uib.getProvince());
            }
            if (length > 2) {
                uib = uibs[2];
                bitmapUtils.display(recommend3, AppUtil.imageUrlSizeWithDefault(uib.getAvatar()),new BitmapLoadCallBack<View>() {
				@Override
				public void onLoadCompleted(View container, String uri,Bitmap bitmap, BitmapDisplayConfig config,BitmapLoadFrom from) {
					container.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    if (jyapplication.getFocusint()==2) {
                    	focusRepix(recommend3Layout);
					}
				}
				@Override
				public void onLoadFailed(View container, String uri,Drawable drawable) {
					Log.e("＝＝＝＝＝＝", "加载失败了-＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝");
					container.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.def_usercenter_loading));
				}
                });
                recommend3addr.setText(uib.getAge() + "岁 | " + uib.getProvince());
            }
            if (length > 3) {
                uib = uibs[3];
                bitmapUtils.display(recommend4, AppUtil.imageUrlSizeWithDefault(uib.getAvatar()),new BitmapLoadCallBack<View>() {
				@Override
				public void onLoadCompleted(View container, String uri,Bitmap bitmap, BitmapDisplayConfig config,BitmapLoadFrom from) {
					container.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    if (jyapplication.getFocusint()==3) {
                    	focusRepix(recommend4Layout);
					}
				}
				@Override
				public void onLoadFailed(View container, String uri,Drawable drawable) {
					Log.e("＝＝＝＝＝＝", "加载失败了-＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝");
					container.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.def_usercenter_loading));
				}
                });
                recommend4addr.setText(uib.getAge() + "岁 | " + uib.getProvince());
            }
        } 
    }
}
