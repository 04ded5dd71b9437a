/*
 * A ListView subclass exposing the three standard constructors, including the style one, and
 * adding nothing to ListView.
 */
package tv.huan.ht.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 搜索条件中的省份、城市列表。
 */
public class ExhiTypeAreaView extends ListView {

	public ExhiTypeAreaView(Context context) {
		super(context);
	}

	public ExhiTypeAreaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExhiTypeAreaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
