package tv.huan.ht.beans;

/**
 * The Class RequestCitySearchParamInfo.
 */
public class RequestCitySearchParamInfo extends ObjectBean {

	/** The sex. */
	private String sex;

	/** The age. */
	private String age;

	/** The province. */
	private String province;

	/** The city. */
	private String city;

	/** The page no. */
	private int pageNo;

	/** The page size. */
	private int pageSize;

	/**
	 * Sets the sex.
	 * 
	 * @param sex
	 *            the new sex
	 */
	public void setSex(String sex) {
		// The object is write-only. Unset strings are left out of getClassInfo, but pageNo and
		// pageSize are always sent, as 0 if never set.
		this.sex = sex;
	}

	/**
	 * Sets the age.
	 * 
	 * @param age
	 *            the new age
	 */
	public void setAge(String age) {
		this.age = age;
	}

	/**
	 * Sets the province.
	 * 
	 * @param province
	 *            the new province
	 */
	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * Sets the city.
	 * 
	 * @param city
	 *            the new city
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * Sets the page no.
	 * 
	 * @param pageNo
	 *            the new page no
	 */
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * Sets the page size.
	 * 
	 * @param pageSize
	 *            the new page size
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
