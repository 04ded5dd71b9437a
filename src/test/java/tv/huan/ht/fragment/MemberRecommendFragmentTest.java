package tv.huan.ht.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tv.huan.ht.Host;
import tv.huan.ht.R;

/** Job 6: the recommendation as a logged-out user sees it after the first launch's condition dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MemberRecommendFragmentTest {

	/**
	 * SLOTS and NAMES are paired by index; shown relies on that.
	 */
	private static final int[] SLOTS = {R.id.recommend1_layout, R.id.recommend2_layout, R.id.recommend3_layout,
			R.id.recommend4_layout, R.id.recommend5_layout};
	private static final int[] NAMES = {R.id.nickname1, R.id.nickname2, R.id.nickname3, R.id.nickname4, R.id.nickname5};
	/**
	 * Six digit views, two each for hours, minutes and seconds.
	 */
	private static final int[] CLOCK = {R.id.rec_time_h1, R.id.rec_time_h2, R.id.rec_time_m1, R.id.rec_time_m2,
			R.id.rec_time_s1, R.id.rec_time_s2};

	@Test
	public void showsTheServersMembersForTheStoredConditionsPageByPage() {
		Host.launch();
		Host.pump(3000);
		// The condition dialog: 女 in its sex list, then BACK opens the recommendation.
		Host.keys("DPAD_DOWN", "DPAD_DOWN", "ENTER", "BACK");
		Activity main = Host.current();
		// Fetched with the same form the app sends, so a mismatch in the app's request shows as
		// different names.
		JSONObject page1 = recommendList(1), page2 = recommendList(2);
		// shown counts only visible slots, so a short page must also match in size.
		Host.until(() -> shown(main).equals(names(page1)), 10000);
		JSONObject first = page1.getJSONArray("userList").getJSONObject(0);
		assertEquals(first.getString("age") + "岁|" + first.getString("area"), text(main, R.id.recommend1addr));
		assertEquals(first.getJSONArray("tags").getString(0), text(main, R.id.recommend1Tag));
		StringBuilder clock = new StringBuilder();
		for (int id : CLOCK) {
			clock.append(text(main, id));
		}
		// Digits "012345" give 1*3600 + 23*60 + 45 = 5025 seconds.
		int left = Integer.parseInt(clock.substring(0, 2)) * 3600 + Integer.parseInt(clock.substring(2, 4)) * 60
				+ Integer.parseInt(clock.substring(4));
		// A minute of slack covers the time between the server's answer and reading the clock.
		assertTrue(clock + " vs " + page1.getString("secondsLeft"),
				Math.abs(left - page1.getIntValue("secondsLeft")) < 60);

		// 换一页: the second page is short (the women are seven), its empty slots hidden.
		Host.keys("DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_DOWN");
		// ENTER below must land on 换一页, so the focus walk is checked first.
		assertTrue(main.findViewById(R.id.change_page).isFocused());
		Host.keys("ENTER");
		Host.until(() -> shown(main).equals(names(page2)), 10000);
		// Seven women at five a page leave two on page 2; the unused slots are INVISIBLE, not
		// GONE.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.recommend5_layout).getVisibility());
		// The last page turns back to the first: all five slots show again.
		Host.keys("ENTER");
		// Page 2 is the last, so the second ENTER wraps to page 1.
		Host.until(() -> text(main, R.id.nickname1).equals(names(page1).get(0)), 10000);
		assertEquals(names(page1), shown(main));
	}

	@Test
	public void aPageThatArrivesAfterLeavingFillsNothing() {
		Host.launch();
		Host.pump(3000);
		Host.keys("DPAD_DOWN", "DPAD_DOWN", "ENTER", "BACK");
		Activity main = Host.current();
		String first = names(recommendList(1)).get(0);
		Host.until(() -> text(main, R.id.nickname1).equals(first), 10000);
		// Kept as an object because after the replace findViewById no longer reaches it; its text
		// shows whether the late page wrote into it.
		TextView nickname1 = main.findViewById(R.id.nickname1);
		// 换一页, and the user leaves before the next page arrives.
		main.findViewById(R.id.change_page).performClick();
		// Replacing the content with an empty fragment is the user leaving the screen.
		main.getFragmentManager().beginTransaction().replace(R.id.jy_main_content, new android.app.Fragment()).commit();
		main.getFragmentManager().executePendingTransactions();
		Host.pump(2000);
		assertEquals(first, nickname1.getText().toString());
	}

	/** What the server holds for the dialog's stored conditions: 女, any age ("0-0"), any province ("0"). */
	private static JSONObject recommendList(int pageNo) {
		// age=0-0 and province=0 mean any; pageSize 5 matches the five slots.
		return JSON.parseObject(Host.post("/LoveApi/client/recommendList",
				"sex=2&province=0&age=0-0&pageSize=5&pageNo=" + pageNo));
	}

	private static List<String> names(JSONObject reply) {
		List<String> names = new ArrayList<>();
		JSONArray users = reply.getJSONArray("userList");
		for (int i = 0; i < users.size(); i++) {
			names.add(users.getJSONObject(i).getString("nickName"));
		}
		return names;
	}

	/** The nicknames of the slots on screen. */
	private static List<String> shown(Activity main) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < SLOTS.length; i++) {
			View slot = main.findViewById(SLOTS[i]);
			if (slot != null && slot.isShown()) {
				names.add(text(main, NAMES[i]));
			}
		}
		return names;
	}

	private static String text(Activity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
