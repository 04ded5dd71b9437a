/*
 * Shows the photos for the user id read in initViews in two modes: a paged ten-cell grid, and a
 * line view with a large middle photo between smaller left and right photos. initData loads photo
 * pages on a background thread and appends them to one merged list. It then posts REQ_PHOTO_LIST
 * so that mHandler hides the progress dialog and redraws whichever mode is showing. D-pad and back
 * keys arrive through mOnKeyDown; they move between the title tabs, page the grid, and step the
 * line view through nextPic and prePic. Those animations end by redrawing through
 * displayImageLeftAndMiddleAndRight and posting ANIM_END_REQ_FOCUS to reset the slots. Both modes
 * share mFocus_index, mPageNo, the three slot indexes and the isSelectFirst/isSelectLast end
 * flags, so each switch of mode restores its position from them.
 */
package tv.huan.ht.fragment;

import android.app.FragmentTransaction;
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.huan.ht.R;
import tv.huan.ht.adapter.CommonAdapter;
import tv.huan.ht.adapter.PhotographGridViewAdapter;
import tv.huan.ht.application.Constants;
import tv.huan.ht.beans.RequestPhotoListParamInfo;
import tv.huan.ht.beans.RequestPhotoListResultInfo;
import tv.huan.ht.beans.RequestPhotoListResultPhotoArray;
import tv.huan.ht.util.AppUtil;
import tv.huan.ht.util.ConnectFactory;
import tv.huan.ht.view.DataLoadingProgressDialog;
import tv.huan.ht.view.ImageReflect;

/**
 * Acts as the focus and click listener for the three title tabs only, which initViews registers;
 * D-pad and back keys are handled by the mOnKeyDown object returned from onKeyDown().
 */
public class DetailsPhotoFragment extends ParentFragment implements View.OnFocusChangeListener, View.OnClickListener {
	
	private static final String TAG = DetailsPhotoFragment.class.getSimpleName();
	/**
	 * Message codes for mHandler: ANIM_END_REQ_FOCUS is posted when a nextPic or prePic middle
	 * animation ends, REQ_PHOTO_LIST after every initData attempt, and SET_GRIDVIEW_SELECTION by
	 * left-key paging with the target cell in arg1.
	 */
	private final int ANIM_END_REQ_FOCUS = 110;
	private final int REQ_PHOTO_LIST = 120;
	private final int SET_GRIDVIEW_SELECTION = 130;
	/**
	 * Merged photo list. The first successful response is kept whole and later responses only have
	 * their photos appended, so getPhotoList() indexes are positions in everything loaded so far,
	 * and getPageinfo() stays as the first response gave it.
	 */
	private RequestPhotoListResultInfo mRequestPhotoListResultInfo;
	/**
	 * Rebuilt for each network request in initData; holds the user id, page number and page size
	 * that were last sent.
	 */
	private RequestPhotoListParamInfo mRequestPhotoListParamInfo;
	@ViewInject(R.id.layout_photograph_id_tv_middle)
	private TextView mTextView_middle_content;
	
	
	/**
	 * Made visible by REQ_PHOTO_LIST when no result or no page info has been stored, and hidden
	 * once one has.
	 */
	@ViewInject(R.id.layout_photograph_id_nohave_tips)
	private View view_nohave_tips;// 没有照片时的显示
	
	
	/**
	 * Title tabs. Tab 3 is this screen and is focused and checked in initViews, while clicks on
	 * tabs 1 and 2 swap this fragment out in onClick.
	 */
	@ViewInject (R.id.title_tab_1)
	private RadioButton title_tab_1;
	@ViewInject (R.id.title_tab_2)
	private RadioButton title_tab_2;
	@ViewInject (R.id.title_tab_3)
	private RadioButton title_tab_3;
	
	/**
	 * Left, middle and right slots of the line view. nextPic and prePic animate them, and their
	 * visibility decides which ones displayImageLeftAndMiddleAndRight loads.
	 */
	@ViewInject (R.id.layout_photograph_id_rl_left)
	private View mView_left;
	
	@ViewInject (R.id.layout_photograph_id_rl_middle)
	private View mView_middle;
	
	@ViewInject (R.id.layout_photograph_id_rl_right)
	private View mView_right;
	/**
	 * Extra side slots that slide in during a move to stand in for the next neighbour; the
	 * ANIM_END_REQ_FOCUS message sets them back to GONE.
	 */
	@ViewInject (R.id.layout_photograph_id_rl_left_hidden)
	private View mView_left_hidden;
	@ViewInject (R.id.layout_photograph_id_rl_right_hidden)
	private View mView_right_hidden;
	
	/**
	 * Focus holder for the line view; the left and right keys step through photos only while it
	 * has focus.
	 */
	@ViewInject (R.id.layout_photograph_id_ll_middle)
	private View mView_middle_focus;
	@ViewInject (R.id.layout_photograph_id_ll_right)
	private View mView_right_focus;
	
	/**
	 * Image views inside the slots, filled by displayImageLeftAndMiddleAndRight.
	 */
	@ViewInject (R.id.layout_photograph_id_iv_left)
	private View mView_left_iv;
	@ViewInject (R.id.layout_photograph_id_iv_middle)
	private View mView_middle_iv;
	@ViewInject (R.id.layout_photograph_id_iv_right)
	private View mView_right_iv;
	

	/**
	 * The hidden slot images load the same URLs as the visible left and right images and draw into
	 * the same reflect views.
	 */
	@ViewInject (R.id.layout_photograph_id_iv_left_hidden)
	private View mView_left_iv_hidden;
	@ViewInject (R.id.layout_photograph_id_iv_right_hidden)
	private View mView_right_iv_hidden;
	/**
	 * Targets for ImageReflect.createCutReflectedImage after each slot image loads.
	 */
	@ViewInject (R.id.layout_photograph_id_iv_left_reflect)
	private View mView_left_iv_reflect;
	@ViewInject (R.id.layout_photograph_id_iv_middle_reflect)
	private View mView_middle_iv_reflect;
	@ViewInject (R.id.layout_photograph_id_iv_right_reflect)
	private View mView_right_iv_reflect;


	/**
	 * Reflection strip under the grid, filled by setReflect from adapter items 5 to 9, the second
	 * row of five cells.
	 */
	@ViewInject (R.id.layout_photograph_id_ll_ten_refrect_one)
	private View mView_ll_ten_refrect_one;
	@ViewInject (R.id.layout_photograph_id_ll_ten_refrect_two)
	private View mView_ll_ten_refrect_two;
	@ViewInject (R.id.layout_photograph_id_ll_ten_refrect_three)
	private View mView_ll_ten_refrect_three;
	@ViewInject (R.id.layout_photograph_id_ll_ten_refrect_four)
	private View mView_ll_ten_refrect_four;
	@ViewInject (R.id.layout_photograph_id_ll_ten_refrect_five)
	private View mView_ll_ten_refrect_five;
	@ViewInject (R.id.layout_photograph_id_ll_ten_refrect)
	private View mView_ll_ten_refrect;


	@ViewInject (R.id.layout_photograph_id_jiao_left)
	private View mView_jiao_left;
	@ViewInject (R.id.layout_photograph_id_jiao_right)
	private View mView_jiao_right;
	/**
	 * Line-view container. Its visibility is the mode flag read throughout: VISIBLE means line
	 * mode, and otherwise the grid container is shown.
	 */
	@ViewInject (R.id.layout_photograph_id_rl_move)
	private View mView_rl;
	/**
	 * Grid container; showGridView and showLineView always give it and the line container opposite
	 * visibilities.
	 */
	@ViewInject (R.id.layout_photograph_id_rl_ten)
	private View mView_ten;
	
	@ViewInject (R.id.layout_photograph_id_gv_ten)
	private GridView mGridView_ten;
	
	/**
	 * Holds page / page count in grid mode, and photo number / total size in line mode.
	 */
	@ViewInject(R.id.layout_photoGraph_id_currentpage)
	private TextView mTextView_currentPage;// 当前页和总页数
	
	private View view;
	
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Runs after a slide. It hides the sliding side slots, gives focus back to the middle,
			// and clears every fill-after animation so the slots return to their layout positions
			// before the next move measures them with getLocationInWindow.
			if (msg.what==ANIM_END_REQ_FOCUS){
				mView_left_hidden.setVisibility(View.GONE);
				mView_right_hidden.setVisibility(View.GONE);
				AppUtil.requestFocus(mView_middle_focus);
				mView_left.clearAnimation();
				mView_left_hidden.clearAnimation();
				mView_left_iv.clearAnimation();
				mView_middle.clearAnimation();
				mView_middle_iv.clearAnimation();
				mView_right.clearAnimation();
				mView_right_iv.clearAnimation();
				mView_right_hidden.clearAnimation();
			}else if (msg.what == REQ_PHOTO_LIST) {
				// Every initData outcome ends here, failures included, so the progress dialog is
				// dismissed on this path.
				DataLoadingProgressDialog.unShowProgressDialog();
				// Once any response has been stored this stays true, so a later empty or failed
				// page keeps the old photos on screen.
				if (mRequestPhotoListResultInfo != null
						&& mRequestPhotoListResultInfo.getPageinfo() != null) {
					// Total photo count as the server reports it, used as the denominator of the
					// line-view counter.
					mTotalSize = mRequestPhotoListResultInfo.getPageinfo().getTotalSize();
					// Redraws whichever mode is showing with the updated list.
					if (mView_rl.getVisibility() == View.VISIBLE) {
						showLineView();
					} else {
						showGridView();
					}
					view_nohave_tips.setVisibility(View.GONE);
				} else {
					view_nohave_tips.setVisibility(View.VISIBLE);
				}
			}else if (msg.what == SET_GRIDVIEW_SELECTION) {
				// Applied from a queued message, so the selection is set after the left-key
				// handler has returned and the adapter change has been posted.
				mGridView_ten.setSelection(msg.arg1);
			}
		};
	};
	
	/**
	 * Created on the first showGridView call and reused after that.
	 */
	private PhotographGridViewAdapter mGridViewAdapter = null;//显示grid的适配器
	/**
	 * Reset to 10 before each grid use and before the first load.
	 */
	private int mPageSize = 10;//每页加载数量
	private int mPageNo = 1;//当前页值
	private int mTotalPage = 1;//共多少页
	/**
	 * Empty until the first REQ_PHOTO_LIST message that carries page info.
	 */
	private String mTotalSize = "";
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
	 * Reads the "index" argument and defaults to 0. The fragment must have an arguments bundle,
	 * because getArguments() returns null otherwise.
	 */
	public int getShownIndex() {
		return getArguments().getInt("index", 0);
	}

	/**
	 * Stays empty if the user lookup in initViews fails, and in that case no photos are requested.
	 */
	private String userId="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_details_photo_main, container,
				false);
		// Fills every @ViewInject field from the inflated layout; all view fields are null until
		// this runs.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so the injected views exist when the listeners are attached.
		initViews();
		super.onActivityCreated(savedInstanceState);
	}

	private void initViews() {
		// Tab 3 is this screen's own tab, so it starts focused and checked.
		title_tab_3.requestFocus();
		title_tab_1.setOnFocusChangeListener(this);
		title_tab_2.setOnFocusChangeListener(this);
		title_tab_3.setOnFocusChangeListener(this);
		title_tab_1.setOnClickListener(this);
		title_tab_2.setOnClickListener(this);
		title_tab_3.setOnClickListener(this);
		title_tab_3.setChecked(true);
		// isVisible() needs the fragment to be added and shown; the key handler reapplies the same
		// background on every key press.
		if(this.isVisible()){
			title_tab_3.setBackgroundResource(R.drawable.likeher_currentpage);
		}
		// Any exception from the user lookup is swallowed, which leaves userId empty.
		try {
			userId = jyapplication.getUserinfobean().getId();
		} catch (Exception e) {
		}
		if (!TextUtils.isEmpty(userId)) {
			// First load: initData with isFirst and a capacity of 10 asks for page 1 with a page
			// size of 10 + 10 = 20, so the first two grid pages arrive in one request.
			mPageSize = 10;
			initData(userId, true, mPageSize);
		}
	}
	
	
	private void initData(final String userId, final boolean isFirst,final int moreCapacity) {
		// Shown on the calling thread before the worker starts; the REQ_PHOTO_LIST message
		// dismisses it.
		DataLoadingProgressDialog.showProgressDialog("加载数据中。。。", parantActivity);
		// Network access and parsing run off the caller's thread, and results go back only through
		// mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				//本地缓存已包含所需数据时直接刷新，不再请求
				if (mRequestPhotoListResultInfo != null && mRequestPhotoListResultInfo.getPhotoList().length > mPageNo * mPageSize) {
					// Example: with 20 photos loaded and mPageNo 1, 20 > 1 * 10 holds, so the grid
					// is redrawn from memory; with mPageNo 2, 20 > 20 fails and a request follows.
					mHandler.sendEmptyMessage(REQ_PHOTO_LIST);
				} else {
					// Later requests fetch the page after mPageNo at the normal size. Example: the
					// first load brought photos 1 to 20 as page 1 of size 20; moving to mPageNo 2
					// then requests page 3 of size 10, photos 21 to 30, because page 2 of size 10
					// is already held.
					int pageSize = mPageSize;
					int pageNo = mPageNo;
					if (isFirst) {
						pageSize = mPageSize + moreCapacity;
					} else {
						pageNo = pageNo + 1;
					}
					mRequestPhotoListParamInfo = new RequestPhotoListParamInfo(
							userId, pageNo, pageSize);
					
					try {
						// Posts the serialized parameters to the photo-list URL and parses the
						// JSON reply; an exception in either step leads to the catch below.
						String jsonStr = ConnectFactory.getInstance().PostRequest(mRequestPhotoListParamInfo.getClassInfo(), Constants.URL_REQ_PHOTO_LIST);
						RequestPhotoListResultInfo rpr = JSONObject.parseObject(jsonStr, RequestPhotoListResultInfo.class);
						// A null reply, or one with no photos, changes nothing but still triggers
						// a redraw.
						if (rpr != null && rpr.getPhotoList() != null && rpr.getPhotoList().length > 0) {
							if (mRequestPhotoListResultInfo != null) {
								// Appends the new photos after the existing ones by copying both
								// into a list and back into a fresh array; the page info is not
								// updated.
								List<RequestPhotoListResultPhotoArray> list = new ArrayList<RequestPhotoListResultPhotoArray>(Arrays.asList(mRequestPhotoListResultInfo.getPhotoList()));
								list.addAll(Arrays.asList(rpr.getPhotoList()));
								RequestPhotoListResultPhotoArray[] array = new RequestPhotoListResultPhotoArray[list.size()];
								list.toArray(array);
								mRequestPhotoListResultInfo.setPhotoList(array);
							} else {
								mRequestPhotoListResultInfo = rpr;
							}
						}
						mHandler.sendEmptyMessage(REQ_PHOTO_LIST);
					} catch (Exception e) {
						// On failure the dialog is dismissed and the redraw message is still sent,
						// so the screen leaves the loading state.
						e.printStackTrace();
						DataLoadingProgressDialog.unShowProgressDialog();
						mHandler.sendEmptyMessage(REQ_PHOTO_LIST);
					}
				}
			}
		}).start();
	}

	private void showGridView() {
		try {
			// The page count is the total size rounded up to whole pages. Example: 23 photos at 10
			// per page give 23 % 10 = 3, so 23 / 10 + 1 = 3 pages; 20 give exactly 2; 10 or fewer
			// give 1. If the total is empty or not a number, the parse fails and mTotalPage keeps
			// its previous value.
			int total = Integer.parseInt(mRequestPhotoListResultInfo.getPageinfo().getTotalSize());
			if (total > 0 && total > mPageSize) {
				if (total%mPageSize==0) {
					mTotalPage = total/mPageSize;
				} else {
					mTotalPage = total/mPageSize + 1;
				}
			} else {
				mTotalPage = 1;
			}
		} catch (Exception e) {
		}
		mView_ten.setVisibility(View.VISIBLE);
		mView_rl.setVisibility(View.GONE);
		// Listeners are attached only when the adapter is first built; later calls just give the
		// adapter the grown list and the current page.
		if (mGridViewAdapter==null) {
			mGridViewAdapter = new PhotographGridViewAdapter(parantActivity);
			// The adapter gets the whole merged list plus the page number and size; the click
			// handler treats getCursor() + position as the index into that list.
			mGridViewAdapter.setData(Arrays.asList(mRequestPhotoListResultInfo.getPhotoList()));
			mGridViewAdapter.setCurrentPage(mPageNo);
			mGridViewAdapter.setPageSize(mPageSize);
			// Only pageChanged does work: it redraws the reflection strip for the new page's
			// second row.
			mGridViewAdapter.setPageListener(new CommonAdapter.PageListener() {
				@Override
				public void isLastPage() {
				}
				@Override
				public void isFirstPage() {
				}
				@Override
				public void pageChanged() {
					setReflect();// 刷新倒影
				}
			});
			mGridView_ten.setAdapter(mGridViewAdapter);
			mGridView_ten.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Sets the end flags that showLineView uses. Example: with 20 photos loaded
					// and cursor 10, clicking position 4 gives index 14, neither flag is set, and
					// the line view shows photos 13, 14 and 15.
					mFocus_index = mGridViewAdapter.getCursor() + position;
					if (mFocus_index < mRequestPhotoListResultInfo.getPhotoList().length - 1) {
						isSelectLast = false;
					} else {
						isSelectLast = true;
					}
					if (mFocus_index > 0) {
						isSelectFirst = false;
					} else {
						isSelectFirst = true;
					}
					showLineView();
				}
			});
		} else {
			mGridViewAdapter.setData(Arrays.asList(mRequestPhotoListResultInfo.getPhotoList()));
			mGridViewAdapter.setCurrentPage(mPageNo);
			mGridViewAdapter.setPageSize(mPageSize);
			// notifyDataSetInvalidated makes the grid rebuild from the adapter after the list and
			// page change.
			mGridViewAdapter.notifyDataSetInvalidated();
		}
		mGridView_ten.setFocusable(true);
		// Returns the selection to the cell of the last viewed photo. Example: index 14 with pages
		// of 10 selects cell 4; an index of 0, or the -1 used for two-photo lists, selects cell 0.
		mGridView_ten.setSelection(mFocus_index > 0?mFocus_index%mPageSize:0);
		mGridView_ten.requestFocus();
		// Page numbers of 0 or below are shown as 1.
		mTextView_currentPage.setText((mPageNo<=0?1:mPageNo) + " / " + mTotalPage);
	}
	
	/** 设置倒影 */
	private void setReflect() {
		// Each of the five reflection cells mirrors adapter item 5 to 9 when getCount() reaches
		// it, and has its background cleared otherwise, so a short page does not keep an earlier
		// page's reflections. Loading goes through mBitmapLoadCallBack, which sets the reflected
		// bitmap as the cell background.
		if (mGridViewAdapter.getCount()>5) {
			AppUtil.displayImageUrlSizeWithDefault(mView_ll_ten_refrect_one, mActivity.bitmapUtils, mGridViewAdapter.getItem(5).getUrl(), mBitmapLoadCallBack);
		} else {
			mView_ll_ten_refrect_one.setBackgroundDrawable(null);
		}
		if (mGridViewAdapter.getCount()>6) {
			AppUtil.displayImageUrlSizeWithDefault(mView_ll_ten_refrect_two, mActivity.bitmapUtils, mGridViewAdapter.getItem(6).getUrl(), mBitmapLoadCallBack);
		} else {
			mView_ll_ten_refrect_two.setBackgroundDrawable(null);
		}
		if (mGridViewAdapter.getCount()>7) {
			AppUtil.displayImageUrlSizeWithDefault(mView_ll_ten_refrect_three, mActivity.bitmapUtils, mGridViewAdapter.getItem(7).getUrl(), mBitmapLoadCallBack);
		} else {
			mView_ll_ten_refrect_three.setBackgroundDrawable(null);
		}
		if (mGridViewAdapter.getCount()>8) {
			AppUtil.displayImageUrlSizeWithDefault(mView_ll_ten_refrect_four, mActivity.bitmapUtils, mGridViewAdapter.getItem(8).getUrl(), mBitmapLoadCallBack);
		} else {
			mView_ll_ten_refrect_four.setBackgroundDrawable(null);
		}
		if (mGridViewAdapter.getCount()>9) {
			AppUtil.displayImageUrlSizeWithDefault(mView_ll_ten_refrect_five, mActivity.bitmapUtils, mGridViewAdapter.getItem(9).getUrl(), mBitmapLoadCallBack);
		} else {
			mView_ll_ten_refrect_five.setBackgroundDrawable(null);
		}
	}
	
	/**
	 * Shows the line view centred on mFocus_index. captionIndex keeps the index as it was on
	 * entry, so the caption uses the clicked photo even when the last-photo case moves
	 * mFocus_index back by one.
	 */
	private void showLineView() {
		int captionIndex = mFocus_index;
		// 进入线性显示图片
		mView_ten.setVisibility(View.GONE);
		mView_rl.setVisibility(View.VISIBLE);
		// Entering line mode moves focus to the middle holder, which the left and right key
		// handling requires.
		AppUtil.requestFocus(mView_middle_focus);
		// A single photo: all three slot URLs are that photo, and only the middle slot is made
		// visible. mIndex_left is changed only on paths for longer lists, so it is still 0 here.
		if (mRequestPhotoListResultInfo.getPhotoList().length==1) {
			displayImageLeftAndMiddleAndRight(mRequestPhotoListResultInfo.getPhotoList()[mIndex_left].getUrl(), mRequestPhotoListResultInfo.getPhotoList()[mIndex_left].getUrl(),mRequestPhotoListResultInfo.getPhotoList()[mIndex_left].getUrl());
			mView_left.setVisibility(View.INVISIBLE);
			mView_right.setVisibility(View.INVISIBLE);
			mView_middle.setVisibility(View.VISIBLE);
			mTextView_currentPage.setText("1 / 1");
			mTextView_middle_content.setText(mRequestPhotoListResultInfo.getPhotoList()[mIndex_left].getContent());
		} else if (mRequestPhotoListResultInfo.getPhotoList().length>1) {
			// Numbers the photo within the server's total. Example: index 14 with a total size of
			// 23 shows 15 / 23.
			mTextView_currentPage.setText((mFocus_index + 1) + " / " + mTotalSize);
			// At the start, the slots become 0, 1, 2, but photo 0 is passed for both left and
			// middle and photo 1 for the right, with the left slot hidden, so the first photo sits
			// in the middle.
			if (isSelectFirst) {
				mIndex_left = 0;
				mIndex_middle = 1;
				mIndex_right = 2;
				displayImageLeftAndMiddleAndRight(mRequestPhotoListResultInfo.getPhotoList()[mIndex_left].getUrl(), mRequestPhotoListResultInfo.getPhotoList()[mIndex_left].getUrl(),mRequestPhotoListResultInfo.getPhotoList()[mIndex_middle].getUrl());
				mView_left.setVisibility(View.INVISIBLE);
				mView_right.setVisibility(View.VISIBLE);
				mView_middle.setVisibility(View.VISIBLE);
			} else if (isSelectLast) {
				// At the end with three or more photos, the focus moves back to the second-to-last
				// photo and the slots to the last three. Each image then shifts one slot right
				// with the right slot hidden, so the last photo sits in the middle. Example: 20
				// photos and index 19 give focus 18 and slots 17, 18, 19; the left shows photo 18
				// and the middle photo 19.
				if (mRequestPhotoListResultInfo.getPhotoList().length>2) {
					if (mFocus_index>=mRequestPhotoListResultInfo.getPhotoList().length-2) {
						mFocus_index = mRequestPhotoListResultInfo.getPhotoList().length-2;
						mIndex_left = mRequestPhotoListResultInfo.getPhotoList().length-3;
						mIndex_middle = mRequestPhotoListResultInfo.getPhotoList().length-2;
						mIndex_right = mRequestPhotoListResultInfo.getPhotoList().length-1;
					}
					displayImageLeftAndMiddleAndRight(mRequestPhotoListResultInfo.getPhotoList()[mIndex_middle].getUrl(), mRequestPhotoListResultInfo.getPhotoList()[mIndex_right].getUrl(),mRequestPhotoListResultInfo.getPhotoList()[mIndex_right].getUrl());
				} else {
					// Two photos at the end: focus 1, photo 0 on the left and photo 1 in the
					// middle; slot index 2 is never read on this path.
					mFocus_index = mRequestPhotoListResultInfo.getPhotoList().length-1;
					mIndex_left = 0;
					mIndex_middle = 1;
					mIndex_right = 2;
					displayImageLeftAndMiddleAndRight(mRequestPhotoListResultInfo.getPhotoList()[mIndex_left].getUrl(), mRequestPhotoListResultInfo.getPhotoList()[mIndex_middle].getUrl(),mRequestPhotoListResultInfo.getPhotoList()[mIndex_middle].getUrl());
				}
				mView_left.setVisibility(View.VISIBLE);
				mView_right.setVisibility(View.INVISIBLE);
				mView_middle.setVisibility(View.VISIBLE);
			} else {
				// General case: the photo and both its neighbours. When reached from onItemClick,
				// neither flag being set means 0 < index < length - 1, so all three indexes are in
				// range.
				mIndex_left = mFocus_index - 1;
				mIndex_middle = mFocus_index;
				mIndex_right = mFocus_index+1;
				displayImageLeftAndMiddleAndRight(mRequestPhotoListResultInfo.getPhotoList()[mIndex_left].getUrl(), mRequestPhotoListResultInfo.getPhotoList()[mIndex_middle].getUrl(),mRequestPhotoListResultInfo.getPhotoList()[mIndex_right].getUrl());
				mView_left.setVisibility(View.VISIBLE);
				mView_right.setVisibility(View.VISIBLE);
				mView_middle.setVisibility(View.VISIBLE);
			}
			mTextView_middle_content.setText(mRequestPhotoListResultInfo.getPhotoList()[captionIndex].getContent());
		} else {
			// No photos loaded: the counter is blanked and the slots are left as they were.
			mTextView_currentPage.setText("");
		}
	}
	
	/**
	 * Line-view end state. isSelectLast means the last photo fills the middle with no right
	 * neighbour, and isSelectFirst the same for the first photo with no left neighbour.
	 * mFocus_index is the viewed photo's index in the merged list; nextPic and prePic set it to -1
	 * to mark a two-photo list at an end.
	 */
	private boolean isSelectLast = true;
	private boolean isSelectFirst = false;
	private int mFocus_index = 0;
	/**
	 * Returns true when it consumed the key and false to leave the key to the host; it is built
	 * once and handed out by onKeyDown().
	 */
	OnKeyDown mOnKeyDown = new OnKeyDown(TAG) {
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Reapplies tab 3's current-page background on every key while the fragment is
				// visible.
				if (isVisible()) {
					title_tab_3.setBackgroundResource(R.drawable.likeher_currentpage);
				}
				View view = null;
				switch (keyCode) {
				// Back in line mode returns to the grid; in grid mode it replaces this fragment
				// with the screen named by jyapplication.getItemFrag().
				case KeyEvent.KEYCODE_BACK:
					if (mView_rl.getVisibility() == View.VISIBLE) {
						// The page size is reset first because the page number below is derived
						// from it.
						mPageSize = 10;
						// Maps the viewed photo back to its grid page. Example: index 14 gives page
						// 14/10 + 1 = 2, index 9 page 1 and index 19 page 2.
						mPageNo = mFocus_index / mPageSize + 1;
						showGridView();
						
					}else{
						// The like, fav and say values all lead to UserCenterDetailFragment; a
						// value that matches none returns false, so the host handles back itself.
						if (TextUtils.equals(jyapplication.getItemFrag(), "search")) {
							//search
							FragmentTransaction ft = getFragmentManager().beginTransaction();
							ft.replace(R.id.jy_main_content, new MemberSRFragment());
							ft.commit();
						}else if(TextUtils.equals(jyapplication.getItemFrag(), "recommend")){
							//recommend
							FragmentTransaction ft = getFragmentManager().beginTransaction();
							ft.replace(R.id.jy_main_content, new MemberRecommendFragment());
							ft.commit();
						}else if(TextUtils.equals(jyapplication.getItemFrag(), "like")){
							//like
							FragmentTransaction ft = getFragmentManager().beginTransaction();
							ft.replace(R.id.jy_main_content, new UserCenterDetailFragment());
							ft.commit();
						}else if(TextUtils.equals(jyapplication.getItemFrag(), "fav")){
							//fav
							FragmentTransaction ft = getFragmentManager().beginTransaction();
							ft.replace(R.id.jy_main_content, new UserCenterDetailFragment());
							ft.commit();
						}else if(TextUtils.equals(jyapplication.getItemFrag(), "say")){
							//say
							FragmentTransaction ft = getFragmentManager().beginTransaction();
							ft.replace(R.id.jy_main_content, new UserCenterDetailFragment());
							ft.commit();
						}else if(TextUtils.equals(jyapplication.getItemFrag(), "qa")){
							//qa
							FragmentTransaction ft = getFragmentManager().beginTransaction();
							ft.replace(R.id.jy_main_content, new QAFragment());
							ft.commit();
						}else if(TextUtils.equals(jyapplication.getItemFrag(), "find")){
							//find
							FragmentTransaction ft = getFragmentManager().beginTransaction();
							ft.replace(R.id.jy_main_content, new FindRenFragment());
							ft.commit();
						}else if(TextUtils.equals(jyapplication.getItemFrag(), "pub_new")){
							//pub_new
							FragmentTransaction ft = getFragmentManager().beginTransaction();
							ft.replace(R.id.jy_main_content, new Self_info_Fragment());
							ft.commit();
						}else{
							return false;
						}
					}
					return true;
				case KeyEvent.KEYCODE_DPAD_UP:
					// Up from the line view moves focus to tab 1; in the grid the key is left to
					// the system.
					if (mView_middle_focus.hasFocus()) {
						AppUtil.requestFocus(title_tab_1);
						AppUtil.noRequestFocus(mView_middle_focus);
						return true;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					// Down from any tab enters the current mode: the middle holder in line mode,
					// or grid cell 0 otherwise.
					if(title_tab_1.hasFocus() || title_tab_2.hasFocus() || title_tab_3.hasFocus()){
						if(mView_rl.getVisibility() == View.VISIBLE){
							AppUtil.requestFocus(mView_middle_focus);
							mView_middle_focus.setSelected(false);
							return true;
						}else{
							mGridView_ten.setFocusable(true);
							mGridView_ten.setSelection(0);
							mGridView_ten.requestFocus();
							return true;
						}
					}else{
						// Down anywhere else only clears the middle holder's selected state and is
						// then passed on by returning false.
						if (mView_rl.getVisibility() == View.VISIBLE && mView_middle_focus.hasFocus()) {
							mView_middle_focus.setSelected(false);
						}
					}
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					// Right steps tab 1 to 2 and tab 2 to 3; from tab 3 or anywhere else it falls
					// through to the grid and line handling.
					if(title_tab_1.hasFocus()){
						title_tab_2.requestFocus();
						return true;
					}else if(title_tab_2.hasFocus()){
						title_tab_3.requestFocus();
						return true;
					}else{
						view = mGridView_ten.getSelectedView();
						if ((mView_ten.getVisibility() == View.VISIBLE) && (mGridView_ten != null) && (view != null) && view.isSelected()) {
							// Right on the last cell of a row, position 4 or 9, turns the page.
							// mPageNo is first clamped to the page count. If a further page
							// exists, initData either redraws from memory or fetches the page
							// after mPageNo, and focus restarts at cell 0. On the last page the
							// key is consumed with no change.
							if ((mGridView_ten.getSelectedItemPosition()+1)%5 == 0) {
								if (mPageNo > mTotalPage) {
									mPageNo = mTotalPage;
								}
								if (mTotalPage >= 1 && mPageNo < mTotalPage) {
									mPageNo = mPageNo+1;
									mPageNo =  mPageNo <= 0 ? 1 : mPageNo;
									initData(userId, false, 0);
									mTextView_currentPage.setText(mPageNo + " / " + mTotalPage);
									mFocus_index = 0;
									mGridView_ten.setSelection(0);
								}
								return true;
							}
							// Read from the first response's page info, because later merges do
							// not update it.
							int total = Integer.parseInt(mRequestPhotoListResultInfo
									.getPageinfo().getTotalSize());
							// Stops at the last cell of a partial final page. Example: 23 photos
							// gives 23 % 10 = 3, so the move stops on the third cell of page 3.
							if (mPageNo >= mTotalPage && mGridView_ten.getSelectedItemPosition()+1 == total%10) {
								return true;
							}
						}
						// Right in line mode steps one photo forward. Near the end, the slots are
						// pinned to the last three and the press only sets isSelectLast; once it
						// is set, presses are consumed without moving (for two photos, only when
						// mFocus_index is -1). Otherwise all three indexes go up by one, except
						// that leaving the start only clears isSelectFirst.
						if (mView_rl.getVisibility() == View.VISIBLE && mView_middle_focus.hasFocus()) {
							if (mRequestPhotoListResultInfo.getPhotoList().length>1) {
								if (mIndex_right >= mRequestPhotoListResultInfo.getPhotoList().length - 1) {
									mIndex_right = mRequestPhotoListResultInfo.getPhotoList().length - 1;
									mIndex_middle = mRequestPhotoListResultInfo.getPhotoList().length - 2;
									mIndex_left = mRequestPhotoListResultInfo.getPhotoList().length - 3;
									if (mRequestPhotoListResultInfo.getPhotoList().length<3) {
										if (!isSelectLast) {
											isSelectLast = true;
										}else if (mFocus_index<0) {
											return true;
										}
									}else if (mFocus_index>=mRequestPhotoListResultInfo.getPhotoList().length-2) {
										if (!isSelectLast) {
											isSelectLast = true;
										}else{
											return true;
										}
									}
								}else{
									if (!isSelectFirst) {
										mIndex_right = mIndex_right + 1;
										mIndex_middle = mIndex_middle + 1;
										mIndex_left = mIndex_left + 1;
									}else{
										isSelectFirst = false;
									}
									isSelectLast = false;
									mView_right.setVisibility(View.VISIBLE);
									mView_left.setVisibility(View.VISIBLE);
								}
								// Prefetches when the middle photo comes within three of the last
								// loaded one and more pages exist. Example: with 20 loaded, middle
								// index 17 meets 17 >= 20 - 3, so mPageNo goes up by one; the
								// reply's REQ_PHOTO_LIST redraws through showLineView because line
								// mode is showing.
								if(mIndex_middle >= mRequestPhotoListResultInfo.getPhotoList().length-3
										&& mPageNo < mTotalPage){
									mPageNo = mPageNo+1;
									initData(userId, false, 0);
								}
								// The slot indexes are updated before nextPic, so its animation
								// listener reads the new ones.
								nextPic();
							}
							return true;
						}
					}
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					// Left steps tab 2 to 1 and tab 3 to 2.
					if(title_tab_2.hasFocus()){
						title_tab_1.requestFocus();
						return true;
					}else if(title_tab_3.hasFocus()){
						title_tab_2.requestFocus();
						return true;
					}else{
						view = mGridView_ten.getSelectedView();
						// Left on the first cell of a row, position 0 or 5, goes back a page with
						// no request, because earlier pages are already in the merged list. It
						// then selects the previous page's last cell, mPageSize - 1 = 9. On page 1
						// the key is consumed with no change.
						if ((mView_ten.getVisibility() == View.VISIBLE) && (mGridView_ten != null) && (view != null) && view.isSelected() && mGridView_ten.getSelectedItemPosition()%5 == 0) {
							if (mTotalPage >= 1 && mPageNo != 1) {
								mPageNo = mPageNo-1;
								mPageNo =  mPageNo <= 0 ? 1 : mPageNo;
								mGridViewAdapter.setCurrentPage(mPageNo);
								mTextView_currentPage.setText(mPageNo + " / " + mTotalPage);
								mGridViewAdapter.notifyDataSetInvalidated();
								Message msg = mHandler.obtainMessage();
								msg.arg1 = mPageSize-1;
								msg.what = SET_GRIDVIEW_SELECTION;
								msg.sendToTarget();
							}
							return true;
						}
						// Left in line mode mirrors the right key. Near the start, the slots are
						// pinned to 0, 1, 2 and the press only sets isSelectFirst; while
						// isSelectLast is clear, further presses are then consumed (for two
						// photos, only when mFocus_index is -1). Otherwise the indexes go down by
						// one, except that leaving the end only clears isSelectLast.
						if (mView_rl.getVisibility() == View.VISIBLE && mView_middle_focus.hasFocus()) {
							if (mRequestPhotoListResultInfo.getPhotoList().length>1) {
								if (mIndex_left <= 0) {
									mIndex_left = 0;
									mIndex_middle = 1;
									mIndex_right = 2;
									if (mFocus_index<=1) {
										if (mRequestPhotoListResultInfo.getPhotoList().length<3) {
											if (!isSelectFirst) {
												isSelectFirst = true;
											}else if (isSelectFirst) {
												if (mFocus_index<0) {
													return true;
												}
											}
										} else if (!isSelectLast) {
											if (!isSelectFirst) {
												isSelectFirst = true;
											} else if (isSelectFirst) {
												return true;
											}
										}
									}
								} else {
									if (!isSelectLast) {
										mIndex_left = mIndex_left -1;
										mIndex_middle = mIndex_middle -1;
										mIndex_right = mIndex_right -1;
									} else {
										isSelectLast = false;
									}
									isSelectFirst = false;
									mView_left.setVisibility(View.VISIBLE);
									mView_right.setVisibility(View.VISIBLE);
								}
								// prePic runs even when the indexes did not move, so that its
								// listener settles the focus and flags.
								prePic();
							}
							return true;
						}					
					}
					break;
				default:
					break;
				}
				return false;
			}
		};

	/**
	 * Hands out the same mOnKeyDown instance on every call.
	 */
	@Override
	public OnKeyDown onKeyDown() {
		return mOnKeyDown;
	}
	
	
	
	
	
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
	 * Only tab 3 reacts: it switches to the selector background when it gains focus. Losing focus
	 * leaves the background as it is, and the key handler later restores the current-page
	 * background.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == title_tab_1) {
			
		}else if (v == title_tab_2) {
			
		}else if (v == title_tab_3) {
			if(hasFocus){
				title_tab_3.setBackgroundResource(R.drawable.details_like_selector_bg);
			}
		}
	}
	
	/**
	 * Used by setReflect. A loaded bitmap becomes the cell's background as a reflected, cut image;
	 * exceptions while building it are swallowed, and load failures leave the cell unchanged.
	 */
	public BitmapLoadCallBack<View> mBitmapLoadCallBack = new BitmapLoadCallBack<View>() {
		@Override
		public void onLoadCompleted(View container, String uri, Bitmap bitmap,
				BitmapDisplayConfig config, BitmapLoadFrom from) {
			try {
				container.setBackgroundDrawable(new  BitmapDrawable(ImageReflect.createCutReflectedImage(bitmap, 0)));
			} catch (Exception e) {
			}
		}
		@Override
		public void onLoadFailed(View container, String uri, Drawable drawable) {
		}
	};
	
	/**指向第一个图像*/
	private int mIndex_left = 0;
	/**指向第二个图像*/
	private int mIndex_middle = 1;
	/**指向第三个图像*/
	private int mIndex_right = 2;
	
	/**
	 * Animates a step forward and expects the slot indexes and flags to be updated already. The
	 * left slot fades and slides 200 px left, or is hidden when no left neighbour remains. The
	 * middle shrinks toward the left slot, the right grows toward the middle, and the hidden right
	 * slot slides in from 150 px unless the end has been reached.
	 */
	private void nextPic() {
		if (!isSelectFirst && mFocus_index>0) {
			TranslateAnimation translateAnimation_left = new TranslateAnimation(0, -200, 0, 0);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
			
			AnimationSet animationSet = new AnimationSet(false);
			animationSet.addAnimation(alphaAnimation);
			animationSet.addAnimation(translateAnimation_left);
			animationSet.setDuration(300);
			animationSet.setFillAfter(true);
			mView_left.startAnimation(animationSet);
		}else{
			mView_left.setVisibility(View.INVISIBLE);
			mView_right.setVisibility(View.VISIBLE);
		}
		int[] loc_middle = new int[2];
		mView_middle.getLocationInWindow(loc_middle);
		int[] loc_left = new int[2];
		mView_left.getLocationInWindow(loc_left);
		// Shrinks the middle to 29% of its width and 35% of its height about its centre. At the
		// same time it moves left by the distance between the slots' left edges plus 0.9 of the
		// left slot's width.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.29f, 1,
					0.35f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		TranslateAnimation translateAnimation = new TranslateAnimation(0,
					loc_left[0] - loc_middle[0] - mView_left.getWidth()*0.9f,
					0, 0);

		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(translateAnimation);

		animationSet.setDuration(350);
		animationSet.setFillAfter(true);
		// Only the middle set has a listener, so the redraw happens when its 350 ms end. The right
		// (400 ms) and hidden (450 ms) sets may still be running when ANIM_END_REQ_FOCUS clears
		// them.
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// The counter updates as the slide starts. Example: after a shift to slots 5, 6, 7
				// the focus becomes 6 and the counter shows 7 / total; at the end, the focus is
				// the right index instead.
				if (isSelectLast) {
					mFocus_index = mIndex_right;
				}else{
					mFocus_index = mIndex_middle;
				}
				isSelectFirst = false;
				mTextView_currentPage.setText((mFocus_index + 1) + " / " + mTotalSize);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				int size = mRequestPhotoListResultInfo.getPhotoList().length;
				if (isSelectFirst || mFocus_index <=0) {
					mView_left.setVisibility(View.INVISIBLE);
				}else{
					mView_left.setVisibility(View.VISIBLE);
				}
				
				// At the end, or with fewer than three photos, the right slot is hidden and each
				// image shifts one slot right so the last photo is in the middle, as in
				// showLineView. For two photos the focus becomes -1, the marker the right key
				// checks before consuming further presses.
				if (isSelectLast || size < 3) {
					mView_right.setVisibility(View.INVISIBLE);

					if (size==2) {
						mView_left.setVisibility(View.VISIBLE);
						mFocus_index = -1;
					}
					displayImageLeftAndMiddleAndRight(mRequestPhotoListResultInfo.getPhotoList()[mIndex_middle].getUrl(), 
														mRequestPhotoListResultInfo.getPhotoList()[mIndex_right].getUrl(), 
														mRequestPhotoListResultInfo.getPhotoList()[mIndex_right].getUrl());
					mTextView_middle_content.setText(mRequestPhotoListResultInfo.getPhotoList()[mIndex_right].getContent());
				}else{
					displayImageLeftAndMiddleAndRight(mRequestPhotoListResultInfo.getPhotoList()[mIndex_left].getUrl(), 
														mRequestPhotoListResultInfo.getPhotoList()[mIndex_middle].getUrl(), 
														mRequestPhotoListResultInfo.getPhotoList()[mIndex_right].getUrl());
					mTextView_middle_content.setText(mRequestPhotoListResultInfo.getPhotoList()[mIndex_middle].getContent());
				}
				mHandler.sendEmptyMessage(ANIM_END_REQ_FOCUS);
			}
				
		});
		mView_middle.startAnimation(animationSet);

		// The right slot grows 3.5 times wide and 3 times high about its centre while it moves
		// toward the middle slot.
		int[] loc_right = new int[2];
		mView_right.getLocationInWindow(loc_right);
		int[] loc_middle2 = new int[2];
		mView_middle.getLocationInWindow(loc_middle2);


		TranslateAnimation translateAnimation2 = new TranslateAnimation(0, loc_middle2[0] - loc_right[0] + mView_right.getWidth()/1.33f, 0, 0);
		ScaleAnimation scaleAnimation2 = new ScaleAnimation(1, 3.5f, 1,
					3, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		AnimationSet animationSet2 = new AnimationSet(false);
		animationSet2.addAnimation(scaleAnimation2);
		animationSet2.addAnimation(translateAnimation2);
		animationSet2.setDuration(400);
		animationSet2.setFillAfter(true);
		mView_right.startAnimation(animationSet2);
		
		// No hidden slot slides in once the last photo has been reached.
		if (!isSelectLast) {
			mView_right_hidden.setVisibility(View.VISIBLE);
			TranslateAnimation translateAnimation_right = new TranslateAnimation(150, 0, 0, 0);
			AnimationSet animationSet2_right = new AnimationSet(false);
			animationSet2_right.addAnimation(translateAnimation_right);
			animationSet2_right.setDuration(450);
			animationSet2_right.setFillAfter(true);
			mView_right_hidden.startAnimation(animationSet2_right);
		}
	}

	/**
	 * Mirror of nextPic for a step back. The right slot fades and slides 150 px right unless
	 * already at the end. The middle shrinks toward the right slot, the left grows toward the
	 * middle, and the hidden left slot slides in from 200 px left when not at the start.
	 */
	private void prePic() {
		if (!isSelectLast && mFocus_index<mRequestPhotoListResultInfo.getPhotoList().length-1) {
			TranslateAnimation translateAnimation_right = new TranslateAnimation(0, 150, 0, 0);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
			AnimationSet animationSet = new AnimationSet(false);
			animationSet.addAnimation(alphaAnimation);
			animationSet.addAnimation(translateAnimation_right);
			animationSet.setDuration(300);
			animationSet.setFillAfter(true);
			mView_right.startAnimation(animationSet);
		}else{
			mView_right.setVisibility(View.INVISIBLE);
			mView_left.setVisibility(View.VISIBLE);
		}
		
		int[] loc_middle1 = new int[2];
		mView_middle.getLocationInWindow(loc_middle1);
		int[] loc_right = new int[2];
		mView_right.getLocationInWindow(loc_right);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.29f, 1,
					0.35f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		TranslateAnimation translateAnimation = new TranslateAnimation(0,
					loc_right[0] - loc_middle1[0] - mView_right.getWidth()*0.81f ,
					0, 0);

		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(translateAnimation);
		animationSet.setDuration(350);
		animationSet.setFillAfter(true);
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// At the start, the focus becomes the left index, 0. For two photos, a focus of 1
				// becomes the middle index, 1, and any other focus becomes left - 1 = -1. The
				// counter shows a negative focus as 1, and isSelectLast is cleared because any
				// step back leaves the end.
				if (isSelectFirst) {
					if (mRequestPhotoListResultInfo.getPhotoList().length<3) {
						if (mFocus_index==1) {
							mFocus_index = mIndex_middle;
						}else{
							mFocus_index = mIndex_left;
							mFocus_index = mFocus_index-1;
						}
					}else{
						mFocus_index = mIndex_left;
					}
				}else{
					mFocus_index = mIndex_middle;
				}
				isSelectLast = false;
				mTextView_currentPage.setText(((mFocus_index < 0? 0:mFocus_index) + 1) + " / " + mTotalSize);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				int size = mRequestPhotoListResultInfo.getPhotoList().length;
				if (isSelectLast || mFocus_index >= mRequestPhotoListResultInfo.getPhotoList().length-1) {
					mView_right.setVisibility(View.INVISIBLE);
				}else{
					mView_right.setVisibility(View.VISIBLE);
				}
				// With a photo before the middle and three or more photos, all three slots are
				// redrawn around the middle. Otherwise the left slot is hidden, the left-index
				// photo is drawn in the middle with the middle-index photo on the right, and
				// two-photo lists get the -1 focus marker.
				if (mFocus_index > 0 && size >= 3) {
					if (isSelectFirst) {
						mFocus_index = 0;
					}
					displayImageLeftAndMiddleAndRight(mRequestPhotoListResultInfo.getPhotoList()[mIndex_left].getUrl(), 
														mRequestPhotoListResultInfo.getPhotoList()[mIndex_middle].getUrl(), 
														mRequestPhotoListResultInfo.getPhotoList()[mIndex_right].getUrl());
					mTextView_middle_content.setText(mRequestPhotoListResultInfo.getPhotoList()[mIndex_middle].getContent());
				}else{
					if (size < 3) {
						mFocus_index = -1;
					}

					mView_left.setVisibility(View.INVISIBLE);
					displayImageLeftAndMiddleAndRight(mRequestPhotoListResultInfo.getPhotoList()[mIndex_left].getUrl(), 
														mRequestPhotoListResultInfo.getPhotoList()[mIndex_left].getUrl(), 
														mRequestPhotoListResultInfo.getPhotoList()[mIndex_middle].getUrl());
					mTextView_middle_content.setText(mRequestPhotoListResultInfo.getPhotoList()[mIndex_left].getContent());
				}
				mHandler.sendEmptyMessage(ANIM_END_REQ_FOCUS);
			}
				
		});
		mView_middle.startAnimation(animationSet);

		int[] loc_left = new int[2];
		mView_left.getLocationInWindow(loc_left);
		int[] loc_middle = new int[2];
		mView_middle.getLocationInWindow(loc_middle);
		TranslateAnimation translateAnimation_left = new TranslateAnimation(0, loc_middle[0] - loc_left[0] + mView_right.getWidth()/1.35f, 0, 0);
		ScaleAnimation scaleAnimation2 = new ScaleAnimation(1, 3.5f, 1,
					3, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		AnimationSet animationSet_left = new AnimationSet(false);
		animationSet_left.addAnimation(scaleAnimation2);
		animationSet_left.addAnimation(translateAnimation_left);
		animationSet_left.setDuration(400);
		animationSet_left.setFillAfter(true);
		mView_left.startAnimation(animationSet_left);
		
		if (!isSelectFirst) {
			mView_left_hidden.setVisibility(View.VISIBLE);
			TranslateAnimation translateAnimation_left_hidden = new TranslateAnimation(-200, 0, 0, 0);
			 AnimationSet animationSet2_left_hidden = new AnimationSet(false);
			 animationSet2_left_hidden.addAnimation(translateAnimation_left_hidden);
			 animationSet2_left_hidden.setDuration(450);
			 animationSet2_left_hidden.setFillAfter(true);
			 mView_left_hidden.startAnimation(animationSet2_left_hidden);
		}
	}

	/**
	 * Loads the three slot images, but only into slots whose container is VISIBLE at the moment of
	 * the call; a hidden slot keeps its previous image. Side images are bounded to a square of the
	 * left-height dimension, and the middle to its own width and height. Each success sets the
	 * bitmap and draws its reflection, swallowing errors; each failure sets the default loading
	 * drawable as the background.
	 */
	private void displayImageLeftAndMiddleAndRight(String pLeftUrl ,String pMiddleUrl,String pRightUrl){
		BitmapDisplayConfig bitmapDisplayConfig = new BitmapDisplayConfig();
		int width = (int) parantActivity.getResources().getDimension(R.dimen.herinfomation_photograph_left_height_hdpi);
		int height = (int) parantActivity.getResources().getDimension(R.dimen.herinfomation_photograph_left_height_hdpi);
		BitmapSize max = new BitmapSize(width,height);
		bitmapDisplayConfig.setBitmapMaxSize(max);
		
		if (mView_left.getVisibility()==View.VISIBLE) {
			mActivity.bitmapUtils.display(mView_left_iv, pLeftUrl, bitmapDisplayConfig, new BitmapLoadCallBack<View>() {
				@Override
				public void onLoadCompleted(View container, String uri,
						Bitmap bitmap, BitmapDisplayConfig config,
						BitmapLoadFrom from) {
					try {
						((ImageView)container).setImageBitmap(bitmap);
						ImageReflect.createCutReflectedImage(container, mView_left_iv_reflect, 0);
					} catch (Exception e) {
					}
				}

				@Override
				public void onLoadFailed(View container, String uri,
						Drawable drawable) {
					Log.e("＝＝＝＝＝＝", "\u52a0\u8f7d\u5931\u8d25\u4e86-\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d");
					container.setBackgroundDrawable(parantActivity.getResources().getDrawable(R.drawable.def_usercenter_loading));
				}
			});
			
			
			// The hidden left copy gets the same URL, so it already shows the left photo when
			// prePic slides it in.
			mActivity.bitmapUtils.display(mView_left_iv_hidden, pLeftUrl, bitmapDisplayConfig, new BitmapLoadCallBack<View>() {
				@Override
				public void onLoadCompleted(View container, String uri,
						Bitmap bitmap, BitmapDisplayConfig config,
						BitmapLoadFrom from) {
					try {
						((ImageView)container).setImageBitmap(bitmap);
						ImageReflect.createCutReflectedImage(container, mView_left_iv_reflect, 0);
					} catch (Exception e) {
					}
				}

				@Override
				public void onLoadFailed(View container, String uri,
						Drawable drawable) {
					Log.e("＝＝＝＝＝＝", "\u52a0\u8f7d\u5931\u8d25\u4e86-\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d");
					container.setBackgroundDrawable(parantActivity.getResources().getDrawable(R.drawable.def_usercenter_loading));
				}
			});
		}
		
		
		if (mView_right.getVisibility()==View.VISIBLE) {
			mActivity.bitmapUtils.display(mView_right_iv, pRightUrl, bitmapDisplayConfig, new BitmapLoadCallBack<View>() {
				@Override
				public void onLoadCompleted(View container, String uri,
						Bitmap bitmap, BitmapDisplayConfig config,
						BitmapLoadFrom from) {
					try {
						((ImageView)container).setImageBitmap(bitmap);
						ImageReflect.createCutReflectedImage(container, mView_right_iv_reflect, 0);
					} catch (Exception e) {
					}
				}

				@Override
				public void onLoadFailed(View container, String uri,
						Drawable drawable) {
					Log.e("＝＝＝＝＝＝", "\u52a0\u8f7d\u5931\u8d25\u4e86-\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d");
					container.setBackgroundDrawable(parantActivity.getResources().getDrawable(R.drawable.def_usercenter_loading));
				}
			});
			
			
			// Likewise, the hidden right copy already holds the last drawn right photo when
			// nextPic slides it in.
			mActivity.bitmapUtils.display(mView_right_iv_hidden, pRightUrl, bitmapDisplayConfig, new BitmapLoadCallBack<View>() {
				@Override
				public void onLoadCompleted(View container, String uri,
						Bitmap bitmap, BitmapDisplayConfig config,
						BitmapLoadFrom from) {
					try {
						((ImageView)container).setImageBitmap(bitmap);
						ImageReflect.createCutReflectedImage(container, mView_right_iv_reflect, 0);
					} catch (Exception e) {
					}
				}

				@Override
				public void onLoadFailed(View container, String uri,
						Drawable drawable) {
					Log.e("＝＝＝＝＝＝", "\u52a0\u8f7d\u5931\u8d25\u4e86-\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d");
					container.setBackgroundDrawable(parantActivity.getResources().getDrawable(R.drawable.def_usercenter_loading));
				}
			});
		}
		
		if (mView_middle.getVisibility()==View.VISIBLE) {
			// The shared config is resized for the larger middle slot after the side requests have
			// been made.
			width = (int) parantActivity.getResources().getDimension(R.dimen.herinfomation_photograph_middle_width_hdpi);
			height = (int) parantActivity.getResources().getDimension(R.dimen.herinfomation_photograph_middle_height_hdpi);
			max = new BitmapSize(width,height);
			bitmapDisplayConfig.setBitmapMaxSize(max);
			mActivity.bitmapUtils.display(mView_middle_iv, pMiddleUrl, bitmapDisplayConfig, new BitmapLoadCallBack<View>() {
				@Override
				public void onLoadCompleted(View container, String uri,
						Bitmap bitmap, BitmapDisplayConfig config,
						BitmapLoadFrom from) {
					try {
						((ImageView)container).setImageBitmap(bitmap);
						ImageReflect.createCutReflectedImage(container, mView_middle_iv_reflect, 0);
					} catch (Exception e) {
					}
				}

				@Override
				public void onLoadFailed(View container, String uri,
						Drawable drawable) {
					Log.e("＝＝＝＝＝＝", "\u52a0\u8f7d\u5931\u8d25\u4e86-\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d");
					container.setBackgroundDrawable(parantActivity.getResources().getDrawable(R.drawable.def_usercenter_loading));
				}
			});
		}
	}

	/**
	 * Tabs 1 and 2 replace this fragment with the info or like screen and also remove it in the
	 * same transaction. Tab 3 in line mode returns to the grid at the current mPageNo, without
	 * recomputing the page from the viewed photo as the back key does.
	 */
	@Override
	public void onClick(View v) {
		if (v == title_tab_1) {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.jy_main_content, new DetailsInfoFragment());
			transaction.remove(DetailsPhotoFragment.this);
			transaction.commit();
		}else if (v == title_tab_2) {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.jy_main_content, new DetailsLikeFragment());
			transaction.remove(DetailsPhotoFragment.this);
			transaction.commit();
		}else if (v == title_tab_3) {
			if (mView_rl.getVisibility() == View.VISIBLE) {
				mPageSize = 10;
				showGridView();
			}
		}
	}
}
