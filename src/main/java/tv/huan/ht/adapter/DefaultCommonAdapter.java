/*
 * Non-paging counterpart of the list adapter: every position maps straight to the backing list,
 * and getCount is 0 until setData supplies a list. Subclasses supply getView, and image loading
 * uses a BitmapUtils with RGB_565 bitmaps and no disk cache.
 */
package tv.huan.ht.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.BitmapUtils;

import java.util.Collection;
import java.util.List;

public abstract class DefaultCommonAdapter<V> extends BaseAdapter {
	protected Context context;
	protected List<V> list = null;
	
	public BitmapUtils bitmapUtils = null;

	public DefaultCommonAdapter(Context context){
		this.context = context;
		if(bitmapUtils == null){
			bitmapUtils=new BitmapUtils(context.getApplicationContext());
			bitmapUtils.configDefaultBitmapConfig(android.graphics.Bitmap.Config.RGB_565);
			bitmapUtils.configDiskCacheEnabled(false);
		}
	}
	
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public V getItem(int position) {
		// There is no null check, so setData must run before any item is requested.
		return list.get(position);
	}
	
	public void setData(List<V> list){
		this.list = list;
	}
	
	public void remove(int position){
		if(list != null) list.remove(position);
	}
	
	public void remove(V o){
		if(list != null) list.remove(o);
	}
	
	public void removeAll(){
		if(list != null) list.clear();
	}
	
	public void removeAll(Collection<?> c){
		if(list != null) list.removeAll(c);
	}
	
	public void append(List<V> list){
		// Needs setData to have supplied a list first; a null argument is ignored.
		if(list != null) this.list.addAll(list);
	}

	@Override
	public long getItemId(int position){
		// Every row reports id 0.
		return 0;
	}
	
	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
	
}
