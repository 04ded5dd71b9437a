/*
 * A plain ProgressBar subclass with the code and XML-inflation constructors, adding no behaviour.
 */
package tv.huan.ht.update;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 升级进度条。
 */
public class UpdateProgressBar extends ProgressBar {

	public UpdateProgressBar(Context context) {
		super(context);
	}

	public UpdateProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
