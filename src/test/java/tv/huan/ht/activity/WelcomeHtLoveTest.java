/*
 * Covers the two ways the splash screen goes. With a network and a stored login it hands over to
 * the main screen. Without a network it stays and shows an exit dialog. The first test builds its
 * server state through the endpoints: two devices log in, user 10001 says hi to 10002 and likes
 * it, and box-1's token is saved in login_info as the box's own login before launch.
 */
package tv.huan.ht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.huan.ht.Host;
import tv.huan.ht.R;
import tv.huan.ht.application.JYApplication;

/** Job 1: the start, from the splash to the main screen, or the exit dialog without a network. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class WelcomeHtLoveTest {

	@Test
	public void aLoggedInBoxStoresItsCountsAndOpensTheMainScreen() {
		Host.post("/stub/reset", "");
		String token = login("box-1", "10002");
		String other = login("box-2", "10001");
		Host.post("/LoveApi/client/sayHi", "token=" + other + "&otherId=10002");
		Host.post("/LoveApi/client/like", "token=" + other + "&userId=10002");
		RuntimeEnvironment.getApplication().getSharedPreferences("login_info", Context.MODE_PRIVATE).edit()
				.putString("user_id", "10002").putString("user_token", token).commit();

		assertTrue(Host.launch() instanceof WelcomeHtLove);
		Host.until(() -> Host.current() instanceof JyMainActivity, 10000);

		JYApplication app = (JYApplication) RuntimeEnvironment.getApplication();
		// One hi and one like were sent to 10002, so each count is expected to be 1.
		assertEquals(1, app.getUserSayHiCount());
		assertEquals(1, app.getUserLikeMeCount());
		Host.until(() -> Host.visibleTexts().contains("陈默"), 5000);
		assertEquals(View.VISIBLE, Host.current().findViewById(R.id.messimg).getVisibility());
	}

	@Test
	public void withoutANetworkTheStartOffersOnlyToExit() {
		Host.launch();
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Host.pump(2000);
		assertTrue(Host.current() instanceof WelcomeHtLove);
		assertNotNull(Host.focusedWindow().findViewById(R.id.layout_custom_dialog_net_exit));
		// The exit dialog is still there after BACK, so BACK does not dismiss it.
		Host.keys("BACK");
		assertNotNull(Host.focusedWindow().findViewById(R.id.layout_custom_dialog_net_exit));
	}

	/** What a phone's scan and the box's poll do on the stand-in server: a token for the user. */
	private static String login(String deviceNo, String userId) {
		Host.post("/LoveApi/client/scan", "deviceNo=" + deviceNo + "&userId=" + userId);
		// The poll names the same deviceNo as the scan, so each device gets the token of the user
		// it scanned for.
		return JSONObject.parseObject(Host.post("/LoveApi/client/queryloginToken", "deviceNo=" + deviceNo))
				.getString("token");
	}
}
