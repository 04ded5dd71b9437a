/*
 * Carries two string values, htUserId and htUserType, through plain getters and setters on top of
 * ObjectBean; both stay null until set.
 */
package tv.huan.ht.beans;

/**
 * 第一次登陆的用户bean .
 */
public class FirestLoginBean extends ObjectBean{
	private String htUserId;
	private String htUserType;
	public String getHtUserId() {
		return htUserId;
	}
	public void setHtUserId(String htUserId) {
		this.htUserId = htUserId;
	}
	public String getHtUserType() {
		return htUserType;
	}
	public void setHtUserType(String htUserType) {
		this.htUserType = htUserType;
	}
}
