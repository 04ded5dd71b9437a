/*
 * Integer ids for local messages and page switches, shared by sender and receiver so that each
 * side can tell which event it got. The refresh results use ids from 10000 to 10006 and from 20001
 * to 20008, fragment selectors use 10 and 11, and user-center actions use 1 to 6.
 */
package tv.huan.ht.util;

/**
 * 
 * 本地消息的channelId
 *
 */
public class AppMessage {
	
	/*1请求id：恒我推荐用户数据刷新，返回数据---请求成功*/
	public static final int APP_RECOMMEND_CONTENT_REFRESH_SUCCESS=10000;
	/*2请求id：恒我推荐用户数据刷新，返回数据---请求失败*/
	public static final int APP_RECOMMEND_CONTENT_REFRESH_FAIL=10001;
	/*3.请求id：恒我推荐用户数据下一页，返回数据---请求成功*/
	public static final int APP_RECOMMEND_NEXTPAGE_SUCCESS=10002;
	/*4.请求id：我推荐下的个人未读消息数量的数据刷新，返回数据---请求成功*/
	public static final int APP_RECOMMEND_MESSAGECOUNT_UPDATE_SUCCESS=10003;
	/*5.请求id：个人首页的未读消息总数，返回数据---请求成功*/
	public static final int APP_MESSAGE_COUNT_UPDATE_SUCCESS=10004;
	//6.收藏属性个人未读消息数量刷新
	public static final int APP_COLMESSAGE_COUNT_ADAPTER_UPDATE_SUCCESS=10005;
	//7.打招呼消息属性个人未读消息数量刷新
	public static final int APP_GREETMESSAGE_COUNT_ADAPTER_UPDATE_SUCCESS=10006;
	
	
	
	/*4请求id:恒我中“用户个人”隐私照片数据刷新成功--请求成功*/
	public static final int APP_USERPRIVATE_REFRESH_SUCCESS=20001;
	/*5请求id:恒我中“用户个人”隐私约会第一次展示必看内容数据刷新成功--请求成功*/
	public static final int APP_USERPRIVATEREQ_REFRESH_SUCCESS=20002;
	/*6请求id:恒我中“用户个人”隐私标签第一次展示必看内容数据刷新成功--请求成功*/
	public static final int APP_USERPRIVATETAG_REFRESH_SUCCESS=20003;
	/*7请求id:恒我中“用户个人”隐私照片列表展示必看内容数据刷新成功--请求成功*/
	public static final int APP_USERPRIVATEPHOTOLIST_REFRESH_SUCCESS=20004;
	
	/*8请求id：“用户个人”登出成功*/
	public static final int APP_USERLOGINOUT_SUCCESS=20005;
	/*9请求id：“用户个人”登出失败*/
	public static final int APP_USERLOGINOUT_FAILURE=20006;
	//10//招呼我的数量刷新
	public static final int APP_USERSAYHI_COUNT_SUCCESS=20007;
	//11喜欢我的数量刷新
	public static final int APP_USERLIKEME_COUNT_SUCCESS=20008;
	
	/**
	 * These fragment ids, like the user-center values below, lie far outside the 10000 and 20000
	 * ranges, so none of them can be taken for a refresh result.
	 */
	public static final int APP_FRAGMENT_USERCENTER= 10;
	public static final int APP_FRAGMENT_USERINFO= 11;
			
	//恒我，用户信息与关系的申请页面
	public static final int APP_USERCENTER_HI= 1;
	/**
	 * Each user-center action has a paired "_GO" value one higher, so the three actions take odd
	 * values 1, 3 and 5 and their pairs 2, 4 and 6; the numbering must keep each value unique.
	 */
	public static final int APP_USERCENTER_HI_GO= 2;
	public static final int APP_USERCENTER_LIKE= 3;
	public static final int APP_USERCENTER_LIKE_GO= 4;
	public static final int APP_USERCENTER_CON= 5;
	public static final int APP_USERCENTER_CON_GO= 6;
	

}
