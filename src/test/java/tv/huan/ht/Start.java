package tv.huan.ht;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: opens the app as a TV box does and presses the remote's keys given by -Dkeys
 * (e.g. -Dkeys=DPAD_RIGHT,DPAD_CENTER,BACK). After each step it prints the activity and the
 * texts on screen and writes target/start-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		Host.launch();
		Host.pump(3000);
		show(0, "start");
		String keys = System.getProperty("keys", "");
		int step = 1;
		// An absent property splits into one empty string, and blank entries are skipped, so
		// neither counts as a step or takes a screenshot.
		for (String key : keys.split(",")) {
			if (!key.trim().isEmpty()) {
				Host.keys(key);
				Host.pump(1500);
				show(step++, key.trim());
			}
		}
	}

	private static void show(int step, String what) throws Exception {
		Activity activity = Host.current();
		System.out.println("== " + step + " " + what + ": "
				+ (activity == null ? "no activity" : activity.getClass().getSimpleName()));
		System.out.println(String.join(" | ", Host.visibleTexts()));
		// Nothing may hold focus. A view without an id has no resource entry name, and looking up
		// NO_ID would throw.
		View focus = Host.focusedWindow().findFocus();
		if (focus != null && focus.getId() != View.NO_ID) {
			System.out.println("   focus: " + focus.getResources().getResourceEntryName(focus.getId()));
		}
		// Step 0 is the start and each key adds one, so the files run start-0, start-1 and so on.
		System.out.println("   " + Host.screenshot("start-" + step));
	}
}
