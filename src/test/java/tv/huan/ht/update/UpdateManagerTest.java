/*
 * Checks the app's update flow under Robolectric, with the stub.apkvercode system property set to
 * 200 around each test. The success test launches the app and waits for an APPSTORE_INSTALL_APK
 * broadcast. It then checks the broadcast's package, version and file extras, the bytes written to
 * the APK file, the completion toast and that the progress dialog has closed. The failure test
 * puts a folder where the APK file goes, then expects the failure toast, a closed dialog and no
 * install broadcast. The helpers read these results back through Robolectric's shadows.
 */
package tv.huan.ht.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.huan.ht.Host;
import tv.huan.ht.R;

/** Job 2: a newer version on the update service is downloaded at the start and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class UpdateManagerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final File apk = new File(app.getFilesDir(), "tv.huan.ht.apk");

	@Before
	public void newerVersionOffered() {
		System.setProperty("stub.apkvercode", "200");
	}

	@After
	public void noUpdate() {
		// System properties are JVM-wide, so clearing this one keeps the offer of version 200 from
		// reaching later tests.
		System.clearProperty("stub.apkvercode");
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		Host.launch();
		Host.until(() -> !installs().isEmpty(), 10000);
		Intent install = installs().get(0);
		assertEquals("tv.huan.ht", install.getStringExtra("PackageName"));
		assertEquals("200", install.getStringExtra("appver"));
		assertEquals(apk.getPath(), install.getStringExtra("Fileurl"));
		// ISO-8859-1 maps each byte to one char, so whatever bytes follow the text decode without
		// error.
		assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.ISO_8859_1)
				.startsWith("stand-in update package, version 200"));
		Host.pump(500);
		assertEquals("下载完成，正在安装...", toastText());
		assertFalse(progress().isShowing());
	}

	@Test
	public void failedDownloadIsTold() {
		// The app's folder can't take the file: a folder of that name is in the way.
		apk.mkdirs();
		Host.launch();
		Host.until(() -> ShadowToast.getLatestToast() != null, 10000);
		Host.pump(300);
		assertEquals("下载失败", toastText());
		assertFalse(progress().isShowing());
		assertTrue(installs().isEmpty());
	}

	private List<Intent> installs() {
		return shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "android.intent.action.APPSTORE_INSTALL_APK".equals(i.getAction()))
				.collect(java.util.stream.Collectors.toList());
	}

	/** The download's progress dialog. */
	private static ProgressDialog progress() {
		// The exact class match skips ProgressDialog subclasses; get() throws when none was shown,
		// which fails the test.
		return (ProgressDialog) ShadowDialog.getShownDialogs().stream()
				.filter(d -> d.getClass() == ProgressDialog.class).findFirst().get();
	}

	private static String toastText() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
	}
}
