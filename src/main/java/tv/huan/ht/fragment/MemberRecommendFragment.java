/*
 * Shows a page of up to five recommended members, each in a slot with an avatar, a reflection, a
 * nickname, age and area, a notes line and one tag, along with a countdown and a change-page
 * button. onResume picks the mode. With a stored login token it fetches online by cursor;
 * otherwise it fetches offline by page number, filtered by saved sex, province and age
 * preferences. Each fetch runs on a worker thread that parses the reply into
 * requestRecListResultInfo and posts a result code to the handler, which then fills the slots,
 * hides them with a toast, or opens the first member's details. Paging state (cursor or page,
 * focused slot, total size) is kept on the shared application object, so returning from the
 * details fragment can restore or advance the page.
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
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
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
import tv.huan.ht.beans.RequestRecListParamInfo;
import tv.huan.ht.beans.RequestRecListResultInfo;
import tv.huan.ht.beans.UnlineRequestRecListParamInfo;
import tv.huan.ht.beans.UserInfoBean;
import tv.huan.ht.useractions.UserAcionManager;
import tv.huan.ht.util.AppUtil;
import tv.huan.ht.util.ConnectFactory;
import tv.huan.ht.util.IsLoginUtils;
import tv.huan.ht.view.CustomToast;
import tv.huan.ht.view.DataLoadingProgressDialog;
import tv.huan.ht.view.EnlargementViewRec;
import tv.huan.ht.view.ImageReflect;
import tv.huan.ht.view.MarqueenTextView;

/*
 *   成员推荐
 */
@SuppressLint("NewApi")
public class MemberRecommendFragment extends ParentFragment implements  View.OnFocusChangeListener,View.OnClickListener {	
	private final static String TAG = MemberRecommendFragment.class.getSimpleName();

    //标签颜色
    private static int[] tagcolor = {R.drawable.tag_red,R.drawable.tag_blue,R.drawable.tag_green,R.drawable.tag_yellow};
    /**
     * Tag backgrounds come from the four drawables above. setUserTagBgColor draws an index 0..3
     * from this shared generator, so colors change on every refill.
     */
    private static Random rand = new Random();

	/**
	 * Read in onResume. An empty or absent token selects offline mode; otherwise the token is sent
	 * with each online request.
	 */
	private String tUserToken;
	/**
	 * Offline filters loaded from the shared_requirment preferences in onResume. A missing key
	 * becomes an empty string and is sent as such.
	 */
	private String tDefSex,tDefPro,tDefAge;
	/**
	 * Members per request, equal to the five slots. The wraparound arithmetic in onResume and
	 * onClick divides by a literal 5 that matches it.
	 */
	private int tPageSize = 5;                  //分页数  
	/**
	 * Cursor used when onResume finds no saved one; "0" is also what change_page sends to restart
	 * from the first page.
	 */
	private String tPageCuror = "0";               //默认请求页码
	/**
	 * One-based offline page number, set in onResume from the saved page or from the computed next
	 * page.
	 */
	private int tPageNo = 1;                   //默认请求页码(离线)

	/**
	 * Fallbacks substituted for null member fields in initValue.
	 */
	private String userDefAge = "0",userDefArea = "无",userDefEdu = "无",userDefHeight = "0",userDefSalary = "0";
	
	/**
	 * Countdown length in milliseconds, derived in initValue from the reply's secondsLeft.
	 * countDownInterval makes the timer tick once per second.
	 */
	private long millisUntilFinished = 0;
    private long countDownInterval = 1000;

    /**
     * Characters from AppUtil.secondReduceDate. onTick reads the first six entries, so that call
     * must return at least six.
     */
    private char[] timeSpilt;

	/**
	 * Filled by ViewUtils.inject in onCreateView from the member_recommend layout; every annotated
	 * field is null until then. Each slot has a nickname view and an age-and-area view.
	 */
	@ViewInject(R.id.nickname1)
	private TextView nickname1;
	@ViewInject(R.id.recommend1addr)
	private TextView recommend1AgeAndArea;
	@ViewInject(R.id.nickname2)
	private TextView nickname2;
	@ViewInject(R.id.recommend2addr)
	private TextView recommend2AgeAndArea;
	@ViewInject(R.id.nickname3)
	private TextView nickname3;
	@ViewInject(R.id.recommend3addr)
	private TextView recommend3AgeAndArea;
	@ViewInject(R.id.nickname4)
	private TextView nickname4;
	@ViewInject(R.id.recommend4addr)
	private TextView recommend4AgeAndArea;
	@ViewInject(R.id.nickname5)
	private TextView nickname5;
	@ViewInject(R.id.recommend5addr)
	private TextView recommend5AgeAndArea;
	
	/**
	 * Views of slot 1: the avatar image, the tag label, the clickable and focusable container, the
	 * notes marquee, the reflection below the avatar, and a top layout shown only while the slot
	 * has focus. Slots 2 to 5 repeat this set.
	 */
	@ViewInject(R.id.recommend1)
	private ImageView recommend1;
    @ViewInject(R.id.recommend1Tag)
    private TextView recommend1Tag;
    @ViewInject(R.id.recommend1_layout)
    protected RelativeLayout recommend1Layout;
    @ViewInject(R.id.recommend1notes)
    private MarqueenTextView recommend1Notes;
    @ViewInject(R.id.set_refimg_1)
    private ImageView recommend1Reflect;
    @ViewInject(R.id.recommend1_top_layout)
    private LinearLayout recommend1TopLayout;

    @ViewInject(R.id.recommend2)
	private ImageView recommend2;
    @ViewInject(R.id.recommend2Tag)
    private TextView recommend2Tag;
    @ViewInject(R.id.recommend2_layout)
    protected RelativeLayout recommend2Layout;
    @ViewInject(R.id.recommend2notes)
    private MarqueenTextView recommend2Notes;
    @ViewInject(R.id.set_refimg_2)
    private ImageView recommend2Reflect;
    @ViewInject(R.id.recommend2_top_layout)
    private LinearLayout recommend2TopLayout;

    @ViewInject(R.id.recommend3)
	private ImageView recommend3;
    @ViewInject(R.id.recommend3Tag)
    private TextView recommend3Tag;
    @ViewInject(R.id.recommend3_layout)
    protected RelativeLayout recommend3Layout;
    @ViewInject(R.id.recommend3notes)
    private MarqueenTextView recommend3Notes;
    @ViewInject(R.id.set_refimg_3)
    private ImageView recommend3Reflect;
    @ViewInject(R.id.recommend3_top_layout)
    private LinearLayout recommend3TopLayout;

    @ViewInject(R.id.recommend4)
	private ImageView recommend4;
    @ViewInject(R.id.recommend4Tag)
    private TextView recommend4Tag;
    @ViewInject(R.id.recommend4_layout)
    protected RelativeLayout recommend4Layout;
    @ViewInject(R.id.recommend4notes)
    private MarqueenTextView recommend4Notes;
    @ViewInject(R.id.set_refimg_4)
    private ImageView recommend4Reflect;
    @ViewInject(R.id.recommend4_top_layout)
    private LinearLayout recommend4TopLayout;

    @ViewInject(R.id.recommend5)
	private ImageView recommend5; 
    @ViewInject(R.id.recommend5Tag)
    private TextView recommend5Tag;
    @ViewInject(R.id.recommend5_layout)
    protected RelativeLayout recommend5Layout;
    @ViewInject(R.id.recommend5notes)
    private MarqueenTextView recommend5Notes;
    @ViewInject(R.id.set_refimg_5)
    private ImageView recommend5Reflect;
    @ViewInject(R.id.recommend5_top_layout)
    private LinearLayout recommend5TopLayout;
    
    /**
     * The label text doubles as state: "换一批" means restart from the first page, and "换一页" means
     * advance to the next one.
     */
    @ViewInject(R.id.change_page)
    private RelativeLayout change_page;
    @ViewInject(R.id.change_pag_tag)
    private TextView tChangePageTag;
    
    /**
     * Six single-character countdown views, filled in order from timeSpilt on each tick.
     */
    @ViewInject(R.id.rec_time_h1)
    private TextView tRecTimeH1;
    @ViewInject(R.id.rec_time_h2)
    private TextView tRecTimeH2;
    @ViewInject(R.id.rec_time_m1)
    private TextView tRecTimeM1;
    @ViewInject(R.id.rec_time_m2)
    private TextView tRecTimeM2;
    @ViewInject(R.id.rec_time_s1)
    private TextView tRecTimeS1;
    @ViewInject(R.id.rec_time_s2)
    private TextView tRecTimeS2;

    /**
     * Formatted time stamps that bracket the fragment's life; onDestroy reports them together.
     */
    private  String startTime,endTime;

    /**
     * At most one countdown runs. It is cancelled when a fetch returns members, before a
     * replacement starts, and in onDestroyView.
     */
    private CountDownTimer recCountTimer;
	/**
	 * Latest parsed reply. It is written on a fetch thread just before the result code is posted,
	 * and read on the handler's thread by initValue, onClick and onResume.
	 */
	private RequestRecListResultInfo requestRecListResultInfo;
    /**
     * Parameters of the last offline and online requests. go2UserDetailInfo and onClick read the
     * page number or cursor back from them, so a request of the matching mode must have run first.
     */
    private UnlineRequestRecListParamInfo unlineRequestRecListParamInfo;
	private RequestRecListParamInfo requestRecListParamInfo;
	private UserInfoBean userInfoBean;
	/**
	 * Slot index 0 to 4 to focus after a refill, copied from the application in initValue. 10000
	 * means no slot is restored.
	 */
	private int FocuseId= 10000;
	/**
	 * Set in onResume from the token. It selects cursor paging or page-number paging in onClick
	 * and go2UserDetailInfo.
	 */
	private boolean isOnline = false;                //在线推荐与离线推荐标记

	/**
	 * Stamps the start time once per instance; onDestroy pairs it with endTime.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        startTime = UserAcionManager.getFormatCurrnetTime(System.currentTimeMillis()); //记录开始时间
	}
	
    @Override  
    public void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        // Only logs the request and result codes; no result is acted on.
        LogUtils.e("onActivityResult"+requestCode+"==="+resultCode);
    }  
	
	/**
	 * Stores the index in the arguments bundle, where getShownIndex reads it back.
	 */
	public static MemberRecommendFragment newInstance(int index) {
		MemberRecommendFragment details = new MemberRecommendFragment();
        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt("index", index);
        details.setArguments(args);
        return details;
    }
    /**
     * Needs the arguments bundle that newInstance sets; returns 0 when no index was stored in it.
     */
    public int getShownIndex() {
        return getArguments().getInt("index", 0);
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.member_recommend,
				container, false);
		// Binds every annotated view field; nothing may touch those fields before this runs.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Listeners and placeholder reflections are set here, once the activity exists. Data
		// loading itself starts in onResume.
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		// Shown before the first fetch; the handler closes it whatever the result.
		DataLoadingProgressDialog.showProgressDialog("加载数据中。。。",parantActivity); //加载默认提示框
		// 设置点击事件监听
		recommend1Layout.setOnClickListener(this);
		recommend2Layout.setOnClickListener(this);
		recommend3Layout.setOnClickListener(this);
		recommend4Layout.setOnClickListener(this);
		recommend5Layout.setOnClickListener(this);
		//设置焦点改变监听
		recommend1Layout.setOnFocusChangeListener(this);
		recommend2Layout.setOnFocusChangeListener(this);
		recommend3Layout.setOnFocusChangeListener(this);
		recommend4Layout.setOnFocusChangeListener(this);
		recommend5Layout.setOnFocusChangeListener(this);
		
		// Each avatar view's layout background must be a BitmapDrawable, or these casts throw
		// ClassCastException. The placeholders give the reflections something to draw before any
		// avatar loads.
		BitmapDrawable my1 = (BitmapDrawable) recommend1.getBackground();
		BitmapDrawable my2 = (BitmapDrawable) recommend2.getBackground();
		BitmapDrawable my3 = (BitmapDrawable) recommend3.getBackground();				
		BitmapDrawable my4 = (BitmapDrawable) recommend4.getBackground();
		BitmapDrawable my5 = (BitmapDrawable) recommend5.getBackground();
		
		showReflection(my1.getBitmap(), my2.getBitmap(),my3.getBitmap(),my4.getBitmap(),my5.getBitmap());

		change_page.setOnClickListener(this);              
	}

    //在线推荐请求
    @SuppressWarnings("deprecation")
    private void requestInterface(String pageCursor,final boolean isDetailBackRequestNextPage) {
        // Online fetch. It builds a request from the token, the given cursor and page size 5,
        // posts it on a new thread, and reports through the handler. On a reply with members, a
        // true flag posts 10002 to open the first member's details, and false posts 10000 to fill
        // the slots. An empty result or any exception posts 10001.
        DataLoadingProgressDialog.showProgressDialog("加载数据中。。。",parantActivity); //加载默认提示框
        String userToken = tUserToken;           //用户token
        int pageSize = tPageSize;                //分页数 
        
        // Kept in a field so go2UserDetailInfo can save this cursor for the return trip.
        requestRecListParamInfo = new RequestRecListParamInfo(userToken, pageCursor, pageSize);
        new Thread(new Runnable() {  
            @SuppressWarnings("static-access")
			@Override  
            public void run() {  
                try {  
                    // Blocking network call, hence the worker thread. Views are changed only
                    // later, from the handler.
                    String jsonStr = ConnectFactory.getInstance().PostRequest(requestRecListParamInfo.getClassInfo(), Constants.recommendInterface);

                    LogUtils.d("=====DefPageCursor==="+requestRecListParamInfo.getCursor());
                    requestRecListResultInfo = JSONObject.parseObject(jsonStr,RequestRecListResultInfo.class);
                    // A null reply, a null member list and an empty list all count as no result.
                    if(requestRecListResultInfo!=null&&(requestRecListResultInfo.getUserList())!=null&&(requestRecListResultInfo.getUserList().size()>0)){
                    	// The new reply brings its own secondsLeft, so the running countdown is
                    	// stopped before initValue may start another.
                    	if(recCountTimer!=null){
                    		recCountTimer.cancel();
                    	}
                    	if(isDetailBackRequestNextPage){
                            handler.sendEmptyMessage(10002);
                    	}else{
                            handler.sendEmptyMessage(10000);
                    	}
                    }else{
                    	handler.sendEmptyMessage(10001);
                    }
                }catch (Exception e) {  
                	e.printStackTrace();
                	// Parse and network failures end the same way as an empty result, so the
                	// loading dialog is still closed.
                	handler.sendEmptyMessage(10001);
                }   
            }  
        }).start();    
    }
 
    //离线推荐请求
    @SuppressWarnings("deprecation")
    private void requestInterfaceUnline(int pageNo,final boolean isDetailBackRequestNextPage) {
        // Offline fetch. Same flow and result codes as requestInterface, but it filters by the
        // saved sex, province and age and pages by page number.
        DataLoadingProgressDialog.showProgressDialog("加载数据中。。。",parantActivity); //加载默认提示框
        String defSex = tDefSex;                         //用户性别
        String defPro = tDefPro;                        //用户所在地
        String defAge = tDefAge;                          //推荐年龄（无分页数）     
        int pageSize = tPageSize;                         //分页数  
        
        // Kept in a field because onClick and go2UserDetailInfo read the page number back from it.
        unlineRequestRecListParamInfo = new UnlineRequestRecListParamInfo(defSex, defPro, defAge, pageNo, pageSize);
        new Thread(new Runnable() {  
            @SuppressWarnings("static-access")
			@Override  
            public void run() {  
                try {  
                    String jsonStr = ConnectFactory.getInstance().PostRequest(unlineRequestRecListParamInfo.getClassInfo(), Constants.recommendInterfaceUnline);
                    requestRecListResultInfo = JSONObject.parseObject(jsonStr,RequestRecListResultInfo.class);
                    if(requestRecListResultInfo!=null&&(requestRecListResultInfo.getUserList())!=null&&(requestRecListResultInfo.getUserList().size()>0)){
                    	if(recCountTimer!=null){
                    		recCountTimer.cancel();
                    	}
                    	// The match count is saved on the application so that onResume can compute
                    	// the next page even on a new instance with no reply of its own.
                    	jyapplication.setTempTotalSize(requestRecListResultInfo.getPageInfo().getTotalSize());
                    	if(isDetailBackRequestNextPage){
                            handler.sendEmptyMessage(10002);
                    	}else{
                            handler.sendEmptyMessage(10000);
                    	}
                    }else{
                    	handler.sendEmptyMessage(10001);
                    }
                }catch (Exception e) {  
                	e.printStackTrace();
                	handler.sendEmptyMessage(10001);
                }   
            }  
        }).start();    
    }
    
    /**
     * Receives the fetch result codes on the looper of the thread that created the fragment, so
     * the views are changed there and not on the worker thread.
     */
    private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply that arrives after the user left the page has no views or activity to fill.
			if(getActivity()==null){
				return;
			}
			// 10000 fills the slots, 10001 hides them with a toast, and 10002 opens the first
			// member's details. All three close the loading dialog.
			switch (msg.what) {
			case 10000:
				DataLoadingProgressDialog.unShowProgressDialog();
				initValue();                 //填充成员推荐页控件
				break;
			case 10001:
				DataLoadingProgressDialog.unShowProgressDialog();
		    	hideLayout();
				break;
			case 10002:
				DataLoadingProgressDialog.unShowProgressDialog();
				// Posted only after a reply with at least one member, so index 0 exists.
				go2UserDetailInfo(requestRecListResultInfo.getUserList().get(0),requestRecListResultInfo.getUserList(),0);
				break;
	        default:
	            break;
			}
		};
	};
	
    /**
     * Fills the five slots from requestRecListResultInfo. Slots holding a member are shown, slots
     * past the end of the list are hidden, and any missing text fields fall back to the user*
     * default values.
     */
    private void initValue(){
    	// The BitmapUtils instance lives on the activity and is shared across refills. It is
    	// created lazily with RGB_565 bitmaps and the disk cache turned off.
    	if(mActivity.bitmapUtils == null){
    		mActivity.bitmapUtils = new BitmapUtils(getActivity().getApplication());
        	mActivity.bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        	mActivity.bitmapUtils.configDiskCacheEnabled(false);
    	}
		// Restores the slot that had focus before leaving for details. A change_page click resets
		// the application value to 10000, so a manual page change restores nothing.
		FocuseId = jyapplication.getFocusint();

    	if(FocuseId!=10000){
    		focusMember(FocuseId);
    	}

    	if(!TextUtils.isEmpty(requestRecListResultInfo.getSecondsLeft())){
			// secondsLeft is in seconds: "90" gives 90000 ms, which counts down 90 ticks one
			// second apart. A non-numeric value throws NumberFormatException. An empty value
			// starts no new timer.
			millisUntilFinished = Long.parseLong(requestRecListResultInfo.getSecondsLeft())*1000;
			initMyTimer(millisUntilFinished,countDownInterval);
		}
    	
        /*成员1*/
	    if(requestRecListResultInfo.getUserList()!=null&&(requestRecListResultInfo.getUserList()).size()>0){
			    	
	    	// A slot that holds a member is shown again: an earlier short page or hideLayout may
	    	// have hidden it. Slots 2 to 5 do the same.
	    	recommend1Layout.setVisibility(View.VISIBLE);
	    	recommend1Reflect.setVisibility(View.VISIBLE);
	    	nickname1.setText((requestRecListResultInfo.getUserList()).get(0).getNickName());
			String user1Age = (requestRecListResultInfo.getUserList()).get(0).getAge();
			String user1Area = (requestRecListResultInfo.getUserList()).get(0).getArea();
			// Null fields fall back to the defaults, so age null with area "北京" shows "0岁|北京".
			if(user1Age == null){
				user1Age = userDefAge;
			}
			if(user1Area == null){
				user1Area = userDefArea;
			}
			if(user1Area==null&&user1Age==null){
				recommend1AgeAndArea.setText("");		 
			}else{
				recommend1AgeAndArea.setText(user1Age+"岁"+"|"+user1Area);				 
			}
			
			String user1Edu = (requestRecListResultInfo.getUserList()).get(0).getEducation();
			String user1Height = (requestRecListResultInfo.getUserList()).get(0).getHeight();
			String user1Salary = (requestRecListResultInfo.getUserList()).get(0).getSalary();
			if(user1Edu == null){
				user1Edu = userDefEdu;
			}
			if(user1Height == null){
				user1Height = userDefHeight;
			}
			if(user1Salary == null){
				user1Salary = userDefSalary;
			}
			if(user1Edu==null&&user1Height==null&&user1Salary==null){
				recommend1Notes.setText("");		 
			}else{
				 // Notes read education|height cm|salary, for example "本科|170cm|5000", with 无 or 0
				 // in place of a null field.
				 recommend1Notes.setText(user1Edu+"|"+user1Height+"cm|"+user1Salary);				 
			}

		    // Only the first tag is shown. Without tags the label is blanked and its background
		    // removed, so no colored chip is left from the member shown before.
		    String[] user1Tag = (requestRecListResultInfo.getUserList()).get(0).getTags();
		    if(user1Tag!=null&&user1Tag.length>=1){
		    	recommend1Tag.setText(user1Tag[0]);
		    	recommend1Tag.setBackgroundResource(setUserTagBgColor(user1Tag[0]));
		    	// Five pixels of horizontal padding keep the tag text inside its colored
		    	// background.
		    	recommend1Tag.setPadding(5, 0, 5, 0);
		    }else{
		    	recommend1Tag.setText("");
		    	recommend1Tag.setBackgroundResource(0);
		    }
				
			// A null avatar shows the loading placeholder, and the reflection keeps whatever it
			// showed before.
			if((requestRecListResultInfo.getUserList()).get(0).getAvatar()==null){
				recommend1.setBackgroundResource(R.drawable.def_memberimg_loading);
			}else{
				// The avatar downloads asynchronously. The callback sets it as the view's
				// background, not its image, then rebuilds only this slot's reflection by passing
				// null for the other four.
				mActivity.bitmapUtils.display(recommend1, AppUtil.imageUrlSize((requestRecListResultInfo.getUserList()).get(0).getAvatar(),221,221,85), new BitmapLoadCallBack<View>(){
						@Override
						public void onLoadCompleted(View container, String uri,
								Bitmap bitmap, BitmapDisplayConfig config,
								BitmapLoadFrom from) {
							container.setBackgroundDrawable(new BitmapDrawable(bitmap));
							MemberRecommendFragment.this.showReflection(bitmap, null, null, null, null);
							  // If this slot is the restored focus, the enlargement is rebuilt now
							  // that the real picture is in place. Slots 2 to 5 compare with their
							  // own index.
							  if(FocuseId==0){
								 focusRepix(recommend1Layout);
							  }
						}
						@Override
						public void onLoadFailed(View container, String uri,
								Drawable drawable) {
							
						}
				 });
			}
		}
	    
	    /*成员2*/
	    if(requestRecListResultInfo.getUserList()!=null){
		    // The slot and its reflection are hidden when the list has fewer than two members or
		    // the second entry is null, and shown otherwise. Slots 3 to 5 follow the same rule with
		    // their own index.
		    if(!(requestRecListResultInfo.getUserList().size()>1)||(requestRecListResultInfo.getUserList()).get(1)==null){
		    	recommend2Layout.setVisibility(View.INVISIBLE);
		    	recommend2Reflect.setVisibility(View.INVISIBLE);
		    }else{
		    	if(requestRecListResultInfo.getUserList().size()>1){
				   	recommend2Layout.setVisibility(View.VISIBLE);
				   	recommend2Reflect.setVisibility(View.VISIBLE);
				   	nickname2.setText((requestRecListResultInfo.getUserList()).get(1).getNickName());
					String user2Age = (requestRecListResultInfo.getUserList()).get(1).getAge();
					String user2Area = (requestRecListResultInfo.getUserList()).get(1).getArea();
					if(user2Age == null){
						user2Age = userDefAge;
					}
					if(user2Area == null){
						user2Area = userDefArea;
					}
					if(user2Area==null&&user2Age==null){
						recommend2AgeAndArea.setText("");		 
					}else{
						recommend2AgeAndArea.setText(user2Age+"岁"+"|"+user2Area);				 
					}
					
					String user2Edu = (requestRecListResultInfo.getUserList()).get(1).getEducation();
					String user2Height = (requestRecListResultInfo.getUserList()).get(1).getHeight();
					String user2Salary = (requestRecListResultInfo.getUserList()).get(1).getSalary();
					if(user2Edu == null){
						user2Edu = userDefEdu;
					}
					if(user2Height == null){
						user2Height = userDefHeight;
					}
					if(user2Salary == null){
						user2Salary = userDefSalary;
					}
					if(user2Edu==null&&user2Height==null&&user2Salary==null){
						recommend2Notes.setText("");		 
					}else{
						 recommend2Notes.setText(user2Edu+"|"+user2Height+"cm|"+user2Salary);				 
					}

				    String[] user2Tag = (requestRecListResultInfo.getUserList()).get(1).getTags();
				    if(user2Tag!=null&&user2Tag.length>=1){
				    	recommend2Tag.setText(user2Tag[0]);
				    	recommend2Tag.setBackgroundResource(setUserTagBgColor(user2Tag[0]));
				    	recommend2Tag.setPadding(5, 0, 5, 0);
				    }else{
				    	recommend2Tag.setText("");
				    	recommend2Tag.setBackgroundResource(0);
				    }
				    
					if((requestRecListResultInfo.getUserList()).get(1).getAvatar()==null){
						recommend2.setBackgroundResource(R.drawable.def_memberimg_loading);
					}else{
						mActivity.bitmapUtils.display(recommend2, AppUtil.imageUrlSize((requestRecListResultInfo.getUserList()).get(1).getAvatar(),221,221,85), new BitmapLoadCallBack<View>(){
								@Override
								public void onLoadCompleted(View container, String uri,
										Bitmap bitmap, BitmapDisplayConfig config,
										BitmapLoadFrom from) {
									container.setBackgroundDrawable(new BitmapDrawable(bitmap));
									MemberRecommendFragment.this.showReflection(null, bitmap, null, null, null);
									  if(FocuseId==1){
										focusRepix(recommend2Layout);
									  }
							}
							@Override
							public void onLoadFailed(View container, String uri,
									Drawable drawable) {
							}
						});
					}
			    }
		    }
	    }
	    
			/*成员3*/
	    if(requestRecListResultInfo.getUserList()!=null){
		    if(!(requestRecListResultInfo.getUserList().size()>2)||(requestRecListResultInfo.getUserList()).get(2)==null){
		    	recommend3Layout.setVisibility(View.INVISIBLE);
		    	recommend3Reflect.setVisibility(View.INVISIBLE);
		    }else{
		    	if(requestRecListResultInfo.getUserList().size()>2){
				   	recommend3Layout.setVisibility(View.VISIBLE);
				   	recommend3Reflect.setVisibility(View.VISIBLE);
				   	nickname3.setText((requestRecListResultInfo.getUserList()).get(2).getNickName());
					String user3Age = (requestRecListResultInfo.getUserList()).get(2).getAge();
					String user3Area = (requestRecListResultInfo.getUserList()).get(2).getArea();
					if(user3Age == null){
						user3Age = userDefAge;
					}
					if(user3Area == null){
						user3Area = userDefArea;
					}
					if(user3Area==null&&user3Age==null){
						recommend3AgeAndArea.setText("");		 
					}else{
						 recommend3AgeAndArea.setText(user3Age+"岁"+"|"+user3Area);				 
					}
					
					String user3Edu = (requestRecListResultInfo.getUserList()).get(2).getEducation();
					String user3Height = (requestRecListResultInfo.getUserList()).get(2).getHeight();
					String user3Salary = (requestRecListResultInfo.getUserList()).get(2).getSalary();
					if(user3Edu == null){
						user3Edu = userDefEdu;
					}
					if(user3Height == null){
						user3Height = userDefHeight;
					}
					if(user3Salary == null){
						user3Salary = userDefSalary;
					}
					if(user3Edu==null&&user3Height==null&&user3Salary==null){
						recommend3Notes.setText("");		 
					}else{
						 recommend3Notes.setText(user3Edu+"|"+user3Height+"cm|"+user3Salary);				 
					}

				    String[] user3Tag = (requestRecListResultInfo.getUserList()).get(2).getTags();
				    if(user3Tag!=null&&user3Tag.length>=1){
				    	recommend3Tag.setText(user3Tag[0]);
				    	recommend3Tag.setBackgroundResource(setUserTagBgColor(user3Tag[0]));
				    	recommend3Tag.setPadding(5, 0, 5, 0);
				    }else{
				    	recommend3Tag.setText("");
				    	recommend3Tag.setBackgroundResource(0);
				    }
				    
					if((requestRecListResultInfo.getUserList()).get(2).getAvatar()==null){
						recommend3.setBackgroundResource(R.drawable.def_memberimg_loading);
					}else{
						mActivity.bitmapUtils.display(recommend3, AppUtil.imageUrlSize((requestRecListResultInfo.getUserList()).get(2).getAvatar(),221,221,85), new BitmapLoadCallBack<View>(){
							@Override
							public void onLoadCompleted(View container, String uri,
									Bitmap bitmap, BitmapDisplayConfig config,
									BitmapLoadFrom from) {
								container.setBackgroundDrawable(new BitmapDrawable(bitmap));
								MemberRecommendFragment.this.showReflection(null, null, bitmap, null, null);
								  if(FocuseId==2){
									 focusRepix(recommend3Layout);
								  }
							}
							@Override
							public void onLoadFailed(View container, String uri,
									Drawable drawable) {
								
							}
						});
					}
			    }
		    }
	    }
		    
		    
		    		
		/*成员4*/
	    if(requestRecListResultInfo.getUserList()!=null){
		    if(!(requestRecListResultInfo.getUserList().size()>3)||(requestRecListResultInfo.getUserList()).get(3)==null){
		    	recommend4Layout.setVisibility(View.INVISIBLE);
		    	recommend4Reflect.setVisibility(View.INVISIBLE);
		    }else{
			    	if(requestRecListResultInfo.getUserList().size()>3){
				   	recommend4Layout.setVisibility(View.VISIBLE);
				   	recommend4Reflect.setVisibility(View.VISIBLE);
				   	nickname4.setText((requestRecListResultInfo.getUserList()).get(3).getNickName());
					String user4Age = (requestRecListResultInfo.getUserList()).get(3).getAge();
					String user4Area = (requestRecListResultInfo.getUserList()).get(3).getArea();
					if(user4Age == null){
						user4Age = userDefAge;
					}
					if(user4Area == null){
						user4Area = userDefArea;
					}
					if(user4Area==null&&user4Age==null){
						recommend4AgeAndArea.setText("");		 
					}else{
						recommend4AgeAndArea.setText(user4Age+"岁"+"|"+user4Area);				 
					}
					
					String user4Edu = (requestRecListResultInfo.getUserList()).get(3).getEducation();
					String user4Height = (requestRecListResultInfo.getUserList()).get(3).getHeight();
					String user4Salary = (requestRecListResultInfo.getUserList()).get(3).getSalary();
					if(user4Edu == null){
						user4Edu = userDefEdu;
					}
					if(user4Height == null){
						user4Height = userDefHeight;
					}
					if(user4Salary == null){
						user4Salary = userDefSalary;
					}
					if(user4Edu==null&&user4Height==null&&user4Salary==null){
						recommend4Notes.setText("");		 
					}else{
						 recommend4Notes.setText(user4Edu+"|"+user4Height+"cm|"+user4Salary);				 
					}

				    String[] user4Tag = (requestRecListResultInfo.getUserList()).get(3).getTags();
				    if(user4Tag!=null&&user4Tag.length>=1){
				    	recommend4Tag.setText(user4Tag[0]);
				    	recommend4Tag.setBackgroundResource(setUserTagBgColor(user4Tag[0]));
				    	recommend4Tag.setPadding(5, 0, 5, 0);
				    }else{
				    	recommend4Tag.setText("");
				    	recommend4Tag.setBackgroundResource(0);
				    }
				    
					if((requestRecListResultInfo.getUserList()).get(3).getAvatar()==null){
						recommend4.setBackgroundResource(R.drawable.def_memberimg_loading);
					}else{
						mActivity.bitmapUtils.display(recommend4, AppUtil.imageUrlSize((requestRecListResultInfo.getUserList()).get(3).getAvatar(),221,221,85), new BitmapLoadCallBack<View>(){
							@Override
							public void onLoadCompleted(View container, String uri,
									Bitmap bitmap, BitmapDisplayConfig config,
									BitmapLoadFrom from) {
								container.setBackgroundDrawable(new BitmapDrawable(bitmap));
								MemberRecommendFragment.this.showReflection(null, null, null, bitmap,null);
								  if(FocuseId==3){
									  focusRepix(recommend4Layout);
								  }
							}
							@Override
							public void onLoadFailed(View container, String uri,
									Drawable drawable) {
								
							}
					 });
					}
			    }
		    }
	    }
		    
		    
		/*成员5*/
	    if(requestRecListResultInfo.getUserList()!=null){
		    if(!(requestRecListResultInfo.getUserList().size()>4)||(requestRecListResultInfo.getUserList()).get(4)==null){
			    recommend5Layout.setVisibility(View.INVISIBLE);
			    recommend5Reflect.setVisibility(View.INVISIBLE);
		    }else{
				    if(requestRecListResultInfo.getUserList().size()>4){
					    recommend5Layout.setVisibility(View.VISIBLE);
					    recommend5Reflect.setVisibility(View.VISIBLE);
					    nickname5.setText(((requestRecListResultInfo.getUserList()).get(4).getNickName())+"");
						String user5Age = (requestRecListResultInfo.getUserList()).get(4).getAge();
						String user5Area = (requestRecListResultInfo.getUserList()).get(4).getArea();
						if(user5Age == null){
							user5Age = userDefAge;
						}
						if(user5Area == null){
							user5Area = userDefArea;
						}
						if(user5Area==null&&user5Age==null){
							recommend5AgeAndArea.setText("");		 
						}else{
							 recommend5AgeAndArea.setText(user5Age+"岁"+"|"+user5Area);				 
						}
						
						String user5Edu = (requestRecListResultInfo.getUserList()).get(4).getEducation();
						String user5Height = (requestRecListResultInfo.getUserList()).get(4).getHeight();
						String user5Salary = (requestRecListResultInfo.getUserList()).get(4).getSalary();
						if(user5Edu == null){
							user5Edu = userDefEdu;
						}
						if(user5Height == null){
							user5Height = userDefHeight;
						}
						if(user5Salary == null){
							user5Salary = userDefSalary;
						}
						if(user5Edu==null&&user5Height==null&&user5Salary==null){
							recommend5Notes.setText("");		 
						}else{
							 recommend5Notes.setText(user5Edu+"|"+user5Height+"cm|"+user5Salary);				 
						}
	
					    String[] user5Tag = (requestRecListResultInfo.getUserList()).get(4).getTags();
					    if(user5Tag!=null&&user5Tag.length>=1){
					    	recommend5Tag.setText(user5Tag[0]);
					    	recommend5Tag.setBackgroundResource(setUserTagBgColor(user5Tag[0]));
					    	recommend5Tag.setPadding(5, 0, 5, 0);
					    }else{
					    	recommend5Tag.setText("");
					    	recommend5Tag.setBackgroundResource(0);
					    }
					    
						if((requestRecListResultInfo.getUserList()).get(4).getAvatar()==null){
							recommend5.setBackgroundResource(R.drawable.def_memberimg_loading);
						}else{
							mActivity.bitmapUtils.display(recommend5, AppUtil.imageUrlSize((requestRecListResultInfo.getUserList()).get(4).getAvatar(),221,221,85), new BitmapLoadCallBack<View>(){
								@Override
								public void onLoadCompleted(View container, String uri,
										Bitmap bitmap, BitmapDisplayConfig config,
										BitmapLoadFrom from) {
									container.setBackgroundDrawable(new BitmapDrawable(bitmap));
									MemberRecommendFragment.this.showReflection(null, null, null, null, bitmap);
									  if(FocuseId==4){
										  focusRepix(recommend5Layout);
									  }
								}
								@Override
								public void onLoadFailed(View container, String uri,
										Drawable drawable) {
									
								}
						 });
						}
				    }
			    }
		    }
	    }
    
    /**
     * 提示没有结果信息，显示提示信息，并隐藏布局
     */
    void hideLayout() {
        // Runs after an empty or failed fetch. INVISIBLE keeps each slot's space in the layout,
        // and the next initValue shows the filled slots again. The countdown and the change-page
        // button are left as they are.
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
	}
    
	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Every resume starts a fetch, so coming back from another fragment reloads the page. The mode
	 * and starting page come from the stored token and from the focus and cursor saved on the
	 * application.
	 */
	@SuppressWarnings("static-access")
	@Override
	public void onResume() {                                       
		tUserToken = getUserToken();
		if(TextUtils.isEmpty(tUserToken)){
			isOnline = false;
			
			SharedPreferences sh = mActivity.getSharedPreferences("shared_requirment",mActivity.MODE_PRIVATE);           //取离线推荐条件参数
            tDefSex = sh.getString("shared_requirment_sex", "");       
            tDefPro = sh.getString("shared_requirment_province", "");       
            tDefAge = sh.getString("shared_requirment_age", "");       
            
            // When the saved focus value is 6, the offline branch requests the page after the
            // saved one with the details flag, so the reply opens straight into its first member.
            if(jyapplication.getFocusint()==6){
				if(!TextUtils.isEmpty(jyapplication.getPageCursor())){
					// In offline mode the saved cursor is a page number, as go2UserDetailInfo
					// stores it. A non-numeric value throws NumberFormatException.
					int lastPage = Integer.parseInt(jyapplication.getPageCursor());
					int totalSize = 0;
					// The total comes from the application only when this instance has no reply
					// yet. Otherwise it stays 0, and none of the branches below changes tPageNo.
					if(requestRecListResultInfo==null){
						totalSize = jyapplication.getTempTotalSize();
					}
					// With 40 or more matches only pages 1 to 8 are cycled (8 × 5 = 40): page 8
					// goes back to 1, and any other page advances by one.
					if(totalSize>=40){
						if(lastPage==8){
							tPageNo = 1;
						}else{
							tPageNo = (lastPage+1);
						}
					}else if(totalSize>5&&totalSize<40){
						// The page count is total/5 when that divides evenly, otherwise total/5 +
						// 1. For 23 matches that is 5 pages, so page 5 wraps to 1 and page 3 goes
						// to 4; 20 matches give 4 pages.
						if((totalSize)%5==0){
							if(lastPage==((totalSize)/5)){
								tPageNo = 1;
							}else{
								tPageNo = (lastPage+1);
							}
						}else{
							if(lastPage==((totalSize)/5+1)){
								tPageNo = 1;
							}else{
								tPageNo = (lastPage+1);
							}
						}
					}else if(totalSize>0&&totalSize<=5){
						// Five or fewer matches fit on one page, so page 1 is requested again with
						// a toast.
						tPageNo = 1;
						new CustomToast(getActivity(), "没有更多了哦！").show();
					}
	
					requestInterfaceUnline(tPageNo,true);
				}
            }else{
            	// Normal offline entry reloads the saved page, or page 1 when none is saved.
            	if(TextUtils.isEmpty(jyapplication.getPageCursor())){
    				tPageNo = 1;
    			}else{
    				tPageNo = Integer.parseInt(jyapplication.getPageCursor());
    			}
    			requestInterfaceUnline(tPageNo,false);
            }
		}else{
			// Online counterpart. With saved focus 6, the saved remid is the cursor and the reply
			// opens its first member's details. Otherwise the saved cursor, or "0", reloads that
			// page.
			isOnline = true;

		      if(jyapplication.getFocusint()==6){
		    	if(!TextUtils.isEmpty(jyapplication.getRemid())){
		    		
		    	}
		    	requestInterface(jyapplication.getRemid(),true);
		      }else{
    		  if(TextUtils.isEmpty(jyapplication.getPageCursor())){
    				tPageCuror = "0";
    			}else{
    				tPageCuror = jyapplication.getPageCursor();
    			}
    			requestInterface(tPageCuror,false);
		      }	
		}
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
		// The enlargement popup and the countdown are stopped here, so neither keeps drawing on
		// views that are gone.
		if(enlargementViewRec!=null&&enlargementViewRec.isShowing()){
			enlargementViewRec.dismiss();
		}
		if(recCountTimer!=null){
			recCountTimer.cancel();
        }
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Clears the two static ids on JYApplication, then reports this visit's start and end
		// times under the 推荐 path for the current user id.
		JYApplication.classid="";
		JYApplication.otherid="";
		IsLoginUtils ilu = new IsLoginUtils(mActivity);
        endTime = UserAcionManager.getFormatCurrnetTime(System.currentTimeMillis()); //记录结束时间
        UserAcionManager.getInstance().sendModulestatusAction(ilu.getUserId(), UserAcionManager.getInstance().getPathString(UserAcionManager.EnterPath.推荐), startTime, endTime);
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

	@Override
	public void onClick(View v) {
		// Besides loading a page, a change-page click resets the saved focus to 10000, so the next
		// refill leaves focus where it is.
		switch (v.getId()) {
    	case R.id.change_page:{                  //用户点击换页按钮
			jyapplication.setFocusint(10000);
    		if(isOnline){
	        	// Online: "换一批", set when the countdown ends, restarts at cursor "0" and flips the
	        	// label to "换一页". Otherwise the fifth member's id becomes the cursor for the next
	        	// page, so a page of fewer than five members does nothing.
	        	if(tChangePageTag.getText().toString().equals("换一批")){
	        		requestInterface("0",false);
	        		tChangePageTag.setText("换一页");
	        	}else{
	    			  if(requestRecListResultInfo!=null&&(requestRecListResultInfo.getUserList())!=null&&(requestRecListResultInfo.getUserList()).size()>4){
	    				  requestInterface((requestRecListResultInfo.getUserList()).get(4).getId(), false);
	    			  }
	        	}
    		}else{
    			// Offline paging needs the total size from a previous reply; without one the click
    			// does nothing.
    			if(requestRecListResultInfo==null||(requestRecListResultInfo.getUserList())==null){
    				
    			}else{
    				if(tChangePageTag.getText().toString().equals("换一批")){
    					requestInterfaceUnline(1,false);
    					tChangePageTag.setText("换一页");
    				}else{
    					// Starts from the page last requested. The same wraparound as onResume
    					// picks the next one: 12 matches give 12/5 + 1 = 3 pages, so page 3
    					// returns to 1.
    					int curPage = unlineRequestRecListParamInfo.getPageNo();
    					if(requestRecListResultInfo.getPageInfo().getTotalSize()>=40){
    						if(curPage==8){
    							curPage = 1;
    						}else{
    							curPage = curPage+1;
    						}
    					}else if(requestRecListResultInfo.getPageInfo().getTotalSize()>5&&requestRecListResultInfo.getPageInfo().getTotalSize()<40){
    						if((requestRecListResultInfo.getPageInfo().getTotalSize())%5==0){
    							if(curPage==((requestRecListResultInfo.getPageInfo().getTotalSize())/5)){
    								curPage = 1;
    							}else{
    								curPage = curPage+1;
    							}
    						}else{
    							if(curPage==((requestRecListResultInfo.getPageInfo().getTotalSize())/5+1)){
    								curPage = 1;
    							}else{
    								curPage = curPage+1;
    							}
    						}
    					}else if(requestRecListResultInfo.getPageInfo().getTotalSize()>0&&requestRecListResultInfo.getPageInfo().getTotalSize()<=5){
    						curPage = 1;
    						new CustomToast(getActivity(), "没有更多了哦！").show();
    					}
						// A total of 0 matches no branch, so the current page is requested again.
						requestInterfaceUnline(curPage,false);
    				}
    			}
			}
		}
		break;
	
			case R.id.recommend1_layout: {
				// A slot opens details only when the reply has a member at its index: slot N needs
				// more than N − 1 entries.
				if (requestRecListResultInfo == null || (requestRecListResultInfo.getUserList()) == null || (requestRecListResultInfo.getUserList()).size() <= 0) {
				} else {
					go2UserDetailInfo(requestRecListResultInfo.getUserList().get(0), requestRecListResultInfo.getUserList(), 0);
				}
			}
				break;
			case R.id.recommend2_layout: {
				if (requestRecListResultInfo == null || (requestRecListResultInfo.getUserList()) == null || (requestRecListResultInfo.getUserList()).size() <= 1) {
				} else {
					go2UserDetailInfo(requestRecListResultInfo.getUserList().get(1), requestRecListResultInfo.getUserList(), 1);

				}
			}
				break;
			case R.id.recommend3_layout: {
				if (requestRecListResultInfo == null || (requestRecListResultInfo.getUserList()) == null || (requestRecListResultInfo.getUserList()).size() <= 2) {
				} else {
					go2UserDetailInfo(requestRecListResultInfo.getUserList().get(2), requestRecListResultInfo.getUserList(), 2);

				}
			}
				break;
			case R.id.recommend4_layout: {
				if (requestRecListResultInfo == null || (requestRecListResultInfo.getUserList()) == null || (requestRecListResultInfo.getUserList()).size() <= 3) {
				} else {
					go2UserDetailInfo(requestRecListResultInfo.getUserList().get(3), requestRecListResultInfo.getUserList(), 3);

				}
			}
				break;
			case R.id.recommend5_layout: {
				if (requestRecListResultInfo == null || (requestRecListResultInfo.getUserList()) == null || (requestRecListResultInfo.getUserList()).size() <= 4) {
				} else {
					go2UserDetailInfo(requestRecListResultInfo.getUserList().get(4), requestRecListResultInfo.getUserList(), 4);
				}
			}
				break;
			default:
				break;
    	}
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On focus, any showing enlargement is replaced by one for this slot, and the top layout
		// and notes appear, the notes scrolling as a marquee that repeats 10 times. On losing
		// focus, the notes are cut with an ellipsis and removed from the layout, the top layout is
		// hidden but keeps its space, and the enlargement is dismissed. The third constructor
		// argument differs per slot and is passed as given.
		switch (v.getId()) {
		case R.id.recommend1_layout:
			if(hasFocus){
				if(enlargementViewRec!=null&&enlargementViewRec.isShowing()){
					enlargementViewRec.dismiss();
				}
				enlargementViewRec = new EnlargementViewRec(getActivity(), recommend1Layout,20);
				enlargementViewRec.showView(recommend1Layout);
				recommend1TopLayout.setVisibility(View.VISIBLE);
				recommend1Notes.setVisibility(View.VISIBLE);
				recommend1Notes.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				recommend1Notes.setMarqueeRepeatLimit(10);
			}else{
				recommend1Notes.setEllipsize(TextUtils.TruncateAt.END);
				recommend1TopLayout.setVisibility(View.INVISIBLE);
				recommend1Notes.setVisibility(View.GONE);
	    		if(enlargementViewRec!=null&&enlargementViewRec.isShowing()){
	    			enlargementViewRec.dismiss();
				}
			}
			break;
		case R.id.recommend2_layout:
			if(hasFocus){
				if(enlargementViewRec!=null&&enlargementViewRec.isShowing()){
					enlargementViewRec.dismiss();
				}
				enlargementViewRec = new EnlargementViewRec(getActivity(), recommend2Layout,2);
				enlargementViewRec.showView(recommend2Layout);
				recommend2TopLayout.setVisibility(View.VISIBLE);
				recommend2Notes.setVisibility(View.VISIBLE);
				recommend2Notes.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				recommend2Notes.setMarqueeRepeatLimit(10);
			}else{
				recommend2Notes.setEllipsize(TextUtils.TruncateAt.END);
				recommend2TopLayout.setVisibility(View.INVISIBLE);
				recommend2Notes.setVisibility(View.GONE);
	    		if(enlargementViewRec!=null&&enlargementViewRec.isShowing()){
	    			enlargementViewRec.dismiss();
				}
			}
			break;
		case R.id.recommend3_layout:
			if(hasFocus){
				if(enlargementViewRec!=null&&enlargementViewRec.isShowing()){
					enlargementViewRec.dismiss();
				}
				enlargementViewRec = new EnlargementViewRec(getActivity(), recommend3Layout,30);
				enlargementViewRec.showView(recommend3Layout);
				recommend3TopLayout.setVisibility(View.VISIBLE);
				recommend3Notes.setVisibility(View.VISIBLE);
				recommend3Notes.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				recommend3Notes.setMarqueeRepeatLimit(10);
			}else{
				recommend3Notes.setEllipsize(TextUtils.TruncateAt.END);
				recommend3TopLayout.setVisibility(View.INVISIBLE);
				recommend3Notes.setVisibility(View.GONE);
	    		if(enlargementViewRec!=null&&enlargementViewRec.isShowing()){
	    			enlargementViewRec.dismiss();
				}
			}
			break;
		case R.id.recommend4_layout:
			if(hasFocus){
				if(enlargementViewRec!=null&&enlargementViewRec.isShowing()){
					enlargementViewRec.dismiss();
				}
				enlargementViewRec = new EnlargementViewRec(getActivity(), recommend4Layout,50);
				enlargementViewRec.showView(recommend4Layout);
				recommend4TopLayout.setVisibility(View.VISIBLE);
				recommend4Notes.setVisibility(View.VISIBLE);
				recommend4Notes.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				recommend4Notes.setMarqueeRepeatLimit(10);
			}else{
				recommend4Notes.setEllipsize(TextUtils.TruncateAt.END);
				recommend4TopLayout.setVisibility(View.INVISIBLE);
				recommend4Notes.setVisibility(View.GONE);
	    		if(enlargementViewRec!=null&&enlargementViewRec.isShowing()){
	    			enlargementViewRec.dismiss();
				}
			}
			break;
		case R.id.recommend5_layout:
			if(hasFocus){
				if(enlargementViewRec!=null&&enlargementViewRec.isShowing()){
					enlargementViewRec.dismiss();
				}
				enlargementViewRec = new EnlargementViewRec(getActivity(), recommend5Layout,60);
				enlargementViewRec.showView(recommend5Layout);
				recommend5TopLayout.setVisibility(View.VISIBLE);
				recommend5Notes.setVisibility(View.VISIBLE);
				recommend5Notes.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				recommend5Notes.setMarqueeRepeatLimit(10);
			}else{
				recommend5Notes.setEllipsize(TextUtils.TruncateAt.END);
				recommend5TopLayout.setVisibility(View.INVISIBLE);
				recommend5Notes.setVisibility(View.GONE);
	    		if(enlargementViewRec!=null&&enlargementViewRec.isShowing()){
	    			enlargementViewRec.dismiss();
				}
			}
			break;
		default:
			break;
		}
	}

	/*将第几个成员推荐获得焦点
	 * 
	 */
	private void focusMember(int curFocuseId) {
		// Requests focus for the slot at index 0 to 4; any other value, including 10000, does
		// nothing. Focus that is granted goes through onFocusChange, which opens the enlargement.
		switch(curFocuseId){
			case 0:{
				recommend1Layout.requestFocus();
				break;
			}
			case 1:{
				recommend2Layout.requestFocus();
				break;
			}
			case 2:{
				recommend3Layout.requestFocus();
				break;
			}
			case 3:{
				recommend4Layout.requestFocus();
				break;
			}
			case 4:{
				recommend5Layout.requestFocus();
				break;
			}
		}
		
	}
	
	/**
	 * 设置用户标签背景随机色
	 */
	private int setUserTagBgColor(String tag){
    	// Picks one of the four tag drawables at random on every call, so the same member can get
    	// another color after each refill.
    	return tagcolor[rand.nextInt(4)];
    }
    
	/**
	 * 获取登录用户 token
	 * 
	 * @return
	 */
	private String getUserToken() {
		// Returns null when no token was saved. Callers treat null and empty alike through
		// TextUtils.isEmpty.
		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		return sharedPreferences.getString("user_token", null);
	}
	
	/**
	 * Called from the avatar callbacks of the restored slot, so the enlargement is rebuilt over
	 * the newly loaded picture. It uses the application context and the value 20 that slot 1
	 * passes on focus.
	 */
	private void focusRepix(View v){
		if(enlargementViewRec!=null&&enlargementViewRec.isShowing()){
			enlargementViewRec.dismiss();
		}
		if(v!=null){
			enlargementViewRec = new EnlargementViewRec(JYApplication.mcontext, v,20);
			enlargementViewRec.showView(v);
		}
	}
	/**
	 * Copies the list into an array of exactly its size for the application's member list.
	 */
	private UserInfoBean[] listToArray(ArrayList<UserInfoBean> list){
		UserInfoBean[] array = new UserInfoBean[list.size()];
		list.toArray(array);
		return array;
	}
	/**
	 * Runs a countdown of millisInFuture ms that refreshes the six digit views every
	 * countDownInterval ms.
	 */
	private void initMyTimer(long millisInFuture,long countDownInterval){  
		// Two loads that finish back to back each start a timer; the earlier one is stopped here.
		if(recCountTimer!=null){
			recCountTimer.cancel();
		}
		recCountTimer = new CountDownTimer(millisInFuture, countDownInterval) {  
          // When the countdown ends, the label becomes "换一批", which makes the next change-page
          // click start again from cursor "0" or page 1.
          @Override  
          public void onFinish() {  
              //倒计时完毕时被调用  
        	  tChangePageTag.setText("换一批");
        	  new CustomToast(getActivity(), "新一波漂亮妹妹来袭，赶快去刷下一批吧～～").show();
          }  
          @Override  
          public void onTick(long millisUntilFinished) {  
              //每隔countDownInterval秒会回调一次onTick()方法  
              timeSpilt = AppUtil.secondReduceDate(millisUntilFinished);
              // millisUntilFinished here is the callback's remaining time, which shadows the field
              // of the same name.
              tRecTimeH1.setText(timeSpilt[0]+"");
              tRecTimeH2.setText(timeSpilt[1]+"");
              tRecTimeM1.setText(timeSpilt[2]+"");
              tRecTimeM2.setText(timeSpilt[3]+"");
              tRecTimeS1.setText(timeSpilt[4]+"");
              tRecTimeS2.setText(timeSpilt[5]+"");
          }  
      }.start();  
  }
	
	/**
	 * 保存选中用户资料并进入该用户详情页
	 */
	public void go2UserDetailInfo(UserInfoBean userInfoBean,ArrayList<UserInfoBean> userList,int FocusIds){
		// Does nothing for a member with a null id. Otherwise it saves on the application the
		// member, the whole page as an array, its slot index, and the cursor (online) or page
		// number as text (offline), marks the source as "recommend", and swaps the main content
		// for DetailsInfoFragment. onResume reads these values back when this fragment returns.
		if(userInfoBean.getId()!=null){
			jyapplication.setUserinfobean(userInfoBean);  
			jyapplication.setUserinfobeanlist(listToArray(userList));
			jyapplication.setFocusint(FocusIds);
			// The value comes from the parameter object of the current mode's last request, so
			// that request must have run.
			if(isOnline){
				jyapplication.setPageCursor(requestRecListParamInfo.getCursor());
			}else{
				jyapplication.setPageCursor(unlineRequestRecListParamInfo.getPageNo()+"");
			}
			jyapplication.setItemFrag("recommend");	

			FragmentManager fm = getActivity().getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.jy_main_content, new DetailsInfoFragment());
			ft.commit();
		}
	}
	
	/**
	 * Runs the parent's handling first, then builds each slot's reflection from its bitmap. A null
	 * argument leaves that slot's reflection unchanged, which lets one avatar callback update just
	 * its own slot.
	 */
	@Override
	public void showReflection(Bitmap set_refimg_1, Bitmap set_refimg_2,
			Bitmap set_refimg_3, Bitmap set_refimg_4, Bitmap set_refimg_5) {
		super.showReflection(set_refimg_1, set_refimg_2, set_refimg_3, set_refimg_4, set_refimg_5);
		if(set_refimg_1!=null){
			recommend1Reflect.setBackgroundDrawable(new BitmapDrawable(ImageReflect.createCutReflectedImage(set_refimg_1, 0)));
		}
		if(set_refimg_2!=null){
			recommend2Reflect.setBackgroundDrawable(new BitmapDrawable(ImageReflect.createCutReflectedImage(set_refimg_2, 0)));
		}
		if(set_refimg_3!=null){
			recommend3Reflect.setBackgroundDrawable(new BitmapDrawable(ImageReflect.createCutReflectedImage(set_refimg_3, 0)));
		}
		if(set_refimg_4!=null){
			recommend4Reflect.setBackgroundDrawable(new BitmapDrawable(ImageReflect.createCutReflectedImage(set_refimg_4, 0)));
		}
		if(set_refimg_5!=null){
			recommend5Reflect.setBackgroundDrawable(new BitmapDrawable(ImageReflect.createCutReflectedImage(set_refimg_5, 0)));
		}
	}
}
