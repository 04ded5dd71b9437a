/*
 * Builds the user-center detail screen: four sections on the left, each with a menu ListView, and
 * the chosen content on the right. onActivityCreated reads the login id and token, starts
 * background requests for the user's own profile, requirements and first photo page, then restores
 * section, row and page from JYApplication and calls showRow. post runs each request on a new
 * thread and sends the reply to handler, which parses it with fastjson and fills the panels or the
 * member list. Row, page and total for each section live in JYApplication, so they survive a visit
 * to DetailsInfoFragment; getRow, getPage, getTotal and their setters map a section index to those
 * fields.
 */
package tv.huan.ht.fragment;

import android.app.FragmentTransaction;
import android.content.Context;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import tv.huan.ht.Interface.UsercenterUIInterface;
import tv.huan.ht.R;
import tv.huan.ht.activity.JyMainActivity;
import tv.huan.ht.adapter.UserInfoAdapter;
import tv.huan.ht.application.Constants;
import tv.huan.ht.beans.InfoResultBean;
import tv.huan.ht.beans.RequestPhotoListParamInfo;
import tv.huan.ht.beans.RequestPhotoListResultInfo;
import tv.huan.ht.beans.RequestPhotoListResultPhotoArray;
import tv.huan.ht.beans.SearchResultBean;
import tv.huan.ht.beans.UserInfoBean;
import tv.huan.ht.beans.UserRequireResultBean;
import tv.huan.ht.beans.UserRequirement;
import tv.huan.ht.db.DbUtilsManager;
import tv.huan.ht.db.DbUtilsSavManager;
import tv.huan.ht.dto.UserCenterDetailItem;
import tv.huan.ht.util.ConnectFactory;
import tv.huan.ht.util.ParameterBuilderFactory;
import tv.huan.ht.view.CustomToast;

/**
 * 个人中心详情
 *
 *          描述: 左边四个栏目（我的资料、我的收藏、我的关注、打招呼），每栏一个菜单列表（UserInfoAdapter），
 *               只展开当前栏目；右边显示所选菜单的内容：自己的资料、择偶要求、标签、照片、退出登录，
 *               或会员列表（say_hi_like，每页 PAGE_SIZE 人）。进入时由 moduleId 选栏目；
 *               会员详情页通过 itemFrag（"like" 我的收藏、"fav" 我的关注、"say" 打招呼）回到这里。
 */
public class UserCenterDetailFragment extends ParentFragment implements UsercenterUIInterface,
		View.OnClickListener {

	/**
	 * Tag passed to the OnKeyDown listener created at the end of the class.
	 */
	private static final String TAGS = UserCenterDetailFragment.class.getSimpleName();

	/** 菜单里最后点击的行，UserInfoAdapter 在点击后的上下键里读它 */
	public static int clickedItemId;

	/** 会员列表每页人数。详情页看完最后一个会员时把 focusint 设为 9，所以一页不超过 9 人 */
	private static final int PAGE_SIZE = 8;
	/**
	 * Matches the eight picture slots in PIC_IDS; showPhotos hides any slot past the number of
	 * photos returned.
	 */
	private static final int PHOTO_PAGE_SIZE = 8;

	/**
	 * Handler message codes. arg1 carries the photo page for MSG_PHOTOS and the requesting section
	 * for MSG_MEMBERS.
	 */
	private static final int MSG_MY_INFO = 1;
	private static final int MSG_REQUIREMENT = 2;
	private static final int MSG_PHOTOS = 3;
	private static final int MSG_MEMBERS = 4;
	private static final int MSG_LOGOUT = 5;

	/**
	 * These arrays are indexed by section, 0 to 3, in the same order as TITLES.
	 */
	private static final int[] HEAD_IDS = { R.id.msghead1, R.id.msghead2, R.id.msghead3, R.id.msghead4 };
	private static final int[] TITLE_IDS = { R.id.text_userinfo, R.id.text_fav, R.id.text_collect, R.id.text_greet };
	private static final int[] FRAME_IDS = { R.id.listFrame1, R.id.listFrame2, R.id.listFrame3, R.id.listFrame4 };
	private static final int[] LIST_IDS = { R.id.list_userinfo, R.id.list_fav, R.id.list_collect, R.id.list_greet };
	private static final int[] SHINE_IDS = { R.id.imgShine1, R.id.imgShine2, R.id.imgShine3, R.id.imgShine4 };
	private static final String[] TITLES = { "我的资料", "我的收藏", "我的关注", "打招呼" };
	/** 各栏目的菜单；关注和打招呼的第 0 行是别人对我的（与个人中心格子上的数字对应） */
	private static final String[][] MENUS = { { "个人资料", "择偶要求", "我的标签", "我的照片", "退出登录" },
			{ "我的收藏" }, { "关注我的", "我关注的" }, { "向我打招呼的", "我打招呼的" } };
	/**
	 * Indexed by section. Section 0's entry is never used, because showRow hides memberList there
	 * and openMember is only reached from that list.
	 */
	private static final String[] ITEM_FRAGS = { "", "like", "fav", "say" };
	/** 我的资料各行对应的面板 */
	private static final int[] PANEL_IDS = { R.id.usercenter_content_privateinfo,
			R.id.usercenter_content_privatereq, R.id.usercenter_content_tag,
			R.id.usercenter_content_photolist, R.id.usercenter_content_loginout };
	/**
	 * Order must match the values array in showMyInfo entry for entry; both hold 14 items.
	 */
	private static final int[] PRI_IDS = { R.id.pri_name, R.id.pri_ht_id, R.id.pri_age, R.id.pri_high,
			R.id.pri_education, R.id.pri_income, R.id.pri_address, R.id.pri_birth_address, R.id.pri_state,
			R.id.pri_home_rank, R.id.pri_xin_zuo, R.id.pri_sheng_xiao, R.id.pri_house_state, R.id.pri_car_state };
	/**
	 * PIC_LAYOUT_IDS, PIC_IDS and PIC_NOTE_IDS are parallel: slot i uses entry i of each.
	 */
	private static final int[] PIC_LAYOUT_IDS = { R.id.pic1_layout, R.id.pic2_layout, R.id.pic3_layout,
			R.id.pic4_layout, R.id.pic5_layout, R.id.pic6_layout, R.id.pic7_layout, R.id.pic8_layout };
	private static final int[] PIC_IDS = { R.id.pic1, R.id.pic2, R.id.pic3, R.id.pic4, R.id.pic5, R.id.pic6,
			R.id.pic7, R.id.pic8 };
	private static final int[] PIC_NOTE_IDS = { R.id.pic1_note, R.id.pic2_note, R.id.pic3_note, R.id.pic4_note,
			R.id.pic5_note, R.id.pic6_note, R.id.pic7_note, R.id.pic8_note };

	/**
	 * Filled by ViewUtils.inject in onCreateView and null before it.
	 */
	@ViewInject(R.id.say_hi_like)
	private ListView memberList;
	@ViewInject(R.id.text_collect_num)
	private TextView collectNum;
	@ViewInject(R.id.text_greet_num)
	private TextView greetNum;
	@ViewInject(R.id.pri_user_req)
	private TextView userReq;
	@ViewInject(R.id.user_private_headpic)
	private ImageView headPic;
	@ViewInject(R.id.user_pri_tags)
	private TextView userTags;
	@ViewInject(R.id.pic_pageno)
	private TextView picPageNo;
	@ViewInject(R.id.btn_left)
	private View btnLeft;
	@ViewInject(R.id.btn_right)
	private View btnRight;
	@ViewInject(R.id.loginout_btn)
	private View loginoutBtn;

	/**
	 * Root view inflated in onCreateView; every findViewById in this class goes through it.
	 */
	private View view;
	/**
	 * Indexed by section and filled in initView.
	 */
	private ListView[] lists = new ListView[4];
	private UserInfoAdapter[] adapters = new UserInfoAdapter[4];
	/** 当前栏目（0..3）和它显示的行 */
	private int section, row;
	/** 会员列表当前页 */
	private UserInfoBean[] members = new UserInfoBean[0];
	/** 列表到了就把焦点放到会员上（进入时、翻页时） */
	private boolean focusMembers;
	/** 详情页看完了本页：下一页到了直接打开第一个会员 */
	private boolean pageOn;
	/**
	 * photoTotal stays 0 until the first photo reply, so the right button does nothing before then
	 * (1*8 < 0 is false).
	 */
	private int photoPage = 1, photoTotal;
	/**
	 * Both are read from login_info and are "" when absent.
	 */
	private String userId, userToken;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.usercenter_detail, container, false);
		// Must run on the inflated view before any @ViewInject field is used.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		SharedPreferences sp = getActivity().getSharedPreferences("login_info", Context.MODE_PRIVATE);
		userId = sp.getString("user_id", "");
		userToken = sp.getString("user_token", "");
		initView();
		// Without a token no profile, requirement or photo requests are sent, and those panels
		// keep their layout contents.
		if (!TextUtils.isEmpty(userToken)) {
			post(ParameterBuilderFactory.buildInfoParameter(userId, userToken), Constants.userInfo, MSG_MY_INFO, 0);
			post(ParameterBuilderFactory.buildLoginInfoParameter(userId), Constants.userRequirement, MSG_REQUIREMENT, 0);
			loadPhotos(1);
		}

		// 个人中心选了哪个格子（moduleId 1..4），或从详情页回来时的栏目和行
		int s = jyapplication.getModuleId() - 1;
		// getRow returns -1 for sections that were not chosen, so the row is clamped to 0.
		// Example: moduleId 3 gives s = 2; a stored -1 becomes row 0.
		int r = Math.max(getRow(s), 0);
		clickedItemId = r;
		// Set before showRow, because for section 1 loadMembers calls showMembers at once and
		// reads this flag.
		focusMembers = true;
		// Only sections 1 to 3 have member lists, so only they can be paged from the detail page.
		if (s > 0 && jyapplication.getFocusint() == 9) {
			// 详情页看完了本页最后一个会员：有下一页就翻过去
			if (getPage(s) * PAGE_SIZE < getTotal(s)) {
				// Example: page 1, total 20 gives 8 < 20, so page 2 is loaded; with total 8 the
				// test fails and only the toast shows.
				setPage(s, getPage(s) + 1);
				pageOn = true;
			} else {
				new CustomToast(getActivity(), "没有更多了！").show();
			}
		}
		// restore is true so the page just set and focusint are kept rather than reset.
		showRow(s, r, true);
		lists[s].setSelection(r);
		// 本机的收藏列表已经显示并拿到了焦点时不抢回来
		if (!memberList.hasFocus()) {
			lists[s].requestFocus();
		}
	}

	private void initView() {
		// Each section gets its title, click listener, menu items and adapter in turn.
		for (int i = 0; i < 4; i++) {
			view.findViewById(HEAD_IDS[i]).setOnClickListener(this);
			((TextView) view.findViewById(TITLE_IDS[i])).setText(TITLES[i]);
			List<UserCenterDetailItem> items = new ArrayList<UserCenterDetailItem>();
			for (int j = 0; j < MENUS[i].length; j++) {
				UserCenterDetailItem item = new UserCenterDetailItem();
				item.setUserInfoItemId(j);
				item.setUserInfoItem(MENUS[i][j]);
				items.add(item);
			}
			adapters[i] = new UserInfoAdapter(getActivity(), -1);
			adapters[i].setData(items);
			adapters[i].setListFrame((LinearLayout) view.findViewById(FRAME_IDS[i]));
			adapters[i].setItemShineImageView((ImageView) view.findViewById(SHINE_IDS[i]));
			// The adapter calls back showMessage and the key methods through
			// UsercenterUIInterface.
			adapters[i].setMsgUi(this);
			lists[i] = (ListView) view.findViewById(LIST_IDS[i]);
			// 行自己接收焦点和按键（UserInfoAdapter 给每行设了按键、点击和焦点监听）
			lists[i].setItemsCanFocus(true);
			lists[i].setAdapter(adapters[i]);
		}
		// 新的关注和打招呼数
		int likeMeCount = jyapplication.getUserLikeMeCount();
		int sayHiCount = jyapplication.getUserSayHiCount();
		// The new counts go on row 0 of sections 2 and 3, the lists of people acting toward the
		// user.
		adapters[2].getData().get(0).setUserMessageCount(likeMeCount);
		adapters[3].getData().get(0).setUserMessageCount(sayHiCount);
		collectNum.setText(String.valueOf(likeMeCount));
		// INVISIBLE rather than GONE keeps the badge's space in the layout when the count is 0.
		collectNum.setVisibility(likeMeCount > 0 ? View.VISIBLE : View.INVISIBLE);
		greetNum.setText(String.valueOf(sayHiCount));
		greetNum.setVisibility(sayHiCount > 0 ? View.VISIBLE : View.INVISIBLE);

		memberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				openMember(position);
			}
		});
		// 在第一个会员上按上键翻到上一页，在最后一个上按下键翻到下一页
		memberList.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down events page; key-up and others fall through to the ListView.
				if (event.getAction() != KeyEvent.ACTION_DOWN) {
					return false;
				}
				int pos = memberList.getSelectedItemPosition();
				int page = getPage(section);
				// Example: page 1, total 12, eight members shown; DOWN on position 7 gives 8 < 12,
				// so page 2 loads. On page 2, 16 < 12 fails and the key moves normally.
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && pos == members.length - 1
						&& page * PAGE_SIZE < getTotal(section)) {
					turnPage(page + 1);
					// Returning true consumes the key so the ListView does not also move the
					// selection.
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && pos == 0 && page > 1) {
					turnPage(page - 1);
					return true;
				}
				return false;
			}
		});
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		loginoutBtn.setOnClickListener(this);
	}

	/**
	 * 显示栏目 s 的第 r 行：我的资料显示对应面板，其余栏目取会员列表。
	 * restore 为 true 时（进入或从详情页回来）保留页码和 focusint。
	 */
	private void showRow(int s, int r, boolean restore) {
		section = s;
		row = r;
		// Stored 1-based, matching the minus one in onActivityCreated.
		jyapplication.setModuleId(s + 1);
		setRow(s, r);
		for (int i = 0; i < 4; i++) {
			// Only the current section's menu frame is shown; the others collapse.
			view.findViewById(FRAME_IDS[i]).setVisibility(i == s ? View.VISIBLE : View.GONE);
		}
		adapters[s].setOldClickPosition(r);
		for (int i = 0; i < PANEL_IDS.length; i++) {
			// Panels show only in section 0, and then only the one for row r.
			view.findViewById(PANEL_IDS[i]).setVisibility(s == 0 && i == r ? View.VISIBLE : View.GONE);
		}
		memberList.setVisibility(s == 0 ? View.GONE : View.VISIBLE);
		if (s > 0) {
			// A fresh choice starts at page 1 with the first member selected.
			if (!restore) {
				setPage(s, 1);
				jyapplication.setFocusint(0);
			}
			loadMembers();
		}
	}

	private void turnPage(int page) {
		setPage(section, page);
		// focusint 0 makes showMembers select the first member of the new page.
		jyapplication.setFocusint(0);
		focusMembers = true;
		loadMembers();
	}

	/**
	 * 取当前栏目当前行的一页会员：我的收藏是本机保存的（详情页的喜欢按钮），其余从服务器分页取
	 */
	private void loadMembers() {
		int page = getPage(section);
		if (section == 1) {
			// Null from the database is treated as an empty list.
			List<UserInfoBean> all = DbUtilsSavManager.getInstance(getActivity()).findAll();
			if (all == null) {
				all = new ArrayList<UserInfoBean>();
			}
			// The total is recomputed from the database on every load, so the paging tests see the
			// current count.
			jyapplication.setLiketotalint(all.size());
			// Example: page 2 with 11 saved members gives from 8 and end min(11, 16) = 11, so
			// three members.
			int from = (page - 1) * PAGE_SIZE;
			showMembers(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)).toArray(new UserInfoBean[0]));
			return;
		}
		String url;
		if (section == 2) {
			// Row 0 is the list of people acting toward the user, row 1 the user's own actions.
			url = row == 0 ? Constants.likemelist : Constants.likelist;
		} else {
			url = row == 0 ? Constants.sayHitoMeUrl : Constants.sayHiUrl;
		}
		// arg1 carries the section so the handler can drop replies that arrive after the user
		// switched sections.
		post(ParameterBuilderFactory.buildLoginOutfoParameter(userToken) + "&pageNo=" + page + "&pageSize="
				+ PAGE_SIZE, url, MSG_MEMBERS, section);
	}

	private void showMembers(UserInfoBean[] list) {
		// Kept in list order because openMember indexes it by the clicked position.
		members = list;
		String[] names = new String[list.length];
		for (int i = 0; i < list.length; i++) {
			names[i] = list[i].getNickName() + "    " + list[i].getAge() + "岁    " + list[i].getArea();
		}
		memberList.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.message_item, R.id.msgTitle, names));
		// pageOn is used once; an empty page falls through to normal display.
		if (pageOn) {
			pageOn = false;
			if (list.length > 0) {
				openMember(0);
				return;
			}
		}
		if (focusMembers && list.length > 0) {
			// 从详情页回来时停在看过的会员上
			memberList.setSelection(jyapplication.getFocusint());
			memberList.requestFocus();
		}
		// Cleared so later reloads do not take focus away from the menu.
		focusMembers = false;
	}

	/**
	 * 打开会员详情，详情页用 itemFrag 回到这里，用会员数组和 focusint 翻到下一个
	 */
	private void openMember(int pos) {
		// The detail page reads these values to return here and to step through the current page
		// of members.
		jyapplication.setItemFrag(ITEM_FRAGS[section]);
		jyapplication.setUserinfobeanlist(members);
		jyapplication.setFocusint(pos);
		jyapplication.setUserinfobean(pos);
		// Replaces the main content area, so this fragment is rebuilt when the user comes back.
		FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
		ft.replace(R.id.jy_main_content, new DetailsInfoFragment());
		ft.commit();
	}

	private void loadPhotos(int page) {
		// arg1 carries the page, so photoPage changes only when the reply arrives.
		post(new RequestPhotoListParamInfo(userId, page, PHOTO_PAGE_SIZE).getClassInfo(),
				Constants.URL_REQ_PHOTO_LIST, MSG_PHOTOS, page);
	}

	/** 子线程里 POST，回复交给 handler */
	private void post(final String param, final String url, final int what, final int arg1) {
		// Each call starts its own thread; replies can arrive in any order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result = ConnectFactory.getInstance().PostRequest(param, url);
					Message message = new Message();
					message.what = what;
					message.arg1 = arg1;
					message.obj = result;
					// handler delivers the message on the thread whose Looper it was created on.
					handler.sendMessage(message);
				} catch (Exception e) {
					// On failure no message is sent and the screen keeps its earlier contents.
					e.printStackTrace();
				}
			}
		}).start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any parse error or missing field is printed and that reply is ignored.
			try {
				switch (msg.what) {
				case MSG_MY_INFO:
					InfoResultBean infoResultBean = JSONObject.parseObject((String) msg.obj, InfoResultBean.class);
					if (TextUtils.equals("success", infoResultBean.getRespCode())) {
						showMyInfo(infoResultBean.getUser());
					}
					break;
				case MSG_REQUIREMENT:
					UserRequireResultBean reqResultBean = JSONObject.parseObject((String) msg.obj,
							UserRequireResultBean.class);
					if (TextUtils.equals("success", reqResultBean.getRespCode())) {
						showRequirement(reqResultBean.getRequirement());
					}
					break;
				case MSG_PHOTOS:
					showPhotos(msg.arg1, JSONObject.parseObject((String) msg.obj, RequestPhotoListResultInfo.class));
					break;
				case MSG_MEMBERS:
					// 只显示当前栏目的回复
					if (msg.arg1 == section) {
						SearchResultBean searchResultBean = JSONObject.parseObject((String) msg.obj,
								SearchResultBean.class);
						// Stored before showMembers so the key paging tests use the new total.
						setTotal(section, Integer.parseInt(searchResultBean.getPageinfo().getTotalSize()));
						showMembers(searchResultBean.getUserList() == null ? new UserInfoBean[0]
								: searchResultBean.getUserList());
					}
					break;
				case MSG_LOGOUT:
					logoutDone();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void showMyInfo(UserInfoBean user) {
		// Order matches PRI_IDS; age and height get their unit suffixes.
		String[] values = { user.getNickName(), user.getUrl(), user.getAge() + "岁", user.getHeight() + "cm",
				user.getEducation(), user.getSalary(), user.getArea(), user.getProvince(),
				user.getMarriageStatus(), user.getBirthOrder(), user.getConstellation(), user.getZodiac(),
				user.getHouse(), user.getCar() };
		for (int i = 0; i < PRI_IDS.length; i++) {
			((TextView) view.findViewById(PRI_IDS[i])).setText(values[i]);
		}
		displayImage(user.getAvatar(), headPic);
		// Tags are joined with four spaces; null tags show as empty text.
		userTags.setText(user.getTags() == null ? "" : TextUtils.join("    ", user.getTags()));
	}

	/** 择偶要求；"0" 或空表示不限 */
	private void showRequirement(UserRequirement req) {
		userReq.setText("地区：" + orAny(req.getReqArea())
				+ "\n年龄：" + range(req.getReqAgeStart(), req.getReqAgeEnd(), "岁")
				+ "\n身高：" + range(req.getReqHeightStart(), req.getReqHeightEnd(), "cm")
				+ "\n学历：" + orAny(req.getReqEducation())
				+ "\n月薪：" + range(req.getReqSalaryStart(), req.getReqSalaryEnd(), ""));
	}

	private String orAny(String value) {
		// Null, empty and "0" all count as no limit.
		return TextUtils.isEmpty(value) || TextUtils.equals("0", value) ? "不限" : value;
	}

	private String range(String start, String end, String unit) {
		// Example: start "20", end "0" gives "20-岁"; both "0" gives "不限". A null bound also
		// becomes "", so length never sees null.
		start = TextUtils.equals("不限", orAny(start)) ? "" : start;
		end = TextUtils.equals("不限", orAny(end)) ? "" : end;
		return start.length() + end.length() == 0 ? "不限" : start + "-" + end + unit;
	}

	private void showPhotos(int page, RequestPhotoListResultInfo info) {
		photoPage = page;
		// Records the page and total only after a reply arrives.
		photoTotal = Integer.parseInt(info.getPageinfo().getTotalSize());
		RequestPhotoListResultPhotoArray[] photos = info.getPhotoList();
		for (int i = 0; i < PIC_LAYOUT_IDS.length; i++) {
			if (i < photos.length) {
				view.findViewById(PIC_LAYOUT_IDS[i]).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(PIC_NOTE_IDS[i])).setText(photos[i].getContent());
				displayImage(photos[i].getUrl(), view.findViewById(PIC_IDS[i]));
			} else {
				view.findViewById(PIC_LAYOUT_IDS[i]).setVisibility(View.INVISIBLE);
			}
		}
		// Ceiling division. Example: total 17 gives (17+7)/8 = 3, shown as "1/3"; total 0 gives 0,
		// shown as "1/1".
		int pages = (photoTotal + PHOTO_PAGE_SIZE - 1) / PHOTO_PAGE_SIZE;
		picPageNo.setText(photoPage + "/" + Math.max(pages, 1));
	}

	/** 图片作为背景显示，加载失败时不变 */
	private void displayImage(String url, View container) {
		bitmapUtils.display(container, url, new BitmapLoadCallBack<View>() {
			@Override
			public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				// The bitmap becomes the view's background rather than image content.
				container.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}

			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable) {
			}
		});
	}

	/**
	 * 退出登录：清掉 login_info 和本地自己的资料，重新打开主界面（未登录状态）
	 */
	private void logoutDone() throws Exception {
		SharedPreferences.Editor editor = getActivity().getSharedPreferences("login_info", Context.MODE_PRIVATE).edit();
		editor.remove("user_id");
		editor.remove("user_token");
		// commit writes synchronously, so the keys are gone before the main screen starts.
		editor.commit();
		DbUtilsManager.getInstance(getActivity()).removeAll();
		jyapplication.setUserToken(null);
		jyapplication.setUserSayHiCount(0);
		jyapplication.setUserLikeMeCount(0);
		Intent in = new Intent(getActivity(), JyMainActivity.class);
		// CLEAR_TOP returns to an existing JyMainActivity on the stack and removes activities
		// above it.
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// Page 1 is the lower bound; the click does nothing there.
			if (photoPage > 1) {
				loadPhotos(photoPage - 1);
			}
			break;
		case R.id.btn_right:
			// Example: photoPage 2, total 17 gives 16 < 17, so page 3 loads.
			if (photoPage * PHOTO_PAGE_SIZE < photoTotal) {
				loadPhotos(photoPage + 1);
			}
			break;
		case R.id.loginout_btn:
			// The MSG_LOGOUT case calls logoutDone without checking the reply contents.
			post(ParameterBuilderFactory.buildLoginOutfoParameter(userToken), Constants.loginOutInterface,
					MSG_LOGOUT, 0);
			break;
		default:
			// 栏目标题：展开该栏目
			for (int i = 0; i < 4; i++) {
				if (v.getId() == HEAD_IDS[i]) {
					int r = Math.max(getRow(i), 0);
					clickedItemId = r;
					// restore false resets the section to page 1 and the first member.
					showRow(i, r, false);
					lists[i].setSelection(r);
					lists[i].requestFocus();
				}
			}
			break;
		}
	}

	// ---------- UsercenterUIInterface（UserInfoAdapter 的回调） ----------

	@Override
	public void showMessage(UserCenterDetailItem message, int rowNum, int message_rowNum) {
		for (int i = 0; i < 4; i++) {
			// rowNum carries a menu frame id, matched against FRAME_IDS to find the section.
			if (rowNum == FRAME_IDS[i]) {
				clickedItemId = message_rowNum;
				showRow(i, message_rowNum, false);
			}
		}
	}

	@Override
	public void keyRight(int column) {
	}

	/** 焦点回到当前栏目的标题 */
	@Override
	public void keyLeft(int column) {
		// Focus goes to the current section's header.
		view.findViewById(HEAD_IDS[section]).requestFocus();
	}

	/** 我的资料菜单里的上下键（由 UserInfoAdapter 截下），参数是菜单框的 id 和起始行 */
	@Override
	public void keyUp(int row, int column) {
		focusMenuRow(column - 1);
	}

	@Override
	public void keyDown(int row, int column) {
		focusMenuRow(column + 1);
	}

	private void focusMenuRow(int pos) {
		ListView list = lists[0];
		// Out-of-range positions move focus to a header instead.
		if (pos >= 0 && pos < list.getCount()) {
			list.setSelection(pos);
			// getChildAt takes an index among visible children, so the first visible position is
			// subtracted.
			list.getChildAt(pos - list.getFirstVisiblePosition()).requestFocus();
		} else {
			// 第一行上按上键回到本栏目标题，最后一行下按下键到下一个栏目标题
			view.findViewById(HEAD_IDS[pos < 0 ? 0 : 1]).requestFocus();
		}
	}

	// ---------- 存在 JYApplication 里的状态（从详情页回来时还在） ----------

	/** 各栏目显示的行；UserCenterFragment.setPageFocus 把所选格子的置 0，其余置 -1 */
	private int getRow(int s) {
		switch (s) {
		case 0:
			return jyapplication.getUsercentenIndex();
		case 1:
			return jyapplication.getLikePosition();
		case 2:
			return jyapplication.getCollectPosition();
		default:
			return jyapplication.getPosition();
		}
	}

	private void setRow(int s, int r) {
		switch (s) {
		case 0:
			jyapplication.setUsercentenIndex(r);
			break;
		case 1:
			jyapplication.setLikePosition(r);
			break;
		case 2:
			jyapplication.setCollectPosition(r);
			break;
		default:
			jyapplication.setPosition(r);
			break;
		}
	}

	/**
	 * 会员列表的页码（从 1 数）：我的收藏 likeInt，我的关注 collectInt（setPageFocus 置 0，所以它从 0 数），
	 * 打招呼 sayhiInt
	 */
	private int getPage(int s) {
		switch (s) {
		case 1:
			return jyapplication.getLikeInt();
		case 2:
			// collectInt counts from 0, so one is added. Example: stored 0 gives page 1;
			// setPage(2, 1) stores 0 again.
			return jyapplication.getCollectInt() + 1;
		default:
			return jyapplication.getSayhiInt();
		}
	}

	private void setPage(int s, int page) {
		switch (s) {
		case 1:
			jyapplication.setLikeInt(page);
			break;
		case 2:
			jyapplication.setCollectInt(page - 1);
			break;
		default:
			jyapplication.setSayhiInt(page);
			break;
		}
	}

	/** 会员列表的总人数 */
	private int getTotal(int s) {
		switch (s) {
		case 1:
			return jyapplication.getLiketotalint();
		case 2:
			return jyapplication.getCollecttotalint();
		default:
			return jyapplication.getSayhitotalint();
		}
	}

	private void setTotal(int s, int total) {
		switch (s) {
		case 1:
			jyapplication.setLiketotalint(total);
			break;
		case 2:
			jyapplication.setCollecttotalint(total);
			break;
		default:
			jyapplication.setSayhitotalint(total);
			break;
		}
	}

	ParentFragment.OnKeyDown mOnKeyDown = new ParentFragment.OnKeyDown(TAGS) {

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// 返回个人中心
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				// Removes this fragment and puts a fresh UserCenterFragment in the main content
				// area.
				ft.remove(UserCenterDetailFragment.this);
				ft.replace(R.id.jy_main_content, UserCenterFragment.newInstance(0));
				ft.commit();
				// Returning true consumes the back key so nothing else handles it.
				return true;
			}
			return false;
		}
	};

	@Override
	public ParentFragment.OnKeyDown onKeyDown() {
		return mOnKeyDown;
	}
}
