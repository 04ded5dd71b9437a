/*
 * Builds a string map from each start intent's extras, keyed by the names in KEYS, and posts it to
 * Const.url on one background thread, so records go out one at a time in arrival order. onCreate
 * must create the executor before any onStartCommand queues work. Each queued task ends by calling
 * stopSelf with its own start id, and onDestroy shuts the executor down.
 */
package com.privonex.usractionmanager;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用户行为发送服务：把每个启动intent的附加信息按Const的字段名组成一条记录，
 * 在后台线程中逐条post到Const.url。开机启动（附加信息"boot"）发送data为Const.BOOT的记录。
 */
public class UsrActionService extends Service {

	private static final String TAG = "UsrActionService";

	/**
	 * intent附加信息的键，与Const的字段名相同
	 */
	private static final String[] KEYS = { Const.source, Const.software,
			Const.deviceid, Const.clienttype, Const.mac, Const.data, Const.ver,
			Const.sversion, Const.hversion, Const.huanid, Const.os,
			Const.resolution, Const.entitytype, Const.manufacturer,
			Const.channel, Const.netstats, Const.priority };

	private static final String EXTRA_BOOT = "boot";

	/**
	 * 记录逐条发送
	 */
	private ExecutorService executor;

	@Override
	public void onCreate() {
		super.onCreate();
		// A single thread keeps the posts in sequence. A start that arrives while a post is in
		// flight waits in the queue.
		executor = Executors.newSingleThreadExecutor();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		if (intent == null) {
			// A null intent sends nothing and queues no task, so this start never calls stopSelf.
			return START_NOT_STICKY;
		}
		// The record is built on the calling thread before it is queued, so the task works on its
		// own map and not on the intent.
		final HashMap<String, String> record = buildRecord(intent.getExtras());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					String reply = HttpConn.httppost(Const.url, record);
					if (reply == null) {
						// A null reply counts as a failed send. The record is only logged and is
						// never retried.
						Debug.loge(TAG, "send failed: no reply, data=" + record.get(Const.data));
					}
				} catch (Exception e) {
					Debug.loge(TAG, "send failed: " + e + ", data=" + record.get(Const.data));
				}
				// 只有最后一次启动的记录发完后才结束服务
				stopSelf(startId);
			}
		});
		return START_NOT_STICKY;
	}

	private HashMap<String, String> buildRecord(Bundle extras) {
		HashMap<String, String> record = new HashMap<String, String>();
		if (extras == null) {
			return record;
		}
		// Only keys in KEYS are copied. Non-string extras become text through String.valueOf, so
		// an Integer 3 becomes "3". Absent keys are left out rather than sent empty.
		for (String key : KEYS) {
			Object value = extras.get(key);
			if (value != null) {
				record.put(key, String.valueOf(value));
			}
		}
		// The boot check runs after the copy, so it overrides any data extra. Only the presence of
		// the boot extra counts, not its value.
		if (extras.containsKey(EXTRA_BOOT)) {
			record.put(Const.data, Const.BOOT);
		}
		return record;
	}

	@Override
	public void onDestroy() {
		// 已排队的记录仍会发完
		executor.shutdown();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
