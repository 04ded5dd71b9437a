/*
 * Builds an enlarged popup copy of a view: the constructor snapshots the source view into a bitmap
 * and lays out three layers (shine, shadow, image), each sized to the source plus a
 * dimension-resource margin, and showView places the popup so it overlaps the anchor. The layer
 * sizes use the source's current width and height, so the source should already be laid out;
 * otherwise both are 0 and each layer is only its margin. dismiss and isShowing do nothing or
 * return false when the popup is not showing.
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

import tv.huan.ht.R;

public class EnlargementView {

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

	Handler mHandler;

	PopupWindow popupWindow;

	public EnlargementView(Context context, View iv) {
		mContext = context;
		int h = iv.getHeight();
		int w = iv.getWidth();
		popimg = (int) context.getResources().getDimension(R.dimen.pop_img);
		popbg = (int) context.getResources().getDimension(R.dimen.pop_shadow);
		pop = (int) context.getResources().getDimension(R.dimen.pop_left);
		pops = (int) context.getResources().getDimension(R.dimen.pop_shine);
		popimgtop = (int) context.getResources().getDimension(R.dimen.pop_img_top);
		popimgleft = (int) context.getResources().getDimension(R.dimen.pop_img_lef);
		
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.popupwindow, null);
		imageView = (ImageView) view.findViewById(R.id.pop);
		pop_shadow = (ImageView) view.findViewById(R.id.pop_shadow);
		pop_shine = (ImageView) view.findViewById(R.id.pop_shine);
		// Plain ImageViews supply their background bitmap; other views are rendered via the drawing cache
		Bitmap bd;
		// The test is on the exact class, so ImageView subclasses also go through the
		// drawing-cache branch; a plain ImageView must have a BitmapDrawable background or the
		// cast fails.
		if (iv.getClass() != ImageView.class)
		{
			iv.measure(
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED));
			iv.buildDrawingCache();
			bd = iv.getDrawingCache();
		}
		else
		{
			bd = ((BitmapDrawable) iv.getBackground()).getBitmap();
		}
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		pop_shadow.setScaleType(ImageView.ScaleType.FIT_XY);
		System.out.println(h + "===" + w);
		// Example: a 300x200 source with a 40 px shine margin gives a 340x240 shine layer.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(pops
				+ w, pops + h);
		pop_shine.setLayoutParams(lp);

		lp = new RelativeLayout.LayoutParams(popbg + w, popbg + h);
		pop_shadow.setLayoutParams(lp);
		lp = new RelativeLayout.LayoutParams(popimg + w, popimg + h);
		lp.topMargin = popimgtop;
		lp.leftMargin = popimgleft;
		imageView.setLayoutParams(lp);
		if (bd == null)
			imageView.setImageBitmap(null);
		else
			imageView.setImageBitmap(bd);

		popupWindow = new PopupWindow(view);
		popupWindow.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(0);

	}

	public void showView(View anchor) {
		// showAsDropDown starts at the anchor's bottom-left; with pop = 20 and an anchor 200 tall,
		// the offsets (-20, -220) put the popup's top-left 20 px left of and 20 px above the
		// anchor's top-left.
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

		BitmapDrawable bd = (BitmapDrawable) iv
					.getBackground();
		imageView.setImageBitmap(bd.getBitmap());

	}

	public boolean isShowing() {
		return popupWindow != null ? popupWindow.isShowing() : false;
	}

}
