/*
 * Writes a uainfo.xml identity file to external storage before Host.launch, then checks the first
 * softwarestatus record at /stub/collected. That record must carry the file's identity: deviceNum
 * as deviceid and data prefix, TM as source and manufacturer, devModel as clienttype and channel,
 * huanId as huanid, and entitytype 1. The test runs with the ShadowXml shadow.
 */
package tv.huan.ht.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tv.huan.ht.Host;
import tv.huan.ht.ShadowXml;

/** Job 16: a box whose identity is in uainfo.xml on its external storage reports that identity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = ShadowXml.class)
public class DeviceInfoTest {

	@Test
	public void uainfoIdentityReachesTheReport() throws Exception {
		File dir = Environment.getExternalStorageDirectory();
		// The directory may not exist yet under Robolectric, and Files.write does not create
		// parent folders.
		dir.mkdirs();
		Files.write(new File(dir, "uainfo.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<uainfo><TM>SIMBOX</TM><deviceNum>DN2026000123</deviceNum><devModel>SB-55A</devModel>"
				+ "<huanId>80012345</huanId><didToken>t1</didToken><activeKey>k1</activeKey><huanToken>ht1</huanToken></uainfo>")
				.getBytes(StandardCharsets.UTF_8));
		Host.launch();
		Host.until(() -> Host.post("/stub/collected", "").contains("softwarestatus"), 10000);
		JSONObject record = JSON.parseArray(Host.post("/stub/collected", "")).getJSONObject(0);
		// Logged out, the box's device number stands for the user.
		assertTrue(record.getString("data"), record.getString("data").startsWith("softwarestatus,{DN2026000123,"));
		assertEquals("DN2026000123", record.getString("deviceid"));
		assertEquals("SIMBOX", record.getString("source"));
		assertEquals("SIMBOX", record.getString("manufacturer"));
		assertEquals("1", record.getString("entitytype"));
		assertEquals("SB-55A", record.getString("clienttype"));
		// With an identity, channel is the devModel rather than Constants.CHANNEL, which
		// UserActionReportTest expects without one.
		assertEquals("SB-55A", record.getString("channel"));
		assertEquals("80012345", record.getString("huanid"));
	}
}
