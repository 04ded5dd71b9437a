package tv.huan.ht.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import tv.huan.ht.Host;
import tv.huan.ht.R;
import tv.huan.ht.application.JYApplication;
import tv.huan.ht.beans.QAInfo;

/** Job 8, love Q&A: answers kept in the QAInfo table, and after ten of them four members for the conditions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class QAFragmentTest {

	@Test
	public void tenAnswersAreStoredThenFourMembersOfTheConditionsShow() throws Exception {
		Host.launch();
		Host.pump(3000);
		// The condition dialog: any sex and age, province 浙江; BACK opens the recommendation.
		Host.keys("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN",
				"ENTER", "BACK");
		// Focus is set directly because the tile row reorders on focus.
		Host.current().findViewById(R.id.fuqilayout).requestFocus(); // the tile row reorders on focus (jy_main), so no D-pad walk to it
		Host.key(KeyEvent.KEYCODE_ENTER);
		Host.until(() -> text(R.id.layout_qa_main_id_title).length() > 0, 10000);
		assertEquals("第一次约会你更想去哪里？", text(R.id.layout_qa_main_id_title));
		assertEquals("A. 咖啡馆", text(R.id.layout_qa_main_id_content1));
		assertEquals("D. 一起吃火锅", text(R.id.layout_qa_main_id_content4));
		// The number of answers still due before members show: ten to start.
		assertEquals("10", text(R.id.layout_qa_main_id_recommed_title2));

		// Submit needs a choice.
		Host.keys("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN");
		// Four DOWNs from the first option reach submit without a choice.
		assertEquals(R.id.layout_qa_main_id_submit, focusId());
		Host.key(KeyEvent.KEYCODE_ENTER);
		assertEquals("您还没有选择答案", ((TextView) ShadowToast.getLatestToast().getView()
				.findViewById(R.id.toast_msg)).getText().toString());
		// Four UPs return the focus to the first option for the loop.
		Host.keys("DPAD_UP", "DPAD_UP", "DPAD_UP", "DPAD_UP");

		// Ten answers, each the second option; the count goes down as they are given.
		for (int i = 0; i < 10; i++) {
			String question = text(R.id.layout_qa_main_id_title);
			// DOWN to the second option, ENTER picks it, the second ENTER submits.
			Host.keys("DPAD_DOWN", "ENTER", "ENTER");
			Host.until(() -> !text(R.id.layout_qa_main_id_title).equals(question), 5000);
			if (i == 6) {
				// After the seventh answer (i == 6), 10 - 7 = 3 remain.
				assertEquals("3", text(R.id.layout_qa_main_id_recommed_title2));
			}
		}
		JYApplication app = (JYApplication) Host.current().getApplication();
		// isAnswered 1 marks an answered question; the answer is stored zero-based, so the second
		// option is 1.
		List<QAInfo> answered = app.mDbUtils.findAll(Selector.from(QAInfo.class).where("isAnswered", "==", 1));
		assertEquals(10, answered.size());
		for (QAInfo qa : answered) {
			assertEquals(1, qa.getAnswer());
		}

		// Four members of 浙江, any sex and age, in the 2x2 grid; the count starts again.
		Host.until(() -> Host.current().findViewById(R.id.layout_qa_main_id_rl_image4).getVisibility() == View.VISIBLE,
				5000);
		int[] areas = { R.id.layout_qa_main_id_recommed_area1, R.id.layout_qa_main_id_recommed_area2,
				R.id.layout_qa_main_id_recommed_area3, R.id.layout_qa_main_id_recommed_area4 };
		for (int area : areas) {
			assertTrue(text(area), text(area).startsWith("浙江"));
		}
		assertEquals("26岁", text(R.id.layout_qa_main_id_recommed_age1));
		// After the members show, the count starts again at ten.
		assertEquals("10", text(R.id.layout_qa_main_id_recommed_title2));

		// A skip is stored as such, without a choice.
		String question = text(R.id.layout_qa_main_id_title);
		// Four DOWNs and a RIGHT reach skip next to submit.
		Host.keys("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "ENTER");
		Host.until(() -> !text(R.id.layout_qa_main_id_title).equals(question), 5000);
		// isAnswered 2 marks a skip; exactly one is stored.
		assertEquals(1, app.mDbUtils.findAll(Selector.from(QAInfo.class).where("isAnswered", "==", 2)).size());

		// The D-pad walks the grid.
		Host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		// The grid is 1 2 over 3 4: RIGHT, RIGHT, DOWN, LEFT visit 1, 2, 4, 3.
		assertEquals(R.id.layout_qa_main_id_rl_image1, focusId());
		Host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(R.id.layout_qa_main_id_rl_image2, focusId());
		Host.key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(R.id.layout_qa_main_id_rl_image4, focusId());
		Host.key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(R.id.layout_qa_main_id_rl_image3, focusId());
	}

	private static String text(int id) {
		return ((TextView) Host.current().findViewById(id)).getText().toString();
	}

	private static int focusId() {
		return Host.focusedWindow().findFocus().getId();
	}
}
