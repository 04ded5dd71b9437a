/*
 * A TextView that reports itself focused whenever any ancestor view holds focus, so a marquee
 * keeps scrolling while focus sits on an enclosing layout.
 */
package tv.huan.ht.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * 跑马灯文字：外层布局获得焦点时也当作自身有焦点，使 ellipsize="marquee" 滚动。
 */
public class MarqueenTextView extends TextView {

	public MarqueenTextView(Context context) {
		super(context);
	}

	public MarqueenTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueenTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		// Walks up while the parent is a View; with no focused ancestor it falls back to the
		// TextView's own focus.
		for (ViewParent p = getParent(); p instanceof View; p = p.getParent()) {
			if (((View) p).isFocused()) {
				return true;
			}
		}
		return super.isFocused();
	}
}
