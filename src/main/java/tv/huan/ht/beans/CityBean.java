package tv.huan.ht.beans;

/**
 * The Class CityBean.
 */
public class CityBean extends ObjectBean {

	/** The pid. */
	private String pid;

	/** The code. */
	private String code;

	/** The name. */
	private String name;

	/**
	 * Gets the pid.
	 * 
	 * @return the pid
	 */
	public String getPid() {
		// getClassInfo sends pid, code and name whenever they are non-null. Renaming a field
		// renames its request parameter.
		return pid;
	}

	/**
	 * Sets the pid.
	 * 
	 * @param pid
	 *            the new pid
	 */
	public void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * Gets the code.
	 * 
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Sets the code.
	 * 
	 * @param code
	 *            the new code
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		// This is the row text shown by CityAdapter.
		return name;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            the new name
	 */
	public void setName(String name) {
		this.name = name;
	}

}
