/*
 * Checks the main screen on a box that has run the app before. It first reads the participation
 * counts from businessPrtake, so it can compare them with the tile notes. It then sets the huan_ht
 * preference so launch skips the condition dialog. Next it cancels the exit dialog and expects
 * main to stay in front. Last it opens the Q&A tile.
 */
package tv.huan.ht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.huan.ht.Host;
import tv.huan.ht.R;
import tv.huan.ht.fragment.QAFragment;

/** Job 3: the main screen's tiles, participation counts and exit dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class JyMainActivityTest {

	@Test
	public void tilesShowTheCountsBackAsksBeforeExitAndATileOpensItsModule() {
		Host.post("/stub/reset", "");
		JSONObject counts = JSONObject.parseObject(Host.post("/LoveApi/client/businessPrtake", ""));
		// A box that has run the app before: no condition dialog, the recommendation opens.
		RuntimeEnvironment.getApplication().getSharedPreferences("activity.JyMainActivity", Context.MODE_PRIVATE)
				.edit().putInt("huan_ht", 1).commit();
		Host.launch();
		Host.until(() -> Host.current() instanceof JyMainActivity, 10000);
		JyMainActivity main = (JyMainActivity) Host.current();
		// The note may still be empty when the activity first becomes current, so the test waits
		// for text before comparing it.
		Host.until(() -> ((TextView) main.findViewById(R.id.fuqi_notes)).length() > 0, 5000);
		assertEquals(counts.getString("qaPrtakeNo") + "人参与",
				((TextView) main.findViewById(R.id.fuqi_notes)).getText().toString());
		assertEquals(counts.getString("xunrenPrtakeNo") + "人参与",
				((TextView) main.findViewById(R.id.fcwr_notes)).getText().toString());

		Host.keys("BACK");
		assertNotNull(Host.focusedWindow().findViewById(R.id.layout_custom_dialog_id_exit));
		Host.focusedWindow().findViewById(R.id.layout_custom_dialog_id_cancle).performClick();
		Host.pump(300);
		assertNull(Host.focusedWindow().findViewById(R.id.layout_custom_dialog_id_exit));
		// Reference equality with main shows that cancel closed only the dialog and that no other
		// activity came to the front.
		assertTrue(Host.current() == main && !main.isFinishing());

		main.findViewById(R.id.fuqilayout).performClick();
		Host.pump(1000);
		assertTrue(main.getFragmentManager().findFragmentById(R.id.jy_main_content) instanceof QAFragment);
	}
}
