package tv.huan.ht.beans;

/**
 * The Class ListBaseBean.
 */
public class ListBaseBean extends ObjectBean {

	/** The key. */
	private String key;

	/** The value. */
	private String value;

	/**
	 * Gets the key.
	 * 
	 * @return the key
	 */
	public String getKey() {
		// getClassInfo sends this as key=...&value=..., not as a single pair named by key.
		return key;
	}

	/**
	 * Sets the key.
	 * 
	 * @param key
	 *            the new key
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Gets the value.
	 * 
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value.
	 * 
	 * @param value
	 *            the new value
	 */
	public void setValue(String value) {
		this.value = value;
	}

}
