/*
 * Variant of the enlarged popup that also shows a percentage label: it snapshots the source view,
 * sizes the shine, shadow and image layers to the source plus dimension margins, writes the given
 * number with a percent sign and places the popup over the anchor using its own horizontal offset
 * resource. With a null context nothing is built and popupWindow stays null, which isShowing and
 * dismiss both tolerate.
 */
package tv.huan.ht.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.huan.ht.R;

public class EnlargementViewRec {

	int popimg = 0;
	int popimgtop = 0;
	int popimgleft = 0;
	int popbg = 0;
	int pops = 0;
	int pop = 0;
	Context mContext;
	ImageView imageView;
	ImageView pop_shadow;
	ImageView pop_shine;
	TextView recommendHot;
	Handler mHandler;

	PopupWindow popupWindow;

	public EnlargementViewRec(Context context, View iv, int recommendHots) {
		mContext = context;
		if (mContext != null) {
			int h = iv.getHeight();
			int w = iv.getWidth();
			popimg = (int) context.getResources().getDimension(R.dimen.pop_img);
			popbg = (int) context.getResources().getDimension(
					R.dimen.pop_shadow);
			pop = (int) context.getResources()
					.getDimension(R.dimen.pop_rec_left);
			pops = (int) context.getResources()
					.getDimension(R.dimen.pop_shine);
			popimgtop = (int) context.getResources().getDimension(
					R.dimen.pop_img_top);
			popimgleft = (int) context.getResources().getDimension(
					R.dimen.pop_img_lef);
			mContext = context;
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.popupwindow_members, null);
			imageView = (ImageView) view.findViewById(R.id.pop);
			pop_shadow = (ImageView) view.findViewById(R.id.pop_shadow);
			pop_shine = (ImageView) view.findViewById(R.id.pop_shine);
			recommendHot = (TextView) view.findViewById(R.id.recommend_hot);
			// Plain ImageViews supply their background bitmap; other views are rendered via the drawing cache
			Bitmap bd;
			// Exact-class check: ImageView subclasses are rendered through the drawing cache,
			// while a plain ImageView needs a BitmapDrawable background.
			if (iv.getClass() != ImageView.class) {
				iv.measure(View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED));
				iv.buildDrawingCache();
				bd = iv.getDrawingCache();
			} else {
				bd = ((BitmapDrawable) iv.getBackground()).getBitmap();
			}
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			pop_shadow.setScaleType(ImageView.ScaleType.FIT_XY);
			System.out.println(h + "===" + w);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					pops + w, pops + h);
			pop_shine.setLayoutParams(lp);

			lp = new RelativeLayout.LayoutParams(popbg + w, popbg + h);
			pop_shadow.setLayoutParams(lp);
			// The image layer is offset inside the popup by the top and left margin dimensions, so
			// it is inset relative to the shadow and shine layers, which get no margins.
			lp = new RelativeLayout.LayoutParams(popimg + w, popimg + h);
			lp.topMargin = popimgtop;
			lp.leftMargin = popimgleft;
			imageView.setLayoutParams(lp);
			if (bd == null)
				imageView.setImageBitmap(null);
			else
				imageView.setImageBitmap(bd);

			// For example, recommendHots 85 is shown as "85%".
			recommendHot.setText(recommendHots + "%");
			popupWindow = new PopupWindow(view);
			popupWindow.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
			popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(0);
		}

	}

	public void showView(View anchor) {
		// The vertical offset lifts the popup by the anchor's height plus pop, so its top sits pop
		// pixels above the anchor's top instead of below the anchor.
		popupWindow.showAsDropDown(anchor, -pop,
				-(anchor.getHeight() + pop));
	}

	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			try {
				popupWindow.dismiss();
			} catch (IllegalArgumentException e) {

			}
		}

	}

	public void setimageView(ImageView iv) {
		// Replaces the image with the given view's background bitmap; that background must be a
		// BitmapDrawable.
		BitmapDrawable bd = (BitmapDrawable) iv.getBackground();
		imageView.setImageBitmap(bd.getBitmap());
	}

	public boolean isShowing() {
		return popupWindow != null ? popupWindow.isShowing() : false;
	}

}
