package tv.huan.ht.beans;

import java.util.List;

/**
 * The Class ProvinceBean.
 */
public class ProvinceBean extends ObjectBean {

	/** The pid. */
	private String pid;

	/** The pname. */
	private String pname;

	/** The citylist. */
	private List<CityBean> citylist;

	/**
	 * Gets the pid.
	 * 
	 * @return the pid
	 */
	public String getPid() {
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
	 * Gets the pname.
	 * 
	 * @return the pname
	 */
	public String getPname() {
		// This is the row text shown by ProvinceAdapter.
		return pname;
	}

	/**
	 * Sets the pname.
	 * 
	 * @param pname
	 *            the new pname
	 */
	public void setPname(String pname) {
		this.pname = pname;
	}

	/**
	 * Gets the citylist.
	 * 
	 * @return the citylist
	 */
	public List<CityBean> getCitylist() {
		// This may be null. getClassInfo sends a List through String.valueOf, not with comma
		// joining.
		return citylist;
	}

	/**
	 * Sets the citylist.
	 * 
	 * @param citylist
	 *            the new citylist
	 */
	public void setCitylist(List<CityBean> citylist) {
		this.citylist = citylist;
	}

}
