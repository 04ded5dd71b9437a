/*
 * Sends the close-system-dialogs broadcast with reason homekey while the main screen is up. It
 * checks that every tracked activity is finishing and that exit was called with status 0. A
 * temporary SecurityManager lets every permission pass but turns exit into an ExitTrapped carrying
 * the status. This keeps the test JVM alive so the status can be asserted, and finally puts the
 * earlier manager back.
 */
package tv.huan.ht.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.huan.ht.Host;
import tv.huan.ht.activity.JyMainActivity;
import tv.huan.ht.application.JYApplication;

/** Job 18: the home key, told by the system to the screen on show, ends the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class HomeWatcherReceiverTest {

	/** Thrown in place of the app's System.exit(0). */
	static class ExitTrapped extends SecurityException {
		final int status;

		ExitTrapped(int status) {
			this.status = status;
		}
	}

	@Test
	public void homeKeyEndsTheApp() {
		Host.launch();
		Host.until(() -> Host.current() instanceof JyMainActivity, 10000);
		Activity main = Host.current();
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitTrapped(status);
			}
		});
		Integer exited = null;
		try {
			// What the box sends when its user presses the home key.
			RuntimeEnvironment.getApplication().sendBroadcast(
					new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
			// Idling the main looper delivers the broadcast on this thread, so the exit throws
			// here and is caught below.
			shadowOf(Looper.getMainLooper()).idle();
		} catch (ExitTrapped e) {
			exited = e.status;
		} finally {
			System.setSecurityManager(before);
		}
		assertEquals(Integer.valueOf(0), exited);
		assertTrue(main.isFinishing());
		// The list must not be empty, or the loop below would pass without checking any activity.
		assertFalse(JYApplication.activeActivityList.isEmpty());
		for (Activity activity : JYApplication.activeActivityList) {
			assertTrue(activity + " still open", activity.isFinishing());
		}
	}
}
