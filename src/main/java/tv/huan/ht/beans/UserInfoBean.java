package tv.huan.ht.beans;

/**
 * The Class UserInfoBean.
 */
public class UserInfoBean extends ObjectBean {

	/** The id. */
	private String id;

	/** The nick name. */
	private String nickName;

	/** The avatar. */
	private String avatar;

	/** The sex. */
	private String sex;

	/** The age. */
	private String age;

	/** The area. */
	private String area;

	/** The province. */
	private String province;

	/** The height. */
	private String height;

	/** The education. */
	private String education;

	/** The salary. */
	private String salary;

	/** The marriage status. */
	private String marriageStatus;

	/** The birth order. */
	private String birthOrder;

	/** The constellation. */
	private String constellation;

	/** The zodiac. */
	private String zodiac;

	/** The house. */
	private String house;

	/** The car. */
	private String car;

	/** The url. */
	private String url;

	/** The response code. */
	private String responseCode;

	/** The tags. */
	private String[] tags;

	/** The delmark. */
	private String delmark;

	/** The account status. */
	private String accountStatus;

	/** The has say hi. */
	private boolean hasSayHi;

	/** The has liked. */
	private boolean hasLiked;

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public String getId() {
		// Every profile field is a string, age and height included; the user centre adds the age
		// and height units itself when showing them.
		return id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id
	 *            the new id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Gets the nick name.
	 * 
	 * @return the nick name
	 */
	public String getNickName() {
		// Nickname, age and area form each member row in the user centre. A null one is shown as
		// the text "null" because the row is built by string concatenation.
		return nickName;
	}

	/**
	 * Sets the nick name.
	 * 
	 * @param nickName
	 *            the new nick name
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * Gets the avatar.
	 * 
	 * @return the avatar
	 */
	public String getAvatar() {
		// The user centre loads the avatar by this value and draws it as the background of the
		// head picture view.
		return avatar;
	}

	/**
	 * Sets the avatar.
	 * 
	 * @param avatar
	 *            the new avatar
	 */
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * Gets the sex.
	 * 
	 * @return the sex
	 */
	public String getSex() {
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
	 * Gets the area.
	 * 
	 * @return the area
	 */
	public String getArea() {
		// In the own-profile panel, area fills the address field and province fills the birth
		// address field.
		return area;
	}

	/**
	 * Sets the area.
	 * 
	 * @param area
	 *            the new area
	 */
	public void setArea(String area) {
		this.area = area;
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
	 * Gets the salary.
	 * 
	 * @return the salary
	 */
	public String getSalary() {
		return salary;
	}

	/**
	 * Sets the salary.
	 * 
	 * @param salary
	 *            the new salary
	 */
	public void setSalary(String salary) {
		this.salary = salary;
	}

	/**
	 * Gets the marriage status.
	 * 
	 * @return the marriage status
	 */
	public String getMarriageStatus() {
		return marriageStatus;
	}

	/**
	 * Sets the marriage status.
	 * 
	 * @param marriageStatus
	 *            the new marriage status
	 */
	public void setMarriageStatus(String marriageStatus) {
		this.marriageStatus = marriageStatus;
	}

	/**
	 * Gets the birth order.
	 * 
	 * @return the birth order
	 */
	public String getBirthOrder() {
		return birthOrder;
	}

	/**
	 * Sets the birth order.
	 * 
	 * @param birthOrder
	 *            the new birth order
	 */
	public void setBirthOrder(String birthOrder) {
		this.birthOrder = birthOrder;
	}

	/**
	 * Gets the constellation.
	 * 
	 * @return the constellation
	 */
	public String getConstellation() {
		return constellation;
	}

	/**
	 * Sets the constellation.
	 * 
	 * @param constellation
	 *            the new constellation
	 */
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	/**
	 * Gets the zodiac.
	 * 
	 * @return the zodiac
	 */
	public String getZodiac() {
		return zodiac;
	}

	/**
	 * Sets the zodiac.
	 * 
	 * @param zodiac
	 *            the new zodiac
	 */
	public void setZodiac(String zodiac) {
		this.zodiac = zodiac;
	}

	/**
	 * Gets the house.
	 * 
	 * @return the house
	 */
	public String getHouse() {
		return house;
	}

	/**
	 * Sets the house.
	 * 
	 * @param house
	 *            the new house
	 */
	public void setHouse(String house) {
		this.house = house;
	}

	/**
	 * Gets the car.
	 * 
	 * @return the car
	 */
	public String getCar() {
		return car;
	}

	/**
	 * Sets the car.
	 * 
	 * @param car
	 *            the new car
	 */
	public void setCar(String car) {
		this.car = car;
	}

	/**
	 * Gets the url.
	 * 
	 * @return the url
	 */
	public String getUrl() {
		// The user centre shows this value as text in the ID field of the own-profile panel.
		return url;
	}

	/**
	 * Sets the url.
	 * 
	 * @param url
	 *            the new url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Gets the response code.
	 * 
	 * @return the response code
	 */
	public String getResponseCode() {
		// This code is part of each user record and is separate from the respCode field of the
		// result beans.
		return responseCode;
	}

	/**
	 * Sets the response code.
	 * 
	 * @param responseCode
	 *            the new response code
	 */
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	/**
	 * Gets the tags.
	 * 
	 * @return the tags
	 */
	public String[] getTags() {
		// May be null; the user centre then shows an empty tag line, otherwise it joins the tags
		// with four spaces.
		return tags;
	}

	/**
	 * Sets the tags.
	 * 
	 * @param tags
	 *            the new tags
	 */
	public void setTags(String[] tags) {
		// The array is stored by reference, so later changes the caller makes to it show through
		// here.
		this.tags = tags;
	}

	/**
	 * Gets the delmark.
	 * 
	 * @return the delmark
	 */
	public String getDelmark() {
		return delmark;
	}

	/**
	 * Sets the delmark.
	 * 
	 * @param delmark
	 *            the new delmark
	 */
	public void setDelmark(String delmark) {
		this.delmark = delmark;
	}

	/**
	 * Gets the account status.
	 * 
	 * @return the account status
	 */
	public String getAccountStatus() {
		return accountStatus;
	}

	/**
	 * Sets the account status.
	 * 
	 * @param accountStatus
	 *            the new account status
	 */
	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}

	/**
	 * Gets the has say hi.
	 * 
	 * @return the has say hi
	 */
	public boolean isHasSayHi() {
		// Booleans default to false, so a record without these flags reads as not greeted and not
		// liked.
		return hasSayHi;
	}

	/**
	 * Sets the has say hi.
	 * 
	 * @param hasSayHi
	 *            the new has say hi
	 */
	public void setHasSayHi(boolean hasSayHi) {
		this.hasSayHi = hasSayHi;
	}

	/**
	 * Gets the has liked.
	 * 
	 * @return the has liked
	 */
	public boolean isHasLiked() {
		return hasLiked;
	}

	/**
	 * Sets the has liked.
	 * 
	 * @param hasLiked
	 *            the new has liked
	 */
	public void setHasLiked(boolean hasLiked) {
		this.hasLiked = hasLiked;
	}

}
