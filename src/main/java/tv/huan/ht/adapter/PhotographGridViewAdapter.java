/*
 * Fills a photo grid with CustomItemPhotographGridView cells. Each item's URL is loaded through
 * the inherited bitmapUtils, and a placeholder is shown when a load fails. Rebuilding the first
 * cell also tells the inherited page listener that a page was shown.
 */
package tv.huan.ht.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import tv.huan.ht.R;
import tv.huan.ht.beans.RequestPhotoListResultPhotoArray;
import tv.huan.ht.util.AppUtil;
import tv.huan.ht.view.CustomItemPhotographGridView;

/**
 * 照片墙的适配器，按页显示照片。
 */
public class PhotographGridViewAdapter extends CommonAdapter<RequestPhotoListResultPhotoArray> {

	public PhotographGridViewAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Cells are built in code rather than inflated. No holder is kept, so the image view
			// is found by id on every call.
			convertView = new CustomItemPhotographGridView(context);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.layout_id_item_photograph_iv);
		// Clearing the image first stops a recycled cell from showing the previous item's photo
		// while the new one loads.
		imageView.setImageDrawable(null);
		AppUtil.displayImageUrlSizeWithDefault(imageView, bitmapUtils, getItem(position).getUrl(), mBitmapLoadCallBack);
		// 第一格重建时即一页被显示（设置适配器或刷新数据、翻页之后），通知页面刷新倒影
		if (position == 0 && getPageListener() != null) {
			getPageListener().pageChanged();
		}
		return convertView;
	}

	private BitmapLoadCallBack<View> mBitmapLoadCallBack = new BitmapLoadCallBack<View>() {
		@Override
		public void onLoadCompleted(View container, String uri, Bitmap bitmap,
				BitmapDisplayConfig config, BitmapLoadFrom from) {
			((ImageView) container).setImageBitmap(bitmap);
		}

		// A failed load shows the fixed placeholder instead of leaving the cell blank.
		@Override
		public void onLoadFailed(View container, String uri, Drawable drawable) {
			((ImageView) container).setImageResource(R.drawable.def_usercenter_loading);
		}
	};
}
