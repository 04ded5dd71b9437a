package tv.huan.ht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.huan.ht.Host;
import tv.huan.ht.R;

/** Job 4: the condition dialog, logged out (logged in: QrLoginTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ConditionDialogTest {

	@Test
	public void picksWithTheRemoteAreStoredAndShown() {
		Host.launch();
		// On a first run the dialog opens by itself. It is a separate window, so its views are
		// found in the focused window, not the activity.
		Host.until(() -> Host.current() instanceof JyMainActivity && dialog(R.id.set_merrey_sex_list) != null, 10000);
		// Sex: 男; right, age: 24-28岁; right, province: 浙江 (the sixth row).
		Host.keys("DPAD_DOWN", "ENTER", "DPAD_RIGHT", "DPAD_DOWN", "DPAD_DOWN", "ENTER",
				"DPAD_RIGHT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "ENTER");

		SharedPreferences req = RuntimeEnvironment.getApplication()
				.getSharedPreferences("shared_requirment", Context.MODE_PRIVATE);
		// Keys are stored, not names: sex 1, age 24-28, and province 5, the key JYApplication
		// gives 浙江, with 0 for 不限.
		assertEquals("1", req.getString("shared_requirment_sex", ""));
		assertEquals("24-28", req.getString("shared_requirment_age", ""));
		assertEquals("5", req.getString("shared_requirment_province", ""));
		// The dialog line shows the names: 男, 24-28岁 and 浙江.
		assertEquals("您已选择: 男 24-28岁 浙江", shown());
	}

	/** OK reports what is stored, also in a later run where no row was picked. */
	@Test
	public void okInALaterRunReportsTheStoredPicks() {
		Host.launch();
		Host.until(() -> Host.current() instanceof JyMainActivity && dialog(R.id.set_merrey_sex_list) != null, 10000);
		Host.keys("DPAD_DOWN", "DPAD_DOWN", "ENTER"); // 女
		// The next run: no dialog by itself; the search button opens it with the stored picks.
		Host.launch();
		Host.until(() -> Host.current() instanceof JyMainActivity, 10000);
		Host.pump(1000);
		JyMainActivity.search.performClick();
		Host.pump(500);
		assertEquals("您已选择: 女 不限 不限", shown());
		dialog(R.id.set_title_ok).performClick();
		Host.until(() -> selectAction() != null, 10000);
		// Age and province were never picked but must be reported as 不限 on either side of 女.
		assertTrue(selectAction(), selectAction().matches("select,\\{[^,]+,不限,女,不限,.+\\}"));
	}

	private static View dialog(int id) {
		return Host.focusedWindow().findViewById(id);
	}

	/** The dialog's top line: its title and the picked sex, age and province. */
	private static String shown() {
		String line = "";
		for (int id : new int[] {R.id.set_title_text, R.id.set_merrey_sex, R.id.set_merrey_age, R.id.set_merrey_address}) {
			line += " " + ((TextView) dialog(id)).getText();
		}
		// Drops the leading space added before the first text.
		return line.trim();
	}

	/** The data of the last select action the collector got, or null. */
	private static String selectAction() {
		String data = null;
		// Every record is scanned and the last select action kept, so earlier ones from the same
		// run don't win.
		for (Object record : JSON.parseArray(Host.post("/stub/collected", ""))) {
			String d = ((JSONObject) record).getString("data");
			if (d != null && d.startsWith("select,")) {
				data = d;
			}
		}
		return data;
	}
}
