/*
 * Checks what happens to an exception that no code catches. Before the app starts, the process
 * gets a default handler that records what it is given. The app is then launched and a plain
 * thread throws. The test expects two results: the stub server has collected an errmsg report with
 * priority 2, made from the device MAC and the exception text, and the recording handler has
 * received that same exception.
 */
package tv.huan.ht.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tv.huan.ht.Host;
import tv.huan.ht.util.DeviceInfo;

/** Job 17: an exception nobody catches is reported, then handed to the handler that was there before the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class CrashHandlerTest {

	/**
	 * Both the pre-app handler and the test use this list. The test asserts exactly one entry, so
	 * any other uncaught throw in this class would break it.
	 */
	private static final List<Throwable> handedOn = new ArrayList<>();

	/** The process's own handler, in place before the app starts. */
	@BeforeClass
	public static void processHandler() {
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
	}

	@Test
	public void uncaughtExceptionIsReportedAndHandedOn() throws Exception {
		Host.launch();
		Host.pump(1500);
		// Clears the collected records so that the record at index 0 is this crash, not one left
		// from the launch.
		Host.post("/stub/reset", "");
		IllegalStateException boom = new IllegalStateException("boom in a worker");
		Thread worker = new Thread(() -> {
			throw boom;
		});
		worker.start();
		worker.join();
		// The report reaches the stub asynchronously, so this polls for up to 10 s until a
		// collected record contains errmsg.
		Host.until(() -> Host.post("/stub/collected", "").contains("errmsg"), 10000);
		JSONObject record = JSON.parseArray(Host.post("/stub/collected", "")).getJSONObject(0);
		assertTrue(record.getString("data"), record.getString("data")
				.startsWith("errmsg,{" + DeviceInfo.getInstance(Host.current()).mac + ",java.lang.IllegalStateException: boom in a worker"));
		assertEquals("2", record.getString("priority"));
		assertEquals(1, handedOn.size());
		// Throwable does not override equals, so this passes only if the handler received the very
		// object thrown.
		assertEquals(boom, handedOn.get(0));
	}
}
