package tv.huan.ht.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tv.huan.ht.Host;
import tv.huan.ht.R;
import tv.huan.ht.activity.JyMainActivity;

/** Job 12: the member's photos, ten a page, enlarged and browsed, and back to the photo's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DetailsPhotoFragmentTest {

	@Test
	public void gridPagesAndBackFromTheTwentiethPhoto() {
		// Opened by another app on member 10001 (24 photos); the login is declined.
		Host.launchOnMember("10001");
		Host.keys("BACK");
		Host.until(() -> Host.current() instanceof JyMainActivity, 5000);
		Host.current().findViewById(R.id.title_tab_3).performClick();
		Host.pump(500);
		// 24 photos at ten a page make three pages, hence "1 / 3".
		Host.until(() -> "1 / 3".equals(text(R.id.layout_photoGraph_id_currentpage)), 5000);

		// Right past the row's end turns the page; the second row's last photo is the twentieth.
		Host.keys("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT");
		Host.until(() -> "2 / 3".equals(text(R.id.layout_photoGraph_id_currentpage)), 5000);
		// From page 2's first photo (11th), DOWN reaches 16 and four RIGHTs reach 20; ENTER
		// enlarges it.
		Host.keys("DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "ENTER");
		assertEquals(View.VISIBLE, Host.current().findViewById(R.id.layout_photograph_id_rl_move).getVisibility());
		// Enlarged, the counter shows the photo out of all 24 instead of the page.
		assertEquals("20 / 24", text(R.id.layout_photoGraph_id_currentpage));
		assertEquals("夏日西瓜", text(R.id.layout_photograph_id_tv_middle));
		Host.keys("DPAD_RIGHT");
		Host.pump(1000);
		assertEquals("秋天银杏", text(R.id.layout_photograph_id_tv_middle));
		Host.keys("DPAD_LEFT");
		Host.pump(1000);
		// LEFT undoes the RIGHT, back on the twentieth photo.
		assertEquals("20 / 24", text(R.id.layout_photoGraph_id_currentpage));

		Host.keys("BACK");
		assertEquals(View.VISIBLE, Host.current().findViewById(R.id.layout_photograph_id_rl_ten).getVisibility());
		// Back in the grid the page is the one holding photo 20, not the first.
		assertEquals("2 / 3", text(R.id.layout_photoGraph_id_currentpage));
	}

	private static String text(int id) {
		return ((TextView) Host.current().findViewById(id)).getText().toString();
	}
}
