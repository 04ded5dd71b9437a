package tv.huan.ht.beans;

/**
 * The Class BusPeopleResultBean.
 */
public class BusPeopleResultBean extends ObjectBean {

	/** The recommend prtake no. */
	private String recommendPrtakeNo;

	/** The search prtake no. */
	private String searchPrtakeNo;

	/** The qa prtake no. */
	private String qaPrtakeNo;

	/** The xunren prtake no. */
	private String xunrenPrtakeNo;

	/** The resp info. */
	private String respInfo;

	/** The resp code. */
	private String respCode;

	/**
	 * Gets the recommend prtake no.
	 * 
	 * @return the recommend prtake no
	 */
	public String getRecommendPrtakeNo() {
		// All counts in this bean stay as the strings the server sent. Callers parse them and
		// decide what to do with null or non-numeric values.
		return recommendPrtakeNo;
	}

	/**
	 * Sets the recommend prtake no.
	 * 
	 * @param recommendPrtakeNo
	 *            the new recommend prtake no
	 */
	public void setRecommendPrtakeNo(String recommendPrtakeNo) {
		this.recommendPrtakeNo = recommendPrtakeNo;
	}

	/**
	 * Gets the search prtake no.
	 * 
	 * @return the search prtake no
	 */
	public String getSearchPrtakeNo() {
		return searchPrtakeNo;
	}

	/**
	 * Sets the search prtake no.
	 * 
	 * @param searchPrtakeNo
	 *            the new search prtake no
	 */
	public void setSearchPrtakeNo(String searchPrtakeNo) {
		this.searchPrtakeNo = searchPrtakeNo;
	}

	/**
	 * Gets the qa prtake no.
	 * 
	 * @return the qa prtake no
	 */
	public String getQaPrtakeNo() {
		return qaPrtakeNo;
	}

	/**
	 * Sets the qa prtake no.
	 * 
	 * @param qaPrtakeNo
	 *            the new qa prtake no
	 */
	public void setQaPrtakeNo(String qaPrtakeNo) {
		this.qaPrtakeNo = qaPrtakeNo;
	}

	/**
	 * Gets the xunren prtake no.
	 * 
	 * @return the xunren prtake no
	 */
	public String getXunrenPrtakeNo() {
		return xunrenPrtakeNo;
	}

	/**
	 * Sets the xunren prtake no.
	 * 
	 * @param xunrenPrtakeNo
	 *            the new xunren prtake no
	 */
	public void setXunrenPrtakeNo(String xunrenPrtakeNo) {
		this.xunrenPrtakeNo = xunrenPrtakeNo;
	}

	/**
	 * Gets the resp info.
	 * 
	 * @return the resp info
	 */
	public String getRespInfo() {
		return respInfo;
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
	 * Gets the resp code.
	 * 
	 * @return the resp code
	 */
	public String getRespCode() {
		// Compare respCode before trusting the prtake fields, which may be left unset when the
		// response reports a failure.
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
