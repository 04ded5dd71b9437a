package tv.huan.ht.fragment;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import tv.huan.ht.Host;
import tv.huan.ht.R;
import tv.huan.ht.activity.ConfirmLoadActivity;
import tv.huan.ht.activity.JyMainActivity;

/** Job 9, find a partner: the public issues with paging and the sex switch, the guests near the box, the issue's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class FindRenFragmentTest {

	@Test
	public void issuesPageAndSwitchSexGuestsComeFromTheFixAndNoFixSaysSo() {
		// The fix is 杭州, so the guests below are the men of 杭州; it is cleared further down to
		// check the no-fix screen.
		System.setProperty("amap.location", "浙江省,杭州市");
		Host.launch();
		Host.pump(3000);
		// The condition dialog: sex 男; BACK opens the recommendation.
		Host.keys("DPAD_DOWN", "ENTER", "BACK");
		click(R.id.fcwrlayout); // the tile row reorders on focus (jy_main), so no D-pad walk to it
		Host.until(() -> text(R.id.num_jin).length() > 0, 10000);
		assertEquals("第12期", text(R.id.num_jin));
		assertEquals("杭州陈默：理工男的浪漫", text(R.id.title_text));
		assertEquals("299人看过", text(R.id.num_look));

		// The men of 杭州 near the box.
		Host.until(() -> text(R.id.recommend3addr).length() > 0, 5000);
		assertEquals("30岁 | 浙江", text(R.id.recommend1addr));
		assertEquals("35岁 | 浙江", text(R.id.recommend2addr));
		assertEquals("23岁 | 浙江", text(R.id.recommend3addr));
		// Only three men of 杭州, so the fourth slot's text stays empty.
		assertEquals("", text(R.id.recommend4addr));

		// Paging: 上一期 is the older issue; 下一期 back, and no newer one than the first.
		click(R.id.up_page);
		Host.until(() -> text(R.id.num_jin).equals("第11期"), 5000);
		assertEquals("杭州王磊：想给你一个温暖的家", text(R.id.title_text));
		click(R.id.next_page);
		Host.until(() -> text(R.id.num_jin).equals("第12期"), 5000);
		click(R.id.next_page);
		// At the newest issue 下一期 only shows the toast and leaves the issue as it is.
		assertEquals("没有更多期了！", toast());
		assertEquals("第12期", text(R.id.num_jin));

		// The switch shows the girls' issues from the first.
		click(R.id.see_boyorgirl_button);
		// The switch starts the other sex's issues again from the newest, 第12期.
		Host.until(() -> text(R.id.title_text).startsWith("杭州姑娘晓雨"), 5000);
		assertEquals("第12期", text(R.id.num_jin));

		// The issue's page: template 1, LEFT to the older issue (template 2), RIGHT back.
		click(R.id.huatian_see_del);
		Host.until(() -> visible(R.id.area1_id), 5000);
		assertEquals("【第12期】杭州姑娘晓雨：想找个一起看西湖日出的人", text(R.id.sel_info_te_id));
		Host.current().findViewById(R.id.sin_btn).requestFocus(); // asked for before the page was attached
		Host.key(KeyEvent.KEYCODE_DPAD_LEFT);
		Host.until(() -> visible(R.id.area2_id), 5000);
		assertEquals("【第11期】北京苏苏：实验室之外的生活", text(R.id.sel2_info_te_id));
		assertEquals("周末爱看话剧、逛胡同，希望遇见一个愿意陪她慢慢走的人。", text(R.id.rb12_id));
		Host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		Host.until(() -> visible(R.id.area1_id), 5000);

		// Logged out, its button opens the login.
		Host.key(KeyEvent.KEYCODE_ENTER);
		// Logged out, ENTER shows this toast before the login screen opens.
		assertEquals("请登录后尝试！", toast());
		Host.until(() -> Host.current() instanceof ConfirmLoadActivity, 5000);

		// Without a fix, the screen says so instead of showing guests.
		System.clearProperty("amap.location");
		Host.keys("BACK");
		Host.until(() -> Host.current() instanceof JyMainActivity, 5000);
		Host.keys("BACK");
		// The null check is needed because the view exists only once the find screen is back in
		// place.
		Host.until(() -> Host.current().findViewById(R.id.no_wify_state) != null
				&& visible(R.id.no_wify_state), 5000);
		assertEquals(View.GONE, Host.current().findViewById(R.id.wify_state).getVisibility());
	}

	/** BACK on the issue's page while its next issue loads: the answer that comes later finds the page gone. */
	@Test
	public void leavingTheIssuesPageWhileItLoads() {
		Host.launch();
		Host.pump(3000);
		Host.keys("DPAD_DOWN", "ENTER", "BACK");
		click(R.id.fcwrlayout);
		Host.until(() -> text(R.id.num_jin).length() > 0, 10000);
		click(R.id.huatian_see_del);
		Host.until(() -> visible(R.id.area2_id), 5000);
		Host.current().findViewById(R.id.dou_id).requestFocus();
		// LEFT asks for the older issue; BACK leaves before the app answers it.
		Host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		// BACK is dispatched straight after LEFT with nothing run between them, so the answer to
		// LEFT can only arrive after the page is gone.
		Host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Carries out BACK's fragment change now, before the pump lets the late answer in.
		Host.current().getFragmentManager().executePendingTransactions();
		Host.pump(2000);
		// The pass condition is reaching the list again without a crash; nothing else is asserted.
		Host.until(() -> text(R.id.num_jin).length() > 0, 10000);
		Host.post("/stub/reset", ""); // the issues' view counts as seeded again
	}

	private static void click(int id) {
		// Focus and ENTER go the way a remote does, instead of performClick.
		Host.current().findViewById(id).requestFocus();
		Host.key(KeyEvent.KEYCODE_ENTER);
	}

	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
	}

	private static boolean visible(int id) {
		return Host.current().findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String text(int id) {
		return ((TextView) Host.current().findViewById(id)).getText().toString();
	}
}
