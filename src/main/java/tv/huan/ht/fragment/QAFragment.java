/*
 * Runs a question-and-answer quiz that shows one question at a time with up to four options, then
 * recommends up to four users in a 2x2 grid after enough answers. onStart calls getQuestions,
 * which first reuses unanswered QAInfo rows in the local database and otherwise fetches a page
 * from the server on a background thread, saves it and posts QA_WHAT_START_INIT so
 * initViewsAndBindListener renders it. Option clicks record mAnsweredIndex; submit and skip go
 * through answerQuestion, which updates the row, keeps a submit counter in the "shared_qa"
 * preferences and, once it reaches mAnsweredCountDefault, starts the chain requirement,
 * QA_WHAT_START_REQUIRE, searchUsers, QA_WHAT_SEARCH_SHOW, showSearchUsers. mPageNo, mQa,
 * mAnsweredCount, isNext and mRequestQaSearchParamInfo are shared between these steps, the handler
 * and the worker threads. D-pad keys move focus among the four result tiles by reading which focus
 * overlay is visible.
 */
package tv.huan.ht.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Arrays;
import java.util.List;

import tv.huan.ht.R;
import tv.huan.ht.activity.JyMainActivity;
import tv.huan.ht.application.Constants;
import tv.huan.ht.application.JYApplication;
import tv.huan.ht.beans.QAInfo;
import tv.huan.ht.beans.QAInfoArray;
import tv.huan.ht.beans.QARequestParams;
import tv.huan.ht.beans.RequestQaSearchParamInfo;
import tv.huan.ht.beans.SearchResultBean;
import tv.huan.ht.beans.UserInfoBean;
import tv.huan.ht.beans.UserRequireResultBean;
import tv.huan.ht.beans.UserRequirement;
import tv.huan.ht.db.DbUtilsManager;
import tv.huan.ht.useractions.UserAcionManager;
import tv.huan.ht.util.AppUtil;
import tv.huan.ht.util.ConnectFactory;
import tv.huan.ht.util.IsLoginUtils;
import tv.huan.ht.util.ParameterBuilderFactory;
import tv.huan.ht.view.CustomToast;
import tv.huan.ht.view.DataLoadingProgressDialog;

public class QAFragment extends ParentFragment implements View.OnClickListener {
	private static final String TAG = QAFragment.class.getSimpleName();
	/**
	 * Label prefixes for the split option texts; entry i labels answer[i], and with four entries
	 * at most four options are ever shown.
	 */
	private static String[] optionsNo = { "A. ", "B. ", "C. ", "D. " };

	@ViewInject(R.id.layout_qa_main_id_title)
	private TextView mTextView_title;
	@ViewInject(R.id.layout_qa_main_id_content1)
	private TextView mTextView_content1;
	@ViewInject(R.id.layout_qa_main_id_content2)
	private TextView mTextView_content2;
	@ViewInject(R.id.layout_qa_main_id_content3)
	private TextView mTextView_content3;
	@ViewInject(R.id.layout_qa_main_id_content4)
	private TextView mTextView_content4;
	@ViewInject(R.id.layout_qa_main_id_submit)
	private View mView_submit;
	@ViewInject(R.id.layout_qa_main_id_skip)
	private View mView_skip;

	/**
	 * Age and area labels of the four recommended-user tiles; each tile also has a focused copy
	 * further down that shows the same values.
	 */
	@ViewInject(R.id.layout_qa_main_id_recommed_area1)
	private TextView mTextView_area1;
	@ViewInject(R.id.layout_qa_main_id_recommed_age1)
	private TextView mTextView_age1;
	@ViewInject(R.id.layout_qa_main_id_recommed_area2)
	private TextView mTextView_area2;
	@ViewInject(R.id.layout_qa_main_id_recommed_age2)
	private TextView mTextView_age2;
	@ViewInject(R.id.layout_qa_main_id_recommed_area3)
	private TextView mTextView_area3;
	@ViewInject(R.id.layout_qa_main_id_recommed_age3)
	private TextView mTextView_age3;
	@ViewInject(R.id.layout_qa_main_id_recommed_area4)
	private TextView mTextView_area4;
	@ViewInject(R.id.layout_qa_main_id_recommed_age4)
	private TextView mTextView_age4;

	@ViewInject(R.id.layout_qa_main_id_image1)
	private ImageView mImageView1;
	@ViewInject(R.id.layout_qa_main_id_image2)
	private ImageView mImageView2;
	@ViewInject(R.id.layout_qa_main_id_image3)
	private ImageView mImageView3;
	@ViewInject(R.id.layout_qa_main_id_image4)
	private ImageView mImageView4;
	/**
	 * Three parts of the "answer N more" banner; the middle view holds the remaining count,
	 * mAnsweredCountDefault minus mAnsweredCount.
	 */
	@ViewInject(R.id.layout_qa_main_id_recommed_title1)
	private TextView mView_recommed1;
	@ViewInject(R.id.layout_qa_main_id_recommed_title2)
	private TextView mView_recommed;
	@ViewInject(R.id.layout_qa_main_id_recommed_title3)
	private TextView mView_recommed2;

	@ViewInject(R.id.layout_qa_main_id_rl_image1)
	private RelativeLayout mRelativeLayout1;
	@ViewInject(R.id.layout_qa_main_id_rl_image2)
	private RelativeLayout mRelativeLayout2;
	@ViewInject(R.id.layout_qa_main_id_rl_image3)
	private RelativeLayout mRelativeLayout3;
	@ViewInject(R.id.layout_qa_main_id_rl_image4)
	private RelativeLayout mRelativeLayout4;

	/**
	 * Overlays shown above a tile while it has focus; the key handler reads their visibility to
	 * tell which tile is current.
	 */
	@ViewInject(R.id.layout_qa_main_id_rl_image1_focus)
	private RelativeLayout mRelativeLayout1Focus;
	@ViewInject(R.id.layout_qa_main_id_rl_image2_focus)
	private RelativeLayout mRelativeLayout2Focus;
	@ViewInject(R.id.layout_qa_main_id_rl_image3_focus)
	private RelativeLayout mRelativeLayout3Focus;
	@ViewInject(R.id.layout_qa_main_id_rl_image4_focus)
	private RelativeLayout mRelativeLayout4Focus;

	@ViewInject(R.id.layout_qa_main_id_image1_focus)
	private ImageView mImageView1Focus;
	@ViewInject(R.id.layout_qa_main_id_image2_focus)
	private ImageView mImageView2Focus;
	@ViewInject(R.id.layout_qa_main_id_image3_focus)
	private ImageView mImageView3Focus;
	@ViewInject(R.id.layout_qa_main_id_image4_focus)
	private ImageView mImageView4Focus;

	@ViewInject(R.id.layout_qa_main_id_recommed_area1_focus)
	private TextView mTextView_area1_focus;
	@ViewInject(R.id.layout_qa_main_id_recommed_age1_focus)
	private TextView mTextView_age1_focus;
	@ViewInject(R.id.layout_qa_main_id_recommed_area2_focus)
	private TextView mTextView_area2_focus;
	@ViewInject(R.id.layout_qa_main_id_recommed_age2_focus)
	private TextView mTextView_age2_focus;
	@ViewInject(R.id.layout_qa_main_id_recommed_area3_focus)
	private TextView mTextView_area3_focus;
	@ViewInject(R.id.layout_qa_main_id_recommed_age3_focus)
	private TextView mTextView_age3_focus;
	@ViewInject(R.id.layout_qa_main_id_recommed_area4_focus)
	private TextView mTextView_area4_focus;
	@ViewInject(R.id.layout_qa_main_id_recommed_age4_focus)
	private TextView mTextView_age4_focus;

	/**
	 * Current page of questions, filled from local database rows or from the parsed server
	 * response.
	 */
	private QAInfoArray mQaInfoArray = null;
	/**
	 * mPageSize is the number of questions asked of the server per request; mReqPageSize is the
	 * number of users asked for per search and also the grid size.
	 */
	private int mPageSize = 10;
	private int mReqPageSize = 4;
	/**
	 * Question page, starting at 1; advanced by answerQuestion when the threshold is hit and by
	 * the fetch thread before a request.
	 */
	private int mPageNo = 1;
	/**
	 * Question now on screen; while null, answerQuestion returns at once.
	 */
	private QAInfo mQa = null;

	private UserRequirement mUserRequirement;

	/**
	 * Search parameters, filled either from the "shared_requirment" preferences when no user is
	 * logged in or from the server requirement in the handler.
	 */
	private RequestQaSearchParamInfo mRequestQaSearchParamInfo;
	// 用于查询用户的参数

	private View.OnFocusChangeListener mImageFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			// Only gaining focus is handled here; the overlays are hidden again by the D-pad
			// handler, not on focus loss.
			if (hasFocus) {
				if (v.getId() == R.id.layout_qa_main_id_rl_image1) {
					// bringToFront comes before making the overlay visible so it draws above its
					// sibling tile.
					mRelativeLayout1Focus.bringToFront();
					mRelativeLayout1Focus.setVisibility(View.VISIBLE);
				} else if (v.getId() == R.id.layout_qa_main_id_rl_image2) {
					mRelativeLayout2Focus.bringToFront();
					mRelativeLayout2Focus.setVisibility(View.VISIBLE);
				} else if (v.getId() == R.id.layout_qa_main_id_rl_image3) {
					mRelativeLayout3Focus.bringToFront();
					mRelativeLayout3Focus.setVisibility(View.VISIBLE);
				} else if (v.getId() == R.id.layout_qa_main_id_rl_image4) {
					mRelativeLayout4Focus.bringToFront();
					mRelativeLayout4Focus.setVisibility(View.VISIBLE);
				}
			}

		}
	};
	/**
	 * Message codes posted from worker threads so UI work runs in handleMessage: INIT renders the
	 * question, REQUIRE builds the search parameters and starts the search, SEARCH_SHOW fills the
	 * tiles.
	 */
	private final static int QA_WHAT_START_INIT = 110;
	private final static int QA_WHAT_START_REQUIRE = 111;
	private final static int QA_WHAT_SEARCH_SHOW = 112;

	/**
	 * A Handler built with no Looper argument binds to the Looper of the thread that constructs
	 * the fragment.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (QA_WHAT_START_INIT == msg.what) {
				DataLoadingProgressDialog.unShowProgressDialog();
				// Option 0 becomes the default choice, matching the focus request on the first
				// option in initViewsAndBindListener.
				mAnsweredIndex = 0;
				initViewsAndBindListener();
			} else if (QA_WHAT_START_REQUIRE == msg.what) {
				// Created lazily; it may already hold the preference values set in answerQuestion.
				if (null == mRequestQaSearchParamInfo) {
					mRequestQaSearchParamInfo = new RequestQaSearchParamInfo();
				}
				// Only a server-loaded requirement overrides age, sex and province; otherwise any
				// earlier values stay and only the page fields below are set.
				if (null != mUserRequirement) {
					// Age range is sent as "start-end", e.g. start 20 and end 30 give "20-30".
					mRequestQaSearchParamInfo.setAge(mUserRequirement.getReqAgeStart()
							+ "-" + mUserRequirement.getReqAgeEnd());
					DbUtilsManager dbUtilsManager = DbUtilsManager
							.getInstance(mActivity);
					UserInfoBean infoBean = null;
					try {
						// An empty user table makes get(0) throw; the catch leaves infoBean null
						// and the default sex code is used.
						infoBean = dbUtilsManager.findAll().get(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Sex mapping: "男" (male) or "1" gives "2", "女" (female) or "2" gives "1", and
					// empty or any other value gives "2", so the search code is the opposite of
					// the stored one.
					if (null == infoBean
							|| TextUtils.isEmpty(infoBean.getSex())) {
						mRequestQaSearchParamInfo.setSex("2");
					} else {
						if ("男".equals(infoBean.getSex())) {
							mRequestQaSearchParamInfo.setSex("2");
						} else if ("1".equals(infoBean.getSex())) {
							mRequestQaSearchParamInfo.setSex("2");
						} else if ("女".equals(infoBean.getSex())) {
							mRequestQaSearchParamInfo.setSex("1");
						} else if ("2".equals(infoBean.getSex())) {
							mRequestQaSearchParamInfo.setSex("1");
						} else {
							mRequestQaSearchParamInfo.setSex("2");
						}
					}
					// The requirement stores the province name; the application turns it into the
					// key the search expects.
					mRequestQaSearchParamInfo.setProvince(jyapplication
							.getProvinceKeyByName(mUserRequirement
									.getReqArea()));
				}
				// answerQuestion has already incremented mPageNo, so one less is used with a floor
				// of 1: mPageNo 3 gives page 2, and mPageNo 1 gives 1 instead of 0.
				mRequestQaSearchParamInfo
						.setPageNo(mPageNo - 1 <= 0 ? 1 : mPageNo - 1);
				mRequestQaSearchParamInfo.setPageSize(mReqPageSize);// 查询一页的用户
				searchUsers();
			} else if (QA_WHAT_SEARCH_SHOW == msg.what) {
				showSearchUsers();
			}
		}
	};

	/**
	 * Chosen option index 0 to 3; isSelected is set by an option click and cleared by a successful
	 * submit, and submit is refused while it is false.
	 */
	private int mAnsweredIndex = 0;
	private boolean isSelected = false;

	/**
	 * Submits since the last recommendation, persisted as "shared_qa_count"; reaching
	 * mAnsweredCountDefault (10) triggers the user search.
	 */
	private int mAnsweredCount = 0;
	private int mAnsweredCountDefault = 10;

	/**
	 * Set when the threshold advances mPageNo, so getQuestions keeps that page instead of jumping
	 * back to the highest stored page.
	 */
	private boolean isNext = false;

	/**
	 * Start and end of the visit, formatted by UserAcionManager and reported together in
	 * onDestroy.
	 */
	private String startTime;

	private String endTime;

	public static QAFragment newInstance(int index) {
		QAFragment details = new QAFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		details.setArguments(args);
		return details;
	}

	public int getShownIndex() {
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken at creation so the module-duration report in onDestroy covers the whole life of
		// the fragment.
		startTime = UserAcionManager.getFormatCurrnetTime(System
				.currentTimeMillis());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.layout_qa_main, container,
				false);
		// Fills every @ViewInject field from the inflated layout; no field view can be used before
		// this.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * Runs on the handler's thread once questions are loaded. It takes the first unanswered
	 * question from mQaInfoArray and splits its options on "__": "Yes__No" shows "A. Yes" and "B.
	 * No" while options three and four stay hidden.
	 */
	private void initViewsAndBindListener() {

		mRelativeLayout1.setOnFocusChangeListener(mImageFocusListener);
		mRelativeLayout2.setOnFocusChangeListener(mImageFocusListener);
		mRelativeLayout3.setOnFocusChangeListener(mImageFocusListener);
		mRelativeLayout4.setOnFocusChangeListener(mImageFocusListener);

		if (null != mQaInfoArray) {
			mQa = mQaInfoArray.findQAInfoWithNotAnswer();
			if (null != mQa && !TextUtils.isEmpty(mQa.getOptions())
					&& !TextUtils.isEmpty(mQa.getQuestion())) {
				// Hides all four first so options left from a question with more entries do not
				// stay on screen.
				hideAllContent();
				mTextView_title.setText(mQa.getQuestion());
				String options = mQa.getOptions();
				String[] answer = options.split("__");
				if (answer.length > 0) {
					mTextView_content1.setText(optionsNo[0] + answer[0]);
					mTextView_content1.setVisibility(View.VISIBLE);
				}

				if (answer.length > 1) {
					mTextView_content2.setText(optionsNo[1] + answer[1]);
					mTextView_content2.setVisibility(View.VISIBLE);
				}
				if (answer.length > 2) {
					mTextView_content3.setText(optionsNo[2] + answer[2]);
					mTextView_content3.setVisibility(View.VISIBLE);
				}
				if (answer.length > 3) {
					mTextView_content4.setText(optionsNo[3] + answer[3]);
					mTextView_content4.setVisibility(View.VISIBLE);
				}
			}
			mTextView_content1.setOnClickListener(this);
			// Colours are reset and focus goes to the first option, consistent with mAnsweredIndex
			// 0 set by the handler.
			cancleAllSelected();
			AppUtil.requestFocus(mTextView_content1);
			mTextView_content1.setOnClickListener(this);
			mTextView_content2.setOnClickListener(this);
			mTextView_content3.setOnClickListener(this);
			mTextView_content4.setOnClickListener(this);
			mView_submit.setOnClickListener(this);
			mView_skip.setOnClickListener(this);

			mRelativeLayout1.setOnClickListener(this);
			mRelativeLayout2.setOnClickListener(this);
			mRelativeLayout3.setOnClickListener(this);
			mRelativeLayout4.setOnClickListener(this);
		}
		// go2DetailsInfo sets "qa" before opening the details screen; on return the last search
		// results are drawn again and the flag is cleared so this happens once.
		if (TextUtils.equals("qa", jyapplication.getItemFrag())) {
			showSearchUsers();
			jyapplication.setItemFrag("");
		}
	}

	/**
	 * Prefers unanswered questions already stored locally and only goes to the network when none
	 * are found for the chosen page.
	 */
	private void getQuestions() {
		// 首先检查本地有无未回答得题目
		DataLoadingProgressDialog.showProgressDialog("正在玩命加载问答题...",
				mActivity);
		try {
			DbModel dbModel = null;
			try {
				// In SQLite a bare column next to a single max() takes its value from the row
				// holding the maximum, so the "pageNo" read below is the highest stored page.
				dbModel = jyapplication.mDbUtils
						.findDbModelFirst(Selector
								.from(QAInfo.class)
								.select(new String[] { "pageNo",
										"max(pageNo)" }));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (null != dbModel) {
				int max = dbModel.getInt("pageNo");
				if (mPageNo <= 1 && max <= 1) {
					mPageNo = 1;
				}
				// Unless answerQuestion just advanced the page, resume from the highest stored
				// page.
				if (!isNext) {
					mPageNo = max;
					isNext = false;
				}
				// Only rows with isAnswered 0 are loaded; submitted rows hold 1 and skipped rows
				// hold 2.
				List<QAInfo> QAInfos = jyapplication.mDbUtils
						.findAll(Selector
								.from(QAInfo.class)
								.where("pageNo", "==", mPageNo)
								.and("isAnswered", "==", "0"));
				// Local questions found: render them, refresh the banner from the saved count and
				// return without a network request; with a saved count of 7 the banner reads "再答 3
				// 题".
				if (QAInfos.size() > 0) {
					if (null == mQaInfoArray) {
						mQaInfoArray = new QAInfoArray();
					}
					mQaInfoArray.setQaList(new QAInfo[QAInfos.size()]);
					QAInfos.toArray(mQaInfoArray.getQaList());
					mHandler.sendEmptyMessage(QA_WHAT_START_INIT);

					SharedPreferences mShared_qa = mActivity
							.getSharedPreferences("shared_qa",
									Context.MODE_PRIVATE);
					mAnsweredCount = mShared_qa.getInt("shared_qa_count", 0);
					mView_recommed1.setText("再答 ");
					mView_recommed.setText((mAnsweredCountDefault - mAnsweredCount)
							+ "");
					mView_recommed2.setText(" 题，即推荐4位有缘人");
					return;
				}
			} else {
				// With no result from the page query, fetching starts again at page 1.
				mPageNo = 1;
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Moves to the next server page only when a question is on screen and the
					// counter is not zero; at startup mQa is null, so the current page is
					// requested.
					if ((mQa != null) && (0 != mAnsweredCount)) {
						++mPageNo;
					}
					QARequestParams qap = new QARequestParams(mPageSize,
							mPageNo, "");
					try {
						String jsonStr = ConnectFactory.getInstance()
								.PostRequest(qap.getClassInfo(),
										Constants.URL_REQ_QA_LIST);
						mQaInfoArray = JSONObject.parseObject(jsonStr,
								QAInfoArray.class);
						// Each question is stamped with its page so the local lookup by pageNo
						// finds them next time.
						mQaInfoArray.setQAInfoPageNo(mPageNo);
						// Fetching page 1 clears the table first, so questions from earlier runs
						// do not remain and max(pageNo) starts over.
						if (1 == mPageNo) {
							try {
								jyapplication.mDbUtils.deleteAll(QAInfo.class);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Save failures are ignored; the fetched questions are still shown from
						// memory but will not be found locally later.
						try {
							jyapplication.mDbUtils
									.saveBindingIdAll(Arrays
											.asList(mQaInfoArray.getQaList()));
						} catch (Exception e) {
						}
						mHandler.sendEmptyMessage(QA_WHAT_START_INIT);
					} catch (Exception e) {
						e.printStackTrace();
						// On a network or parse failure the dialog is closed and no INIT message
						// is posted, so the previous screen stays.
						DataLoadingProgressDialog.unShowProgressDialog();
					}
				}
			}).start();
		} catch (Exception e) {
			DataLoadingProgressDialog.unShowProgressDialog();
			e.printStackTrace();
		}

		// Banner is set from the in-memory count right away; the fetched questions arrive later
		// through the handler.
		mView_recommed1.setText("再答 ");
		mView_recommed.setText((mAnsweredCountDefault - mAnsweredCount) + "");
		mView_recommed2.setText(" 题，即推荐4位有缘人");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_qa_main_id_rl_image1) {
			go2DetailsInfo(0);
		} else if (v.getId() == R.id.layout_qa_main_id_rl_image2) {
			go2DetailsInfo(1);
		} else if (v.getId() == R.id.layout_qa_main_id_rl_image3) {
			go2DetailsInfo(2);
		} else if (v.getId() == R.id.layout_qa_main_id_rl_image4) {
			go2DetailsInfo(3);
		} else {
			// Option clicks only record the choice; submit and skip go to answerQuestion, and
			// other clicks move focus to submit and highlight the clicked text.
			if (v.getId() == R.id.layout_qa_main_id_content1) {
				mAnsweredIndex = 0;
				isSelected = true;
			} else if (v.getId() == R.id.layout_qa_main_id_content2) {
				mAnsweredIndex = 1;
				isSelected = true;
			} else if (v.getId() == R.id.layout_qa_main_id_content3) {
				mAnsweredIndex = 2;
				isSelected = true;
			} else if (v.getId() == R.id.layout_qa_main_id_content4) {
				mAnsweredIndex = 3;
				isSelected = true;
			}
			if (v.getId() == R.id.layout_qa_main_id_submit
					|| v.getId() == R.id.layout_qa_main_id_skip) {
				answerQuestion(v.getId());
			} else {
				// After a choice, focus jumps to submit and only the clicked option keeps the
				// highlight colour.
				if (mAnsweredIndex >= 0) {
					AppUtil.requestFocus(mView_submit);
					cancleAllSelected();
					if (v instanceof TextView) {
						((TextView) v).setTextColor(mActivity.getResources()
								.getColor(R.color.tag_search_item_textcolor));
					}
				}
			}
		}
	}

	/**
	 * Stores the tile index, focus index, page size and the "qa" return flag in the application,
	 * then replaces the main content with DetailsInfoFragment; any exception is dropped and the
	 * screen stays as it was.
	 */
	private void go2DetailsInfo(int i) {
		try {
			jyapplication.setUserinfobean(i);// 把用户设置为序号为i的用户
			jyapplication.setFocusint(i);
			// 设置焦点；
			jyapplication.setPageSize(mReqPageSize);
			jyapplication.setItemFrag("qa");
			FragmentManager fm = getActivity().getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.jy_main_content, new DetailsInfoFragment());
			// 详细信息界面
			ft.commit();
		} catch (Exception e) {

		}
	}

	// 回答问题请求
	private void answerQuestion(final int id) {
		// No question on screen: nothing is recorded and no reload happens.
		if (mQa == null) {
			return;
		}

		// Already answered or skipped questions are not recorded again, but getQuestions below
		// still runs.
		if (mQa.isAnswered() == 0 && mAnsweredIndex >= 0) {
			if (id == R.id.layout_qa_main_id_submit) {
				if (!isSelected) {
					new CustomToast(mActivity, "您还没有选择答案")
							.show();
					return;
				} else {
					isSelected = false;
				}

				// Submit stores 1 and skip stores 2; skip also stores mAnsweredIndex, which is the
				// last clicked option or the default 0.
				mQa.setAnswered(1);

			}
			if (id == R.id.layout_qa_main_id_skip) {
				mQa.setAnswered(2);

			}
			mQa.setAnswer(mAnsweredIndex);
			String columns[] = { "isAnswered", "answer" };
			try {
				// Only these two columns of the existing row are written.
				jyapplication.mDbUtils.update(mQa, columns);
			} catch (DbException e) {
				e.printStackTrace();
			}
			// Only submits count toward the threshold; skips do not.
			if (id == R.id.layout_qa_main_id_submit) {

				++mAnsweredCount;
			}

			// On the tenth submit the count resets to 0, the page moves on, mQa is cleared and
			// isNext stops getQuestions from rewinding the page.
			if (mAnsweredCount >= mAnsweredCountDefault) {// 跳转到推荐列表
				mAnsweredCount = 0;
				mPageNo++;
				mQa = null;
				isNext = true;
				// 从服务器获取用户要求，找寻想要的用户群。
				SharedPreferences prefs = mActivity
						.getSharedPreferences("login_info",
								Context.MODE_PRIVATE);
				// Without a stored user id the requirement comes from local preferences; with one
				// it is loaded from the server.
				String userid = prefs.getString("user_id", "");
				if (TextUtils.isEmpty(userid)) {
					prefs = mActivity.getSharedPreferences(
							"shared_requirment", Context.MODE_PRIVATE);
					String sex = prefs.getString(
							"shared_requirment_sex", "");
					String province = prefs.getString(
							"shared_requirment_province", "");
					String age = prefs.getString(
							"shared_requirment_age", "");
					if (!TextUtils.isEmpty(sex)
							&& !TextUtils.isEmpty(province)
							&& !TextUtils.isEmpty(age)) {// 先设置默认择偶条件
						if (null == mRequestQaSearchParamInfo) {
							mRequestQaSearchParamInfo = new RequestQaSearchParamInfo();
						}
						mRequestQaSearchParamInfo.setAge(age);
						mRequestQaSearchParamInfo.setProvince(province);
						mRequestQaSearchParamInfo.setSex(sex);
					} else {
						CustomToast.makeText(mActivity, "请先设置择偶条件！",
								Toast.LENGTH_SHORT).show();
					}
					// Posted even when the stored requirement is incomplete; the handler then
					// searches with whatever parameters exist, possibly a fresh object with only
					// page fields set.
					mHandler.sendEmptyMessage(QA_WHAT_START_REQUIRE);
				} else {
					getUserRequirment(userid);
				}
			}
			// Saved after every recorded answer, including the reset to 0, so getQuestions and
			// later runs read the current count.
			SharedPreferences mShared = mActivity.getSharedPreferences(
					"shared_qa", Context.MODE_PRIVATE);
			mShared.edit().putInt("shared_qa_count", mAnsweredCount).commit();
		}
		getQuestions();
	}

	/**
	 * A requirement loaded once is kept in mUserRequirement and reused without another request.
	 */
	private void getUserRequirment(final String userId) {
		DataLoadingProgressDialog.showProgressDialog("正在加载中。。。", mActivity);

		if (mUserRequirement == null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String searchResultstr = ConnectFactory.getInstance()
								.PostRequest(
										ParameterBuilderFactory
												.buildLoginInfoParameter(userId),
										Constants.userRequirement);
						System.out.println("userRequirement=====" + searchResultstr);
						UserRequireResultBean userRequireResultBean = JSONObject
								.parseObject(searchResultstr,
										UserRequireResultBean.class);

						// REQUIRE is posted only for a "success" response carrying a requirement;
						// any other reply or exception ends the chain here.
						if (TextUtils.equals("success",
								userRequireResultBean.getRespCode())) {
							if (null != userRequireResultBean.getRequirement()) {
								mUserRequirement = userRequireResultBean
										.getRequirement();
								mHandler.sendEmptyMessage(QA_WHAT_START_REQUIRE);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else {
			mHandler.sendEmptyMessage(QA_WHAT_START_REQUIRE);
		}
	}

	/**
	 * Posts the current search parameters; a usable user list is stored in the application and
	 * SEARCH_SHOW is posted, while an empty or missing list returns without touching the tiles.
	 */
	private void searchUsers() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String searchResultstr = ConnectFactory
							.getInstance()
							.PostRequest(
									mRequestQaSearchParamInfo.getClassInfo(),
									Constants.loginSearchUsers);
					SearchResultBean searchResultbean = JSONObject.parseObject(
							searchResultstr, SearchResultBean.class);

					if (null != searchResultbean
							&& null != searchResultbean.getUserList()) {// 取到查询用户列表
						UserInfoBean[] uibs = searchResultbean.getUserList();
						if (null == uibs || uibs.length <= 0)
							return;

						jyapplication.setUserinfobeanlist(uibs);
						mHandler.sendEmptyMessage(QA_WHAT_SEARCH_SHOW);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Hides all tiles, then fills up to four from the application's list, each into its normal and
	 * focused copy; with 3 users tiles 1 to 3 show and tile 4 stays hidden.
	 */
	private void showSearchUsers() {
		if (null != jyapplication.getUserinfobeanlist()
				&& jyapplication.getUserinfobeanlist().length > 0) {
			int length = jyapplication.getUserinfobeanlist().length;
			UserInfoBean uibs[] = jyapplication.getUserinfobeanlist();
			hideAllSearchUsers();
			UserInfoBean uib;
			if (length > 0) {
				uib = uibs[0];
				displayImageView(uib.getAvatar(), mImageView1);
				displayImageView(uib.getAvatar(), mImageView1Focus);
				mTextView_age1.setText(uib.getAge() + "岁");
				mTextView_area1.setText(uib.getProvince());
				mTextView_age1_focus.setText(uib.getAge() + "岁");
				mTextView_area1_focus.setText(uib.getProvince());
				showSearchUser(mRelativeLayout1);
				// Focus returns to the tile saved by go2DetailsInfo, so coming back lands on the
				// user that was opened.
				if (jyapplication.getFocusint() == 0) {
					mRelativeLayout1.requestFocus();
				}
			}
			if (length > 1) {

				uib = uibs[1];
				displayImageView(uib.getAvatar(), mImageView2);
				displayImageView(uib.getAvatar(), mImageView2Focus);
				mTextView_age2.setText(uib.getAge() + "岁");
				mTextView_area2.setText(uib.getProvince());
				mTextView_age2_focus.setText(uib.getAge() + "岁");
				mTextView_area2_focus.setText(uib.getProvince());
				showSearchUser(mRelativeLayout2);
				if (jyapplication.getFocusint() == 1) {
					mRelativeLayout2.requestFocus();
				}
			}
			if (length > 2) {
				uib = uibs[2];
				displayImageView(uib.getAvatar(), mImageView3);
				displayImageView(uib.getAvatar(), mImageView3Focus);
				mTextView_age3.setText(uib.getAge() + "岁");
				mTextView_area3.setText(uib.getProvince());
				mTextView_age3_focus.setText(uib.getAge() + "岁");
				mTextView_area3_focus.setText(uib.getProvince());
				showSearchUser(mRelativeLayout3);
				if (jyapplication.getFocusint() == 2) {
					mRelativeLayout3.requestFocus();
				}

			}
			if (length > 3) {
				uib = uibs[3];
				displayImageView(uib.getAvatar(), mImageView4);
				displayImageView(uib.getAvatar(), mImageView4Focus);
				mTextView_age4.setText(uib.getAge() + "岁");
				mTextView_area4.setText(uib.getProvince());
				mTextView_age4_focus.setText(uib.getAge() + "岁");
				mTextView_area4_focus.setText(uib.getProvince());
				showSearchUser(mRelativeLayout4);
				if (jyapplication.getFocusint() == 3) {
					mRelativeLayout4.requestFocus();
				}
			}
		}
	}

	/**
	 * Loads the avatar through the activity's bitmap loader and falls back to the default loading
	 * image when the load fails.
	 */
	private void displayImageView(String url, ImageView iv) {
		AppUtil.displayImageUrlSizeWithDefault(iv, mActivity.bitmapUtils, url,
				new BitmapLoadCallBack<View>() {
					@Override
					public void onLoadCompleted(View container, String uri,
							Bitmap bitmap, BitmapDisplayConfig config,
							BitmapLoadFrom from) {
						((ImageView) container).setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(View container, String uri,
							Drawable drawable) {
						((ImageView) container)
								.setImageResource(R.drawable.def_usercenter_loading);
					}
				});

	}

	/**
	 * Resets all four options to white before one is highlighted again.
	 */
	private void cancleAllSelected() {
		mTextView_content1.setTextColor(mActivity.getResources().getColor(
				R.color.white));
		mTextView_content2.setTextColor(mActivity.getResources().getColor(
				R.color.white));
		mTextView_content3.setTextColor(mActivity.getResources().getColor(
				R.color.white));
		mTextView_content4.setTextColor(mActivity.getResources().getColor(
				R.color.white));
	}

	/**
	 * INVISIBLE keeps each tile's space, so the 2x2 grid does not shift when fewer than four users
	 * are shown.
	 */
	private void hideAllSearchUsers() {
		mRelativeLayout1.setVisibility(View.INVISIBLE);
		mRelativeLayout2.setVisibility(View.INVISIBLE);
		mRelativeLayout3.setVisibility(View.INVISIBLE);
		mRelativeLayout4.setVisibility(View.INVISIBLE);
	}

	private void showSearchUser(View v) {
		v.setVisibility(View.VISIBLE);
	}

	private void hideAllContent() {
		mTextView_content1.setVisibility(View.INVISIBLE);
		mTextView_content2.setVisibility(View.INVISIBLE);
		mTextView_content3.setVisibility(View.INVISIBLE);
		mTextView_content4.setVisibility(View.INVISIBLE);
	}

	/**
	 * Tiles are laid out 1 2 over 3 4, and the visible overlay marks the current one. A move
	 * inside the grid hides that overlay, focuses the neighbour and consumes the key, e.g. right
	 * from 1 goes to 2; at an edge it only hides the overlay and returns false so default handling
	 * runs.
	 */
	OnKeyDown mOnKeyDown = new OnKeyDown(TAG) {
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				if (mRelativeLayout2Focus.getVisibility() == View.VISIBLE) {
					mRelativeLayout2Focus.setVisibility(View.INVISIBLE);
					mRelativeLayout1.requestFocus();
					return true;
				} else if (mRelativeLayout4Focus.getVisibility() == View.VISIBLE) {
					mRelativeLayout4Focus.setVisibility(View.INVISIBLE);
					mRelativeLayout3.requestFocus();
					return true;
				} else if (mRelativeLayout1Focus.getVisibility() == View.VISIBLE) {
					mRelativeLayout1Focus.setVisibility(View.INVISIBLE);
				} else if (mRelativeLayout3Focus.getVisibility() == View.VISIBLE) {
					mRelativeLayout3Focus.setVisibility(View.INVISIBLE);
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				if (mRelativeLayout1Focus.getVisibility() == View.VISIBLE) {
					mRelativeLayout1Focus.setVisibility(View.INVISIBLE);
					mRelativeLayout2.requestFocus();
					return true;
				} else if (mRelativeLayout3Focus.getVisibility() == View.VISIBLE) {
					mRelativeLayout3Focus.setVisibility(View.INVISIBLE);
					mRelativeLayout4.requestFocus();
					return true;
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				if (mRelativeLayout1Focus.getVisibility() == View.VISIBLE) {
					mRelativeLayout1Focus.setVisibility(View.INVISIBLE);
					mRelativeLayout3.requestFocus();
					return true;
				} else if (mRelativeLayout2Focus.getVisibility() == View.VISIBLE) {
					mRelativeLayout2Focus.setVisibility(View.INVISIBLE);
					mRelativeLayout4.requestFocus();
					return true;
				} else if (mRelativeLayout3Focus.getVisibility() == View.VISIBLE) {
					mRelativeLayout3Focus.setVisibility(View.INVISIBLE);
				} else if (mRelativeLayout4Focus.getVisibility() == View.VISIBLE) {
					mRelativeLayout4Focus.setVisibility(View.INVISIBLE);

				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				if (mRelativeLayout3Focus.getVisibility() == View.VISIBLE) {
					mRelativeLayout3Focus.setVisibility(View.INVISIBLE);
					mRelativeLayout1.requestFocus();
					return true;
				} else if (mRelativeLayout4Focus.getVisibility() == View.VISIBLE) {
					mRelativeLayout4Focus.setVisibility(View.INVISIBLE);
					mRelativeLayout2.requestFocus();
					return true;
				} else if (mRelativeLayout1Focus.getVisibility() == View.VISIBLE) {
					mRelativeLayout1Focus.setVisibility(View.INVISIBLE);
				} else if (mRelativeLayout2Focus.getVisibility() == View.VISIBLE) {
					mRelativeLayout2Focus.setVisibility(View.INVISIBLE);
				}
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				// With no classid set, back replaces this screen with MemberRecommendFragment and
				// focuses the activity's recommend layout; otherwise the key is left to default
				// handling.
				if (TextUtils.isEmpty(JYApplication.classid)) {
					FragmentManager fm = getActivity().getFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					ft.remove(QAFragment.this);
					ft.replace(R.id.jy_main_content,
							new MemberRecommendFragment());
					// 精英推荐界面
					ft.commit();

					JyMainActivity.recommendlayout.setFocusable(true);
					JyMainActivity.recommendlayout.requestFocus();
					return true;
				} else {
					return false;
				}
			}
			return false;
		}
	};

	@Override
	public OnKeyDown onKeyDown() {
		return mOnKeyDown;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Questions are reloaded on every start, including after returning from the details
		// screen.
		getQuestions();
		// 连网查找问题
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
		// Clears the application's class and other ids, then reports the start and end times of
		// this visit under the quiz path.
		JYApplication.classid = "";
		JYApplication.otherid = "";
		IsLoginUtils ilu = new IsLoginUtils(mActivity);
		endTime = UserAcionManager
				.getFormatCurrnetTime(System.currentTimeMillis());
		UserAcionManager.getInstance().sendModulestatusAction(
				ilu.getUserId(),
				UserAcionManager.getInstance().getPathString(
						UserAcionManager.EnterPath.爱情问答), startTime, endTime);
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.e("onActivityResult" + requestCode + "===" + resultCode);
	}

}
