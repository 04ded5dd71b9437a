package tv.huan.ht.beans;

/**
 * The Class UserRequirement.
 */
public class UserRequirement extends ObjectBean {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The req area. */
	private String reqArea;
	
	/** The req salary end. */
	private String reqSalaryEnd;
	
	/** The req salary start. */
	private String reqSalaryStart;
	
	/** The req education. */
	private String reqEducation;
	
	/** The req age end. */
	private String reqAgeEnd;
	
	/** The req age start. */
	private String reqAgeStart;
	
	/** The req height end. */
	private String reqHeightEnd;
	
	/** The req height start. */
	private String reqHeightStart;
	
	/**
	 * Gets the req height start.
	 *
	 * @return the req height start
	 */
	public String getReqHeightStart() {
		return reqHeightStart;
	}

	/**
	 * Sets the req height start.
	 *
	 * @param reqHeightStart the new req height start
	 */
	public void setReqHeightStart(String reqHeightStart) {
		this.reqHeightStart = reqHeightStart;
	}

	/**
	 * Gets the req height end.
	 *
	 * @return the req height end
	 */
	public String getReqHeightEnd() {
		return reqHeightEnd;
	}

	/**
	 * Sets the req height end.
	 *
	 * @param reqHeightEnd the new req height end
	 */
	public void setReqHeightEnd(String reqHeightEnd) {
		this.reqHeightEnd = reqHeightEnd;
	}

	/**
	 * Gets the req age start.
	 *
	 * @return the req age start
	 */
	public String getReqAgeStart() {
		// Ages are kept as received. Parse them before comparing, because as strings "9" sorts
		// after "30".
		return reqAgeStart;
	}

	/**
	 * Sets the req age start.
	 *
	 * @param reqAgeStart the new req age start
	 */
	public void setReqAgeStart(String reqAgeStart) {
		this.reqAgeStart = reqAgeStart;
	}

	/**
	 * Gets the req age end.
	 *
	 * @return the req age end
	 */
	public String getReqAgeEnd() {
		return reqAgeEnd;
	}

	/**
	 * Sets the req age end.
	 *
	 * @param reqAgeEnd the new req age end
	 */
	public void setReqAgeEnd(String reqAgeEnd) {
		this.reqAgeEnd = reqAgeEnd;
	}

	/**
	 * Gets the req education.
	 *
	 * @return the req education
	 */
	public String getReqEducation() {
		return reqEducation;
	}

	/**
	 * Sets the req education.
	 *
	 * @param reqEducation the new req education
	 */
	public void setReqEducation(String reqEducation) {
		this.reqEducation = reqEducation;
	}

	/**
	 * Gets the req salary start.
	 *
	 * @return the req salary start
	 */
	public String getReqSalaryStart() {
		return reqSalaryStart;
	}

	/**
	 * Sets the req salary start.
	 *
	 * @param reqSalaryStart the new req salary start
	 */
	public void setReqSalaryStart(String reqSalaryStart) {
		this.reqSalaryStart = reqSalaryStart;
	}

	/**
	 * Gets the req salary end.
	 *
	 * @return the req salary end
	 */
	public String getReqSalaryEnd() {
		return reqSalaryEnd;
	}

	/**
	 * Sets the req salary end.
	 *
	 * @param reqSalaryEnd the new req salary end
	 */
	public void setReqSalaryEnd(String reqSalaryEnd) {
		this.reqSalaryEnd = reqSalaryEnd;
	}

	/**
	 * Gets the req area.
	 *
	 * @return the req area
	 */
	public String getReqArea() {
		return reqArea;
	}

	/**
	 * Sets the req area.
	 *
	 * @param reqArea the new req area
	 */
	public void setReqArea(String reqArea) {
		this.reqArea = reqArea;
	}

	/**
	 * Gets the serialversionuid.
	 * 
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		// Exposes the serialVersionUID of 1. Changing that value breaks deserialization of
		// instances that were serialized earlier.
		return serialVersionUID;
	}

}
