package tv.huan.ht.beans;

/**
 * The Class PublicInfoResultBean.
 */
public class PublicInfoResultBean extends ObjectBean {

	/** The resp code. */
	private String respCode;

	/** The sex. */
	private String sex;

	/** The templet type. */
	private String templetType;

	/** The title. */
	private String title;

	/** The pic url. */
	private String[] picUrl;

	/** The content. */
	private String[] content;

	/** The huan publish id. */
	private String huanPublishId;

	/** The looked no. */
	private String lookedNo;

	/** The ht user id. */
	private String htUserId;

	/** The pageinfo. */
	private PageInfoBean pageinfo;

	/**
	 * Gets the resp code.
	 * 
	 * @return the resp code
	 */
	public String getRespCode() {
		// The field is compared as text. It is not parsed.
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
	 * Gets the templet type.
	 * 
	 * @return the templet type
	 */
	public String getTempletType() {
		return templetType;
	}

	/**
	 * Sets the templet type.
	 * 
	 * @param templetType
	 *            the new templet type
	 */
	public void setTempletType(String templetType) {
		this.templetType = templetType;
	}

	/**
	 * Gets the title.
	 * 
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the title.
	 * 
	 * @param title
	 *            the new title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Gets the pic url.
	 * 
	 * @return the pic url
	 */
	public String[] getPicUrl() {
		// getClassInfo joins this array with commas. The result is then URL-encoded, so each comma
		// becomes %2C.
		return picUrl;
	}

	/**
	 * Sets the pic url.
	 * 
	 * @param picUrl
	 *            the new pic url
	 */
	public void setPicUrl(String[] picUrl) {
		this.picUrl = picUrl;
	}

	/**
	 * Gets the content.
	 * 
	 * @return the content
	 */
	public String[] getContent() {
		// This is joined with commas in getClassInfo, like picUrl.
		return content;
	}

	/**
	 * Sets the content.
	 * 
	 * @param content
	 *            the new content
	 */
	public void setContent(String[] content) {
		this.content = content;
	}

	/**
	 * Gets the huan publish id.
	 * 
	 * @return the huan publish id
	 */
	public String getHuanPublishId() {
		return huanPublishId;
	}

	/**
	 * Sets the huan publish id.
	 * 
	 * @param huanPublishId
	 *            the new huan publish id
	 */
	public void setHuanPublishId(String huanPublishId) {
		this.huanPublishId = huanPublishId;
	}

	/**
	 * Gets the looked no.
	 * 
	 * @return the looked no
	 */
	public String getLookedNo() {
		return lookedNo;
	}

	/**
	 * Sets the looked no.
	 * 
	 * @param lookedNo
	 *            the new looked no
	 */
	public void setLookedNo(String lookedNo) {
		this.lookedNo = lookedNo;
	}

	/**
	 * Gets the ht user id.
	 * 
	 * @return the ht user id
	 */
	public String getHtUserId() {
		return htUserId;
	}

	/**
	 * Sets the ht user id.
	 * 
	 * @param htUserId
	 *            the new ht user id
	 */
	public void setHtUserId(String htUserId) {
		this.htUserId = htUserId;
	}

	/**
	 * Gets the pageinfo.
	 * 
	 * @return the pageinfo
	 */
	public PageInfoBean getPageinfo() {
		// getClassInfo sends this nested bean through String.valueOf. ObjectBean does not override
		// toString, so its fields are not sent.
		return pageinfo;
	}

	/**
	 * Sets the pageinfo.
	 * 
	 * @param pageinfo
	 *            the new pageinfo
	 */
	public void setPageinfo(PageInfoBean pageinfo) {
		this.pageinfo = pageinfo;
	}

}
