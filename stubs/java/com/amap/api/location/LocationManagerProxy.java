// Stand-in for the AMap location SDK's LocationManagerProxy (com.amap.api.location).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain location service. The fix comes from the system property "amap.location" given as
 * "province,city" (e.g. "浙江省,杭州市"); without it every request answers with error code 12.
 * Each request delivers one fix, posted on the main looper.
 */
public class LocationManagerProxy {

	/** The system property that holds "province,city". */
	public static final String LOCATION_PROPERTY = "amap.location";

	private static LocationManagerProxy instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, Runnable> pending = new HashMap<AMapLocationListener, Runnable>();

	private LocationManagerProxy() {
	}

	public static synchronized LocationManagerProxy getInstance(Context context) {
		if (instance == null) {
			instance = new LocationManagerProxy();
		}
		return instance;
	}

	/** This box has no GPS receiver: fixes always come from the setting, whatever the flag. */
	public void setGpsEnable(boolean enable) {
	}

	/**
	 * minTime and minDistance are ignored and one fix comes per call; AMap keeps sending fixes
	 * unless minTime is -1.
	 */
	public synchronized void requestLocationData(final String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		removeUpdates(listener);
		Runnable delivery = new Runnable() {
			@Override
			public void run() {
				synchronized (LocationManagerProxy.this) {
					if (pending.get(listener) != this) {
						return;
					}
					pending.remove(listener);
				}
				listener.onLocationChanged(locate(provider));
			}
		};
		pending.put(listener, delivery);
		handler.post(delivery);
	}

	public synchronized void removeUpdates(AMapLocationListener listener) {
		Runnable delivery = pending.remove(listener);
		if (delivery != null) {
			handler.removeCallbacks(delivery);
		}
	}

	/** Drops every pending delivery; the next getInstance gives a fresh proxy. */
	public void destroy() {
		synchronized (this) {
			for (Runnable delivery : pending.values()) {
				handler.removeCallbacks(delivery);
			}
			pending.clear();
		}
		synchronized (LocationManagerProxy.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	private AMapLocation locate(String provider) {
		AMapLocation location = new AMapLocation(provider);
		location.setTime(System.currentTimeMillis());
		String setting = System.getProperty(LOCATION_PROPERTY);
		if (setting == null || setting.trim().length() == 0) {
			location.setAMapException(new AMapLocException(AMapLocException.ERROR_CODE_NO_FIX,
					"no location"));
			return location;
		}
		String[] names = setting.split(",", 2);
		location.setProvince(names[0].trim());
		location.setCity(names.length > 1 ? names[1].trim() : "");
		location.setAddress(location.getProvince() + location.getCity());
		return location;
	}
}
