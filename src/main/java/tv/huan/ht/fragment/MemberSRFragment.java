/*
 * Shows one page of up to five member search results as focusable cards on a remote-driven screen,
 * and lets the user page through them with left and right. onResume reads the search filters and
 * the saved page and focus position from the application object, then labels the filter banner.
 * requestInterfaceUnline then posts the filters on a worker thread, parses the JSON reply and
 * hands control back through handler, whose message code chooses one of three outcomes: initValue
 * fills the cards, hideLayout shows the no-result state, or the details screen opens directly. A
 * card click stores the chosen member, the page array, the page numbers and the focus index in the
 * application object before it swaps in the details fragment, so the next onResume can restore the
 * same page and card. Focus changes draw an enlargement frame and run a marquee on the focused
 * card's notes, and each avatar load also builds the reflection image under its card.
 */
package tv.huan.ht.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

import java.util.ArrayList;
import java.util.Random;

import tv.huan.ht.R;
import tv.huan.ht.application.Constants;
import tv.huan.ht.application.JYApplication;
import tv.huan.ht.beans.SearchInfoParameterBean;
import tv.huan.ht.beans.SearchResultBean;
import tv.huan.ht.beans.UserInfoBean;
import tv.huan.ht.util.AppUtil;
import tv.huan.ht.util.ConnectFactory;
import tv.huan.ht.view.CustomToast;
import tv.huan.ht.view.DataLoadingProgressDialog;
import tv.huan.ht.view.EnlargementViewRec;
import tv.huan.ht.view.ImageReflect;
import tv.huan.ht.view.MarqueenTextView;

/**
 * Implements both listener interfaces itself, so one onClick and one onFocusChange serve all five
 * cards and tell them apart by view id.
 */
@SuppressLint("NewApi")
public class MemberSRFragment extends ParentFragment implements View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Education, height and salary line of card 1. onFocusChange makes it visible and scrolling
     * when the card gains focus, and hides it again when focus leaves.
     */
    @ViewInject(R.id.recommend1notes)
    private MarqueenTextView recommend1Notes;

    @ViewInject(R.id.recommend2notes)
    private MarqueenTextView recommend2Notes;

    @ViewInject(R.id.recommend3notes)
    private MarqueenTextView recommend3Notes;

    @ViewInject(R.id.recommend4notes)
    private MarqueenTextView recommend4Notes;

    @ViewInject(R.id.recommend5notes)
    private MarqueenTextView recommend5Notes;

    /**
     * Avatar of card 1. The loaded picture is set as the view's background, not its image.
     * initView casts this background to BitmapDrawable, so the layout must give the view a bitmap
     * background.
     */
    @ViewInject(R.id.recommend1)
    private ImageView recommend1;

    @ViewInject(R.id.recommend2)
    private ImageView recommend2;

    @ViewInject(R.id.recommend3)
    private ImageView recommend3;

    @ViewInject(R.id.recommend4)
    private ImageView recommend4;

    @ViewInject(R.id.recommend5)
    private ImageView recommend5;

    /**
     * Holds "age岁|area" for card 1. initValue puts in "0" or "无" when the server leaves age or
     * area null.
     */
    @ViewInject(R.id.recommend1addr)
    private TextView recommend1AgeAndArea;

    @ViewInject(R.id.recommend2addr)
    private TextView recommend2AgeAndArea;

    @ViewInject(R.id.recommend3addr)
    private TextView recommend3AgeAndArea;

    @ViewInject(R.id.recommend4addr)
    private TextView recommend4AgeAndArea;

    @ViewInject(R.id.recommend5addr)
    private TextView recommend5AgeAndArea;

    /**
     * 这5个控件用来观察是谁获得焦点，放大控件
     */
    @ViewInject(R.id.recommend1_layout)
    protected RelativeLayout recommend1Layout;

    /**
     * Cards 2 to 5 follow the same left-to-right order as indexes 1 to 4 of userAllinfobean and of
     * the application's focus index. Card 1 is index 0.
     */
    @ViewInject(R.id.recommend2_layout)
    protected RelativeLayout recommend2Layout;

    @ViewInject(R.id.recommend3_layout)
    protected RelativeLayout recommend3Layout;

    @ViewInject(R.id.recommend4_layout)
    protected RelativeLayout recommend4Layout;

    @ViewInject(R.id.recommend5_layout)
    protected RelativeLayout recommend5Layout;

    /**
     * Shows the tag filter text. onResume colours the banner around it by the length of the tag.
     */
    @ViewInject(R.id.check_biaoqian_text)
    private TextView check_biaoqian_text;

    /**
     * Shows the page position as "page/total", for example "2/3". It is rewritten each time
     * initValue runs.
     */
    @ViewInject(R.id.layout_photoGraph_id_currentpage)
    private TextView mTextView_currentPage;

    /**
     * Banner around the tag filter. onResume removes it from layout (GONE) when no tag filter is
     * set.
     */
    @ViewInject(R.id.search_result_tag_rela)
    private RelativeLayout search_result_tag_rela;

    /**
     * Filter labels for age, city, education, height and salary. Each one shows the display name
     * the application looks up for the filter key. It is set to GONE when that filter is empty.
     */
    @ViewInject(R.id.tag_search_title_age)
    private TextView tag_search_title_age;

    @ViewInject(R.id.tag_search_title_city)
    private TextView tag_search_title_city;

    @ViewInject(R.id.tag_search_title_edu)
    private TextView tag_search_title_edu;

    @ViewInject(R.id.tag_search_title_hight)
    private TextView tag_search_title_hight;

    @ViewInject(R.id.tag_search_title_money)
    private TextView tag_search_title_money;

    /**
     * Button back to the filter screen. Focus also moves here on an up press from any card, and
     * when a search finds nothing.
     */
    @ViewInject(R.id.tag_search_set)
    private Button tag_search_set;

    /**
     * Reflection strip under card 1. showReflection fills it, and it is hidden together with its
     * card.
     */
    @ViewInject(R.id.set_refimg_1)
    private ImageView recommend1Reflect;

    @ViewInject(R.id.set_refimg_2)
    private ImageView recommend2Reflect;

    @ViewInject(R.id.set_refimg_3)
    private ImageView recommend3Reflect;

    @ViewInject(R.id.set_refimg_4)
    private ImageView recommend4Reflect;

    @ViewInject(R.id.set_refimg_5)
    private ImageView recommend5Reflect;

    /**
     * Shows the first tag of the member on card 1, on a background drawable picked at random from
     * tagcolor.
     */
    @ViewInject(R.id.recommend1Tag)
    private TextView recommend1Tag;

    @ViewInject(R.id.recommend2Tag)
    private TextView recommend2Tag;

    @ViewInject(R.id.recommend3Tag)
    private TextView recommend3Tag;

    @ViewInject(R.id.recommend4Tag)
    private TextView recommend4Tag;

    @ViewInject(R.id.recommend5Tag)
    private TextView recommend5Tag;

    @ViewInject(R.id.main_search_result_lay)
    private RelativeLayout main_search_result_lay;

    /**
     * Tag background drawables. setUserTagBgColor returns one of these four by a random index from
     * 0 to 3.
     */
    private static int[] tagcolor = new int[] {
            R.drawable.tag_red, R.drawable.tag_blue, R.drawable.tag_green, R.drawable.tag_yellow
    };

    /**
     * Static, so every instance shares it. Its only use is picking a tag colour.
     */
    private static Random rand = new Random();

    /**
     * The reply last parsed by the worker thread in requestInterfaceUnline.
     */
    private SearchResultBean searcgResultbean;

    /**
     * Endpoint for the search post. onResume picks it by whether a login token is stored.
     */
    private String search_url;

    private UserInfoBean userInfoBean;

    /**
     * Members of the current page; the cards show indexes 0 to 4. The worker thread assigns it
     * before it posts the success message, so the handler finds it set when it calls initValue.
     */
    private UserInfoBean[] userAllinfobean;

    /**
     * Filters and page number sent to the server. onResume replaces this default instance with the
     * one the application holds, and requestInterfaceUnline writes the page number into it before
     * each request.
     */
    private SearchInfoParameterBean searchbean = new SearchInfoParameterBean();

    private String tDefAge;

    private String tDefPro;

    private String tDefSex;

    /**
     * Current page, counted from 1. onResume restores it from the application, and left or right
     * paging past the edge card moves it down or up by one.
     */
    private int pageInt = 1;

    /**
     * Number of pages, worked out as the total result count divided by 5 and rounded up. Paging
     * right stops once pageInt reaches this value.
     */
    private int totalsize;

    private int tPageSize = 5;

    /**
     * Login token read in onResume. Null or empty selects the public search endpoint.
     */
    private String tUserToken;

    /**
     * Placeholder used by initValue when a member's age is null; height and salary fall back to
     * "0" the same way, and area and education fall back to "无".
     */
    private String userDefAge = "0";

    private String userDefArea = "无";

    private String userDefEdu = "无";

    private String userDefHeight = "0";

    private String userDefSalary = "0";

    private boolean isOnline = false;

    /**
     * 键盘监听
     */
    OnKeyDown mOnKeyDown = new OnKeyDown(TAG) {
        // Moves focus between the five cards by hand instead of leaving it to the platform's focus
        // search. It pages when left or right runs past an edge card. Returning true consumes the
        // key; returning false lets the default handling run.
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (recommend3Layout.hasFocus()) {
                    recommend2Layout.setFocusable(true);
                    recommend2Layout.requestFocus();
                    return true;
                } else if (recommend2Layout.hasFocus()) {
                    recommend1Layout.setFocusable(true);
                    recommend1Layout.requestFocus();
                    return true;
                } else if (recommend4Layout.hasFocus()) {
                    recommend3Layout.setFocusable(true);
                    recommend3Layout.requestFocus();
                    return true;
                } else if (recommend5Layout.hasFocus()) {
                    recommend4Layout.setFocusable(true);
                    recommend4Layout.requestFocus();
                    return true;
                } else if (recommend1Layout.hasFocus()) {
                    // Left on card 1 of page 1 only shows a toast and consumes the key, so focus
                    // cannot leave the card row sideways.
                    if (pageInt <= 1) {
                        new CustomToast(getActivity(), "已经是第一页了").show();
                        return true;
                    } else {
                        // Goes back one page and sets the stored focus index to 4. When the reload
                        // finishes, initValue ends in setFocus, which lands on card 5, so the
                        // leftward move appears to continue across the page break.
                        pageInt = pageInt - 1;
                        getSearchResult1(pageInt);
                        jyapplication.setFocusint(4);
                        // The request runs asynchronously, so this focus call acts on the views of
                        // the page still on screen.
                        recommend5Layout.setFocusable(true);
                        recommend5Layout.requestFocus();
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (recommend1Layout.hasFocus()) {
                    recommend2Layout.setFocusable(true);
                    recommend2Layout.requestFocus();
                    return true;
                } else if (recommend2Layout.hasFocus()) {
                    recommend3Layout.setFocusable(true);
                    recommend3Layout.requestFocus();
                    return true;
                } else if (recommend3Layout.hasFocus()) {
                    recommend4Layout.setFocusable(true);
                    recommend4Layout.requestFocus();
                    return true;
                } else if (recommend4Layout.hasFocus()) {
                    recommend5Layout.setFocusable(true);
                    recommend5Layout.requestFocus();
                    return true;
                } else if (recommend5Layout.hasFocus()) {
                    // Right on card 5 moves forward only while pages remain. For example, pageInt
                    // 2 with totalsize 3 loads page 3 with focus index 0, and at 3/3 only the
                    // last-page toast appears.
                    if (pageInt < totalsize) {
                        pageInt = pageInt + 1;
                        jyapplication.setFocusint(0);
                        getSearchResult1(pageInt);
                        return true;
                    } else {
                        new CustomToast(getActivity(), "已经是最后一页了").show();
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back leaves for the filter screen, but only while this fragment is visible.
                // Otherwise the key falls through to the final return of false.
                if (isVisible()) {
                    go2search();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Down is reported as not handled, so the default focus search decides where focus
                // goes.
                if (isVisible()) {
                    return false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up from any of the five cards jumps to the filter button. setFocusable comes
                // before requestFocus because a view that cannot take focus ignores the request.
                if (recommend3Layout.hasFocus()) {
                    tag_search_set.setFocusable(true);
                    tag_search_set.requestFocus();
                    return true;
                } else if (recommend2Layout.hasFocus()) {
                    tag_search_set.setFocusable(true);
                    tag_search_set.requestFocus();
                    return true;
                } else if (recommend4Layout.hasFocus()) {
                    tag_search_set.setFocusable(true);
                    tag_search_set.requestFocus();
                    return true;
                } else if (recommend5Layout.hasFocus()) {
                    tag_search_set.setFocusable(true);
                    tag_search_set.requestFocus();
                    return true;
                } else if (recommend1Layout.hasFocus()) {
                    tag_search_set.setFocusable(true);
                    tag_search_set.requestFocus();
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
     * Returns the same listener instance on every call.
     */
    @Override
    public OnKeyDown onKeyDown() {
        return mOnKeyDown;
    }

    /**
     * Replaces whatever is in jy_main_content with the filter-setting fragment, using the closing
     * transition. The transaction is only queued by commit, so the swap happens after this method
     * returns.
     */
    public void go2search() {
        FragmentManager fm = getActivity().getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.jy_main_content, new MenberSetTermFragment());
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        ft.commit();
    }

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
     * Stores the index in the argument bundle, so it survives the fragment being recreated by the
     * platform.
     */
    public static MemberSRFragment newInstance(int index) {
        MemberSRFragment details = new MemberSRFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        details.setArguments(args);
        return details;
    }

    public int getShownIndex() {
        // Returns 0 when the fragment has no arguments or the key is absent.
        return getArguments() == null ? 0 : getArguments().getInt("index", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.member_search_result, container, false);
        // Fills every @ViewInject field from the inflated view. It must run before any of those
        // fields are used, including in initView.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the injected views exist when initView wires them.
        initView();
    }

    /**
     * Registers this fragment as click and focus listener for the cards and the filter button. It
     * then seeds the five reflection strips from the avatars' layout backgrounds, so reflections
     * show before any avatar has loaded.
     */
    private void initView() {
        recommend1Layout.setOnClickListener(this);
        recommend2Layout.setOnClickListener(this);
        recommend3Layout.setOnClickListener(this);
        recommend4Layout.setOnClickListener(this);
        recommend5Layout.setOnClickListener(this);
        recommend1Layout.setOnFocusChangeListener(this);
        recommend2Layout.setOnFocusChangeListener(this);
        recommend3Layout.setOnFocusChangeListener(this);
        recommend4Layout.setOnFocusChangeListener(this);
        recommend5Layout.setOnFocusChangeListener(this);
        tag_search_set.setOnClickListener(this);

        // The casts throw ClassCastException if a layout background is not a bitmap drawable, and
        // getBitmap would fail on a null background.
        BitmapDrawable my1 = (BitmapDrawable) recommend1.getBackground();
        BitmapDrawable my2 = (BitmapDrawable) recommend2.getBackground();
        BitmapDrawable my3 = (BitmapDrawable) recommend3.getBackground();
        BitmapDrawable my4 = (BitmapDrawable) recommend4.getBackground();
        BitmapDrawable my5 = (BitmapDrawable) recommend5.getBackground();

        showReflection(my1.getBitmap(), my2.getBitmap(), my3.getBitmap(), my4.getBitmap(), my5.getBitmap());
    }

    /***
     * fragment 网络请求，
     *
     * @param pageNo 第几页
     * @param isDetailBackRequestNextPage 是否是详情页面返回，并且请求下一页
     */
    private void requestInterfaceUnline(int pageNo, final boolean isDetailBackRequestNextPage) {
        // The loading dialog is shown on the calling thread before the worker starts. Every
        // outcome of the worker leads to a handler message that dismisses it again.
        DataLoadingProgressDialog.showProgressDialog("加载数据中。。。", parantActivity);
        // The page number goes to the server as a string, for example "3".
        searchbean.setPageNo(pageNo + "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The network post and the JSON parse run on this worker thread. Results reach
                    // the UI only through handler messages, which run on the thread that created
                    // the handler.
                    String jsonStr = ConnectFactory.getInstance().PostRequest(searchbean.getClassInfo(), search_url);
                    searcgResultbean = JSONObject.parseObject(jsonStr, SearchResultBean.class);
                    // A null reply, a missing user list and an empty list all count as no result
                    // and lead to message 10001.
                    if (searcgResultbean != null && searcgResultbean.getUserList() != null
                            && searcgResultbean.getUserList().length > 0) {
                        String totalsizeStr = searcgResultbean.getPageinfo().getTotalSize();
                        // Rounds the page count up. For example, 12 results give 12 % 5 = 2, so 12
                        // / 5 + 1 = 3 pages, while 10 results give exactly 2.
                        if (Integer.parseInt(totalsizeStr) % 5 == 0) {
                            totalsize = Integer.parseInt(totalsizeStr) / 5;
                        } else {
                            totalsize = Integer.parseInt(totalsizeStr) / 5 + 1;
                        }
                        userAllinfobean = searcgResultbean.getUserList();
                        // Picks 10002 when the request came from returning to this screen for the
                        // next page. The handler then opens details for the first member at once
                        // instead of drawing the cards.
                        if (isDetailBackRequestNextPage) {
                            handler.sendEmptyMessage(10002);
                        } else {
                            handler.sendEmptyMessage(10000);
                        }
                    } else {
                        DataLoadingProgressDialog.unShowProgressDialog();
                        handler.sendEmptyMessage(10001);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(10001);
                }
            }
        }).start();
    }

    /**
     * Shows the no-result toast, hides all five cards and their reflections, and moves focus to
     * the filter button, since no card is left to hold it.
     */
    void hideLayout() {
        new CustomToast(getActivity(), "很抱歉，未找到您查询的结果，请您重新设置条件!").show();
        recommend1Layout.setVisibility(View.INVISIBLE);
        recommend2Layout.setVisibility(View.INVISIBLE);
        recommend3Layout.setVisibility(View.INVISIBLE);
        recommend4Layout.setVisibility(View.INVISIBLE);
        recommend5Layout.setVisibility(View.INVISIBLE);
        recommend1Reflect.setVisibility(View.INVISIBLE);
        recommend2Reflect.setVisibility(View.INVISIBLE);
        recommend3Reflect.setVisibility(View.INVISIBLE);
        recommend4Reflect.setVisibility(View.INVISIBLE);
        recommend5Reflect.setVisibility(View.INVISIBLE);
        tag_search_set.setFocusable(true);
        tag_search_set.requestFocus();
    }

    private void focusMember(int curFocuseId) {
        switch (curFocuseId) {
        case 0:
            recommend1Layout.requestFocus();
            break;
        case 1:
            recommend2Layout.requestFocus();
            break;
        case 2:
            recommend3Layout.requestFocus();
            break;
        case 3:
            recommend4Layout.requestFocus();
            break;
        case 4:
            recommend5Layout.requestFocus();
            break;
        default:
            break;
        }
    }

    /**
     * Dismisses any enlargement frame on screen and draws a new one around v, using the value 20.
     * Nothing is drawn when v is null. The avatar callbacks call it so the frame is redrawn after
     * the card's picture arrives.
     */
    private void focusRepix(View v) {
        if (enlargementViewRec != null && enlargementViewRec.isShowing()) {
            enlargementViewRec.dismiss();
        }
        if (v != null) {
            enlargementViewRec = new EnlargementViewRec(JYApplication.mcontext, v, 20);
            enlargementViewRec.showView(v);
        }
    }

    /**
     * Fills the five cards from userAllinfobean. Card n is shown only when the array has more than
     * n-1 entries. Each missing card's branch hides that card and every card after it, so with 3
     * members cards 1 to 3 are filled, card 4's branch hides 4 and 5, and card 5's branch hides 5
     * again. The method ends by restoring focus.
     */
    @SuppressWarnings("deprecation")
    private void initValue() {
        // The page label is updated even when the array is empty, so it still shows the current
        // position, such as "1/0".
        mTextView_currentPage.setVisibility(View.VISIBLE);
        mTextView_currentPage.setText(pageInt + "/" + totalsize);

        if (userAllinfobean != null && userAllinfobean.length > 0) {
            recommend1Layout.setVisibility(View.VISIBLE);
            recommend1Reflect.setVisibility(View.VISIBLE);

            // Each null field is replaced separately. For example, a null age with area "X" gives
            // "0岁|X".
            String user1Age = userAllinfobean[0].getAge();
            String user1Area = userAllinfobean[0].getArea();
            if (user1Age == null) {
                user1Age = userDefAge;
            }
            if (user1Area == null) {
                user1Area = userDefArea;
            }
            recommend1AgeAndArea.setText(user1Age + "岁" + "|" + user1Area);

            String user1Edu = userAllinfobean[0].getEducation();
            String user1Height = userAllinfobean[0].getHeight();
            String user1Salary = userAllinfobean[0].getSalary();
            if (user1Edu == null) {
                user1Edu = userDefEdu;
            }
            if (user1Height == null) {
                user1Height = userDefHeight;
            }
            if (user1Salary == null) {
                user1Salary = userDefSalary;
            }
            // With education "E", a null height and salary "S", the line reads "E|0cm|S".
            recommend1Notes.setText(user1Edu + "|" + user1Height + "cm|" + user1Salary);

            String[] user1Tag = userAllinfobean[0].getTags();
            // Only the first tag is shown. Users with no tags get an empty, uncoloured tag view.
            if (user1Tag != null && user1Tag.length >= 1) {
                recommend1Tag.setText(user1Tag[0]);
                recommend1Tag.setBackgroundResource(setUserTagBgColor(user1Tag[0]));
                recommend1Tag.setPadding(5, 0, 5, 0);
            } else {
                recommend1Tag.setText("");
                recommend1Tag.setBackgroundResource(0);
            }
            // The avatar loads asynchronously through the activity's bitmapUtils at a size chosen
            // by AppUtil.imageUrlSize with the fixed arguments shown. The callback below runs when
            // the load completes.
            mActivity.bitmapUtils.display(recommend1, AppUtil.imageUrlSize(userAllinfobean[0].getAvatar(), 221, 221, 85),
                    new BitmapLoadCallBack<View>() {
                        @Override
                        public void onLoadCompleted(View container, String uri, Bitmap bitmap,
                                BitmapDisplayConfig config, BitmapLoadFrom from) {
                            // onLoadFailed does nothing, so on failure the card keeps its current
                            // background and reflection.
                            container.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            // Passes only this card's bitmap. showReflection skips the null
                            // arguments, so the other cards' reflections stay as they are.
                            showReflection(bitmap, null, null, null, null);
                            // The enlargement frame from the focus change was drawn before the
                            // picture arrived, so it is redrawn for the card that the stored focus
                            // index points at.
                            if (jyapplication.getFocusint() == 0) {
                                focusRepix(recommend1Layout);
                            }
                        }

                        @Override
                        public void onLoadFailed(View container, String uri, Drawable drawable) {
                        }
                    });
        } else {
            // No members at all, so all five cards and reflections are hidden.
            recommend1Layout.setVisibility(View.INVISIBLE);
            recommend1Reflect.setVisibility(View.INVISIBLE);

            recommend2Layout.setVisibility(View.INVISIBLE);
            recommend2Reflect.setVisibility(View.INVISIBLE);

            recommend3Layout.setVisibility(View.INVISIBLE);
            recommend3Reflect.setVisibility(View.INVISIBLE);

            recommend4Layout.setVisibility(View.INVISIBLE);
            recommend4Reflect.setVisibility(View.INVISIBLE);

            recommend5Layout.setVisibility(View.INVISIBLE);
            recommend5Reflect.setVisibility(View.INVISIBLE);
        }
        // Card 2 uses the same steps with index 1. It is shown only when at least two members came
        // back.
        if (userAllinfobean != null && userAllinfobean.length > 1) {
            recommend2Layout.setVisibility(View.VISIBLE);
            recommend2Reflect.setVisibility(View.VISIBLE);

            String user2Age = userAllinfobean[1].getAge();
            String user2Area = userAllinfobean[1].getArea();
            if (user2Age == null) {
                user2Age = userDefAge;
            }
            if (user2Area == null) {
                user2Area = userDefArea;
            }
            recommend2AgeAndArea.setText(user2Age + "岁" + "|" + user2Area);

            String user2Edu = userAllinfobean[1].getEducation();
            String user2Height = userAllinfobean[1].getHeight();
            String user2Salary = userAllinfobean[1].getSalary();

            if (user2Edu == null) {
                user2Edu = userDefEdu;
            }
            if (user2Height == null) {
                user2Height = userDefHeight;
            }
            if (user2Salary == null) {
                user2Salary = userDefSalary;
            }
            recommend2Notes.setText(user2Edu + "|" + user2Height + "cm|" + user2Salary);

            // Only the first tag is used. Without tags, the label is emptied and its background
            // removed.
            String[] user2Tag = userAllinfobean[1].getTags();
            if (user2Tag != null && user2Tag.length >= 1) {
                recommend2Tag.setText(user2Tag[0]);
                recommend2Tag.setBackgroundResource(setUserTagBgColor(user2Tag[0]));
                recommend2Tag.setPadding(5, 0, 5, 0);
            } else {
                recommend2Tag.setText("");
                recommend2Tag.setBackgroundResource(0);
            }
            // When the load completes, the callback draws this card's reflection and redraws its
            // enlargement frame if the stored focus index is 1.
            mActivity.bitmapUtils.display(recommend2, AppUtil.imageUrlSize(userAllinfobean[1].getAvatar(), 221, 221,
                    85), new BitmapLoadCallBack<View>() {
                @Override
                public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                        BitmapLoadFrom from) {
                    container.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    showReflection(null, bitmap, null, null, null);
                    if (jyapplication.getFocusint() == 1) {
                        focusRepix(recommend2Layout);
                    }
                }

                @Override
                public void onLoadFailed(View container, String uri, Drawable drawable) {
                }
            });
        } else {
            // Fewer than two members, so cards 2 to 5 are hidden.
            recommend2Layout.setVisibility(View.INVISIBLE);
            recommend2Reflect.setVisibility(View.INVISIBLE);

            recommend3Layout.setVisibility(View.INVISIBLE);
            recommend3Reflect.setVisibility(View.INVISIBLE);

            recommend4Layout.setVisibility(View.INVISIBLE);
            recommend4Reflect.setVisibility(View.INVISIBLE);

            recommend5Layout.setVisibility(View.INVISIBLE);
            recommend5Reflect.setVisibility(View.INVISIBLE);
        }
        // Card 3 uses index 2 and needs at least three members.
        if (userAllinfobean != null && userAllinfobean.length > 2) {
            recommend3Layout.setVisibility(View.VISIBLE);
            recommend3Reflect.setVisibility(View.VISIBLE);

            String user3Age = userAllinfobean[2].getAge();
            String user3Area = userAllinfobean[2].getArea();
            if (user3Age == null) {
                user3Age = userDefAge;
            }
            if (user3Area == null) {
                user3Area = userDefArea;
            }
            recommend3AgeAndArea.setText(user3Age + "岁" + "|" + user3Area);
            String user3Edu = userAllinfobean[2].getEducation();
            String user3Height = userAllinfobean[2].getHeight();
            String user3Salary = userAllinfobean[2].getSalary();
            if (user3Edu == null) {
                user3Edu = userDefEdu;
            }
            if (user3Height == null) {
                user3Height = userDefHeight;
            }
            if (user3Salary == null) {
                user3Salary = userDefSalary;
            }
            recommend3Notes.setText(user3Edu + "|" + user3Height + "cm|" + user3Salary);
            String[] user3Tag = userAllinfobean[2].getTags();
            if (user3Tag != null && user3Tag.length >= 1) {
                recommend3Tag.setText(user3Tag[0]);
                recommend3Tag.setBackgroundResource(setUserTagBgColor(user3Tag[0]));
                recommend3Tag.setPadding(5, 0, 5, 0);
            } else {
                recommend3Tag.setText("");
                recommend3Tag.setBackgroundResource(0);
            }
            // The callback redraws the frame only when the stored focus index is 2.
            mActivity.bitmapUtils.display(recommend3, AppUtil.imageUrlSize(userAllinfobean[2].getAvatar(), 221, 221,
                    85), new BitmapLoadCallBack<View>() {
                @Override
                public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                        BitmapLoadFrom from) {
                    container.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    showReflection(null, null, bitmap, null, null);
                    if (jyapplication.getFocusint() == 2) {
                        focusRepix(recommend3Layout);
                    }
                }

                @Override
                public void onLoadFailed(View container, String uri, Drawable drawable) {
                }
            });
        } else {
            // Fewer than three members, so cards 3 to 5 are hidden.
            recommend3Layout.setVisibility(View.INVISIBLE);
            recommend3Reflect.setVisibility(View.INVISIBLE);

            recommend4Layout.setVisibility(View.INVISIBLE);
            recommend4Reflect.setVisibility(View.INVISIBLE);

            recommend5Layout.setVisibility(View.INVISIBLE);
            recommend5Reflect.setVisibility(View.INVISIBLE);

        }
        // Card 4 uses index 3 and needs at least four members.
        if (userAllinfobean != null && userAllinfobean.length > 3) {
            recommend4Layout.setVisibility(View.VISIBLE);
            recommend4Reflect.setVisibility(View.VISIBLE);

            String user4Age = userAllinfobean[3].getAge();
            String user4Area = userAllinfobean[3].getArea();
            if (user4Age == null) {
                user4Age = userDefAge;
            }
            if (user4Area == null) {
                user4Area = userDefArea;
            }
            recommend4AgeAndArea.setText(user4Age + "岁" + "|" + user4Area);

            String user4Edu = userAllinfobean[3].getEducation();
            String user4Height = userAllinfobean[3].getHeight();
            String user4Salary = userAllinfobean[3].getSalary();
            if (user4Edu == null) {
                user4Edu = userDefEdu;
            }
            if (user4Height == null) {
                user4Height = userDefHeight;
            }
            if (user4Salary == null) {
                user4Salary = userDefSalary;
            }
            recommend4Notes.setText(user4Edu + "|" + user4Height + "cm|" + user4Salary);

            String[] user4Tag = userAllinfobean[3].getTags();
            if (user4Tag != null && user4Tag.length >= 1) {
                recommend4Tag.setText(user4Tag[0]);
                recommend4Tag.setBackgroundResource(setUserTagBgColor(user4Tag[0]));
                recommend4Tag.setPadding(5, 0, 5, 0);
            } else {
                recommend4Tag.setText("");
                recommend4Tag.setBackgroundResource(0);
            }
            // The callback redraws the frame only when the stored focus index is 3.
            mActivity.bitmapUtils.display(recommend4, AppUtil.imageUrlSize(userAllinfobean[3].getAvatar(), 221, 221,
                    85), new BitmapLoadCallBack<View>() {
                @Override
                public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                        BitmapLoadFrom from) {
                    container.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    showReflection(null, null, null, bitmap, null);
                    if (jyapplication.getFocusint() == 3) {
                        focusRepix(recommend4Layout);
                    }
                }

                @Override
                public void onLoadFailed(View container, String uri, Drawable drawable) {
                }
            });
        } else {
            // Fewer than four members, so cards 4 and 5 are hidden.
            recommend4Layout.setVisibility(View.INVISIBLE);
            recommend4Reflect.setVisibility(View.INVISIBLE);

            recommend5Layout.setVisibility(View.INVISIBLE);
            recommend5Reflect.setVisibility(View.INVISIBLE);
        }

        // Card 5 uses index 4 and needs a full page of five members.
        if (userAllinfobean != null && userAllinfobean.length > 4) {
            recommend5Layout.setVisibility(View.VISIBLE);
            recommend5Reflect.setVisibility(View.VISIBLE);
            String user5Age = userAllinfobean[4].getAge();
            String user5Area = userAllinfobean[4].getArea();
            if (user5Age == null) {
                user5Age = userDefAge;
            }
            if (user5Area == null) {
                user5Area = userDefArea;
            }
            recommend5AgeAndArea.setText(user5Age + "岁" + "|" + user5Area);

            String user5Edu = userAllinfobean[4].getEducation();
            String user5Height = userAllinfobean[4].getHeight();
            String user5Salary = userAllinfobean[4].getSalary();

            if (user5Edu == null) {
                user5Edu = userDefEdu;
            }
            if (user5Height == null) {
                user5Height = userDefHeight;
            }
            if (user5Salary == null) {
                user5Salary = userDefSalary;
            }
            recommend5Notes.setText(user5Edu + "|" + user5Height + "cm|" + user5Salary);
            String[] user5Tag = userAllinfobean[4].getTags();
            if (user5Tag != null && user5Tag.length >= 1) {
                recommend5Tag.setText(user5Tag[0]);
                recommend5Tag.setBackgroundResource(setUserTagBgColor(user5Tag[0]));
                recommend5Tag.setPadding(5, 0, 5, 0);
            } else {
                recommend5Tag.setText("");
                recommend5Tag.setBackgroundResource(0);
            }
            // The callback redraws the frame only when the stored focus index is 4.
            mActivity.bitmapUtils.display(recommend5, AppUtil.imageUrlSize(userAllinfobean[4].getAvatar(), 221, 221,
                    85), new BitmapLoadCallBack<View>() {
                @Override
                public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                        BitmapLoadFrom from) {
                    container.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    showReflection(null, null, null, null, bitmap);
                    if (jyapplication.getFocusint() == 4) {
                        focusRepix(recommend5Layout);
                    }
                }

                @Override
                public void onLoadFailed(View container, String uri, Drawable drawable) {
                }
            });
        } else {
            // Fewer than five members, so only card 5 is hidden.
            recommend5Layout.setVisibility(View.INVISIBLE);
            recommend5Reflect.setVisibility(View.INVISIBLE);
        }
        // Puts focus back on the card the stored focus index names. This is how a page reload or a
        // return from details keeps the same card selected.
        setFocus();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Chooses what onResume loads. A stored focus index above 4 asks for the page after the saved
     * one. For example, pageInt 2 of 3 requests page 3 with the flag set, so the handler opens
     * details for that page's first member. On the last page it reloads the same page and shows
     * the last-page toast. Any other focus index simply reloads the saved page.
     */
    private void getSearchResult() {
        if (jyapplication.getFocusint() > 4) {
            if (pageInt < totalsize) {
                pageInt++;
                requestInterfaceUnline(pageInt, true);
            } else {
                requestInterfaceUnline(pageInt, false);
                new CustomToast(getActivity(), "已经是最后一页了").show();
            }
        } else {
            requestInterfaceUnline(pageInt, false);
        }

    }

    /**
     * Plain reload of the given page, used by left and right paging. The flag is never set here,
     * so the cards are always redrawn.
     */
    private void getSearchResult1(int pageNo) {
        requestInterfaceUnline(pageNo, false);
    }

    @Override
    public void onResume() {
        // A null token from getUserToken counts as not logged in when the endpoint is chosen
        // below.
        tUserToken = getUserToken();
        // The filters must be taken from the application before the labels below read them and
        // before the request sends them.
        searchbean = jyapplication.getSearchbean();
        if (TextUtils.isEmpty(searchbean.getTag()) == false) {
            check_biaoqian_text.setText(searchbean.getTag());
            // The banner colour depends only on the tag's length, from 2 to 5 characters. Any
            // other length leaves the layout's own background.
            if (searchbean.getTag().length() == 2) {
                search_result_tag_rela.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_biaoqian));
            } else if (searchbean.getTag().length() == 3) {
                search_result_tag_rela.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_biaoqian));
            } else if (searchbean.getTag().length() == 4) {
                search_result_tag_rela.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_biaoqian));
            } else if (searchbean.getTag().length() == 5) {
                search_result_tag_rela.setBackgroundDrawable(getResources().getDrawable(R.drawable.yellew_biaoqian));
            }
        } else {
            search_result_tag_rela.setVisibility(View.GONE);
        }
        // Null and empty filters are treated alike: the label is hidden instead of showing an
        // empty name.
        if (searchbean.getAge() != null && searchbean.getAge().length() > 0) {
            String age = jyapplication.getAgeNameByKey(searchbean.getAge());
            tag_search_title_age.setText(age);
        } else {
            tag_search_title_age.setVisibility(View.GONE);
        }

        if (searchbean.getHeight() != null && searchbean.getHeight().length() > 0) {
            tag_search_title_hight.setText(jyapplication.getHeightNameByKey(searchbean.getHeight()));
        } else {
            tag_search_title_hight.setVisibility(View.GONE);
        }

        // For province key P and city key C, the city name is looked up with "P-C" and the label
        // reads "provinceName-cityName". Without a city, only the province name is shown.
        if (searchbean.getProvince() != null && searchbean.getProvince().length() > 0) {
            String provincestr = "";
            String citystr = "";
            String address = "";

            if (searchbean.getProvince() != null && searchbean.getProvince().length() > 0) {
                provincestr = jyapplication.getProvinceNameByKey(searchbean.getProvince());
            }
            if (searchbean.getCity() != null && searchbean.getCity().length() > 0) {
                citystr = jyapplication.getCityNameByKey(searchbean.getProvince() + "-" + searchbean.getCity());
                address = provincestr + "-" + citystr;
            } else {
                address = provincestr;
            }
            tag_search_title_city.setText(address);
        } else {
            tag_search_title_city.setVisibility(View.GONE);
        }

        if (searchbean.getSalaryRequire() != null && searchbean.getSalaryRequire().length() > 0) {
            String salary = jyapplication.getSalaryNameByKey(searchbean.getSalaryRequire());
            tag_search_title_money.setText(salary);
        } else {
            tag_search_title_money.setVisibility(View.GONE);
        }

        if (searchbean.getEducation() != null && searchbean.getEducation().length() > 0) {
            String edu = jyapplication.getEduNameByKey(searchbean.getEducation());
            tag_search_title_edu.setText(edu);
        } else {
            tag_search_title_edu.setVisibility(View.GONE);
        }
        // Restores the page position that onClick or the handler stored before opening details.
        // getPageSize holds the page number, not a page length.
        pageInt = jyapplication.getPageSize();
        totalsize = jyapplication.getPagetotalsize();
        SharedPreferences sh = mActivity.getSharedPreferences("shared_requirment", Activity.MODE_PRIVATE);
        tDefSex = sh.getString("shared_requirment_sex", "");
        tDefPro = sh.getString("shared_requirment_province", "");
        tDefAge = sh.getString("shared_requirment_age", "");
        // TextUtils.isEmpty treats both null and "" as having no token, which selects the public
        // endpoint.
        if (!TextUtils.isEmpty(tUserToken)) {
            search_url = Constants.loginSearchUsers;
        } else {
            search_url = Constants.searchUsers;
        }
        // The request starts before super.onResume. Its results arrive later through handler,
        // which returns early once the fragment has no activity.
        getSearchResult();
        super.onResume();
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
        // Dismisses the enlargement frame so it is not left on screen after the cards' views are
        // torn down.
        if (enlargementViewRec != null && enlargementViewRec.isShowing()) {
            enlargementViewRec.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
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
     * A card click saves everything the return path needs in the application object: the chosen
     * member, the whole page array, the card's focus index, the current page and the page count.
     * It then swaps in the details fragment. The length guard ignores a click on a card with no
     * member behind it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Card 1 shows the member at index 0.
        case R.id.recommend1_layout:// 展示了推荐0个人的详情
            if (userAllinfobean != null && userAllinfobean.length > 0) {
                jyapplication.setUserinfobean(userAllinfobean[0]);
                jyapplication.setUserinfobeanlist(userAllinfobean);
                jyapplication.setFocusint(0);
                jyapplication.setPageSize(pageInt);
                jyapplication.setPagetotalsize(totalsize);
                jyapplication.setItemFrag("search");
                go2UserInfo();
            }

            break;
        // Card 2 is index 1. The setter order differs from card 1, but the same six values are
        // stored.
        case R.id.recommend2_layout:// 展示了推荐1个人的详情
            if (userAllinfobean != null && userAllinfobean.length > 1) {
                jyapplication.setUserinfobean(userAllinfobean[1]);
                jyapplication.setUserinfobeanlist(userAllinfobean);
                jyapplication.setPagetotalsize(totalsize);
                jyapplication.setFocusint(1);
                jyapplication.setPageSize(pageInt);
                jyapplication.setItemFrag("search");
                go2UserInfo();
            }

            break;
        case R.id.recommend3_layout:// 展示了推荐2个人的详情
            if (userAllinfobean != null && userAllinfobean.length > 2) {
                jyapplication.setUserinfobean(userAllinfobean[2]);
                jyapplication.setUserinfobeanlist(userAllinfobean);
                jyapplication.setPagetotalsize(totalsize);
                jyapplication.setFocusint(2);
                jyapplication.setPageSize(pageInt);
                jyapplication.setItemFrag("search");
                go2UserInfo();
            }
            break;
        case R.id.recommend4_layout:// 展示了推荐3个人的详情
            if (userAllinfobean != null && userAllinfobean.length > 3) {
                jyapplication.setUserinfobean(userAllinfobean[3]);
                jyapplication.setUserinfobeanlist(userAllinfobean);
                jyapplication.setPagetotalsize(totalsize);
                jyapplication.setFocusint(3);
                jyapplication.setPageSize(pageInt);
                jyapplication.setItemFrag("search");
                go2UserInfo();
            }
            break;
        case R.id.recommend5_layout:// 展示了推荐4个人的详情
            if (userAllinfobean != null && userAllinfobean.length > 4) {
                jyapplication.setUserinfobean(userAllinfobean[4]);
                jyapplication.setUserinfobeanlist(userAllinfobean);
                jyapplication.setPagetotalsize(totalsize);
                jyapplication.setFocusint(4);
                jyapplication.setPageSize(pageInt);
                jyapplication.setItemFrag("search");
                go2UserInfo();
            }
            break;
        // The filter button leaves for the filter screen, the same as pressing back.
        case R.id.tag_search_set:
            go2search();
            break;
        default:
            break;
        }

    }

    /**
     * On gaining focus, a card replaces any enlargement frame with one of its own and starts the
     * marquee on its notes line. On losing focus, it hides the notes and dismisses the frame.
     * Dismissing first on gain matters because the single field can only track one frame.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
        case R.id.recommend1_layout:
            if (hasFocus) {
                if (enlargementViewRec != null && enlargementViewRec.isShowing()) {
                    enlargementViewRec.dismiss();
                }
                // Each card passes its own number to EnlargementViewRec: 20, 2, 30, 50 and 60 for
                // cards 1 to 5.
                enlargementViewRec = new EnlargementViewRec(getActivity(), recommend1Layout, 20);
                enlargementViewRec.showView(recommend1Layout);
                recommend1Notes.setVisibility(View.VISIBLE);
                // The marquee only scrolls text that is too long for the view, and stops after 10
                // repeats.
                recommend1Notes.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                recommend1Notes.setMarqueeRepeatLimit(10);
            } else {
                // Switching back to end-ellipsis stops the marquee before the line is hidden.
                recommend1Notes.setEllipsize(TextUtils.TruncateAt.END);
                recommend1Notes.setVisibility(View.INVISIBLE);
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
                // Card 2 uses 2 where the other cards use larger numbers; the enlargement steps
                // are otherwise the same as for card 1.
                enlargementViewRec = new EnlargementViewRec(getActivity(), recommend2Layout, 2);
                enlargementViewRec.showView(recommend2Layout);
                recommend2Notes.setVisibility(View.VISIBLE);
                recommend2Notes.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                recommend2Notes.setMarqueeRepeatLimit(10);
            } else {
                recommend2Notes.setEllipsize(TextUtils.TruncateAt.END);
                recommend2Notes.setVisibility(View.INVISIBLE);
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
                recommend3Notes.setVisibility(View.VISIBLE);
                recommend3Notes.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                recommend3Notes.setMarqueeRepeatLimit(10);
            } else {
                recommend3Notes.setEllipsize(TextUtils.TruncateAt.END);
                recommend3Notes.setVisibility(View.INVISIBLE);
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
                recommend4Notes.setVisibility(View.VISIBLE);
                recommend4Notes.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                recommend4Notes.setMarqueeRepeatLimit(10);
            } else {
                recommend4Notes.setEllipsize(TextUtils.TruncateAt.END);
                recommend4Notes.setVisibility(View.INVISIBLE);
                if (enlargementViewRec != null && enlargementViewRec.isShowing()) {
                    enlargementViewRec.dismiss();
                }
            }
            break;
        case R.id.recommend5_layout:
            if (hasFocus) {
                if (enlargementViewRec != null && enlargementViewRec.isShowing()) {
                    enlargementViewRec.dismiss();
                }
                enlargementViewRec = new EnlargementViewRec(getActivity(), recommend5Layout, 60);
                enlargementViewRec.showView(recommend5Layout);
                recommend5Notes.setVisibility(View.VISIBLE);
                recommend5Notes.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                recommend5Notes.setMarqueeRepeatLimit(10);
            } else {
                recommend5Notes.setEllipsize(TextUtils.TruncateAt.END);
                recommend5Notes.setVisibility(View.INVISIBLE);
                if (enlargementViewRec != null && enlargementViewRec.isShowing()) {
                    enlargementViewRec.dismiss();
                }
            }
            break;

        default:
            break;
        }

    }

    /**
     * 设置用户tag背景
     */
    private int setUserTagBgColor(String tag) {
        return tagcolor[rand.nextInt(4)];
    }

    private String getUserToken() {
        // Returns null when no token is stored under "user_token" in the "login_info" preferences.
        SharedPreferences sh = getActivity().getSharedPreferences("login_info", Activity.MODE_PRIVATE);
        return sh.getString("user_token", null);
    }

    private UserInfoBean[] listToArray(ArrayList<UserInfoBean> list) {
        UserInfoBean[] array = new UserInfoBean[list.size()];
        list.toArray(array);
        return array;
    }

    /**
     * Maps the stored focus index 0 to 4 onto cards 1 to 5. Any other value leaves focus where it
     * is. Only one branch can match, because the index does not change while this runs.
     */
    private void setFocus() {
        if (jyapplication.getFocusint() == 0) {
            recommend1Layout.setFocusable(true);
            recommend1Layout.requestFocus();
        }
        if (jyapplication.getFocusint() == 1) {
            recommend2Layout.setFocusable(true);
            recommend2Layout.requestFocus();
        }
        if (jyapplication.getFocusint() == 2) {
            recommend3Layout.setFocusable(true);
            recommend3Layout.requestFocus();
        }
        if (jyapplication.getFocusint() == 3) {
            recommend4Layout.setFocusable(true);
            recommend4Layout.requestFocus();
        }
        if (jyapplication.getFocusint() == 4) {
            recommend5Layout.setFocusable(true);
            recommend5Layout.requestFocus();
        }
    }

    /**
     * Replaces the screen with the details fragment, without a transition and without adding to
     * the back stack. Callers store the selected member and the paging state in the application
     * object first.
     */
    public void go2UserInfo() {
        FragmentManager fm = getActivity().getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.jy_main_content, new DetailsInfoFragment());
        ft.commit();
    }

    /**
     * Each non-null bitmap becomes a reflected image on the matching strip. A null argument leaves
     * that strip unchanged, which lets each avatar callback update just its own card.
     */
    @Override
    public void showReflection(Bitmap set_refimg_1, Bitmap set_refimg_2, Bitmap set_refimg_3, Bitmap set_refimg_4,
            Bitmap set_refimg_5) {
        // The superclass receives the same five bitmaps before this class updates its own strips.
        super.showReflection(set_refimg_1, set_refimg_2, set_refimg_3, set_refimg_4, set_refimg_5);
        if (set_refimg_1 != null) {
            recommend1Reflect.setBackgroundDrawable(new BitmapDrawable(ImageReflect.createCutReflectedImage(
                    set_refimg_1, 0)));
        }
        if (set_refimg_2 != null) {
            recommend2Reflect.setBackgroundDrawable(new BitmapDrawable(ImageReflect.createCutReflectedImage(
                    set_refimg_2, 0)));
        }
        if (set_refimg_3 != null) {
            recommend3Reflect.setBackgroundDrawable(new BitmapDrawable(ImageReflect.createCutReflectedImage(
                    set_refimg_3, 0)));
        }
        if (set_refimg_4 != null) {
            recommend4Reflect.setBackgroundDrawable(new BitmapDrawable(ImageReflect.createCutReflectedImage(
                    set_refimg_4, 0)));
        }
        if (set_refimg_5 != null) {
            recommend5Reflect.setBackgroundDrawable(new BitmapDrawable(ImageReflect.createCutReflectedImage(
                    set_refimg_5, 0)));
        }
    }

    /*
     * 消息处理
     *
     * 10000 表示加载数据成功，刷新界面
     *
     * 10001 表示加载数据失败，或者没有数据
     *
     * 10002 表示加载数据成功，并且由详情返回请求的下一页数据
     */
    private Handler handler = new Handler() {
        // Runs on the thread that created the handler, so the UI work and fragment transactions
        // below are done there rather than on the worker thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the user left the screen has no views or activity to fill.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
            // The first page of results, or a paging reload, arrived, so the cards are redrawn.
            case 10000:
                DataLoadingProgressDialog.unShowProgressDialog();
                initValue();// 重新赋值UI
                break;
            // Covers both an empty result and a failed request. Either way the cards are hidden
            // and focus moves to the filter button.
            case 10001:
                DataLoadingProgressDialog.unShowProgressDialog();
                hideLayout();// 无数据提示
                break;
            // Sent only when the list is non-empty, so index 0 exists. It stores focus index 0 and
            // the new page, then opens details for the first member of the page that was just
            // loaded.
            case 10002:
                DataLoadingProgressDialog.unShowProgressDialog();
                jyapplication.setUserinfobean(userAllinfobean[0]);
                jyapplication.setUserinfobeanlist(userAllinfobean);
                jyapplication.setFocusint(0);
                jyapplication.setPageSize(pageInt);
                jyapplication.setPagetotalsize(totalsize);
                jyapplication.setItemFrag("search");
                go2UserInfo();
                break;
            default:
                break;
            }
        }
    };
}
