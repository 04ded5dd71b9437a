/*
 * Walks a QR login end to end on one launch. With the condition dialog open, a phone logs in as
 * user 10001 through the scan and queryloginToken endpoints and says hi to 10002, so 10002 has a
 * message waiting. The box then opens the login screen, and Host.scan signs it in as 10002. The
 * success screen passes and control returns to the same main activity. The test then checks the
 * login_info preferences, the stored user row, the name and message icon on the main screen, and
 * that the still-open dialog shows the server's requirement sentence and hides its search button.
 */
package tv.huan.ht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.huan.ht.Host;
import tv.huan.ht.R;
import tv.huan.ht.beans.UserInfoBean;
import tv.huan.ht.db.DbUtilsManager;

/** Job 5: the QR login from the condition dialog; then the main screen and the dialog follow (job 4, logged in). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class QrLoginTest {

	@Test
	public void aScanLogsTheBoxIn() throws Exception {
		Host.launch();
		Host.until(() -> Host.current() instanceof JyMainActivity && view(R.id.login_dialog) != null, 10000);
		// Another member (logged in on a phone) says hi to 陈默, so he has a new message.
		Host.post("/LoveApi/client/scan", "deviceNo=phone&userId=10001");
		String token = JSON.parseObject(Host.post("/LoveApi/client/queryloginToken", "deviceNo=phone")).getString("token");
		Host.post("/LoveApi/client/sayHi", "token=" + token + "&otherId=10002");
		JyMainActivity main = (JyMainActivity) Host.current();
		// The message icon starts hidden, so its later VISIBLE state comes from the login and not
		// from launch.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.messimg).getVisibility());

		view(R.id.login_dialog).performClick();
		Host.until(() -> Host.current() instanceof ConfirmLoadActivity
				&& ((ImageView) view(R.id.ya_code_id)).getDrawable() != null, 10000);
		Host.scan("10002");
		Host.until(() -> Host.current() instanceof LoadSucessActivity, 10000);
		// Only the range of the success screen's single digit is checked, 1 to 3, not one exact
		// value.
		assertTrue(((TextView) view(R.id.load_second_char_id)).getText().toString().matches("[123]"));
		Host.until(() -> Host.current() == main, 15000);

		SharedPreferences login = RuntimeEnvironment.getApplication().getSharedPreferences("login_info", Context.MODE_PRIVATE);
		assertEquals("10002", login.getString("user_id", ""));
		assertTrue(login.getString("user_token", "").length() > 0);
		assertEquals("10002", ((UserInfoBean) DbUtilsManager.getInstance(main).findAll().get(0)).getId());
		assertEquals("陈默", ((TextView) main.findViewById(R.id.username)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.messimg).getVisibility());
		// The open condition dialog now tells 陈默's requirement from the server.
		Host.until(() -> ((TextView) view(R.id.line_text)).getText().toString().startsWith("我希望你在"), 10000);
		String sentence = ((TextView) view(R.id.line_text)).getText().toString();
		assertTrue(sentence, sentence.contains("浙江") && sentence.contains("22-30"));
		assertEquals(View.GONE, view(R.id.setmarrey_search).getVisibility());
	}

	private static View view(int id) {
		return Host.focusedWindow().findViewById(id);
	}
}
