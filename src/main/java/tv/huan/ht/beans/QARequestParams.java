package tv.huan.ht.beans;

/**
 * The Class QARequestParams.
 */
public class QARequestParams extends ObjectBean {

	/** The page size. */
	private int pageSize;

	/** The page no. */
	private int pageNo;

	/** The token. */
	private String token;

	/**
	 * Instantiates a new QA request params.
	 * 
	 * @param pageSize
	 *            the page size
	 * @param pageNo
	 *            the page no
	 * @param token
	 *            the token
	 */
	public QARequestParams(int pageSize, int pageNo, String token) {
		// There are no getters. getClassInfo sends pageSize and pageNo always, and token only when
		// it is non-null.
		this.pageSize = pageSize;
		this.pageNo = pageNo;
		this.token = token;
	}

}
