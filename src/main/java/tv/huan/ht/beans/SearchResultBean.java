package tv.huan.ht.beans;

/**
 * The Class SearchResultBean.
 */
public class SearchResultBean extends ObjectBean {

	/** The user list. */
	private UserInfoBean[] userList;

	/** The pageinfo. */
	private PageInfoBean pageinfo;

	/**
	 * Gets the user list.
	 * 
	 * @return the user list
	 */
	public UserInfoBean[] getUserList() {
		// Users come as an array; this may be null, which the user centre replaces with an empty
		// array.
		return userList;
	}

	/**
	 * Sets the user list.
	 * 
	 * @param userList
	 *            the new user list
	 */
	public void setUserList(UserInfoBean[] userList) {
		this.userList = userList;
	}

	/**
	 * Gets the pageinfo.
	 * 
	 * @return the pageinfo
	 */
	public PageInfoBean getPageinfo() {
		// The user centre reads the total member count from here to page its list.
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
