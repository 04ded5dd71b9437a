package tv.huan.ht.beans;

/**
 * The Class InfoResultBean.
 */
public class InfoResultBean extends ObjectBean {

	/** The resp code. */
	private String respCode;

	/** The user. */
	private UserInfoBean user;

	/**
	 * Gets the resp code.
	 * 
	 * @return the resp code
	 */
	public String getRespCode() {
		// ConfirmLoadActivity saves the user only when this equals "success". A null value never
		// matches.
		return respCode;
	}

	/**
	 * Sets the resp code.
	 * 
	 * @param respCode
	 *            the new resp code
	 */
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	/**
	 * Gets the user.
	 * 
	 * @return the user
	 */
	public UserInfoBean getUser() {
		// This may be null when the reply has no user. It is passed on unchecked.
		return user;
	}

	/**
	 * Sets the user.
	 * 
	 * @param user
	 *            the new user
	 */
	public void setUser(UserInfoBean user) {
		this.user = user;
	}

}
