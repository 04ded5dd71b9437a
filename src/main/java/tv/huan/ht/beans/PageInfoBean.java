package tv.huan.ht.beans;

/**
 * The Class PageInfoBean.
 */
public class PageInfoBean extends ObjectBean {

	/** The page no. */
	private String pageNo;

	/** The total size. */
	private String totalSize;

	/**
	 * Gets the page no.
	 * 
	 * @return the page no
	 */
	public String getPageNo() {
		// Both values are kept as received strings and are not checked here.
		return pageNo;
	}

	/**
	 * Sets the page no.
	 * 
	 * @param pageNo
	 *            the new page no
	 */
	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * Gets the total size.
	 * 
	 * @return the total size
	 */
	public String getTotalSize() {
		return totalSize;
	}

	/**
	 * Sets the total size.
	 * 
	 * @param totalSize
	 *            the new total size
	 */
	public void setTotalSize(String totalSize) {
		this.totalSize = totalSize;
	}

}
