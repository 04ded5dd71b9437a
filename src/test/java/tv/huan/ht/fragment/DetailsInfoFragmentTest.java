/*
 * Drives a member's detail screen through Host and checks the results in three places. The first
 * is the screen itself: texts, and which drawable resource each button's background came from. The
 * second is the stub server's API, used for say-hi and save. The third is the local favourites
 * table in DbUtilsSavManager, used for like. Each test launches on a member, logs in by scan where
 * it needs a user, and waits with Host.until, since network replies arrive asynchronously. The
 * helpers read views from Host.current(). press() pumps the looper so that each click's posted
 * work runs before the next check.
 */
package tv.huan.ht.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import tv.huan.ht.Host;
import tv.huan.ht.R;
import tv.huan.ht.activity.JyMainActivity;
import tv.huan.ht.db.DbUtilsManager;
import tv.huan.ht.db.DbUtilsSavManager;

/** Job 10: a member's profile, say hi, save (server), like (local); the next member of the list it came from. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DetailsInfoFragmentTest {

	@Test
	public void profileSayHiSaveAndLike() {
		// A box that has run the app before, opened by another app on member 10001; then the login it asks for.
		Host.launchOnMember("10001");
		Host.pump(1000);
		Host.scan("10002");
		// The scan logs in as 10002, and the main activity then loads member 10001's profile,
		// whose name is 晓雨.
		Host.until(() -> Host.current() instanceof JyMainActivity, 15000);
		Host.until(() -> "晓雨".equals(text(R.id.name)), 5000);
		assertTrue(Host.visibleTexts().containsAll(java.util.List.of("26岁", "163cm", "浙江杭州", "温柔", "爱旅行", "吃货")));
		assertEquals(R.drawable.details_say_button_selector_bg, background(R.id.say));
		assertEquals(R.drawable.details_save_button_selector_bg, background(R.id.save));

		press(R.id.say);
		Host.until(() -> background(R.id.say) == R.drawable.details_say_over_button_selector_bg, 5000);
		press(R.id.save);
		Host.until(() -> background(R.id.save) == R.drawable.details_save_over_button_selector_bg, 5000);
		// The token saved at login lets the server query see 10001 as 10002 does. "1" for hasSayHi
		// and hasLiked shows that both presses reached the server.
		String token = Host.current().getSharedPreferences("login_info", Context.MODE_PRIVATE).getString("user_token", "");
		JSONObject seen = JSONObject.parseObject(Host.post("/LoveApi/client/userInfo", "userId=10001&token=" + token))
				.getJSONObject("user");
		assertEquals("1", seen.getString("hasSayHi"));
		assertEquals("1", seen.getString("hasLiked"));

		press(R.id.like);
		assertEquals(R.drawable.details_like_over_button_selector_bg, background(R.id.like));
		// get(0) assumes the favourites table held no row before this press.
		assertEquals("10001", DbUtilsSavManager.getInstance(Host.current()).findAll().get(0).getId());
		// A second press toggles the like off: the row is deleted locally and the background
		// reverts.
		press(R.id.like);
		assertEquals(R.drawable.details_like_button_selector_bg, background(R.id.like));
		assertTrue(DbUtilsSavManager.getInstance(Host.current()).findAll().isEmpty());

	}

	@Test
	public void nextShowsTheNextMemberOfTheListItCameFrom() {
		// Resets the stub so the recommendation list starts from its seeded members.
		Host.post("/stub/reset", "");
		Host.launch();
		Host.pump(3000);
		Host.keys("BACK"); // the first launch's condition dialog; the recommendation opens
		Host.until(() -> text(R.id.nickname2).length() > 0, 10000);
		// The second slot's nickname is captured before the first slot is opened, because 'next'
		// should show that member.
		String second = text(R.id.nickname2);
		press(R.id.recommend1_layout);
		Host.until(() -> Host.current().findViewById(R.id.name) != null && text(R.id.name).length() > 0, 10000);
		press(R.id.next);
		Host.until(() -> second.equals(text(R.id.name)), 10000);
	}

	@Test
	public void sayHiWithoutTheOwnStoredProfileDoesNotCrash() throws Exception {
		Host.post("/stub/reset", "");
		Host.launchOnMember("10001");
		Host.scan("10002");
		Host.until(() -> Host.current() instanceof JyMainActivity && "晓雨".equals(text(R.id.name)), 15000);
		// Removes the locally stored own profile, so that say-hi runs without it. The check below
		// then expects no crash report (errmsg) after 3 s.
		DbUtilsManager.getInstance(Host.current()).removeAll();
		press(R.id.say);
		Host.pump(3000);
		assertFalse(Host.post("/stub/collected", "").contains("errmsg"));
	}

	@Test
	public void closedAccountShowsItsDialogWithoutTheLoadingOne() {
		Host.launchOnMember("10011");
		Host.scan("10002");
		// ProgressDialog extends AlertDialog, so the second check is needed to exclude the loading
		// dialog.
		Host.until(() -> Host.current() instanceof JyMainActivity && ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), 15000);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	private static void press(int id) {
		Host.current().findViewById(id).performClick();
		Host.pump(500);
	}

	private static String text(int id) {
		return ((TextView) Host.current().findViewById(id)).getText().toString();
	}

	private static int background(int id) {
		// The drawable's shadow keeps the resource id it was created from. Comparing that id is
		// how the tests tell the normal selector from the 'over' one.
		return shadowOf(Host.current().findViewById(id).getBackground()).getCreatedFromResId();
	}
}
