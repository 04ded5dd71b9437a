/*
 * Shows one page of up to five users matching a fixed search (age 18-23, province "1", sex "2",
 * five per page) in a row of grid cells, and lets a D-pad remote move through them and page
 * forwards and back. initView runs once the activity exists: it builds the criteria, binds the
 * views, focuses the first cell and starts the first request. getSearchResult posts the criteria
 * on a worker thread and hands the JSON reply to mHandler, which fills the cells and sets pageInt,
 * totalsize and userinfobean on the main thread. The key listener and the click handler read that
 * same state to choose the next page or the user to open. A click stores the chosen user in the
 * application object before DetailsInfoFragment replaces this one.
 */
package tv.huan.ht.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.util.LogUtils;

import tv.huan.ht.R;
import tv.huan.ht.application.Constants;
import tv.huan.ht.application.JYApplication;
import tv.huan.ht.beans.SearchInfoParameterBean;
import tv.huan.ht.beans.SearchResultBean;
import tv.huan.ht.beans.UserInfoBean;
import tv.huan.ht.util.AnimationUtil;
import tv.huan.ht.util.ConnectFactory;
import tv.huan.ht.view.CustomToast;
import tv.huan.ht.view.ImageReflect;

public class UserInfomationFragment extends ParentFragment implements View.OnClickListener{
	
	/**
	 * Log tag, also passed to the OnKeyDown listener below.
	 */
	private static final String TAG = UserInfomationFragment.class.getSimpleName();
	/**
	 * Containers looked up by id. aa is also shown or hidden directly by id when a reply has or
	 * lacks users.
	 */
	private RelativeLayout aa, bb;
	/**
	 * The five focusable grid cells. Left to right they are ftwo, fthree, fzero, ffour, ffive, and
	 * they map to users 0 to 4 of the current page.
	 */
	private RelativeLayout ftwo, fthree, fzero, ffour, ffive;
	private Activity mActivuty;
	/**
	 * Search criteria shared by initView, which fills them, and getSearchResult, which overwrites
	 * the page number before each request.
	 */
	private SearchInfoParameterBean searchbean;
	// ---------左边的个人信息界面-----------
	private ImageView image2,image3,image0,image4,image5,layout_photograph_id_iv2,layout_photograph_id_iv3,layout_photograph_id_iv0,layout_photograph_id_iv4,layout_photograph_id_iv5;
	private RelativeLayout search_image2,search_image3,search_image0,search_image4,search_image5;
	private TextView tag_search_title_age, tag_search_title_hight,
	tag_search_title_city, tag_search_title_money, tag_search_title_edu;
	
	/**
	 * Runs on the main thread, so it is the only place the worker thread's reply reaches the views
	 * and the paging state.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A reply that arrives after the user left the screen has no views or activity to fill.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			// A reply that is not valid JSON makes parseObject throw here, and nothing is updated.
			case FIRS:
				String search = (String) msg.obj;
				JSONObject userinfo = JSONObject.parseObject(search);
				SearchResultBean searcgResultbean = JSONObject.parseObject(
						search, SearchResultBean.class);
				// A reply without page info leaves the page counter, total and user array as they
				// were.
				if (searcgResultbean.getPageinfo() != null ) {
					String pageno = searcgResultbean.getPageinfo().getPageNo();
						// pageInt follows the server's page number, not the number that was asked
						// for, and it changes only when a reply arrives.
						pageInt=Integer.parseInt(pageno);
						userinfobean = searcgResultbean.getUserList();

						if (userinfobean != null ) {
							// Total pages is the total user count divided by the page size of 5,
							// rounded up. For a total of 12, 12 % 5 is 2, so the count is 12 / 5 +
							// 1 = 3. For a total of 10 it is exactly 2. The counter then reads,
							// for example, "2/3".
							String totalsizeStr = searcgResultbean.getPageinfo().getTotalSize();
							if (Integer.parseInt(totalsizeStr)%5 == 0) {
								totalsize=Integer.parseInt(totalsizeStr)/5;
							}else {
								totalsize=(Integer.parseInt(totalsizeStr)/5)+1;
							}
							mTextView_currentPage.setVisibility(View.VISIBLE);
							mTextView_currentPage.setText(pageInt+"/"+totalsize);
							// Slots fill in the order search_image2, search_image3, search_image0,
							// search_image4, search_image5, matching users 0 to 4. Each nested
							// check shows the cells that have a user and hides those that have none.
							if (userinfobean.length >= 1) {
								// The text views are reached by child position, not by id. Child 2
								// of each cell holder is a layout whose child 0 holds the name
								// (child 0) and sex (child 1). The layout must keep that nesting,
								// or these casts fail.
								TextView user_description=(TextView) ((RelativeLayout)((RelativeLayout)getActivity().findViewById(R.id.search_image2)).getChildAt(2)).getChildAt(1);
								TextView user_name=(TextView)((RelativeLayout)((RelativeLayout)((RelativeLayout)getActivity().findViewById(R.id.search_image2)).getChildAt(2)).getChildAt(0)).getChildAt(0);
								TextView user_sex=(TextView)((RelativeLayout)((RelativeLayout)((RelativeLayout)getActivity().findViewById(R.id.search_image2)).getChildAt(2)).getChildAt(0)).getChildAt(1);
								// The first slot is shown by making the whole aa container
								// visible, not by the ftwo cell.
								getActivity().findViewById(R.id.aa).setVisibility(View.VISIBLE);
								user_name.setText(userinfobean[0].getNickName());
								user_sex.setText(userinfobean[0].getSex());
								String imgurl2 = userinfobean[0].getAvatar();
								
								// An avatar is requested only for a non-empty URL. A user without
								// one gets no image load.
								if (imgurl2 != null && imgurl2.length() > 0) {
									displayImageLeftAndMiddleAndRight(imgurl2,
											image2, layout_photograph_id_iv2);
								}

								if (userinfobean.length >= 2) {
									TextView user_description1=(TextView) ((RelativeLayout)((RelativeLayout)getActivity().findViewById(R.id.search_image3)).getChildAt(2)).getChildAt(1);
									TextView user_name1=(TextView)((RelativeLayout)((RelativeLayout)((RelativeLayout)getActivity().findViewById(R.id.search_image3)).getChildAt(2)).getChildAt(0)).getChildAt(0);
									TextView user_sex1=(TextView)((RelativeLayout)((RelativeLayout)((RelativeLayout)getActivity().findViewById(R.id.search_image3)).getChildAt(2)).getChildAt(0)).getChildAt(1);
									fthree.setVisibility(View.VISIBLE);
									user_name1.setText(userinfobean[1].getNickName());
									user_sex1.setText(userinfobean[1].getSex());
									String imgurl3 = userinfobean[1].getAvatar();

									if (imgurl3 != null && imgurl3.length() > 0) {
										displayImageLeftAndMiddleAndRight(imgurl3,
												image3, layout_photograph_id_iv3);
									}

									if (userinfobean.length >= 3) {
										TextView user_description0=(TextView) ((RelativeLayout)((RelativeLayout)getActivity().findViewById(R.id.search_image0)).getChildAt(2)).getChildAt(1);
										TextView user_name0=(TextView)((RelativeLayout)((RelativeLayout)((RelativeLayout)getActivity().findViewById(R.id.search_image0)).getChildAt(2)).getChildAt(0)).getChildAt(0);
										TextView user_sex0=(TextView)((RelativeLayout)((RelativeLayout)((RelativeLayout)getActivity().findViewById(R.id.search_image0)).getChildAt(2)).getChildAt(0)).getChildAt(1);
										fzero.setVisibility(View.VISIBLE);
										user_name0.setText(userinfobean[2].getNickName());
										user_sex0.setText(userinfobean[2].getSex());
										String imgurl0 = userinfobean[2].getAvatar();

										if (imgurl0 != null && imgurl0.length() > 0) {
											displayImageLeftAndMiddleAndRight(imgurl0,
													image0, layout_photograph_id_iv0);
										}

										if (userinfobean.length >= 4) {
											TextView user_description4=(TextView) ((RelativeLayout)((RelativeLayout)getActivity().findViewById(R.id.search_image4)).getChildAt(2)).getChildAt(1);
											TextView user_name4=(TextView)((RelativeLayout)((RelativeLayout)((RelativeLayout)getActivity().findViewById(R.id.search_image4)).getChildAt(2)).getChildAt(0)).getChildAt(0);
											TextView user_sex4=(TextView)((RelativeLayout)((RelativeLayout)((RelativeLayout)getActivity().findViewById(R.id.search_image4)).getChildAt(2)).getChildAt(0)).getChildAt(1);
											ffour.setVisibility(View.VISIBLE);
											user_name4.setText(userinfobean[3].getNickName());
											user_sex4.setText(userinfobean[3].getSex());
											String imgurl4 = userinfobean[3].getAvatar();

											if (imgurl4 != null && imgurl4.length() > 0) {
												displayImageLeftAndMiddleAndRight(imgurl4,
														image4, layout_photograph_id_iv4);
											}
											if (userinfobean.length >= 5) {
												TextView user_description5=(TextView) ((RelativeLayout)((RelativeLayout)getActivity().findViewById(R.id.search_image5)).getChildAt(2)).getChildAt(1);
												TextView user_name5=(TextView)((RelativeLayout)((RelativeLayout)((RelativeLayout)getActivity().findViewById(R.id.search_image5)).getChildAt(2)).getChildAt(0)).getChildAt(0);
												TextView user_sex5=(TextView)((RelativeLayout)((RelativeLayout)((RelativeLayout)getActivity().findViewById(R.id.search_image5)).getChildAt(2)).getChildAt(0)).getChildAt(1);
												ffive.setVisibility(View.VISIBLE);
												user_name5.setText(userinfobean[4].getNickName());
												user_sex5.setText(userinfobean[4].getSex());
												String imgurl5 = userinfobean[4].getAvatar();

												if (imgurl5 != null && imgurl5.length() > 0) {
													displayImageLeftAndMiddleAndRight(
															imgurl5, image5,
															layout_photograph_id_iv5);
												}
											}else {
												// Four users: only the last cell is hidden.
												ffive.setVisibility(View.GONE);
											}
										}else {
											// Three users: the last two cells are hidden.
											ffour.setVisibility(View.GONE);
											ffive.setVisibility(View.GONE);
										}
									}else {
										// Two users: the last three cells are hidden.
										fzero.setVisibility(View.GONE);
										ffour.setVisibility(View.GONE);
										ffive.setVisibility(View.GONE);
									}
								}else {
									// One user: every cell after the first is hidden.
									fthree.setVisibility(View.GONE);
									fzero.setVisibility(View.GONE);
									ffour.setVisibility(View.GONE);
									ffive.setVisibility(View.GONE);
								}
							}else {
								// An empty user array hides the whole aa container instead of
								// single cells.
								getActivity().findViewById(R.id.aa).setVisibility(View.GONE);
							}
						}
				}
				break;
			}
		};
	};
	
	private TextView mTextView_currentPage;
	private View mView_jiao_left;
	private View mView_jiao_right;
	private int pageInt=1;
	private int totalsize = 0;
	private UserInfoBean[] userinfobean;
	private final static int FIRS = 0;
	private final static int SEND = 1;
	private JYApplication jyapplication;
	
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
	 * Create a new instance of UserInfomationFragment, providing "index" as
	 * an argument.
	 */
	public static UserInfomationFragment newInstance(int index) {
		UserInfomationFragment details = new UserInfomationFragment();
		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putInt("index", index);
		details.setArguments(args);
		return details;
	}

	public int getShownIndex() {
		return getArguments().getInt("index", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.member_search_biaoqian_result, container, false);
	}
	
	
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}
	
	
	
	/**
	 * Starts a request for the given 1-based page. The page number is written into the shared
	 * searchbean before the thread starts, so the thread sends that page.
	 */
	private void getSearchResult(final int pageNo) {
		searchbean.setPageNo(pageNo+"");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Blocking network call, which is why it runs off the main thread.
					String result = ConnectFactory.getInstance().PostRequest(
							searchbean.getClassInfo(), Constants.searchUsers);
					
					// The reply string travels as the message object. The handler casts it back
					// and parses it.
					Message message = new Message();
					message.what = FIRS;
					message.obj = result;
					mHandler.sendMessage(message);
					
				} catch (Exception e) {
					// On any failure no message is sent, so the screen and the paging state keep
					// their previous values.
					e.printStackTrace();
				}
			}
		}).start();
		
	}
	
	/**
	 * Must run after the activity has attached this fragment's view, because every lookup goes
	 * through getActivity().findViewById.
	 */
	private void initView() {

		searchbean = new SearchInfoParameterBean();
		jyapplication=(JYApplication) getActivity().getApplication();
		// Fixed search criteria: the page size of 5 here matches the five cells and the divisor
		// used for the page count.
		searchbean.setAge("18-23");
		searchbean.setPageNo("1");
		searchbean.setPageSize("5");
		searchbean.setProvince("1");
		searchbean.setSex("2");
		
		
		mActivuty = getActivity();
		
		aa = (RelativeLayout) getActivity().findViewById(
				R.id.aa);

		mView_jiao_left = getActivity().findViewById(
				R.id.layout_photograph_id_jiao_left);
		mView_jiao_right = getActivity().findViewById(
				R.id.layout_photograph_id_jiao_right);
		
		// Page counter "current/total". The handler makes it visible once the first reply arrives.
		mTextView_currentPage = (TextView) getActivity().findViewById(R.id.layout_photoGraph_id_currentpage);
		// 加载图片的工具类
		if (bitmapUtils == null) {
			// The loader is created only once and then reused for every avatar on later pages.
			bitmapUtils = new BitmapUtils(mActivity.getApplication());
		}
		//左侧的内容显示页面
		image2=(ImageView) getActivity().findViewById(R.id.image2);
		image3=(ImageView) getActivity().findViewById(R.id.image3);
		image0=(ImageView) getActivity().findViewById(R.id.image0);
		image4=(ImageView) getActivity().findViewById(R.id.image4);
		image5=(ImageView) getActivity().findViewById(R.id.image5);
		
		search_image2=(RelativeLayout) getActivity().findViewById(R.id.search_image2);
		search_image3=(RelativeLayout) getActivity().findViewById(R.id.search_image3);
		search_image0=(RelativeLayout) getActivity().findViewById(R.id.search_image0);
		search_image4=(RelativeLayout) getActivity().findViewById(R.id.search_image4);
		search_image5=(RelativeLayout) getActivity().findViewById(R.id.search_image5);
		
		layout_photograph_id_iv2=(ImageView) getActivity().findViewById(R.id.layout_photograph_id_iv2);
		layout_photograph_id_iv3=(ImageView) getActivity().findViewById(R.id.layout_photograph_id_iv3);
		layout_photograph_id_iv0=(ImageView) getActivity().findViewById(R.id.layout_photograph_id_iv0);
		layout_photograph_id_iv4=(ImageView) getActivity().findViewById(R.id.layout_photograph_id_iv4);
		layout_photograph_id_iv5=(ImageView) getActivity().findViewById(R.id.layout_photograph_id_iv5);
		
		
		
	
		// 显示标签
		if (searchbean.getTag() != null && searchbean.getTag().length() > 0) {
			// The tag label's background depends on the tag length: 2 blue, 3 red, 4 yellow, 5
			// green. Any other length keeps the layout's background but still shows the text.
			TextView check_biaoqian_text = (TextView) getActivity().findViewById(
					R.id.check_biaoqian_text);
			// 设置二极标签
			if (searchbean.getTag().length() == 2) {
				check_biaoqian_text.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.blue_biaoqian));
			}
			// 设置三极标签
			else if (searchbean.getTag().length() == 3) {
				check_biaoqian_text.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.red_biaoqian));
			}
			// 设置四极标签
			else if (searchbean.getTag().length() == 4) {
				check_biaoqian_text.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.yellew_biaoqian));
			}
			// 设置五极标签
			else if (searchbean.getTag().length() == 5) {
				check_biaoqian_text.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.green_biaoqian));
			}
			check_biaoqian_text.setText(searchbean.getTag());
		}
		
		// 显示年龄
		tag_search_title_age = (TextView) getActivity().findViewById(
				R.id.tag_search_title_age);
		// Each criterion label shows its value, or is hidden when the value is null or empty. The
		// age label therefore shows "18-23".
		if (searchbean.getAge() != null && searchbean.getAge().length() > 0) {
			tag_search_title_age.setText(searchbean.getAge());
		} else {
			tag_search_title_age.setVisibility(View.GONE);
		}
		// 显示身高
		tag_search_title_hight = (TextView) getActivity().findViewById(
				R.id.tag_search_title_hight);
		if (searchbean.getHeight() != null
				&& searchbean.getHeight().length() > 0) {
			tag_search_title_hight.setText(searchbean.getHeight());
		} else {
			tag_search_title_hight.setVisibility(View.GONE);
		}
		// 显示城市
		tag_search_title_city = (TextView) getActivity().findViewById(
				R.id.tag_search_title_city);
		if (searchbean.getProvince() != null
				&& searchbean.getProvince().length() > 0) {
			// The city, when present, is appended directly to the province with no separator.
			String address = searchbean.getProvince();
			if (searchbean.getCity() != null && searchbean.getCity().length() > 0) {
				address = address + searchbean.getCity();
			}
			tag_search_title_city.setText(address);
		} else {
			tag_search_title_city.setVisibility(View.GONE);
		}

		// 显示薪资
		tag_search_title_money = (TextView) getActivity().findViewById(
				R.id.tag_search_title_money);
		if (searchbean.getSalaryRequire() != null
				&& searchbean.getSalaryRequire().length() > 0) {
			tag_search_title_money.setText(searchbean.getSalaryRequire());
		} else {
			tag_search_title_money.setVisibility(View.GONE);
		}
		// 显示学历
		tag_search_title_edu = (TextView) getActivity().findViewById(R.id.tag_search_title_edu);
		if (searchbean.getEducation() != null
				&& searchbean.getEducation().length() > 0) {
			tag_search_title_edu.setText(searchbean.getEducation());
		} else {
			tag_search_title_edu.setVisibility(View.GONE);
		}
		
		/*
		 * 绑定宫格 获取焦点
		 */
		ftwo = (RelativeLayout) getActivity().findViewById(R.id.two);
		// The cells are bound by id so that clicks, focus effects and the key listener all act on
		// the same five views.
		fthree = (RelativeLayout) getActivity().findViewById(R.id.three);
		fzero = (RelativeLayout) getActivity().findViewById(R.id.zero);
		ffour = (RelativeLayout) getActivity().findViewById(R.id.four);
		ffive = (RelativeLayout) getActivity().findViewById(R.id.five);
		//点击事件
		
		ftwo.setOnClickListener(this);
		// All cells share this fragment as click listener. onClick tells them apart by view id.
		fthree.setOnClickListener(this);
		fzero.setOnClickListener(this);
		ffour.setOnClickListener(this);
		ffive.setOnClickListener(this);
		
		// One shared listener draws the focus frame and scales each cell as focus moves.
		ftwo.setOnFocusChangeListener(OnFocusChange);
		fthree.setOnFocusChangeListener(OnFocusChange);
		fzero.setOnFocusChangeListener(OnFocusChange);
		ffour.setOnFocusChangeListener(OnFocusChange);
		ffive.setOnFocusChangeListener(OnFocusChange);
		
		// Focus goes to the first cell before the request is sent, so the D-pad starts on the left
		// even while the page is still empty.
		ftwo.setFocusable(true);
		ftwo.requestFocus();
		
		// pageInt is 1 at this point, so the first page is requested.
		getSearchResult(pageInt);
	}
	
	
	@Override
	public OnKeyDown onKeyDown() {
		// Returns the single listener instance built below, created with TAG.
		return mOnKeyDown;
	}
 
	/**
	 * Handles left and right only, stepping focus along the fixed order two, three, zero, four,
	 * five by id. Returns true when it consumes the key and false otherwise.
	 */
	ParentFragment.OnKeyDown mOnKeyDown = new ParentFragment.OnKeyDown(TAG) {
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch (keyCode) {			
			// Left from a middle cell moves one step left. Left from the first cell goes back one
			// page when there is one.
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (getActivity().findViewById(R.id.three).hasFocus()) {
					getActivity().findViewById(R.id.two).setFocusable(true);
					getActivity().findViewById(R.id.two).requestFocus();
					return true;
				} else if (getActivity().findViewById(R.id.zero).hasFocus()) {
					getActivity().findViewById(R.id.three).setFocusable(true);
					getActivity().findViewById(R.id.three).requestFocus();
					return true;
				} else if (getActivity().findViewById(R.id.four).hasFocus()) {
					getActivity().findViewById(R.id.zero).setFocusable(true);
					getActivity().findViewById(R.id.zero).requestFocus();
					return true;
				} else if (getActivity().findViewById(R.id.five).hasFocus()) {
					getActivity().findViewById(R.id.four).setFocusable(true);
					getActivity().findViewById(R.id.four).requestFocus();
					return true;
				} else if (getActivity().findViewById(R.id.two).hasFocus()) {
					// On page 1 a toast says this is the first page. The key is still consumed, so
					// focus stays put.
					if (pageInt <= 1) {
						new CustomToast(getActivity(), "已经是第一页了").show();
						return true;
					} else {
						// Loads page pageInt - 1 and moves focus to the last cell, so paging back
						// continues leftward. For example, on page 3 this asks for page 2 and
						// focuses "five".
						getSearchResult(pageInt-1);
						getActivity().findViewById(R.id.five).setFocusable(true);
						getActivity().findViewById(R.id.five).requestFocus();
						return true;
					}
				}
				// Keys not consumed above are left to the activity.
				return false;
			// Right mirrors left: one step right, and from the last cell the next page.
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (getActivity().findViewById(R.id.two).hasFocus()) {
					getActivity().findViewById(R.id.three).setFocusable(true);
					getActivity().findViewById(R.id.three).requestFocus();
					return true;
				} else if (getActivity().findViewById(R.id.three).hasFocus()) {
					getActivity().findViewById(R.id.zero).setFocusable(true);
					getActivity().findViewById(R.id.zero).requestFocus();
					return true;
				} else if (getActivity().findViewById(R.id.zero).hasFocus()) {
					getActivity().findViewById(R.id.four).setFocusable(true);
					getActivity().findViewById(R.id.four).requestFocus();
					return true;
				} else if (getActivity().findViewById(R.id.four).hasFocus()) {
					getActivity().findViewById(R.id.five).setFocusable(true);
					getActivity().findViewById(R.id.five).requestFocus();
					return true;
				} else if (getActivity().findViewById(R.id.five).hasFocus()) {
					// totalsize is 0 until the first reply, so before that this branch shows the
					// last-page toast. With pageInt 3 and totalsize 3 it shows the toast too. With
					// pageInt 2 and totalsize 3 it focuses the first cell and asks for page 3.
					if (pageInt < totalsize) {
						getActivity().findViewById(R.id.two).setFocusable(true);
						getActivity().findViewById(R.id.two).requestFocus();
						getSearchResult(pageInt+1);
						return true;
					} else {
						new CustomToast(getActivity(), "已经是最后一页了").show();
					}
					// The key is consumed on the last page as well, so focus does not leave the
					// grid.
					return true;
				}
				return false;
			}

			// Keys other than left and right go back to the caller as not consumed.
			return false;
		}
	};
	
	
	

	
	
	
	/**
	 * Each case pairs a cell with an image view by id. On focus it enlarges the cell and draws the
	 * focus frame behind the paired image. On blur it shrinks the cell and clears the frame with
	 * resource 0.
	 */
	View.OnFocusChangeListener OnFocusChange = new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			
			switch (v.getId()) {
			case R.id.two:
				if (hasFocus) {
					AnimationUtil.keypadFocusAnimBigGrid(v);
					getActivity().findViewById(R.id.image22).setBackgroundResource(R.drawable.button_focus_wai1);
				} else {
					AnimationUtil.keypadFocusAnimSmallGrid(v);
					getActivity().findViewById(R.id.image22).setBackgroundResource(0);
				}
				break;
			case R.id.three:
				if (hasFocus) {
					long start=System.currentTimeMillis();
					AnimationUtil.keypadFocusAnimBigGrid(v);
					getActivity().findViewById(R.id.image33).setBackgroundResource(R.drawable.button_focus_wai1);
					long end=System.currentTimeMillis();
					Log.i("aaaaaaaaa", ((end-start)/1000)+"");
				} else {
					AnimationUtil.keypadFocusAnimSmallGrid(v);
					getActivity().findViewById(R.id.image33).setBackgroundResource(0);
				}
				break;
			case R.id.zero:
				if (hasFocus) {
					AnimationUtil.keypadFocusAnimBigGrid(v);
					getActivity().findViewById(R.id.image00).setBackgroundResource(R.drawable.button_focus_wai1);
				} else {
					AnimationUtil.keypadFocusAnimSmallGrid(v);
					getActivity().findViewById(R.id.image00).setBackgroundResource(0);
				}
				break;
			case R.id.four:
				if (hasFocus) {
					AnimationUtil.keypadFocusAnimBigGrid(v);
						getActivity().findViewById(R.id.image44).setBackgroundResource(R.drawable.button_focus_wai1);
				} else {
					AnimationUtil.keypadFocusAnimSmallGrid(v);
						getActivity().findViewById(R.id.image44).setBackgroundResource(0);
				}
				break;
			case R.id.five:
				if (hasFocus) {
					AnimationUtil.keypadFocusAnimBigGrid(v);
					getActivity().findViewById(R.id.image55).setBackgroundResource(R.drawable.button_focus_wai1);
				} else {
					AnimationUtil.keypadFocusAnimSmallGrid(v);
					getActivity().findViewById(R.id.image55).setBackgroundResource(0);
				}
				break;
			// The "...1" ids use the same pattern with their own paired images. Only the five
			// cells bound in initView get this listener here.
			case R.id.two1:
				if (hasFocus) {
					AnimationUtil.keypadFocusAnimBigGrid(v);
					getActivity().findViewById(R.id.image_22).setBackgroundResource(R.drawable.button_focus_wai1);
				} else {
					AnimationUtil.keypadFocusAnimSmallGrid(v);
					getActivity().findViewById(R.id.image_22).setBackgroundResource(0);
				}
				break;
			case R.id.three1:
				if (hasFocus) {
					AnimationUtil.keypadFocusAnimBigGrid(v);
					getActivity().findViewById(R.id.image_33).setBackgroundResource(R.drawable.button_focus_wai1);
				} else {
					AnimationUtil.keypadFocusAnimSmallGrid(v);
					getActivity().findViewById(R.id.image_33).setBackgroundResource(0);
				}
				break;
			case R.id.zero1:
				if (hasFocus) {
					AnimationUtil.keypadFocusAnimBigGrid(v);
					getActivity().findViewById(R.id.image_00).setBackgroundResource(R.drawable.button_focus_wai1);
				} else {
					AnimationUtil.keypadFocusAnimSmallGrid(v);
					getActivity().findViewById(R.id.image_00).setBackgroundResource(0);
				}
				break;
			case R.id.four1:
				if (hasFocus) {
					AnimationUtil.keypadFocusAnimBigGrid(v);
					getActivity().findViewById(R.id.image_44).setBackgroundResource(R.drawable.button_focus_wai1);
				} else {
					AnimationUtil.keypadFocusAnimSmallGrid(v);
					getActivity().findViewById(R.id.image_44).setBackgroundResource(0);
				}
				break;
			case R.id.five1:
				if (hasFocus) {
					AnimationUtil.keypadFocusAnimBigGrid(v);
					getActivity().findViewById(R.id.image_55).setBackgroundResource(R.drawable.button_focus_wai1);
				} else {
					AnimationUtil.keypadFocusAnimSmallGrid(v);
					getActivity().findViewById(R.id.image_55).setBackgroundResource(0);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 进入列表的动画效果
	 */
	private void leftListinAnimation1() {
		// Slides aa in from the right over 500 ms. It starts offset by bb's width, not aa's.
		// getWidth is 0 before layout, and then nothing visibly moves.
		Log.e("", "进入列表区的动画效果=============");
		TranslateAnimation slideLeftIn = new TranslateAnimation(
				getActivity().findViewById(R.id.bb).getWidth(), 0, 0, 0);
		slideLeftIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		// Each slide in this group lasts 500 ms.
		slideLeftIn.setDuration(500);
		if (getActivity().findViewById(R.id.aa) != null) {
			getActivity().findViewById(R.id.aa).startAnimation(slideLeftIn);
		}
	}

	/**
	 * 退出列表的动画效果
	 */
	private void leftListOutAnimation1() {
		// Slides bb out to the left by its own width.
		Log.e("", "退出列表区的动画效果=============");
		TranslateAnimation slideLeftIn = new TranslateAnimation(0, -getActivity().findViewById(R.id.bb).getWidth(), 0,0);
		slideLeftIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// bb is hidden only when the slide ends, so it stays drawn while it moves.
				getActivity().findViewById(R.id.bb).setVisibility(View.GONE);
			}
		});
		slideLeftIn.setDuration(500);
		if (getActivity().findViewById(R.id.bb) != null) {
			getActivity().findViewById(R.id.bb).startAnimation(slideLeftIn);
		}
	}
	
	/**
	 * Slides bb in from the right, starting offset by aa's width.
	 */
	private void leftListinAnimation() {
		Log.e("", "进入列表区的动画效果=============");
		TranslateAnimation slideLeftIn = new TranslateAnimation(
				getActivity().findViewById(R.id.aa).getWidth(), 0, 0, 0);
		slideLeftIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		slideLeftIn.setDuration(500);
		if (getActivity().findViewById(R.id.bb) != null) {
			getActivity().findViewById(R.id.bb).startAnimation(slideLeftIn);
		}
	}

	/**
	 * 退出列表的动画效果
	 */
	private void leftListOutAnimation() {
		// Slides aa out to the left by its own width and hides it when the slide ends.
		Log.e("", "退出列表区的动画效果=============");
		TranslateAnimation slideLeftIn = new TranslateAnimation(0, -getActivity().findViewById(R.id.aa).getWidth(), 0,0);
		slideLeftIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				getActivity().findViewById(R.id.aa).setVisibility(View.GONE);
			}
		});
		slideLeftIn.setDuration(500);
		if (getActivity().findViewById(R.id.aa) != null) {
			getActivity().findViewById(R.id.aa).startAnimation(slideLeftIn);
		}
	}
	
	/**
	 * Reverse direction: bb comes in from the left, starting one aa-width to the left.
	 */
	private void leftListinAnimation2() {
		Log.e("", "进入列表区的动画效果=============");
		TranslateAnimation slideLeftIn = new TranslateAnimation(
				-getActivity().findViewById(R.id.aa).getWidth(), 0, 0, 0);
		slideLeftIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		slideLeftIn.setDuration(500);
		if (getActivity().findViewById(R.id.bb) != null) {
			getActivity().findViewById(R.id.bb).startAnimation(slideLeftIn);
		}
	}

	/**
	 * 退出列表的动画效果
	 */
	private void leftListOutAnimation2() {
		// Reverse direction: aa moves out to the right by its own width and is hidden at the end.
		Log.e("", "退出列表区的动画效果=============");
		TranslateAnimation slideLeftIn = new TranslateAnimation(0, getActivity().findViewById(R.id.aa).getWidth(), 0,0);
		slideLeftIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				getActivity().findViewById(R.id.aa).setVisibility(View.GONE);
			}
		});
		slideLeftIn.setDuration(500);
		if (getActivity().findViewById(R.id.aa) != null) {
			getActivity().findViewById(R.id.aa).startAnimation(slideLeftIn);
		}
	}
	
	/**
	 * Reverse direction: aa comes in from the left, starting one bb-width to the left.
	 */
	private void leftListinAnimation3() {
		Log.e("", "进入列表区的动画效果=============");
		TranslateAnimation slideLeftIn = new TranslateAnimation(
				-getActivity().findViewById(R.id.bb).getWidth(), 0, 0, 0);
		slideLeftIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		slideLeftIn.setDuration(500);
		if (getActivity().findViewById(R.id.aa) != null) {
			getActivity().findViewById(R.id.aa).startAnimation(slideLeftIn);
		}
	}

	/**
	 * 退出列表的动画效果
	 */
	private void leftListOutAnimation3() {
		// Reverse direction: bb moves out to the right by its own width and is hidden at the end.
		Log.e("", "退出列表区的动画效果=============");
		TranslateAnimation slideLeftIn = new TranslateAnimation(0, getActivity().findViewById(R.id.bb).getWidth(), 0,0);
		slideLeftIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				getActivity().findViewById(R.id.bb).setVisibility(View.GONE);
			}
		});
		slideLeftIn.setDuration(500);
		if (getActivity().findViewById(R.id.bb) != null) {
			getActivity().findViewById(R.id.bb).startAnimation(slideLeftIn);
		}
	}
	
	/**
	 * 加载网络图片，成功后设为背景并生成倒影，失败时显示默认图片
	 * 
	 * @param pLeftUrl
	 * @param mView
	 * @param mViewbg
	 */
	
	private void displayImageLeftAndMiddleAndRight(String pLeftUrl,final View mView,final View mViewbg) {
		// A fresh config per call, so each load gets the same size limit.
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		
		//设置图片的大小
		BitmapSize size = new BitmapSize(150, 150);
		// Limits the decoded bitmap to 150 by 150 to keep avatar memory small.
		config.setBitmapMaxSize(size);
		
		// The load runs asynchronously. The callbacks below run later and write to the given
		// views.
		bitmapUtils.display(mView, pLeftUrl, config,new BitmapLoadCallBack<View>() {
			@Override
			public void onLoadCompleted(View container, String uri,
					Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				// The bitmap becomes the view's background, not its image content.
				container.setBackgroundDrawable(new BitmapDrawable(bitmap));
				// The reflection is drawn from the container into the paired view under it, which
				// is why both views are passed in.
				ImageReflect.createCutReflectedImage(container, mViewbg, 0);
			}
			@Override
			public void onLoadFailed(View container, String uri,
					Drawable drawable) {
				android.util.Log.e("\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d", "\u52a0\u8f7d\u5931\u8d25\u4e86-\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d");
				// On failure the default avatar becomes the background, so the cell is not left
				// blank.
				container.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.def_usercenter_loading));
			}
			
		});
	}
	
	/**
	 * These lifecycle overrides only call through to the superclass.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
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
	 * Each cell maps to a fixed index in the current page's user array. Before the first response
	 * there is no array and a click does nothing; on a partial page the cells past its end are
	 * hidden.
	 */
	@Override
	public void onClick(View v) {
		if (userinfobean == null) {
			return;
		}
		// userinfobean[i] assumes the matching cell is visible. The handler hides cells beyond the
		// page's user count.
		switch (v.getId()) {
			case R.id.two:
				// The chosen user is passed through the application object, so it must be set
				// before go2UserInfo builds the details screen.
				jyapplication.setUserinfobean(userinfobean[0]);
				go2UserInfo();
				break;
			case R.id.three:
				jyapplication.setUserinfobean(userinfobean[1]);
				go2UserInfo();
				break;
			case R.id.zero:
				jyapplication.setUserinfobean(userinfobean[2]);
				go2UserInfo();
				break;
			case R.id.four:
				jyapplication.setUserinfobean(userinfobean[3]);
				go2UserInfo();
				break;
			case R.id.five:
				jyapplication.setUserinfobean(userinfobean[4]);
				go2UserInfo();
				break;

		default:
			break;
		}
	}
	
	/**
	 * Opens the details screen for the user last stored in the application object.
	 */
	public void go2UserInfo(){
		FragmentManager fm = getActivity().getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Replaces the main content area, so this fragment's view is removed and the details
		// fragment takes its place.
		ft.replace(R.id.jy_main_content, new DetailsInfoFragment());
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
		// The transaction is committed without a back-stack entry.
		ft.commit();
	}
	
}
