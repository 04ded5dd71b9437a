/*
 * Builds a D-pad driven search-criteria screen with popup lists for age, height, education and
 * salary, a two-level province/city picker, and a paged grid of tags loaded from the server. Each
 * pick writes its key into a SearchInfoParameterBean and its display text onto the matching
 * button. initView wires the views and works out the sex to search for, then starts the tag
 * download on a worker thread and fills default keys. The worker reports back through mHandler,
 * which shows the first tag page. The confirm button checks the bean, logs the choice, stores the
 * bean in the application and swaps in the results fragment, while mOnKeyDown closes open lists
 * before Back leaves the screen.
 */
package tv.huan.ht.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.huan.ht.R;
import tv.huan.ht.activity.JyMainActivity;
import tv.huan.ht.adapter.CityAdapter;
import tv.huan.ht.adapter.ProvinceAdapter;
import tv.huan.ht.application.Constants;
import tv.huan.ht.application.JYApplication;
import tv.huan.ht.beans.CityBean;
import tv.huan.ht.beans.ListBaseBean;
import tv.huan.ht.beans.ProvinceBean;
import tv.huan.ht.beans.SearchInfoParameterBean;
import tv.huan.ht.beans.UserInfoBean;
import tv.huan.ht.db.DbUtilsManager;
import tv.huan.ht.useractions.UserAcionManager;
import tv.huan.ht.util.ConnectUitls;
import tv.huan.ht.util.IsLoginUtils;
import tv.huan.ht.view.CustomToast;
import tv.huan.ht.view.DataLoadingProgressDialog;
import tv.huan.ht.view.ExhiTypeAreaView;

/**
 * 搜索条件页
 */
public class MenberSetTermFragment extends ParentFragment implements
		OnClickListener {

	/**
	 * Set when a tag cell is clicked and cleared when the tag page changes. While it is set, focus
	 * changes on the other tag cells repaint their backgrounds.
	 */
	private boolean ITEMBG = false;
	/**
	 * Index of the tag page now shown. Only changeBiaoqianTag updates it, and the change button
	 * reads it to pick the next page.
	 */
	private int biaoqianInt = 0;
	private GridView huantian_biaoqian_search_gridview;
	/**
	 * Tags of the page on screen. GridViewAdapter reads its size and entries directly, so
	 * replacing this reference changes what the grid shows.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * allTags split into pages of 12 by createList. The download thread assigns it before posting
	 * MANINFO.
	 */
	private List<List<String>> tagGroups = new ArrayList<List<String>>();
	/**
	 * Male tags followed by female tags, with duplicates removed and each kept at its first
	 * position.
	 */
	private List<String> allTags = new ArrayList<String>();
	private GridViewAdapter adpater;
	private static final String TAG = MenberSetTermFragment.class
			.getSimpleName();
	private static String SEARCHTAGS = "searchtags";

	private Button btn_age;
	private Button btn_height;
	private Button btn_address;
	private Button huatian_all_check_sure;
	private Button btn_xueli;
	private Button btn_money;
	private ListView huantian_search_title_xueli_listview;
	private ListView huantian_search_title_money_listview;
	private ListView huantian_search_title_hight_listview;
	private ListView huantian_search_title_age_listview;
	private ProvinceAdapter myProvinceAdapter;
	private ExhiTypeAreaView provinceListview;
	private ExhiTypeAreaView cityListview;
	private List<ProvinceBean> prolist;
	private CityAdapter cityAdapter;
	private List<CityBean> citylist;
	private JYApplication jyapplication;
	/**
	 * Collects the key of every pick; on confirm it is handed back to the application as the
	 * search criteria.
	 */
	private SearchInfoParameterBean searchbean;
	private Context context;
	private ImageButton huatian_change_iv;
	private MyBaseAdapter adapterAge;
	private MyBaseAdapter adapterHeight;
	private MyBaseAdapter adapterSalary;
	private MyBaseAdapter adapterEdu;
	private List<ListBaseBean> agelist = new ArrayList<ListBaseBean>();
	private List<ListBaseBean> heightlist = new ArrayList<ListBaseBean>();
	private List<ListBaseBean> educationList = new ArrayList<ListBaseBean>();
	private List<ListBaseBean> salaryRequireList = new ArrayList<ListBaseBean>();
	/**
	 * Sex code worked out by isLogin_Right and copied into searchbean in initView.
	 */
	private String sex;

	/**
	 * Message the tag thread posts when it finishes, whether or not tags were loaded.
	 */
	private static final int MANINFO = 0;
	private static final int SEARCHRESULT = 1;

	/**
	 * Handler() binds to the looper of the thread that creates it, so handleMessage runs on the
	 * fragment's thread and the worker never touches views directly.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The first page is shown only after the download thread is done, then the dialog
			// opened in initValues is closed.
			case MANINFO:
				changeBiaoqianTag(0);
				DataLoadingProgressDialog.unShowProgressDialog();
				break;

			default:
				break;
			}
		};

	};
	/**
	 * Number of tag pages, written by createList. The change button wraps back to page 0 when it
	 * reaches this count.
	 */
	private int arrSize = 0;
	/**
	 * startTime and endTime bound the time spent on this screen; onDestroy reports both.
	 */
	private String startTime;
	private String endTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Entry time, paired with endTime in onDestroy for the module-status report.
		startTime = UserAcionManager.getInstance().getFormatCurrnetTime(System.currentTimeMillis());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.e("onActivityResult" + requestCode + "===" + resultCode);
	}

	/**
	 * Stores index in the arguments bundle so it survives the fragment being recreated.
	 * getShownIndex reads it back, and a fragment built with the plain constructor has no
	 * arguments for it to read.
	 */
	public static MenberSetTermFragment newInstance(int index) {
		MenberSetTermFragment details = new MenberSetTermFragment();

		Bundle args = new Bundle();
		args.putInt("index", index);
		details.setArguments(args);

		return details;
	}

	//get the current index.  could also get any arguments…
	public int getShownIndex() {
		// Returns 0 when the bundle lacks the "index" key.
		return getArguments().getInt("index", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false; the framework attaches the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.search_flower, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The application must be set before initView, which reads the shared bean and option
		// lists from it. This runs here because getView() returns the inflated layout only after
		// onCreateView.
		jyapplication = (JYApplication) getActivity().getApplication();
		initView();//init view
	}

	/**
	 * Works out the sex code to search for. If the local database has a user with a sex, the
	 * opposite code is chosen: "1" or "男" gives "2", and "2" or "女" gives "1". Any other value
	 * leaves the field as it was. Without such a user, the saved preference is kept as the same
	 * code, so "男" becomes "1" and "女" becomes "2", while anything else or an empty value becomes
	 * "0".
	 */
	private void isLogin_Right() {
		DbUtilsManager dbUtilsManager = DbUtilsManager
				.getInstance(getActivity());
		UserInfoBean infoBean = null;
		// Only the first stored row is used; findAll is called again for each check and for the
		// read.
		if (dbUtilsManager.findAll() != null
				&& dbUtilsManager.findAll().size() > 0) {
			infoBean = dbUtilsManager.findAll()
					.get(0);
		}
		if (infoBean != null && !TextUtils.isEmpty(infoBean.getSex())) {
			if (TextUtils.equals("1", infoBean.getSex())
					|| TextUtils.equals("男", infoBean.getSex())) {
				sex = "2";
			} else if (TextUtils.equals("2", infoBean.getSex())
					|| TextUtils.equals("女", infoBean.getSex())) {
				sex = "1";
			}

		} else {

			SharedPreferences preferences = mActivity.getSharedPreferences(
					"shared_requirment", Context.MODE_PRIVATE);
			sex = preferences.getString("shared_requirment_sex", "");
			if (!TextUtils.isEmpty(sex)) {
				if (TextUtils.equals("1", sex)
						|| TextUtils.equals("男", sex)) {
					sex = "1";
				} else if (TextUtils.equals("2", sex)
						|| TextUtils.equals("女", sex)) {
					sex = "2";
				} else {
					sex = "0";
				}

			} else {
				sex = "0";
			}
		}

	}

	// 控件初始化
	private void initView() {
		// 全局变量
		searchbean = jyapplication.getSearchbean();
		// With no criteria saved in the application, a fresh bean is used; otherwise earlier picks
		// become the starting state that initDate displays.
		if (searchbean == null) {
			searchbean = new SearchInfoParameterBean();
		}
		// Must run before setSex, because it fills the sex field that is copied here.
		isLogin_Right();
		searchbean.setSex(sex);
		// Every visit restarts the search at page 1 with 5 results per page.
		searchbean.setPageNo("1");
		searchbean.setPageSize("5");
		context = getActivity();

		// 下拉列表框listview
		agelist = jyapplication.getAgelist();
		heightlist = jyapplication.getHeightlist();
		educationList = jyapplication.getEducationlist();
		salaryRequireList = jyapplication.getSalaryRequirelist();

		// Each adapter holds the same list its item listener indexes by position, so row n on
		// screen and the key stored for row n stay aligned.
		adapterAge = new MyBaseAdapter(getActivity(), agelist);
		adapterHeight = new MyBaseAdapter(getActivity(), heightlist);
		adapterSalary = new MyBaseAdapter(getActivity(), salaryRequireList);
		adapterEdu = new MyBaseAdapter(getActivity(), educationList);

		btn_age = (Button) getView().findViewById(R.id.show_age_text);
		btn_height = (Button) getView().findViewById(R.id.show_height_text);
		btn_address = (Button) getView().findViewById(R.id.show_address_text);
		btn_xueli = (Button) getView().findViewById(R.id.show_xueli_text);
		btn_money = (Button) getView().findViewById(R.id.show_money_text);

		huatian_all_check_sure = (Button) getView().findViewById(
				R.id.huatian_all_check_sure);

		// The confirm button and all five criteria buttons share this fragment's onClick, which
		// switches on the view id.
		huatian_all_check_sure.setOnClickListener(this);
		btn_age.setOnClickListener(this);
		btn_height.setOnClickListener(this);
		btn_address.setOnClickListener(this);
		btn_xueli.setOnClickListener(this);
		btn_money.setOnClickListener(this);

		huantian_search_title_age_listview = (ListView) getView()
				.findViewById(R.id.huantian_search_title_age_listview);
		huantian_search_title_hight_listview = (ListView) getView()
				.findViewById(R.id.huantian_search_title_hight_listview);
		huantian_search_title_money_listview = (ListView) getView()
				.findViewById(R.id.huantian_search_title_money_listview);
		huantian_search_title_xueli_listview = (ListView) getView()
				.findViewById(R.id.huantian_search_title_xueli_list);

		// add adapter
		huantian_search_title_xueli_listview.setAdapter(adapterEdu);
		huantian_search_title_hight_listview.setAdapter(adapterHeight);
		huantian_search_title_money_listview.setAdapter(adapterSalary);
		huantian_search_title_age_listview.setAdapter(adapterAge);
		// All four popup lists follow one pattern. A pick shows the row's value on the button, and
		// an empty value keeps the old text. It stores the row's key in searchbean, hides the list
		// and returns focus to the button. The tag grid is made focusable again because onClick
		// turned it off when the list opened.
		huantian_search_title_age_listview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// huantian_biaoqian_search_gridview is assigned further down in initView;
						// the listener only runs on a click, after initView has returned.
						huantian_biaoqian_search_gridview.setFocusable(true);
						// 改变button默认显示值
						String age = agelist.get(position).getValue();
						if (age != null && !age.equals("")) {
							btn_age.setText(age);
						}
						// The key, not the display value, goes into the search bean; initDate maps
						// keys back to names through the application.
						searchbean.setAge(agelist.get(position).getKey());
						huantian_search_title_age_listview
								.setVisibility(View.GONE);
						btn_age.requestFocus();
					}
				});
		huantian_search_title_xueli_listview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						huantian_biaoqian_search_gridview.setFocusable(true);

						// 改变button默认显示值
						String edu = educationList.get(position).getValue();
						if (edu != null && !edu.equals("")) {
							btn_xueli.setText(edu);
						}
						searchbean.setEducation(educationList.get(position)
								.getKey());
						huantian_search_title_xueli_listview
								.setVisibility(View.GONE);
						btn_xueli.requestFocus();
					}
				});
		huantian_search_title_money_listview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						huantian_biaoqian_search_gridview.setFocusable(true);
						// 改变button默认显示值
						String salar = salaryRequireList.get(position)
								.getValue();
						if (salar != null && !salar.equals("")) {
							btn_money.setText(salar);
						}
						searchbean.setSalaryRequire(salaryRequireList.get(
								position).getKey());
						huantian_search_title_money_listview
								.setVisibility(View.GONE);
						btn_money.requestFocus();
					}
				});
		huantian_search_title_hight_listview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						huantian_biaoqian_search_gridview.setFocusable(true);
						// 改变button默认显示值
						String height = heightlist.get(position).getValue();
						if (height != null && !height.equals("")) {
							btn_height.setText(height);
						}
						// Height follows the same key-versus-label split as age, education and
						// salary.
						searchbean.setHeight(heightlist.get(position).getKey());
						huantian_search_title_hight_listview
								.setVisibility(View.GONE);
						btn_height.requestFocus();
					}
				});
		// 标签GridView
		adpater = new GridViewAdapter(getActivity());
		// 标签更换按钮
		huatian_change_iv = (ImageButton) getView().findViewById(
				R.id.huatian_change_iv);
		// The change button cycles tag pages; its handling is in onClick under huatian_change_iv.
		huatian_change_iv.setOnClickListener(this);
		huantian_biaoqian_search_gridview = (GridView) getView().findViewById(
				R.id.huantian_biaoqian_search_gridview);
		// The grid starts empty because list is empty until the first page arrives through
		// MANINFO.
		huantian_biaoqian_search_gridview.setAdapter(adpater);

		// 地区listview
		prolist = jyapplication.getProvincelist();
		provinceListview = (ExhiTypeAreaView) getView().findViewById(
				R.id.huantian_search_title_province_listview);
		myProvinceAdapter = new ProvinceAdapter(getActivity(), prolist);

		// prolist supplies both the province rows and, per province, the city list shown on click.
		provinceListview.setAdapter(myProvinceAdapter);
		// 二级地区listview
		cityListview = (ExhiTypeAreaView) getView().findViewById(
				R.id.huantian_search_title_city_listview);

		// 点击省份时动态赋值城市列表
		provinceListview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int position, long id) {

						// position is copied into provincePosition because the nested city listener has
						// its own position parameter. It still needs the province row to build the
						// "province-city" label.
						myProvinceAdapter.setSelectedPosition(position);
						final int provincePosition = position;
						// Row 0 has no city level. It sets the province from its own pid, and the
						// else branch below clears the city, closes the list and labels the button
						// with the province name alone.
						if (position == 0) {
							searchbean.setProvince((prolist.get(position))
									.getPid());
						}

						citylist = (prolist.get(position)).getCitylist();
						// Any other row opens the city list for that province. A new CityAdapter
						// and listener are set on each click, so the listener always reads the
						// citylist of the province just chosen.
						if (position != 0) {
							cityListview.setVisibility(View.VISIBLE);
							cityAdapter = new CityAdapter(context, citylist,
									position);
							cityListview.setAdapter(cityAdapter);
							// 点击二级地区的item得到Province和City值
							cityListview
									.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position, long id) {

											cityAdapter
													.setSelectedPosition(position);
											huantian_biaoqian_search_gridview
													.setFocusable(true);
											cityAdapter.notifyDataSetInvalidated();
											// Province and city are both taken from the clicked
											// city entry, so the pair stored in the bean always
											// comes from the same record.
											searchbean.setProvince((citylist
													.get(position)).getPid());
											searchbean.setCity((citylist
													.get(position)).getCode());
											// For a province named A and a city named B the button
											// reads "A-B", the same format initDate builds from
											// stored keys.
											String cityStr = (prolist
													.get(provincePosition)).getPname()
													+ "-"
													+ (citylist.get(position))
															.getName();
											btn_address.setText(cityStr);
											cityListview
													.setVisibility(View.GONE);
											provinceListview
													.setVisibility(View.GONE);
											btn_address.requestFocus();

										}
									});
							// Focus moves into the city list so the D-pad continues selection
							// there; Left returns to the province list through mOnKeyDown.
							cityListview.setFocusable(true);
							cityListview.requestFocus();
						} else {
							searchbean.setCity("");
							provinceListview.setVisibility(View.GONE);
							String cityStr = (prolist.get(provincePosition))
									.getPname();
							btn_address.setText(cityStr);
							btn_address.requestFocus();
						}

					}
				});

		// Default focus starts on the age button.
		btn_age.requestFocus();
		// initValues starts the tag download before initDate fills defaults. They touch separate
		// state, so their relative order has no effect on the result.
		initValues();
		initDate();
	}

	/**
	 * Fills any empty criterion with a default key: age "0-0", height "0", education "1-1", salary
	 * "0", and province and city "0". It then writes the application's display name for each key
	 * onto its button. Values carried over in a saved bean are shown as they were, except the tag,
	 * which is always cleared.
	 */
	private void initDate() {
		// 动态赋值
		if (TextUtils.isEmpty(searchbean.getAge())) {
			searchbean.setAge("0-0");
		}

		if (TextUtils.isEmpty(searchbean.getHeight())) {
			searchbean.setHeight("0");
		}
		if (TextUtils.isEmpty(searchbean.getEducation())) {
			searchbean.setEducation("1-1");
		}
		if (TextUtils.isEmpty(searchbean.getSalaryRequire())) {
			searchbean.setSalaryRequire("0");
		}

		// The default applies only when both province and city are empty; a bean with either one
		// set goes through the label branch below.
		if (TextUtils.isEmpty(searchbean.getProvince())
				&& TextUtils.isEmpty(searchbean.getCity())) {
			searchbean.setProvince("0");
			searchbean.setCity("0");
			String cityStr = jyapplication.getProvinceNameByKey("0");
			btn_address.setText(cityStr);
		} else {
			String cityStr;
			// Province "0" is labelled with the province name alone. Any other province gets
			// "province-city", where the city name is looked up by the combined key; for example
			// province "5" and city "3" look up "5-3".
			if (searchbean.getProvince().equals("0")) {
				cityStr = jyapplication.getProvinceNameByKey(searchbean
						.getProvince());
			} else {
				cityStr = jyapplication.getProvinceNameByKey(searchbean
						.getProvince())
						+ "-"
						+ jyapplication.getCityNameByKey(searchbean
								.getProvince() + "-" + searchbean.getCity());
			}

			btn_address.setText(cityStr);
		}

		// A tag picked on an earlier visit is not kept; the user must click one again.
		if (searchbean.getTag() != null && !searchbean.getTag().equals("")) {
			searchbean.setTag("");
		}
		// 为各个搜索条件赋值
		btn_money.setText(jyapplication.getSalaryNameByKey(searchbean
				.getSalaryRequire()));
		btn_age.setText(jyapplication
				.getAgeNameByKey(searchbean.getAge()));
		btn_height.setText(jyapplication
				.getHeightNameByKey(searchbean.getHeight()));
		btn_xueli.setText(jyapplication.getEduNameByKey(searchbean
				.getEducation()));

	}

	/**
	 * Opens a loading dialog and downloads the tag list on a new thread, keeping the network call
	 * off the calling thread. Results reach the grid only through the MANINFO message.
	 */
	private void initValues() {
		// 从后台获取标签信息
		DataLoadingProgressDialog.showProgressDialog("正在加载标签。。。", mActivity);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String tags = ConnectUitls.httpUrlConnection(
						Constants.searchTagsUrl, "");
				// A null or empty response leaves the grid empty; MANINFO is still posted so the
				// dialog is closed.
				if (tags != null && tags.length() > 0) {
					JSONObject obj;
					try {
						obj = new JSONObject(tags);
						// Both arrays must be present. A missing key throws JSONException, tagGroups
						// stays unchanged, and MANINFO is still posted.
						JSONArray arrymaleTags = obj.getJSONArray("maleTags");

						JSONArray arryfemaleTags = obj
								.getJSONArray("femaleTags");
						// Male tags are added first, then female tags, so male order wins for tags
						// that appear in both.
						for (int i = 0; i < arrymaleTags.length(); i++) {
							allTags.add(arrymaleTags.getString(i));
						}
						for (int i = 0; i < arryfemaleTags.length(); i++) {
							allTags.add(arryfemaleTags.getString(i));
						}
						int len = allTags.size();
						// Removes later copies while keeping first occurrences. After a removal, j
						// and len both drop by one so the element shifted into slot j is checked
						// too. For example, ["a","b","a","c"] becomes ["a","b","c"] when i is 0.
						for (int i = 0; i < len - 1; i++) {
							String temp = allTags.get(i);

							for (int j = i + 1; j < len; j++) {

								if (temp.equals(allTags.get(j))) {
									allTags.remove(j);
									j--;
									len--;
								}
							}
						}
						// Pages of 12 match the twelve gravity positions laid out in
						// GridViewAdapter.getView.
						tagGroups = createList(allTags, 12);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Sent after tagGroups is assigned, so the handler reads the finished pages.
				mHandler.sendEmptyMessage(MANINFO);
				System.out.println(tags);
				Log.i("MenberRecmmendFragment", String.valueOf(tags));
			}
		}).start();
	}

	/**
	 * targe 需要分组的初始集合 size 指定每组的个数 return得到的结果集
	 */
	public List<List<String>> createList(List<String> targe, int size) {
		// The page count is a ceiling division, also stored in arrSize. For example, 25 tags with
		// size 12 give 25/12+1 = 3 pages. Empty input gives 0 pages and an empty result.
		List<List<String>> listArr = new ArrayList<List<String>>();
		// 获取被拆分的数组个数
		arrSize = targe.size() % size == 0 ? targe.size() / size
				: targe.size() / size + 1;
		for (int i = 0; i < arrSize; i++) {
			List<String> sub = new ArrayList<String>();
			// 把指定索引数据放入到list中
			for (int j = i * size; j <= size * (i + 1) - 1; j++) {
				// The last page can be short. For page 2 of the 25-tag example, j runs from 24 to
				// 35 but only index 24 exists, so that page holds one tag.
				if (j <= targe.size() - 1) {
					sub.add(targe.get(j));
				}
			}
			listArr.add(sub);
		}
		return listArr;
	}

	/**
	 * Shows tag group i and remembers it as the current page. The adapter is set again so the grid
	 * rebuilds its cells from the new list. With no groups (no tags loaded) it does nothing.
	 */
	private void changeBiaoqianTag(int i) {
		if (i >= tagGroups.size()) {
			return;
		}

		list = tagGroups.get(i);
		huantian_biaoqian_search_gridview.setAdapter(adpater);
		adpater.notifyDataSetChanged();
		// Recorded after the grid is refreshed; the change button adds one to this to choose the
		// next page.
		biaoqianInt = i;
	}

	/**
	 * Renders the current page from the outer list. Tags of 2 to 5 characters get a coloured
	 * background and a width by length, and clicking a cell makes its text the search tag.
	 */
	class GridViewAdapter extends BaseAdapter {

		/**
		 * Position of the last clicked cell. Its focus changes are skipped so its selection colour
		 * stays until another click.
		 */
		private int tempPosition;

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int item) {
			// Returns the position rather than the tag; callers use list directly for the text.
			return item;
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		/**
		 * Repaints the grid after a click. Every cell except position gets the nocnof background,
		 * and the clicked one gets the colour for its length. The grid's i-th child is treated as
		 * the cell for position i. Lengths outside 2 to 5 leave the clicked cell's background as
		 * it was.
		 */
		public void notifichange(int position) {
			final int count = adpater.getCount();
			for (int i = 0; i < count; i++) {
				if (i != position) {
					RelativeLayout layout = (RelativeLayout) huantian_biaoqian_search_gridview
							.getChildAt(i);
					layout.getChildAt(0)
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.nocnof));
				} else {
					String biaoqianStr = list.get(position);
					if (biaoqianStr.length() == 2) {
						RelativeLayout layout = (RelativeLayout) huantian_biaoqian_search_gridview
								.getChildAt(i);
						layout.getChildAt(0)
								.setBackgroundDrawable(getResources()
										.getDrawable(R.drawable.blue_biaoqian));

					} else if ((biaoqianStr.length() == 3)) {
						RelativeLayout layout = (RelativeLayout) huantian_biaoqian_search_gridview
								.getChildAt(i);
						layout.getChildAt(0)
								.setBackgroundDrawable(getResources()
										.getDrawable(R.drawable.red_biaoqian));
					} else if ((biaoqianStr.length() == 4)) {
						RelativeLayout layout = (RelativeLayout) huantian_biaoqian_search_gridview
								.getChildAt(i);
						layout.getChildAt(0)
								.setBackgroundDrawable(getResources()
										.getDrawable(R.drawable.green_biaoqian));
					} else if ((biaoqianStr.length() == 5)) {
						RelativeLayout layout = (RelativeLayout) huantian_biaoqian_search_gridview
								.getChildAt(i);
						layout.getChildAt(0)
								.setBackgroundDrawable(getResources()
										.getDrawable(R.drawable.yellew_biaoqian));
					}
				}
			}
		}

		private Context context;
		private LayoutInflater mInflater;

		GridViewAdapter(Context context) {
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView,
                            ViewGroup parent) {
			// The inflater is rebuilt on each call from the context given to the constructor.
			mInflater = LayoutInflater.from(context);
			ListHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.biaoqian_search_item,
						null);
				holder = new ListHolder();
				holder.biaoqian_search_item_text = (TextView) convertView
						.findViewById(R.id.biaoqian_search_item_text);
				String biaoqianStr = list.get(position);
				holder.biaoqian_search_item_text.setText(biaoqianStr);
				RelativeLayout view = (RelativeLayout) convertView
						.findViewById(R.id.biaoqian_aa);
				// 根据不同的标签字数背景为不同颜色
				if (biaoqianStr != null && biaoqianStr.length() > 0
						&& biaoqianStr.length() == 2) {
					holder.biaoqian_search_item_text
							.setBackgroundResource(R.drawable.blue_biaoqian);
					holder.biaoqian_search_item_text
							.setWidth((int) (getResources()
									.getDimension(R.dimen.biaoqian_width1)));

				}

				if (biaoqianStr != null && biaoqianStr.length() > 0
						&& biaoqianStr.length() == 3) {
					holder.biaoqian_search_item_text
							.setBackgroundResource(R.drawable.red_biaoqian);
					holder.biaoqian_search_item_text
							.setWidth((int) (getResources()
									.getDimension(R.dimen.biaoqian_width2)));
				}

				if (biaoqianStr != null && biaoqianStr.length() > 0
						&& biaoqianStr.length() == 4) {
					holder.biaoqian_search_item_text
							.setBackgroundResource(R.drawable.green_biaoqian);
					holder.biaoqian_search_item_text
							.setWidth((int) (getResources()
									.getDimension(R.dimen.biaoqian_width3)));
				}

				if (biaoqianStr != null && biaoqianStr.length() > 0
						&& biaoqianStr.length() == 5) {
					holder.biaoqian_search_item_text
							.setWidth((int) (getResources()
									.getDimension(R.dimen.biaoqian_width4)));
					holder.biaoqian_search_item_text
							.setBackgroundResource(R.drawable.yellew_biaoqian);
				}
				// Within each run of three positions, the first cell is pushed left, the third
				// right and the middle one centred. This covers positions 0 to 11 of a full page.
				if (position == 0 || position == 3 || position == 6
						|| position == 9) {
					view.setGravity(Gravity.LEFT);
				} else if (position == 2 || position == 5 || position == 8
						|| position == 11) {
					view.setGravity(Gravity.RIGHT);
				} else {
					view.setGravity(Gravity.CENTER);
				}
				holder.biaoqian_search_item_text
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Remembers the clicked cell and enables focus repainting before
								// the tag is stored and the grid repainted.
								tempPosition = position;
								ITEMBG = true;
								searchbean.setTag(list.get(position));
								notifichange(position);

							}
						});
				holder.biaoqian_search_item_text
						.setOnFocusChangeListener(new OnFocusChangeListener() {

							@Override
							public void onFocusChange(View v, boolean hasFocus) {
								// Before any click, focus changes repaint nothing. After a click,
								// every other cell shows its length colour while focused and
								// nocnof when focus leaves.
								if (ITEMBG) {
									if (tempPosition != position) {
										if (hasFocus) {
											if (list.get(position) != null
													&& list.get(position)
															.length() > 0
													&& list.get(position)
															.length() == 2) {
												v.setBackgroundResource(R.drawable.blue_biaoqian);
											}
											if (list.get(position) != null
													&& list.get(position)
															.length() > 0
													&& list.get(position)
															.length() == 3) {
												v.setBackgroundResource(R.drawable.red_biaoqian);
											}
											if (list.get(position) != null
													&& list.get(position)
															.length() > 0
													&& list.get(position)
															.length() == 4) {
												v.setBackgroundResource(R.drawable.green_biaoqian);

											}
											if (list.get(position) != null
													&& list.get(position)
															.length() > 0
													&& list.get(position)
															.length() == 5) {
												v.setBackgroundResource(R.drawable.yellew_biaoqian);

											}
										} else {
											v.setBackgroundResource(R.drawable.nocnof);
										}
									}

								}
							}
						});
				convertView.setTag(holder);
			} else {
				holder = (ListHolder) convertView
						.getTag();
			}

			return convertView;
		}
	}

	/**
	 * Row holder for MyBaseAdapter, kept in each row view's tag.
	 */
	static class Holder {
		public TextView itemtext;
	}

	/**
	 * Cell holder for GridViewAdapter, kept in each cell view's tag.
	 */
	static class ListHolder {
		public TextView biaoqian_search_item_text;
		public RelativeLayout ly;
	}

	/**
	 * Lists the getValue text of each ListBaseBean. The matching item listener in initView reads
	 * the key from the same list by position.
	 */
	public class MyBaseAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		List<ListBaseBean> list;

		public MyBaseAdapter(Context context, List<ListBaseBean> list) {
			this.list = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.tag_search_item, null);
				holder = new Holder();
				holder.itemtext = (TextView) convertView
						.findViewById(R.id.tag_search_item_text);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Text is set on every call, whether the row view is new or reused.
			holder.itemtext.setText(list.get(position).getValue());
			convertView.setTag(holder);
			return convertView;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {

			// Returns the position; callers index their own list instead.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {

			return arg0;
		}
	}

	@Override
	public OnKeyDown onKeyDown() {
		// Exposes this fragment's key handler through the ParentFragment hook.
		return mOnKeyDown;
	}

	// 处理键盘事件
	OnKeyDown mOnKeyDown = new OnKeyDown(TAG) {

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Returning true reports the key as handled; false lets the default handling run.
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				// Up, Down and Right are reported as handled whenever any popup list or the
				// province/city list has focus.
				if (cityListview.hasFocus()
						|| huantian_search_title_age_listview.hasFocus()
						|| huantian_search_title_xueli_listview.hasFocus()
						|| huantian_search_title_money_listview.hasFocus()
						|| huantian_search_title_hight_listview.hasFocus()
						|| provinceListview.hasFocus()) {
					return true;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (cityListview.hasFocus()
						|| huantian_search_title_age_listview.hasFocus()
						|| huantian_search_title_xueli_listview.hasFocus()
						|| huantian_search_title_money_listview.hasFocus()
						|| huantian_search_title_hight_listview.hasFocus()
						|| provinceListview.hasFocus()) {
					return true;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:

				// Left backs out of the city list to the province list, whichever item has focus.
				if (cityListview.getVisibility() == View.VISIBLE) {
					cityListview.setVisibility(View.GONE);
					provinceListview.requestFocus();
					return true;
				}

				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (cityListview.hasFocus()
						|| huantian_search_title_age_listview.hasFocus()
						|| huantian_search_title_xueli_listview.hasFocus()
						|| huantian_search_title_money_listview.hasFocus()
						|| huantian_search_title_hight_listview.hasFocus()
						|| provinceListview.hasFocus()) {
					return true;
				}
				break;
			case KeyEvent.KEYCODE_BACK:
				// Back closes the first visible list in this order: province (with the city list),
				// city, age, education, salary, height. Each branch returns focus to the list's
				// button.
				if (provinceListview.getVisibility() == View.VISIBLE) {
					provinceListview.setVisibility(View.GONE);
					cityListview.setVisibility(View.GONE);
					btn_address.requestFocus();
					return true;
				} else if ((cityListview.getVisibility() == View.VISIBLE)) {
					cityListview.setVisibility(View.GONE);
					btn_address.requestFocus();
					return true;
				} else if ((huantian_search_title_age_listview.getVisibility() == View.VISIBLE)) {
					huantian_search_title_age_listview.setVisibility(View.GONE);
					btn_age.requestFocus();
					return true;
				} else if ((huantian_search_title_xueli_listview
						.getVisibility() == View.VISIBLE)) {
					huantian_search_title_xueli_listview
							.setVisibility(View.GONE);
					btn_xueli.requestFocus();
					return true;
				} else if ((huantian_search_title_money_listview
						.getVisibility() == View.VISIBLE)) {
					huantian_search_title_money_listview
							.setVisibility(View.GONE);
					btn_money.requestFocus();
					return true;
				} else if ((huantian_search_title_hight_listview
						.getVisibility() == View.VISIBLE)) {
					huantian_search_title_hight_listview
							.setVisibility(View.GONE);
					btn_height.requestFocus();
					return true;
				} else {
					// With no list open, the city list is hidden. If classid is empty, this screen
					// is replaced by MemberRecommendFragment and focus moves to recommendlayout;
					// otherwise false is returned.
					huantian_biaoqian_search_gridview.setFocusable(true);
					dismissListView(cityListview);
					if (TextUtils.isEmpty(JYApplication.classid)) {
						FragmentManager fm = getActivity().getFragmentManager();
						FragmentTransaction ft = fm.beginTransaction();
						ft.remove(MenberSetTermFragment.this);
						ft.replace(R.id.jy_main_content,
								new MemberRecommendFragment());
						ft.commit();
						JyMainActivity.recommendlayout.setFocusable(true);
						JyMainActivity.recommendlayout.requestFocus();

						return true;
					}
				}
				break;
			}
			return false;
		}

	};
	/**
	 * Hides v if it is visible and reports whether it was.
	 */
	private Boolean dismissListView(View v) {
		Boolean wasVisible = false;
		if (v.getVisibility() == View.VISIBLE) {
			v.setVisibility(View.GONE);
			wasVisible = true;
		}
		return wasVisible;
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
		// Clears classid and otherid held in the application, then reports the time spent on this
		// screen with the user id, startTime and endTime.
		JYApplication.classid="";
		JYApplication.otherid="";
		IsLoginUtils ilu=new IsLoginUtils(mActivity);
		endTime = UserAcionManager.getInstance().getFormatCurrnetTime(System.currentTimeMillis());
		UserAcionManager.getInstance().sendModulestatusAction(ilu.getUserId(), UserAcionManager.getInstance()
				.getPathString(UserAcionManager.EnterPath.搜索), startTime, endTime);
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

		switch (item.getItemId()) {
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
		public void onClick(View v) {
			// Each criteria button shows its own list, hides all the others and focuses the one
			// shown. Tag-grid focus is turned off so the D-pad stays within the open list until an
			// item listener turns it back on.
			switch (v.getId()) {

			case R.id.show_age_text:
				if (true) {
					huantian_biaoqian_search_gridview.setFocusable(false);
					provinceListview.setVisibility(View.GONE);
					cityListview.setVisibility(View.GONE);
					huantian_search_title_age_listview.setVisibility(View.VISIBLE);
					huantian_search_title_age_listview.requestFocus();

					huantian_search_title_xueli_listview.setVisibility(View.GONE);
					huantian_search_title_money_listview.setVisibility(View.GONE);
					huantian_search_title_hight_listview.setVisibility(View.GONE);
				}
				break;
			case R.id.show_height_text:
				if (true) {
					huantian_biaoqian_search_gridview.setFocusable(false);
					provinceListview.setVisibility(View.GONE);
					cityListview.setVisibility(View.GONE);
					huantian_search_title_age_listview.setVisibility(View.GONE);
					huantian_search_title_xueli_listview.setVisibility(View.GONE);
					huantian_search_title_money_listview.setVisibility(View.GONE);
					huantian_search_title_hight_listview.setVisibility(View.VISIBLE);
					huantian_search_title_hight_listview.requestFocus();
				}
				break;
			case R.id.show_address_text:
				if (true) {
					huantian_biaoqian_search_gridview.setFocusable(false);
					provinceListview.setVisibility(View.VISIBLE);
					cityListview.setVisibility(View.GONE);
					provinceListview.requestFocus();
					huantian_search_title_age_listview.setVisibility(View.GONE);
					huantian_search_title_xueli_listview.setVisibility(View.GONE);
					huantian_search_title_money_listview.setVisibility(View.GONE);
					huantian_search_title_hight_listview.setVisibility(View.GONE);
				}
				break;
			case R.id.show_xueli_text:
				if (true) {
					huantian_biaoqian_search_gridview.setFocusable(false);
					provinceListview.setVisibility(View.GONE);
					cityListview.setVisibility(View.GONE);
					huantian_search_title_age_listview.setVisibility(View.GONE);
					huantian_search_title_xueli_listview.setVisibility(View.VISIBLE);
					huantian_search_title_xueli_listview.requestFocus();
					huantian_search_title_money_listview.setVisibility(View.GONE);
					huantian_search_title_hight_listview.setVisibility(View.GONE);
				}
				break;
			case R.id.show_money_text:
				if (true) {
					huantian_biaoqian_search_gridview.setFocusable(false);
					provinceListview.setVisibility(View.GONE);
					cityListview.setVisibility(View.GONE);
					huantian_search_title_age_listview.setVisibility(View.GONE);
					huantian_search_title_xueli_listview.setVisibility(View.GONE);
					huantian_search_title_money_listview.setVisibility(View.VISIBLE);
					huantian_search_title_money_listview.requestFocus();
					huantian_search_title_hight_listview.setVisibility(View.GONE);
				}
				break;
			case R.id.huatian_change_iv:
				if (true) {

					// Cycles pages; with arrSize 3 the order is 0, 1, 2, 0. When no tags were
					// loaded, arrSize is 0 and changeBiaoqianTag(0) returns at once.
					if ((biaoqianInt + 1) < arrSize) {
						changeBiaoqianTag(biaoqianInt + 1);
					} else {
						changeBiaoqianTag(0);
					}
					// A new page starts without focus repainting until one of its tags is clicked.
					ITEMBG = false;
				}
				break;

			case R.id.huatian_all_check_sure:

				// Checks run in order sex, province, age; only the first missing one is reported,
				// and nothing else happens.
				if (searchbean.getSex() == null
						|| searchbean.getSex().equals("")) {
					new CustomToast(getActivity(), "请选择性别").show();
				} else if (searchbean.getProvince() == null || searchbean.getProvince().equals("")) {
					new CustomToast(getActivity(), "请选择省份").show();
				} else if (searchbean.getAge() == null
						|| searchbean.getAge().equals("")) {
					new CustomToast(getActivity(), "请选择年龄").show();
				} else {

					//获取用户行为
					if ((btn_age.getText().toString() != null &&( !btn_age.getText().toString().equals("不限"))) ||
							(btn_height.getText().toString() != null &&( !btn_height.getText().toString().equals("不限")))||
							(btn_xueli.getText().toString() != null &&( !btn_xueli.getText().toString().equals("不限"))) ||
							(btn_money.getText().toString() != null &&( !btn_money.getText().toString().equals("不限"))) ||
							(btn_address.getText().toString() != null &&( !btn_address.getText().toString().equals("不限")))) {
						// A search action is logged only when at least one button shows text other
						// than "不限". It carries the button labels, not the keys, along with the
						// chosen tag and the current time.
						IsLoginUtils ilu=new IsLoginUtils(mActivity);
						UserAcionManager.getInstance().sendSearchAction(
								ilu.getUserId(), btn_age.getText().toString(),
								btn_height.getText().toString(), btn_xueli.getText().toString(),
								btn_money.getText().toString(), btn_address.getText().toString(),
								searchbean.getTag(), UserAcionManager.getInstance().getFormatCurrnetTime(System.currentTimeMillis()));
					}

					// The criteria are saved in the application with its focus index reset to 0
					// and page size set to 1 before this screen is replaced by MemberSRFragment.
					jyapplication.setSearchbean(searchbean);
					jyapplication.setFocusint(0);
					jyapplication.setPageSize(1);
					FragmentManager fm = getActivity().getFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					ft.replace(R.id.jy_main_content, new MemberSRFragment());
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
					ft.commit();
				}
				break;

			default:
				break;
			}
		}

}
