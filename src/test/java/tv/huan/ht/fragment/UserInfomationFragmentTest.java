package tv.huan.ht.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tv.huan.ht.Host;
import tv.huan.ht.R;

/** Job 19: the member grid of UserInfomationFragment, five a page, for its own criteria (women 18-23 in 北京). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class UserInfomationFragmentTest {

	private static final int[] CELLS = {R.id.two, R.id.three, R.id.zero, R.id.four, R.id.five};
	private static final int[] AVATARS = {R.id.image2, R.id.image3, R.id.image0, R.id.image4, R.id.image5};

	@Test
	public void showsTheServersMembersFiveAPageAndHidesEmptyCells() throws Exception {
		// The seed with six of its women 20 years old and in 北京 (province "1"): two pages, the second of one.
		JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
				StandardCharsets.UTF_8));
		for (int i = 0; i < 12; i += 2) {
			seed.getJSONArray("users").getJSONObject(i).fluentPut("age", 20).fluentPut("province", "1");
		}
		Path file = Paths.get("target", "seed-grid.json");
		Files.write(file, seed.toJSONString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("stub.seed", file.toString());
		Host.launch();
		Host.pump(3000);
		Host.keys("BACK");
		Activity main = Host.current();
		// As the join proposed for it does (the search module's confirm, when a tag was chosen).
		main.getFragmentManager().beginTransaction().replace(R.id.jy_main_content, new UserInfomationFragment())
				.commit();
		Host.until(() -> loaded(main, 0) && loaded(main, 1) && loaded(main, 2) && loaded(main, 3) && loaded(main, 4),
				10000);
		JSONObject page1 = JSON.parseObject(Host.post("/LoveApi/client/searchUsers",
				"sex=2&age=18-23&province=1&pageNo=1&pageSize=5"));
		assertEquals("6", page1.getJSONObject("pageinfo").getString("totalSize"));
		assertEquals("1/2", ((TextView) main.findViewById(R.id.layout_photoGraph_id_currentpage)).getText().toString());
		assertEquals("18-23", ((TextView) main.findViewById(R.id.tag_search_title_age)).getText().toString());

		// Right past the fifth cell: the second page, one member; the other cells hide.
		assertTrue(main.findViewById(R.id.two).isFocused());
		Host.keys("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT");
		assertTrue(main.findViewById(R.id.five).isFocused());
		Host.keys("DPAD_RIGHT");
		Host.until(() -> main.findViewById(R.id.three).getVisibility() == View.GONE, 10000);
		for (int i = 1; i < 5; i++) {
			assertEquals(View.GONE, main.findViewById(CELLS[i]).getVisibility());
		}
		assertEquals(View.VISIBLE, main.findViewById(R.id.two).getVisibility());
		assertTrue(main.findViewById(R.id.two).isFocused());

		// BACK, a key the grid does not take, goes on to the main screen: its exit dialog.
		Host.keys("BACK");
		assertTrue(Host.visibleTexts().contains("您确定要退出吗？"));
	}

	private static boolean loaded(Activity main, int cell) {
		return main.findViewById(AVATARS[cell]) != null
				&& main.findViewById(AVATARS[cell]).getBackground() instanceof BitmapDrawable;
	}
}
