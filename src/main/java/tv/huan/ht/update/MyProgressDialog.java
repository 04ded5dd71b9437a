/*
 * A ProgressDialog whose content view is replaced by the dialog_progress layout when the dialog is
 * created.
 */
package tv.huan.ht.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import tv.huan.ht.R;

/**
 * 查询升级信息时的等待框，内容为 dialog_progress 布局。
 */
public class MyProgressDialog extends ProgressDialog {

	public MyProgressDialog(Activity activity) {
		super(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, so this layout replaces the default one.
		setContentView(R.layout.dialog_progress);
	}
}
