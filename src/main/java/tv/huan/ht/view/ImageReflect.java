/*
 * Builds a reflection bitmap from the lower part of an image and can install it as another view's
 * background. The Bitmap overload flips a strip one third of the remaining height taken just above
 * the cut, then masks it with a vertical alpha gradient. The View overload finds a bitmap on the
 * source view and delegates to the Bitmap overload.
 */
package tv.huan.ht.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * 倒影：图片下部翻转后由浅到透明渐隐。
 */
public class ImageReflect {

	/**
	 * 生成倒影
	 * @param originalImage 原图
	 * @param cutHeight 原图底部不参与倒影的高度，0 表示从底边开始
	 * @return 原图除去 cutHeight 后下方三分之一的倒影；原图太小时为 null
	 */
	public static Bitmap createCutReflectedImage(Bitmap originalImage, int cutHeight) {
		int width = originalImage.getWidth();
		// E.g. a 300-pixel-high image with cutHeight 30 gives (300 - 30) / 3 = 90 rows, taken from
		// y = 180 to 270.
		int reflectHeight = (originalImage.getHeight() - cutHeight) / 3;
		// Integer division makes this null whenever fewer than 3 rows remain above the cut.
		if (width <= 0 || reflectHeight <= 0) {
			return null;
		}
		// 上下翻转下部
		Matrix matrix = new Matrix();
		// Mirrors vertically, so the row nearest the cut ends up at the top of the reflection.
		matrix.preScale(1, -1);
		Bitmap flipped = Bitmap.createBitmap(originalImage, 0,
				originalImage.getHeight() - cutHeight - reflectHeight, width, reflectHeight, matrix, true);
		Bitmap reflected = Bitmap.createBitmap(width, reflectHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(reflected);
		canvas.drawBitmap(flipped, 0, 0, null);
		// 只保留渐变的透明度：靠近原图处半透明，向下渐隐
		Paint paint = new Paint();
		paint.setShader(new LinearGradient(0, 0, 0, reflectHeight, 0x80ffffff, 0x00ffffff,
				Shader.TileMode.CLAMP));
		// DST_IN keeps the flipped pixels and scales their alpha by the gradient's alpha, about
		// half at the top and zero at the bottom.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, 0, width, reflectHeight, paint);
		return reflected;
	}

	/**
	 * 用 source 显示的图片（ImageView 的图片，否则背景）生成倒影，设为 target 的背景。
	 * source 上没有位图时不做处理。
	 */
	public static void createCutReflectedImage(View source, View target, int cutHeight) {
		Drawable drawable = null;
		// Falls back to the background when source is not an ImageView or has no image drawable.
		if (source instanceof ImageView) {
			drawable = ((ImageView) source).getDrawable();
		}
		if (drawable == null) {
			drawable = source.getBackground();
		}
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			target.setBackgroundDrawable(new BitmapDrawable(source.getResources(),
					createCutReflectedImage(((BitmapDrawable) drawable).getBitmap(), cutHeight)));
		}
	}
}
