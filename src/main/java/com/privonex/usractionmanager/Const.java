/*
 * Holds the address that collected data is posted to, together with fixed string keys. Every field
 * is package-private static final, so only classes in this package can read them. Each key's text
 * matches its field name.
 */
package com.privonex.usractionmanager;

public class Const {
	//日志收集
	static final String url = "http://ub.analysis.example/usrAction/userActionCollectServlet";

	/**
	 * BOOT has the same text as the extra key and value that the boot receiver puts on its intent,
	 * although the receiver writes the literal rather than this field.
	 */
	static final String BOOT = "boot";
	static final String APPSTART = "appstart";
	
	static final String ver = "ver";
	static final String clienttype = "clienttype";
	static final String source = "source";
	static final String mac = "mac";
	static final String data = "data";
	static final String reserve0 = "reserve0";
	static final String reserve1 = "reserve1";
	static final String reserve2 = "reserve2";
	static final String os = "os";
	static final String software = "software";
	static final String sversion = "sversion";
	static final String resolution = "resolution";
	static final String manufacturer = "manufacturer";
	static final String hversion = "hversion";
	static final String huanid = "huanid";
	static final String priority = "priority";
	
	static final String deviceid = "deviceid";
	static final String entitytype = "entitytype";
	static final String channel = "channel";
	static final String netstats = "netstats";
	
}
