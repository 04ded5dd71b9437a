package tv.huan.ht.beans;

/**
 * The Class RequestPhotoListParamInfo.
 */
public class RequestPhotoListParamInfo extends ObjectBean {

	/** The user id. */
	private String userId;

	/** The page no. */
	private int pageNo;

	/** The page size. */
	private int pageSize;

	/**
	 * Instantiates a new request photo list param info.
	 * 
	 * @param userId
	 *            the user id
	 * @param pageNo
	 *            the page no
	 * @param pageSize
	 *            the page size
	 */
	public RequestPhotoListParamInfo(String userId, int pageNo, int pageSize) {
		// userId is left out when null. pageNo and pageSize are always sent.
		this.userId = userId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

}
