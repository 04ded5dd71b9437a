package tv.huan.ht.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tv.huan.ht.Host;
import tv.huan.ht.R;
import tv.huan.ht.activity.JyMainActivity;
import tv.huan.ht.beans.UserInfoBean;
import tv.huan.ht.db.DbUtilsSavManager;

/** Job 13: the user center of a logged-in member, its say-hi list, own profile and logout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class UserCenterTest {

	@Test
	public void showsTheServersCountsAndListsAndLogsOut() throws Exception {
		Host.launch();
		// Clears the server's say-hi and follow state, so the counts below are exactly 2 and 1.
		Host.post("/stub/reset", "");
		Host.pump(3000);
		// 晓雨 and 林夕 say hi to 陈默 from their phones; 晓雨 also follows him.
		String xiaoyu = phoneToken("10001"), linxi = phoneToken("10003");
		// Each phone logs in on its own device number, separate from the box, so these actions
		// come from other members.
		Host.post("/LoveApi/client/sayHi", "token=" + xiaoyu + "&otherUserId=10002");
		Host.post("/LoveApi/client/like", "token=" + xiaoyu + "&userId=10002");
		Host.post("/LoveApi/client/sayHi", "token=" + linxi + "&otherUserId=10002");
		// 陈默 logs in on the box, closes the condition dialog and opens his avatar.
		Host.focusedWindow().findViewById(R.id.login_dialog).performClick();
		// The login button is in the condition dialog, so it is looked up in the focused window.
		Host.pump(1500);
		Host.scan("10002");
		// The login is done only once the token is stored; BACK before that would leave the user
		// logged out.
		Host.until(() -> Host.current() instanceof JyMainActivity && !loginInfo("user_token").isEmpty(), 15000);
		Host.pump(1500);
		String token = loginInfo("user_token");
		Host.keys("BACK");
		// With the dialog closed, focus must be on the avatar for ENTER to open the user center.
		assertTrue(Host.focusedWindow().findFocus().getId() == R.id.usering);
		Host.keys("ENTER");
		Activity main = Host.current();
		Host.until(() -> shown(main, R.id.greet_count) && shown(main, R.id.collect_count), 10000);
		// Two say-hi's and one follow from the posts above.
		assertEquals("2", text(main, R.id.greet_count));
		assertEquals("1", text(main, R.id.collect_count));
		assertTrue(shown(main, R.id.messimg));

		// The say-hi tile: who said hi to him, newest first; the server counts them as seen.
		main.findViewById(R.id.usercenter_greet_layout).requestFocus();
		Host.keys("ENTER");
		ListView members = main.findViewById(R.id.say_hi_like);
		Host.until(() -> members.getCount() == 2, 10000);
		// 林夕 said hi last, so she is first; the fields are separated by four spaces.
		assertEquals("林夕    24岁    浙江宁波", members.getItemAtPosition(0));
		assertEquals("晓雨    26岁    浙江杭州", members.getItemAtPosition(1));
		// Opening the list marks both as seen on the server, leaving none new.
		assertEquals("0", JSON.parseObject(Host.post("/LoveApi/client/sayHiNewCount", "userId=10002"))
				.getString("newCount"));

		// BACK: the user center again, the say-hi count gone.
		Host.keys("BACK");
		Host.until(() -> main.findViewById(R.id.usercenter_myfile_layout) != null, 5000);
		Host.pump(1500);
		// No new say-hi's, so the count is hidden but keeps its place.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.greet_count).getVisibility());
		// 晓雨's follow is still new, so the message mark stays whichever count is handled last.
		((UserCenterFragment) main.getFragmentManager().findFragmentById(R.id.jy_main_content)).initUserSayHiCount();
		// Running the say-hi count again makes it the last one handled; the mark must stay for the
		// follow that is still new.
		assertTrue(shown(main, R.id.messimg));

		// Favourites: the member he liked on the box, kept locally; the list takes the focus.
		UserInfoBean liked = new UserInfoBean();
		liked.setId("10001");
		liked.setNickName("晓雨");
		// Inserted into the local table directly, since favourites are read from it and not from
		// the server.
		DbUtilsSavManager.getInstance(main).insertApp(liked);
		main.findViewById(R.id.usercenter_favorite_layout).requestFocus();
		Host.keys("ENTER");
		ListView favourites = main.findViewById(R.id.say_hi_like);
		assertEquals(1, favourites.getCount());
		// The list takes the focus as soon as it opens.
		assertTrue(favourites.hasFocus());
		Host.keys("BACK");
		Host.until(() -> main.findViewById(R.id.usercenter_myfile_layout) != null, 5000);

		// My profile, from the server; UP on its first row goes to its head, DOWN past its last to
		// the next head; its last entry logs out.
		main.findViewById(R.id.usercenter_myfile_layout).requestFocus();
		Host.keys("ENTER");
		Host.until(() -> main.findViewById(R.id.pri_name) != null && text(main, R.id.pri_name).equals("陈默"), 10000);
		assertEquals("30岁", text(main, R.id.pri_age));
		Host.keys("DPAD_UP");
		assertEquals(R.id.msghead1, Host.focusedWindow().findFocus().getId());
		// Six DOWNs pass the profile's last row and reach the next head.
		Host.keys("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN");
		assertEquals(R.id.msghead2, Host.focusedWindow().findFocus().getId());
		// UP to the last entry, ENTER opens it, RIGHT reaches the logout button.
		Host.keys("DPAD_UP", "ENTER", "DPAD_RIGHT");
		assertTrue(main.findViewById(R.id.loginout_btn).isFocused());
		Host.keys("ENTER");
		// Logout clears the stored token and leaves the main screen.
		Host.until(() -> loginInfo("user_token").isEmpty() && Host.current() != main, 10000);
		assertEquals("", loginInfo("user_id"));
		// The old token is refused by the server, so the logout reached the server and not only
		// the preferences.
		assertEquals("invalidToken", JSON.parseObject(Host.post("/LoveApi/client/htNewMessage", "token=" + token))
				.getString("respCode"));
	}

	/** What a member's phone holds after its own login: a token. */
	private static String phoneToken(String userId) {
		// The server hands a token to the device number that scanned, so scan must come first.
		Host.post("/LoveApi/client/scan", "deviceNo=phone-" + userId + "&userId=" + userId);
		return JSON.parseObject(Host.post("/LoveApi/client/queryloginToken", "deviceNo=phone-" + userId))
				.getString("token");
	}

	private static String loginInfo(String key) {
		// A missing key reads as "", which these tests take as logged out.
		return Host.current().getSharedPreferences("login_info", Context.MODE_PRIVATE).getString(key, "");
	}

	private static boolean shown(Activity main, int id) {
		return main.findViewById(id) != null && main.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String text(Activity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
