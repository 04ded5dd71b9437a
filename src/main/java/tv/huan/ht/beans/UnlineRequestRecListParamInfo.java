package tv.huan.ht.beans;

/**
 * The Class UnlineRequestRecListParamInfo.
 */
public class UnlineRequestRecListParamInfo extends ObjectBean {

	/** The sex. */
	private String sex;

	/** The province. */
	private String province;

	/** The age. */
	private String age;

	/** The page no. */
	private int pageNo;

	/** The page size. */
	private int pageSize;

	/**
	 * Instantiates a new unline request rec list param info.
	 * 
	 * @param sex
	 *            the sex
	 * @param province
	 *            the province
	 * @param age
	 *            the age
	 * @param pageNo
	 *            the page no
	 * @param pageSize
	 *            the page size
	 */
	public UnlineRequestRecListParamInfo(String sex, String province, String age, int pageNo, int pageSize) {
		// The filters are strings and the page fields are ints. Nothing is validated, so zero or
		// negative pages are kept.
		this.sex = sex;
		this.province = province;
		this.age = age;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	/**
	 * Gets the page no.
	 * 
	 * @return the page no
	 */
	public int getPageNo() {
		// Only the page number has a getter; the other fields are write-only here.
		return pageNo;
	}

}
