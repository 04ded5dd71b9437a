package tv.huan.ht.beans;

/**
 * 登陆请求封装.
 */
public class LoginUserRequest {
	/*设备UUID*/
	public String UUid;
	
	/*密码*/
	public String psword;
	
}
