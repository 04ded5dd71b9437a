package tv.huan.ht.beans;

/**
 * The Class RequestPhotoListResultInfo.
 */
public class RequestPhotoListResultInfo extends ObjectBean {

	/** The photo list. */
	private RequestPhotoListResultPhotoArray[] photoList;

	/** The pageinfo. */
	private PageInfoBean pageinfo;

	/**
	 * Gets the photo list.
	 * 
	 * @return the photo list
	 */
	public RequestPhotoListResultPhotoArray[] getPhotoList() {
		// This is null when the reply has no photoList. The array itself is returned, so changes
		// to it show up in this bean.
		return photoList;
	}

	/**
	 * Sets the photo list.
	 * 
	 * @param photoList
	 *            the new photo list
	 */
	public void setPhotoList(RequestPhotoListResultPhotoArray[] photoList) {
		this.photoList = photoList;
	}

	/**
	 * Gets the pageinfo.
	 * 
	 * @return the pageinfo
	 */
	public PageInfoBean getPageinfo() {
		// This may be null when the reply carries no page info.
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
