// Stand-in for the TCL device SDK's SqlCommon (com.tcl.xian.StartandroidService): a box with no TCL account.
package com.tcl.xian.StartandroidService;

import android.content.ContentResolver;

/**
 * Reads the TCL account of the box. This box has no TCL account, so every value is absent (null),
 * which HuanUserAuth takes as "not set" before it tries the next device kind.
 */
public class SqlCommon {

	public SqlCommon() {
	}

	/** 设备号 */
	public String getDum(ContentResolver cr) {
		return null;
	}

	public String getActiveKey(ContentResolver cr) {
		return null;
	}

	public String getDidtoken(ContentResolver cr) {
		return null;
	}

	public String getToken(ContentResolver cr) {
		return null;
	}

	public String getHuanid(ContentResolver cr) {
		return null;
	}

	public String getDeviceModel(ContentResolver cr) {
		return null;
	}
}
