package tv.huan.ht.beans;

/**
 * The Class RequestRecListParamInfo.
 */
public class RequestRecListParamInfo extends ObjectBean {

	/** The token. */
	private String token;

	/** The cursor. */
	private String cursor;

	/** The page size. */
	private int pageSize;

	/**
	 * Instantiates a new request rec list param info.
	 * 
	 * @param token
	 *            the token
	 * @param cursor
	 *            the cursor
	 * @param pageSize
	 *            the page size
	 */
	public RequestRecListParamInfo(String token, String cursor, int pageSize) {
		// Values are kept exactly as passed; a null token or cursor and any page size, including
		// zero, are accepted.
		this.token = token;
		this.cursor = cursor;
		this.pageSize = pageSize;
	}

	/**
	 * Gets the cursor.
	 * 
	 * @return the cursor
	 */
	public String getCursor() {
		return cursor;
	}

}
