package tv.huan.ht.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tv.huan.ht.Host;
import tv.huan.ht.R;
import tv.huan.ht.activity.JyMainActivity;

/** Job 11: the member's requirement tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DetailsLikeFragmentTest {

	@Test
	public void showsTheMembersRequirement() {
		// Opened by another app on member 10001 on a box that has run the app before; the login is declined.
		Host.launchOnMember("10001");
		// BACK declines the login, leaving the profile of member 10001 open.
		Host.keys("BACK");
		Host.until(() -> Host.current() instanceof JyMainActivity, 5000);
		Host.current().findViewById(R.id.title_tab_2).performClick();
		Host.pump(500);
		// The requirement text fills in after the tab opens; comparing before it is non-empty
		// would fail at random.
		Host.until(() -> ((TextView) Host.current().findViewById(R.id.line_text)).length() > 0, 5000);
		// Spaces and full-width commas must match exactly, since the whole sentence is compared.
		assertEquals("我希望你在 浙江 ， 未婚 ，年龄在 26-35 岁之间，身高在 170-185 cm之间，"
				+ "学历在 本科及以上 的话我们会有更多共同话题，月薪 6000 。",
				((TextView) Host.current().findViewById(R.id.line_text)).getText().toString());
	}
}
