package tv.huan.ht.beans;

/**
 * The Class ResultCodeBean.
 */
public class ResultCodeBean extends ObjectBean {

	/** The resp code. */
	private String respCode;

	/**
	 * Gets the resp code.
	 * 
	 * @return the resp code
	 */
	public String getRespCode() {
		// Returns the response code text; null until setRespCode has been called.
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

}
