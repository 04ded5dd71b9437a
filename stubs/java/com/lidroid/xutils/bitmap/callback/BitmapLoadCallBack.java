// Stand-in for xUtils 2 com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack: told on the main thread how a load ended.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * Only the two abstract methods; xUtils's class also has hooks such as onLoadStarted and
 * onLoading.
 */
public abstract class BitmapLoadCallBack<T extends View> {

	/** The bitmap is loaded; the callback puts it on the container itself. */
	public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
			BitmapLoadFrom from);

	/** The load failed; drawable is null. */
	public abstract void onLoadFailed(T container, String uri, Drawable drawable);
}
