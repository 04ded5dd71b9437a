// Stand-in for the AMap location SDK's AMapLocationListener (com.amap.api.location).
package com.amap.api.location;

import android.location.LocationListener;

/**
 * Receives the fixes that LocationManagerProxy.requestLocationData asks for.
 */
public interface AMapLocationListener extends LocationListener {

	/**
	 * Called on the main thread with a fix; its getAMapException().getErrorCode() is 0 when the
	 * location is known.
	 */
	void onLocationChanged(AMapLocation location);
}
