package tv.huan.ht.fragment;

import static org.junit.Assert.assertEquals;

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

/** Job 7: criteria and a tag picked on the search screen, then the results page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MenberSetTermFragmentTest {

	private static final int[] SLOTS = {R.id.recommend1_layout, R.id.recommend2_layout, R.id.recommend3_layout,
			R.id.recommend4_layout, R.id.recommend5_layout};
	/**
	 * ADDRS is paired with SLOTS by index; shown relies on that.
	 */
	private static final int[] ADDRS = {R.id.recommend1addr, R.id.recommend2addr, R.id.recommend3addr,
			R.id.recommend4addr, R.id.recommend5addr};
	/** What the criteria screen sends for 学历 本科及以上 and 月薪 10000+, the rest left at 不限. */
	private static final String PICKED = "sex=0&age=0-0&height=0&province=0&city=0&education=3-1&salaryRequire=4&pageSize=5";

	@Test
	public void picksReachTheServerAndResultsPage() {
		Host.launch();
		Host.pump(3000);
		Host.keys("BACK"); // the condition dialog, left as it is
		Activity main = Host.current();
		main.findViewById(R.id.searchlayout).requestFocus();
		Host.keys("ENTER");
		// The criteria screen is there once its tag view exists; keys sent before then would be
		// lost.
		Host.until(() -> main.findViewById(R.id.biaoqian_search_item_text) != null, 10000);
		// 学历: the third row, 本科及以上; 月薪: the fifth row, 10000+; then 搜索.
		Host.keys("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "ENTER", "DPAD_DOWN", "DPAD_DOWN", "ENTER");
		Host.keys("DPAD_DOWN", "ENTER", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "ENTER");
		Host.keys("DPAD_RIGHT", "ENTER");
		// Fetched with the form the app should send, so any other value from the criteria screen
		// shows as different members.
		List<String> page1 = expected(PICKED + "&pageNo=1"), page2 = expected(PICKED + "&pageNo=2");
		Host.until(() -> shown(main).equals(page1), 10000);
		assertEquals("本科及以上", text(main, R.id.tag_search_title_edu));
		// "1/2": more than five results and no more than ten.
		assertEquals("1/2", text(main, R.id.layout_photoGraph_id_currentpage));
		// RIGHT past the fifth member turns to the next page, LEFT past the first turns back.
		Host.keys("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT");
		// Five RIGHTs from the first member pass the fifth and turn the page.
		Host.until(() -> shown(main).equals(page2), 10000);
		assertEquals("2/2", text(main, R.id.layout_photoGraph_id_currentpage));
		Host.keys("DPAD_LEFT");
		Host.until(() -> shown(main).equals(page1), 10000);

		// BACK: the criteria again, kept; the tag 会做饭 (third row, middle) narrows the search.
		Host.keys("BACK");
		Host.until(() -> main.findViewById(R.id.biaoqian_search_item_text) != null, 10000);
		// The criteria survive the trip back: 月薪 still reads 10000+.
		assertEquals("10000+", text(main, R.id.show_money_text));
		Host.keys("DPAD_RIGHT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_LEFT", "ENTER");
		// After ENTER the focus stays on the chosen tag, so its text proves which tag was picked.
		assertEquals("会做饭", ((TextView) main.getWindow().getDecorView().findFocus()).getText().toString());
		// DOWN twice reaches 搜索 again; ENTER searches with the tag added to the same criteria.
		Host.keys("DPAD_DOWN", "DPAD_DOWN", "ENTER");
		List<String> tagged = expected(PICKED + "&tag=会做饭&pageNo=1");
		Host.until(() -> shown(main).equals(tagged), 10000);
		assertEquals("会做饭", text(main, R.id.check_biaoqian_text));
		// "1/1": the tag narrows the results to five or fewer.
		assertEquals("1/1", text(main, R.id.layout_photoGraph_id_currentpage));
	}

	@Test
	public void resultsThatArriveAfterLeavingFillNothing() {
		Host.launch();
		Host.pump(3000);
		Host.keys("BACK");
		Activity main = Host.current();
		main.findViewById(R.id.searchlayout).requestFocus();
		Host.keys("ENTER");
		Host.until(() -> main.findViewById(R.id.huatian_all_check_sure) != null, 10000);
		// 搜索, and the user leaves before the results arrive.
		main.findViewById(R.id.huatian_all_check_sure).performClick();
		// Attaches the results screen now, so its page counter can be found and held.
		main.getFragmentManager().executePendingTransactions();
		TextView page = main.findViewById(R.id.layout_photoGraph_id_currentpage);
		String before = page.getText().toString();
		main.getFragmentManager().beginTransaction().replace(R.id.jy_main_content, new android.app.Fragment()).commit();
		main.getFragmentManager().executePendingTransactions();
		Host.pump(2000);
		// The held counter must not change once its screen is gone.
		assertEquals(before, page.getText().toString());
	}

	/** "age岁|area" of each member the server answers for the form. */
	private static List<String> expected(String form) {
		JSONArray users = JSON.parseObject(Host.post("/LoveApi/client/searchUsers", form)).getJSONArray("userList");
		List<String> list = new ArrayList<>();
		for (int i = 0; i < users.size(); i++) {
			JSONObject u = users.getJSONObject(i);
			list.add(u.getString("age") + "岁|" + u.getString("area"));
		}
		return list;
	}

	private static List<String> shown(Activity main) {
		List<String> list = new ArrayList<>();
		for (int i = 0; i < SLOTS.length; i++) {
			View slot = main.findViewById(SLOTS[i]);
			if (slot != null && slot.isShown()) {
				list.add(text(main, ADDRS[i]));
			}
		}
		return list;
	}

	private static String text(Activity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
