package tv.huan.ht.beans;

/**
 * The Class RequestPhotoListResultPhotoArray.
 */
public class RequestPhotoListResultPhotoArray extends ObjectBean {

	/** The url. */
	private String url;

	/** The content. */
	private String content;

	/**
	 * Gets the url.
	 * 
	 * @return the url
	 */
	public String getUrl() {
		// PhotographGridViewAdapter passes this to the image loader. Failures fall back to the
		// default drawable.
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
	 * Gets the content.
	 * 
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * Sets the content.
	 * 
	 * @param content
	 *            the new content
	 */
	public void setContent(String content) {
		this.content = content;
	}

}
