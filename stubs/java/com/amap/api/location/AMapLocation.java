// Stand-in for the AMap location SDK's AMapLocation (com.amap.api.location).
package com.amap.api.location;

import android.location.Location;

/**
 * A fix with its administrative names; unknown names are empty strings, never null.
 */
public class AMapLocation extends Location {

	private AMapLocException exception;
	private String province = "";
	private String city = "";
	/**
	 * With no setters, cityCode, district, adCode and street stay empty in this stub; the AMap SDK
	 * can fill them.
	 */
	private String cityCode = "";
	private String district = "";
	private String adCode = "";
	private String street = "";
	private String address = "";

	public AMapLocation(String provider) {
		super(provider);
		exception = new AMapLocException(AMapLocException.ERROR_CODE_NONE, "");
	}

	public AMapLocException getAMapException() {
		return exception;
	}

	void setAMapException(AMapLocException exception) {
		this.exception = exception;
	}

	public String getProvince() {
		return province;
	}

	void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getDistrict() {
		return district;
	}

	public String getAdCode() {
		return adCode;
	}

	public String getStreet() {
		return street;
	}

	public String getAddress() {
		return address;
	}

	void setAddress(String address) {
		this.address = address;
	}
}
