package tv.huan.ht.util;

import android.app.Activity;

/**
 * 可由RevorseAnno绑定控件的activity
 */
public interface MyinJaxActivity {

	/**
	 * @return 要绑定控件的activity
	 */
	Activity addInJaxActivity();
}
