package tv.huan.ht.beans;

/**
 * The Class LoginState.
 */
public class LoginState extends ObjectBean {

	/** The resp code. */
	private String respCode;

	/** The resp info. */
	private String respInfo;

	/** The token. */
	private String token;

	/** The user id. */
	private String userId;

	/**
	 * Sets the resp code.
	 * 
	 * @param respCode
	 *            the new resp code
	 */
	public void setRespCode(String respCode) {
		// respCode and respInfo have no getters. Only getClassInfo reads them back.
		this.respCode = respCode;
	}

	/**
	 * Sets the resp info.
	 * 
	 * @param respInfo
	 *            the new resp info
	 */
	public void setRespInfo(String respInfo) {
		this.respInfo = respInfo;
	}

	/**
	 * Gets the token.
	 * 
	 * @return the token
	 */
	public String getToken() {
		// ConfirmLoadActivity stores this as user_token and also sets it on the application.
		return token;
	}

	/**
	 * Sets the token.
	 * 
	 * @param token
	 *            the new token
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Gets the user id.
	 * 
	 * @return the user id
	 */
	public String getUserId() {
		// ConfirmLoadActivity stores this as user_id in login_info.
		return userId;
	}

	/**
	 * Sets the user id.
	 * 
	 * @param userId
	 *            the new user id
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

}
