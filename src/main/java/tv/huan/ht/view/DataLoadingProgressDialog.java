/*
 * Static helper that keeps at most one visible progress dialog: showing a new one first dismisses
 * the current one, and the cancelable variant applies its flag after the dialog is already
 * showing.
 */
package tv.huan.ht.view;

import android.app.ProgressDialog;
import android.content.Context;

public class DataLoadingProgressDialog {

	private static ProgressDialog mProgressDialog = null;
	
	public static void showProgressDialog(String dialogTitle,Context context){
		unShowProgressDialog();
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setTitle(dialogTitle);
        mProgressDialog.show();
	}
	
	public static void showIsCancelProgressDialog(String dialogTitle,Context context,boolean isCancel){
		showProgressDialog(dialogTitle, context);
		mProgressDialog.setCancelable(isCancel);
	}

	public static void unShowProgressDialog(){
		if(mProgressDialog!=null){
			if(mProgressDialog.isShowing()){
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	}
	
}
