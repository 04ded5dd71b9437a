package tv.huan.ht.beans;

/**
 * The Class UserRequireResultBean.
 */
public class UserRequireResultBean extends ObjectBean {

	/** The resp code. */
	private String respCode;

	/** The requirement. */
	private UserRequirement requirement;

	/**
	 * Gets the resp code.
	 * 
	 * @return the resp code
	 */
	public String getRespCode() {
		// The user centre treats only the code "success" as meaning the requirement can be shown.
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
	 * Gets the requirement.
	 * 
	 * @return the requirement
	 */
	public UserRequirement getRequirement() {
		// Null until setRequirement is called; callers check the code first.
		return requirement;
	}

	/**
	 * Sets the requirement.
	 * 
	 * @param requirement
	 *            the new requirement
	 */
	public void setRequirement(UserRequirement requirement) {
		this.requirement = requirement;
	}

}
