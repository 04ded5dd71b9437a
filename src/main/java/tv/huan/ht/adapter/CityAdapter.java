/*
 * Feeds a list of CityBean names to a list view, reusing one row layout per item. The row at
 * selectedPosition gets the highlight color and every other row is white. Callers move the
 * highlight through setSelectedPosition, which redraws the visible rows.
 */
package tv.huan.ht.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tv.huan.ht.R;
import tv.huan.ht.beans.CityBean;

/**
 * 城市列表的适配器，选中的城市文字变色。
 */
public class CityAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<CityBean> list;
	/** 所属省份在省份列表中的位置 */
	private int provincePosition;
	/**
	 * -1 表示没有选中项
	 */
	private int selectedPosition = -1;// 选中的位置

	public CityAdapter(Context context, List<CityBean> list, int provincePosition) {
		this.context = context;
		this.list = list;
		this.provincePosition = provincePosition;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 根据position改变点击的位置
	 */
	public void setSelectedPosition(int position) {
		// Any int is accepted. A value outside 0 to count-1, such as -1, leaves no row
		// highlighted.
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated once and then recycled. The holder kept in the tag saves a second
		// lookup of the text view.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tag_search_item, null);
			holder = new ViewHolder();
			holder.itemtext = (TextView) convertView
					.findViewById(R.id.tag_search_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The color is set in both branches because a recycled row may still carry the highlight
		// from another position.
		if (selectedPosition == position) {
			holder.itemtext.setTextColor(context.getResources().getColor(
					R.color.tag_search_item_textcolor));
		} else {
			holder.itemtext.setTextColor(context.getResources().getColor(
					R.color.white));
		}

		holder.itemtext.setText(list.get(position).getName());
		return convertView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes if the list is reordered.
		return position;
	}

	static class ViewHolder {
		TextView itemtext;
	}
}
