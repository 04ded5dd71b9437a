package tv.huan.ht.beans;

import java.util.ArrayList;

/**
 * The Class RequestRecListResultInfo.
 */
public class RequestRecListResultInfo extends ObjectBean {

	/** The user list. */
	private ArrayList<UserInfoBean> userList;

	/** The page info. */
	private PageInfo pageInfo;

	/** The seconds left. */
	private String secondsLeft;

	/**
	 * Gets the user list.
	 * 
	 * @return the user list
	 */
	public ArrayList<UserInfoBean> getUserList() {
		// Returns null until setUserList has been called.
		return userList;
	}

	/**
	 * Sets the user list.
	 * 
	 * @param userList
	 *            the new user list
	 */
	public void setUserList(ArrayList<UserInfoBean> userList) {
		this.userList = userList;
	}

	/**
	 * Gets the page info.
	 * 
	 * @return the page info
	 */
	public PageInfo getPageInfo() {
		return pageInfo;
	}

	/**
	 * Sets the page info.
	 * 
	 * @param pageInfo
	 *            the new page info
	 */
	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	/**
	 * Gets the seconds left.
	 * 
	 * @return the seconds left
	 */
	public String getSecondsLeft() {
		// Seconds left is kept as text, so callers must parse it themselves; it is null until set.
		return secondsLeft;
	}

	/**
	 * Sets the seconds left.
	 * 
	 * @param secondsLeft
	 *            the new seconds left
	 */
	public void setSecondsLeft(String secondsLeft) {
		this.secondsLeft = secondsLeft;
	}

	/**
	 * The page info of a recommendation list, whose total size is a number.
	 */
	public static class PageInfo extends ObjectBean {

		/** The total size. */
		private int totalSize;

		/**
		 * Gets the total size.
		 * 
		 * @return the total size
		 */
		public int getTotalSize() {
			// Total size is 0 until setTotalSize is called.
			return totalSize;
		}

		/**
		 * Sets the total size.
		 * 
		 * @param totalSize
		 *            the new total size
		 */
		public void setTotalSize(int totalSize) {
			this.totalSize = totalSize;
		}
	}

}
