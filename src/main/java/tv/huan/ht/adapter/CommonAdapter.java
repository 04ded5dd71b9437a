/*
 * Base list adapter that can show its backing list one fixed-size page at a time. With autoPaging
 * on, getCount, getItem and remove map page-relative positions through a cursor equal to
 * (currentPage - 1) * pageSize. setCurrentPage clamps the requested page and reports the first or
 * last page to a PageListener. With autoPaging off, the whole list is shown. Subclasses supply
 * getView, and setData must be called before append.
 */
package tv.huan.ht.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.BitmapUtils;

import java.util.Collection;
import java.util.List;

public abstract class CommonAdapter<V> extends BaseAdapter {
	protected Context context;
	protected List<V> list = null;
	public interface PageListener {
		void isFirstPage();
		void isLastPage();
		void pageChanged();
	}
	private PageListener pageListener;
	private int currentPage = 1;
	private int pageSize = 5;
	/**
	 * Index in list of the first item on the current page; getCount, setCurrentPage and
	 * setPageSize each recompute it.
	 */
	protected int cursor = 0;
	
	private boolean autoPaging = true; 
	public BitmapUtils bitmapUtils = null;

	public CommonAdapter(Context context){
		this.context = context;
		if(bitmapUtils == null){
			// The application context keeps the loader from holding an Activity; RGB_565 stores 2
			// bytes per pixel instead of 4, and images are not cached on disk.
			bitmapUtils=new BitmapUtils(context.getApplicationContext());
			bitmapUtils.configDefaultBitmapConfig(android.graphics.Bitmap.Config.RGB_565);
			bitmapUtils.configDiskCacheEnabled(false);
		}
	}
	
	@Override
	public int getCount() {
		int count = 0;
		if(list != null){
			if(autoPaging){
				cursor = (currentPage - 1) * pageSize;
				if(list.size() > cursor) {
					int c = (list.size() - cursor);
					if(c < pageSize) count = c;
					else count = pageSize;  
				}
				else {
					if(currentPage == 1) count = 0;
					else {
						// The current page starts past the end, e.g. 7 items, pageSize 5, page 3
						// (cursor 10): setCurrentPage steps back to page 2 and fires isLastPage,
						// and the recursive call then returns 2.
						setCurrentPage(currentPage);
						count = getCount();
					} 
				}
			} else count = list.size();
		}
		return count;
	}

	@Override
	public V getItem(int position) {
		V o;
		if(autoPaging) {
			int cursor = (currentPage - 1) * pageSize;
			o = list.get(cursor + position);
		} else
			o = list.get(position);
		return o;
	}
	
	public void setData(List<V> list){
		this.list = list;
	}
	
	public void remove(int position){
		if(list != null) {
			if(autoPaging) {
				int cursor = (currentPage - 1) * pageSize;
				int c = list.size() - cursor;
				// The position is page-relative only when it lies within the items from cursor on;
				// e.g. page 2 of 8 items with pageSize 5 maps position 1 to index 6.
				if(c > position) position += cursor;
			}
			list.remove(position);
		}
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
		if(list != null) this.list.addAll(list);
	}

	@Override
	public long getItemId(int position){
		return 0;
	}
	
	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		if(autoPaging) {
			if(list != null) {
				int pageCount = getPageCount();
				if(currentPage > pageCount) {
					currentPage -= 1;
					if(pageListener != null) pageListener.isLastPage();
				}
			}
			if(currentPage < 1) {
				currentPage = 1;
				if(pageListener != null) pageListener.isFirstPage();
			}
		}
		this.currentPage = currentPage;
		cursor = (currentPage - 1) * pageSize;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
		cursor = (currentPage - 1) * pageSize;
	}

	public int getCursor() {
		return cursor;
	}
	
	public int getPageCount() {
		int pageCount = 0;
		if(list != null) {
			// Ceiling division, so 7 items with pageSize 5 give 2 pages and 10 items give 2.
			pageCount = (list.size() % pageSize) == 0 ? (list.size() / pageSize) : (list.size() / pageSize + 1);
		}
		return pageCount;
	}

	public boolean isAutoPaging() {
		return autoPaging;
	}

	public void setAutoPaging(boolean autoPaging) {
		this.autoPaging = autoPaging;
	}

	public PageListener getPageListener() {
		return pageListener;
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}
	
}
