package tv.huan.ht.beans;

/**
 * The Class SearchInfoParameterBean.
 */
public class SearchInfoParameterBean extends ObjectBean {

	/** The sex. */
	private String sex;

	/** The age. */
	private String age;

	/** The height. */
	private String height;

	/** The province. */
	private String province;

	/** The city. */
	private String city;

	/** The salary require. */
	private String salaryRequire;

	/** The education. */
	private String education;

	/** The tag. */
	private String tag;

	/** The page no. */
	private String pageNo;

	/** The page size. */
	private String pageSize;

	/**
	 * Gets the sex.
	 * 
	 * @return the sex
	 */
	public String getSex() {
		// Every search filter is a string, numeric ones such as age and height included, so an
		// unset filter stays null rather than 0.
		return sex;
	}

	/**
	 * Sets the sex.
	 * 
	 * @param sex
	 *            the new sex
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * Gets the age.
	 * 
	 * @return the age
	 */
	public String getAge() {
		return age;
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
	 * Gets the height.
	 * 
	 * @return the height
	 */
	public String getHeight() {
		return height;
	}

	/**
	 * Sets the height.
	 * 
	 * @param height
	 *            the new height
	 */
	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * Gets the province.
	 * 
	 * @return the province
	 */
	public String getProvince() {
		return province;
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
	 * Gets the city.
	 * 
	 * @return the city
	 */
	public String getCity() {
		return city;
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
	 * Gets the salary require.
	 * 
	 * @return the salary require
	 */
	public String getSalaryRequire() {
		// The salary requirement is kept as one string like the other filters; no range is parsed
		// here.
		return salaryRequire;
	}

	/**
	 * Sets the salary require.
	 * 
	 * @param salaryRequire
	 *            the new salary require
	 */
	public void setSalaryRequire(String salaryRequire) {
		this.salaryRequire = salaryRequire;
	}

	/**
	 * Gets the education.
	 * 
	 * @return the education
	 */
	public String getEducation() {
		return education;
	}

	/**
	 * Sets the education.
	 * 
	 * @param education
	 *            the new education
	 */
	public void setEducation(String education) {
		this.education = education;
	}

	/**
	 * Gets the tag.
	 * 
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * Sets the tag.
	 * 
	 * @param tag
	 *            the new tag
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Sets the page no.
	 * 
	 * @param pageNo
	 *            the new page no
	 */
	public void setPageNo(String pageNo) {
		// The page number is text with a setter but no getter here. It is stored without checking
		// that it is numeric or at least 1.
		this.pageNo = pageNo;
	}

	/**
	 * Sets the page size.
	 * 
	 * @param pageSize
	 *            the new page size
	 */
	public void setPageSize(String pageSize) {
		// The page size is text too and is kept as given, with no lower or upper bound.
		this.pageSize = pageSize;
	}

}
