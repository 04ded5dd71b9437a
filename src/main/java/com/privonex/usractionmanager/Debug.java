/*
 * Sends error-level log lines behind one switch, prefixing every tag with "UsrActionManager:".
 */
package com.privonex.usractionmanager;

import android.util.Log;

public class Debug {
	private static  boolean SHOWLOG = true;
	
	public static  void loge(String tag, String msg){
		if(SHOWLOG){
			Log.e("UsrActionManager:"+tag, msg);
		}
	}
}
