// Stand-in for xUtils 2 com.lidroid.xutils.bitmap.callback.BitmapLoadFrom: where a delivered bitmap came from.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	/**
	 * No DISK_CACHE constant here, unlike xUtils.
	 */
	MEMORY_CACHE, URI
}
