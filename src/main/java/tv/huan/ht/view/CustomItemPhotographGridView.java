/*
 * Grid cell for photographs that inflates its layout into itself and, whenever its selected state
 * is dispatched, mirrors that state onto the inner layout and runs a grow or shrink animation on
 * it.
 */
package tv.huan.ht.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import tv.huan.ht.R;
import tv.huan.ht.util.AppUtil;

public class CustomItemPhotographGridView extends RelativeLayout {

	private View mView_ll;
	private View mView;

	public CustomItemPhotographGridView(Context context) {
		super(context);
		initView();
	}
	
	public CustomItemPhotographGridView(Context context, AttributeSet attrs) {

		super(context, attrs);
		initView();
	}

	private void initView() {
		// With attachToRoot true, inflate returns this view itself, so mView is the root and the
		// lookup below finds the inflated child inside it.
		mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_gridview_photograph, this, true);
		mView_ll = mView.findViewById(R.id.layout_id_item_photograph_ll);
	}

	@Override
	public void dispatchSetSelected(boolean selected) {
		setSelected(selected);
		if (selected) {
			mView_ll.setSelected(true);
			AppUtil.FocusAnimBigGrid(mView_ll, 1.0f, 1.15f, 1.0f, 1.1f);
		} else {
			mView_ll.setSelected(false);
			AppUtil.FocusAnimSmallGrid(mView_ll, 1.15f, 1.0f, 1.1f, 1.0f);
		}
		super.dispatchSetSelected(selected);
	}

}
