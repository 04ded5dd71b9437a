/*
 * Listens only for the boot-completed broadcast and starts the service named by a custom action
 * string. The service intent carries the extra "boot"="boot", and no component is set on it.
 */
package com.privonex.usractionmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UsrActionBroadcast extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null && Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())){
        	Intent uaIntent = new Intent("com.privonex.usractionmanager.UsrActionService_matchmaker");
        	uaIntent.putExtra("boot", "boot");
		context.startService(uaIntent);
        }
	}
}
