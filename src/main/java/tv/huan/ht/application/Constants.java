/*
 * Gathers the app's server endpoints, channel string, a shared search parameter bean, a device
 * address string and preference key names as static fields. Each endpoint string is built once,
 * when the class initializes, by appending a path to URL. Non-final fields here are shared mutable
 * state that any code can read or overwrite.
 */
package tv.huan.ht.application;

import tv.huan.ht.beans.SearchInfoParameterBean;

public class Constants {
	/** The search info parameter bean. */
	public static SearchInfoParameterBean searchbean;

	/* 是否测试连接 */
	public static final boolean isConnectTest = true;// 是否是测试线路
	/**
	 * URL must stay declared above every field that concatenates it, because static fields
	 * initialize in textual order; moved below them, those fields would start with "null".
	 * Reassigning URL at runtime leaves the already-built endpoint strings unchanged.
	 */
	public static String URL = "http://dating-api.example/LoveApi/";
	public static String searchTagsUrl = URL + "client/searchTags";
	public static String sayHiUrl = URL + "client/sayHiList";
	public static String sayHitoMeUrl = URL + "client/sayHiToMeList";
	// 可能合适
	public static String searchUsers = URL + "client/searchUsers";
	// 选中的也需要登陆
	public static String loginSearchUsers = URL + "client/loginSearchUsers";
	/**
	 * Two endpoints with near-identical names: likelist points at likingList and likemelist points
	 * at likedList.
	 */
	public static String likelist = URL + "client/likingList";
	public static String likemelist = URL + "client/likedList";
	/**
	 * 渠道号
	 */
	public static String CHANNEL = "HAUN-OTT-SHAFA";
	/* 首次登陆 */
	public static String firstLogin = URL + "client/htFirstLogin";
	/* 登陆URL获取 */
	public static String login_url = URL + "loginQRCodeAction_loginQRCode.action";
	public static String LOGIN_STATE = URL + "client/queryloginToken";
	/* 登陆后的推荐接口 */
	public static String recommendInterface = URL + "client/loginRecommendList";
	/* 未登录的推荐接口 */
	public static String recommendInterfaceUnline = URL + "client/recommendList";
	/* 退出 */
	public static String loginOutInterface = URL + "client/logout";
	/* 用户需求接口 */
	public static String userRequirement = URL + "client/userRequirement";

	/* 新的打招呼 */
	public static String sayHiCountInterface = URL + "client/sayHiNewCount";
	/* 新的关注 */
	public static String likeMeCountInterface = URL + "client/htNewMessage";
	/* 发送打招呼 */
	public static String sayHi = URL + "client/sayHi";
	/** 对用户点赞（喜欢）. */
	public static String like = URL + "client/like";

	/** 取消点赞. */

	public static String dislike = URL + "client/dislike";
	/* 我的信息 */
	public static String userInfo = URL + "client/userInfo";
	/* 公开相亲信息 */
	public static String publicInfo = URL + "client/xunrenList";
	/* 业务参与情况 */
	public static String businessPrtake = URL + "client/businessPrtake";
	/**
	 * 获取照片列表URL .
	 */
	public static final String URL_REQ_PHOTO_LIST = URL + "client/photoList";
	/**
	 * 获取问题列表URL .
	 */
	public static final String URL_REQ_QA_LIST = URL + "client/qaInfo";
	/**
	 * 获取升级信息URL .
	 */
	public static final String URL_REQ_UPDATE = URL + "client/androidAppDetail";
	/**
	 * Starts empty and, being non-final, can be replaced at runtime by any code.
	 */
	public static String MACADDRESS = "";
	/* 第一次打开应用 */
	public static final String FIRST_OPEN = "huan_ht";
	/**
	 * The province, sex and age keys come in pairs, one plain and one ending in _NAME; code that
	 * writes and code that reads the stored values must use the same constant for each.
	 */
	public static final String SHARED_PRE_REQUIRMENT = "shared_requirment";
	public static final String SHARED_PRE_REQUIRMENT_PROVINCE = "shared_requirment_province";
	public static final String SHARED_PRE_REQUIRMENT_PROVINCE_NAME = "shared_requirment_province_name";
	public static final String SHARED_PRE_REQUIRMENT_SEX = "shared_requirment_sex";
	public static final String SHARED_PRE_REQUIRMENT_SEX_NAME = "shared_requirment_sex_name";
	public static final String SHARED_PRE_REQUIRMENT_AGE = "shared_requirment_age";
	public static final String SHARED_PRE_REQUIRMENT_AGE_NAME = "shared_requirment_age_name";
}
