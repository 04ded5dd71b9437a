/*
 * Checks the reports the app sends to the user-action collector, read back from the stub endpoint
 * /stub/collected as a JSON array. After Host.launch it waits for a softwarestatus record, then
 * checks that record's exact key set and values for a box without a device identity. It then
 * resets the endpoint, broadcasts BOOT_COMPLETED to the app's package and expects a record whose
 * data is boot.
 */
package tv.huan.ht.useractions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.huan.ht.Host;
import tv.huan.ht.application.Constants;
import tv.huan.ht.util.DeviceInfo;

/** Job 15: what the app tells the user-action collector, through its own service; the service at boot. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class UserActionReportTest {

	@Test
	public void theStartIsOneRecordWithEveryFieldAndBootStartsTheService() {
		Host.launch();
		Host.until(() -> Host.post("/stub/collected", "").contains("softwarestatus"), 10000);
		JSONObject record = collected().getJSONObject(0);
		// Set equality fails on a missing key and on an extra one; key order does not matter.
		assertEquals(new HashSet<>(Arrays.asList("source", "software", "deviceid", "clienttype", "mac", "data",
				"ver", "sversion", "hversion", "huanid", "os", "resolution", "entitytype", "manufacturer", "channel",
				"netstats", "priority")), record.keySet());
		String mac = DeviceInfo.getInstance(Host.current()).mac;
		assertTrue(record.getString("data"), record.getString("data").startsWith("softwarestatus,{" + mac + ","));
		assertEquals("matchmaker", record.getString("software"));
		assertEquals("1.0.21", record.getString("sversion"));
		// At mdpi one dp is one pixel, so the 1280dp by 720dp qualifier gives 1280.0*720.0.
		assertEquals("1280.0*720.0", record.getString("resolution"));
		assertEquals("有线", record.getString("netstats"));
		assertEquals("1", record.getString("priority"));
		// A box without a device identity reports its build and the app's channel.
		assertEquals("2", record.getString("entitytype"));
		assertEquals(Build.BRAND, record.getString("source"));
		assertEquals(Build.MODEL, record.getString("clienttype"));
		assertEquals(Constants.CHANNEL, record.getString("channel"));
		assertEquals("", record.getString("deviceid"));

		// Without the reset, getJSONObject(0) below would still be the startup record.
		Host.post("/stub/reset", "");
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
		Host.until(() -> !collected().isEmpty(), 10000);
		assertEquals("boot", collected().getJSONObject(0).getString("data"));
	}

	private static JSONArray collected() {
		return JSON.parseArray(Host.post("/stub/collected", ""));
	}
}
