/*
 * Reaches the sunset tile with remote keys alone, opens it with ENTER, takes a screenshot, and
 * backs out to the same main activity. It then checks the module-visit record that the collector
 * received for 夕阳红.
 */
package tv.huan.ht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tv.huan.ht.Host;
import tv.huan.ht.R;
import tv.huan.ht.util.DeviceInfo;

/** Job 14: the sunset screen opens from its tile, BACK returns to the main screen, the visit's time is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SunSetActivityTest {

	@Test
	public void sunsetOpensFromItsTileAndBackReturns() throws Exception {
		Host.launch();
		Host.until(() -> Host.current() instanceof JyMainActivity, 10000);
		JyMainActivity main = (JyMainActivity) Host.current();
		// The condition dialog closed, down to the tiles and right to the last one.
		Host.keys("BACK", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT");
		// Focus on the last tile proves that the four right presses landed there before ENTER.
		assertTrue(main.findViewById(R.id.sunsetlayout).hasFocus());
		Host.post("/stub/reset", "");
		Host.keys("ENTER");
		Host.until(() -> Host.current() instanceof SunSetActivity, 5000);
		assertTrue(Host.current().findViewById(R.id.bg_main).getBackground() != null);
		Host.screenshot("sunset");

		Host.keys("BACK");
		Host.until(() -> Host.current() == main, 5000);
		Host.until(() -> Host.post("/stub/collected", "").contains("夕阳红"), 10000);
		JSONObject record = JSON.parseArray(Host.post("/stub/collected", "")).stream().map(JSONObject.class::cast)
				.filter(r -> r.getString("data").contains("夕阳红")).findFirst().get();
		// A record such as modulestatus,{mac,夕阳红,start,end} loses its prefix and closing brace. It
		// then splits on commas into the mac, the module name, the start time and the end time.
		String[] visit = record.getString("data").replaceAll("^modulestatus,\\{|\\}$", "").split(",");
		assertEquals(DeviceInfo.getInstance(main).mac, visit[0]);
		assertEquals("夕阳红", visit[1]);
		// Times in yyyy-MM-dd HH:mm:ss form sort as text in the same order as in time, so
		// compareTo checks that the end is not before the start.
		assertTrue(visit[2] + " to " + visit[3], visit[2].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")
				&& visit[3].compareTo(visit[2]) >= 0);
	}
}
