/*
 * Assorted static helpers for network checks, bitmap loading, version strings, screen metrics,
 * focus, scale animations, time formatting, image URLs and foreground detection. The helpers keep
 * no state; each works only from its arguments, system services and the Constants value read by
 * getMacAddress. The FocusAnimBigGrid and FocusAnimSmallGrid overloads funnel into shared builders
 * that scale a view about its centre. The parameterless overloads are a matched pair, growing to
 * 1.1 and shrinking back to 1.0. imageUrlSizeWithDefault feeds displayImageUrlSizeWithDefault,
 * which loads the rewritten address through the caller's BitmapUtils.
 */
package tv.huan.ht.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import tv.huan.ht.application.Constants;

/**
 * 杂项方法工具类
 * 
 *
 */
public class AppUtil {




	/**
	 * 判断是否有可用网络
	 * 
	 * @param context
	 *            上下文
	 * @return 有网络 true 否则 false
	 */
	public static boolean isNetAvaliable(Context context) {
		// Returns true only when an active network exists and reports itself available; a missing
		// service or no active network gives false.
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}
	
	   /**
	    * Stricter than isNetAvaliable because it checks isConnected; any exception, such as a
	    * missing connectivity service, is caught and counted as no connection.
	    */
	   public static boolean IsHaveInternet(final Context context)  
	    {
	        try
	        {       
	           ConnectivityManager manger = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);       
	           NetworkInfo info = manger.getActiveNetworkInfo();
	           return (info!=null && info.isConnected());  
	        }
	        catch (Exception e){
	            return false;  
	        }
	    }  

	/**
	 * 使用透明背景读取图片
	 * 
	 * @param context
	 * @param resId
	 * @return
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// ARGB_8888 keeps an alpha channel, which is what preserves transparent backgrounds in the
		// decoded image.
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// The purgeable and input-shareable flags let the system reclaim the pixel memory and
		// decode it again from the shared input when needed.
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = null;
		if (is != null) {
			// decodeStream returns null when the resource cannot be decoded, and that null is
			// returned to the caller.
			bitmap = BitmapFactory.decodeStream(is, null, opt);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * 获取版本号
	 * 
	 * @param activity
	 *            上下文
	 * @return
	 */
	public static String getVer_code(Activity activity) {

		int cur_ver;
		String str_Vsersion = "";
		try {
			// Reads the versionCode of the package "tv.huan.ht" and turns its digits into a dotted
			// string; if that package is not installed, an empty string is returned.
			cur_ver = activity.getPackageManager().getPackageInfo(
					"tv.huan.ht", 0).versionCode;
			String str = cur_ver + "";
			if (!"".equals(str)) {
				str_Vsersion = getStr(str);
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return str_Vsersion;

	}

	/**
	 * 拼装版本号
	 * 
	 * @param str
	 * @return
	 */
	public static String getStr(String str) {
		// Puts a dot after every character and then removes the last one, so "123" becomes "1.2."
		// and then "1.2.3"; the input must be non-empty, which getVer_code ensures because an int
		// always has at least one digit.
		String version = "";
		char[] cArray = str.toCharArray();
		for (char c : cArray) {
			version = version + c + ".";
		}
		version = version.substring(0, version.length() - 1);
		return version;
	}

	/**
	 * 获取屏幕宽高并返回屏幕密度
	 * 
	 * @param context
	 *            上下文
	 * 
	 * @return 像素密度
	 */
	public static float displayInfor(Activity context) {
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);

		// density is the ratio of physical pixels to density-independent pixels, so a value of 1.5
		// means 100 dp spans 150 pixels.
		float density = metric.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
		return density;
	}

	/**
	 * 获取屏幕宽高并返回屏幕宽度
	 * 
	 * @param context
	 *            上下文
	 * 
	 * @return 像素宽度
	 */
	public static float displayInforW(Activity context) {
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);

		// Logs every metric field for diagnosis, but only widthPixels is returned.
		LogUtils.e("metric.density=====" + metric.density);

		LogUtils.e("metric.densityDpi = " + metric.densityDpi);
		LogUtils.e("metric.scaledDensity = " + metric.scaledDensity);
		LogUtils.e("metric.widthPixels = " + metric.widthPixels);
		LogUtils.e("metric.heightPixels = " + metric.heightPixels);
		LogUtils.e("metric.xdpi = " + metric.xdpi);
		LogUtils.e("metric.ydpi = " + metric.ydpi);

		return metric.widthPixels;
	}

	/**
	 * 获取屏幕宽高并返回屏幕高度
	 * 
	 * @param context
	 *            上下文
	 * 
	 * @return 像素高度
	 */
	public static float displayInforH(Activity context) {
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.heightPixels;
	}

	/**
	 * 将View设为默认获取焦点
	 * 
	 * @param pView
	 *            设置的列表
	 */
	public static void requestFocus(View pView) {
		// The view must be made focusable before requestFocus, because requestFocus does nothing
		// for a view that is not focusable; the selected state is set so selection-driven effects
		// such as scrolling text take effect.
		pView.setFocusable(true);// 必须有，请求焦点
		pView.setSelected(true);// 必须有
		pView.requestFocus();// 焦点+选中
	}

	/**
	 * 将View设为默认不获取焦点
	 * 
	 * @param pView
	 *            设置的列表
	 */
	public static void noRequestFocus(View pView) {
		// Clears both flags without moving focus elsewhere; if the view currently has focus,
		// whether it keeps it depends on the framework.
		pView.setFocusable(false);// 必须有，取消焦点
		pView.setSelected(false);// 必须有
	}

	/**
	 * 大格子跑马灯
	 * 
	 * @param itemView
	 *            执行动画的view
	 */
	public static void lineAnimBigGrid(final TextView itemView) {
		// Grows the text view to 30.1 times its size about its centre over 3000 ms and keeps that
		// scale afterwards.
		ScaleAnimation animScale = new ScaleAnimation(1.0f, 30.1f, 1.0f, 30.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animScale.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// When the animation ends, the current width and height are pinned and the text is
				// replaced with a long fixed string, so the new text does not resize the view.
				itemView.setWidth(itemView.getWidth());
				itemView.setHeight(itemView.getHeight());
				itemView.setText("xiaomingxiaomingxiaomingxiaomingxiaomingxiaomingxiaomingxiaomingxiaomingxiaomingxiaomingxiaomingxiaomingxiaomingxiaomingxiaomingxiaomingxiaomingxiaomingxiaomingxiaomingxiaoming");
			}
		});
		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(animScale);
		animSet.setDuration(3000);// 设置动画时间
		animSet.setFillAfter(true);
		itemView.startAnimation(animSet);
	}

	/**
	 * 移动封面图大小
	 * 
	 * @param itemView
	 *            执行动画的view
	 * 
	 * @param fromX
	 *            x轴开始放大倍数
	 * @param toX
	 *            x轴移动后放大倍数
	 * @param fromY
	 *            y轴开始放大倍数
	 * @param toY
	 *            y轴移动后放大倍数
	 */
	public static void FocusAnimBigGrid(View itemView, float fromX, float toX,
			float fromY, float toY) {
		itemView.bringToFront();

		// Same centre-pivot, fill-after scale as the keypad helpers, with caller-supplied start
		// and end factors for each axis.
		ScaleAnimation animScale = new ScaleAnimation(fromX, toX, fromY, toY,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(animScale);
		animSet.setFillAfter(true);
		itemView.startAnimation(animSet);
	}

	/**
	 * 移动封面图大小
	 * 
	 * @param itemView
	 *            执行动画的view
	 * 
	 * @param fromX
	 *            x轴开始放大倍数
	 * @param toX
	 *            x轴移动后放大倍数
	 * @param fromY
	 *            y轴开始放大倍数
	 * @param toY
	 *            y轴移动后放大倍数
	 * @param duration
	 *            动画执行的毫秒时间
	 */
	public static void FocusAnimBigGrid(View itemView, float fromX, float toX,
			float fromY, float toY, long duration) {
		itemView.bringToFront();

		ScaleAnimation animScale = new ScaleAnimation(fromX, toX, fromY, toY,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// The duration in milliseconds is set on the scale itself rather than on the set.
		animScale.setDuration(duration);
		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(animScale);
		animSet.setFillAfter(true);
		itemView.startAnimation(animSet);
	}

	/**
	 * 移动封面图大小
	 * 
	 * @param itemView
	 *            执行动画的view
	 * 
	 * @param fromX
	 *            x轴开始放大倍数
	 * @param toX
	 *            x轴移动后放大倍数
	 * @param fromY
	 *            y轴开始放大倍数
	 * @param toY
	 *            y轴移动后放大倍数
	 * @param isFillAfter
	 *            是否保留在后一次的位置上 开始时设置fill
	 * @param isFillBefore
	 *            是否保留在前一个位置上 结束时set fill
	 * 
	 */
	public static void FocusAnimBigGrid(View itemView, float fromX, float toX,
			float fromY, float toY, boolean isFillAfter, boolean isFillBefore) {
		itemView.bringToFront();
		ScaleAnimation animScale = new ScaleAnimation(fromX, toX, fromY, toY,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(animScale);
		// Each fill flag is set only when its argument is true; a false argument leaves the
		// animation's default rather than forcing false.
		if (isFillAfter) {
			animSet.setFillAfter(true);
		}
		if (isFillBefore) {
			animSet.setFillBefore(true);
		}
		itemView.startAnimation(animSet);
	}

	/**
	 * 移动封面图大
	 * 
	 * @param itemView
	 *            执行动画的view
	 */
	public static void FocusAnimBigGrid(View itemView) {

		// Grows from normal size to 110%; FocusAnimSmallGrid(View) reverses exactly this.
		FocusAnimBigGrid(itemView, 1.0f, 1.1f, 1.0f, 1.1f);
	}

	/**
	 * 封面图小动画
	 * 
	 * @param itemView
	 *            执行动画的view
	 * 
	 * @param fromX
	 *            x轴开始放大倍数
	 * @param toX
	 *            x轴移动后放大倍数
	 * @param fromY
	 *            y轴开始放大倍数
	 * @param toY
	 *            y轴移动后放大倍数
	 */
	public static void FocusAnimSmallGrid(View itemView, float fromX,
			float toX, float fromY, float toY) {
		itemView.bringToFront();

		ScaleAnimation animScale = new ScaleAnimation(fromX, toX, fromY, toY,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(animScale);
		animSet.setFillAfter(true);
		itemView.startAnimation(animSet);
	}

	/**
	 * 封面图小
	 * 
	 * @param itemView
	 *            执行动画的view
	 */
	public static void FocusAnimSmallGrid(View itemView) {
		// Shrinks from 1.1 to 1.0, undoing FocusAnimBigGrid(View); this path still brings the view
		// to the front.
		FocusAnimSmallGrid(itemView, 1.1f, 1.0f, 1.1f, 1.0f);
	}

	/**
	 * 时间转换
	 * 
	 * @param hSecond
	 *            毫秒数
	 * @return 时间转换后的char数组
	 */
	public static char[] secondReduceDate(long hSecond) {
		// Treats the input as a duration by formatting it in GMT+0, so no local offset is added;
		// 3723000 ms is 01:02:03 and gives {'0','1','0','2','0','3'}.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss",
				Locale.getDefault());
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		Date date = new Date(hSecond);
		// Because HH is the hour of the day, durations of 24 hours or more wrap around: 90000000
		// ms (25 h) comes out as "010000".
		char[] array = sdf.format(date).replaceAll(":", "").toCharArray();
		return array;
	}

	/**
	 * 设置Bitmap圆角图片
	 * 
	 * @param bitmap
	 *            原图片
	 * @param roundPixels
	 *            圆角半径
	 * @return 圆角图片
	 */
	public static Bitmap getRoundCornerImage(Bitmap bitmap, int roundPixels) {

		// The output is a new ARGB_8888 bitmap of the same size, so the corners outside the
		// rounded shape stay transparent.
		Bitmap roundConcerImage = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(roundConcerImage);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		// The rounded rectangle is drawn first as a mask; drawing the source with SRC_IN then
		// keeps only the source pixels that fall inside it.
		canvas.drawRoundRect(rectF, roundPixels, roundPixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, null, rect, paint);
		return roundConcerImage;
	}

	/**
	 * 根据包名启动其他包名
	 * 
	 * @param context
	 *            上下文
	 * @param pName
	 *            包名
	 * @param flag
	 *            启动Activity前设置的flag，-1为不设置
	 */
	public static void openApplicationByPName(Context context, String pName,
			int flag) {
		PackageManager pm = context.getPackageManager();
		final Intent intent = new Intent();
		try {

			// getLaunchIntentForPackage gives null for a package with no launch activity; the
			// resulting exception, like any other failure here, is swallowed by the empty catch,
			// so the call silently does nothing.
			final Intent i = pm.getLaunchIntentForPackage(pName);
			// -1 means "leave flags unset"; any other value replaces all existing flags on the
			// launch intent rather than adding to them.
			if (flag != -1) {
				i.setFlags(flag);
			}
			context.startActivity(i);
			LogUtils.e(i.getAction() + i.getCategories().toString()
					+ i.getFlags());
		} catch (Exception e) {
		}
	}

	/**
	 * 返回能清晰加载的图片宽高设置尺寸
	 * 
	 * @param url
	 *            图片的url地址
	 * 
	 * @param weith
	 *            视图宽度
	 * 
	 * @param heigh
	 *            视图高度
	 * 
	 * @param quality
	 *            图片清晰度
	 * @return
	 */
	public static String imageUrlSize(String url, int weith, int heigh,
			int quality) {
		// Addresses containing "imageView" get size and quality query parameters; with 221, 221
		// and 85 the suffix is "&thumbnail=221y221&quality=85".
		if (url.contains("imageView")) {
			System.out.println(url + "&thumbnail=" + weith + "y" + heigh
					+ "&quality=" + quality);
			url = url + "&thumbnail=" + weith + "y" + heigh + "&quality="
					+ quality;
		} else if (url.contains("jpg#3")) {
			System.out
					.println("http://imgsize.ph.126.net/?imgurl="
							+ url.replace("#3", "") + "_" + weith + "x" + heigh
							+ "x" + "1x" + quality + ".jpg");
			url = "http://imgsize.ph.126.net/?imgurl="
					+ url.replace("#3", "") + "_" + weith + "x" + heigh + "x"
					+ "1x" + quality + ".jpg";
		}
		return url;
	}

	/**
	 * 返回默认Url
	 * 
	 * @param url
	 *            图片的url地址
	 * @return
	 */
	public static String imageUrlSizeWithDefault(String url) {
		// Uses a 221 by 221 size and quality 85 for default image requests.
		return imageUrlSize(url, 221, 221, 85);
	}

	/**
	 * 默认加载图片
	 * 
	 * @param container
	 * @param callBack
	 */
	public static void displayImageUrlSizeWithDefault(View container,
			BitmapUtils bitmapUtils, String url,
			BitmapLoadCallBack<View> callBack) {
		bitmapUtils.display(container, imageUrlSizeWithDefault(url), callBack);
	}

	public static String getMacAddress() {
		String devMac = Constants.MACADDRESS;
		// A null or empty MACADDRESS constant is replaced with the fixed string "000000", so
		// callers never receive null.
		if (devMac == null || devMac.equals("")) {
			devMac = "000000";
		}
		
		return devMac;
	}

	/**
	 * 成员App是否在前台
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isAppOnForeground(Context context) {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) context
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		String packageName = context.getApplicationContext().getPackageName();

		// The running-process list can be null, which counts as "not in foreground".
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				System.out.println("婚恋处于前台运行状态。。。。。");
				return true;
			}
		}
		return false;
	}

}
