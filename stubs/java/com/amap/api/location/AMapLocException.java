// Stand-in for the AMap location SDK's location error (reached through AMapLocation.getAMapException()).
package com.amap.api.location;

/**
 * The outcome of a location request: error code 0 means the fix holds a location.
 */
public class AMapLocException extends Exception {

	private static final long serialVersionUID = 1L;

	/** No error: the fix holds a location. */
	public static final int ERROR_CODE_NONE = 0;
	/** No location could be determined. */
	public static final int ERROR_CODE_NO_FIX = 12;

	private final int errorCode;

	public AMapLocException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
