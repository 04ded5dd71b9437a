package tv.huan.ht;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.StubServer;
import tv.huan.ht.activity.WelcomeHtLove;
import tv.huan.ht.util.DeviceInfo;

/**
 * The host's part under Robolectric, as a TV box does it: starts the launcher activity, runs the
 * activities and services the app starts, delivers remote-control keys to the focused window and
 * lets the main looper run while the app's threads answer. Used by the start and the tests.
 */
public final class Host {

	/**
	 * Back stack, bottom first; the last entry is the activity on screen.
	 */
	private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * Keyed by class name so that a repeated start reaches the same instance, as startService
	 * does.
	 */
	private static final Map<String, ServiceController<?>> services = new HashMap<>();

	private Host() {
	}

	/** Starts the stand-in server and the launcher activity, as the box does when its user opens the app. */
	public static Activity launch() {
		return launch(null);
	}

	/**
	 * As another app opening this one on a member ("005"), on a box that has run the app before:
	 * the member's page opens with the login over it, which is returned.
	 */
	public static Activity launchOnMember(String memberId) {
		// commit writes at once, so the value is in place before the first activity reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("activity.JyMainActivity", Context.MODE_PRIVATE)
				.edit().putInt("huan_ht", 1).commit();
		// memberId is put into the JSON unescaped, so it must not contain quotes or backslashes.
		launch(new Intent().putExtra("json", "{\"classid\":\"005\",\"otherid\":\"" + memberId + "\"}"));
		until(() -> current() instanceof tv.huan.ht.activity.ConfirmLoadActivity, 10000);
		return current();
	}

	/** As launch(), with extras on the launch intent, as another app opening this one gives them (e.g. "json"). */
	public static Activity launch(Intent extras) {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// A box has a remote, no touch screen.
		((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);
		// The box reports the app's process as the foreground one while it is on screen.
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
				app.getPackageName(), android.os.Process.myPid(), null);
		info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(info));
		// A box on a wired network; its other interfaces are down.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo other : cm.getAllNetworkInfo()) {
			// The type name is filled in so getTypeName() of each interface gives the platform's
			// name.
			ReflectionHelpers.setField(other, "mTypeName", ConnectivityManager.getNetworkTypeName(other.getType()));
			shadowOf(other).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		NetworkInfo wired = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wired, "mTypeName", "ETHERNET");
		ShadowConnectivityManager network = shadowOf(cm);
		network.setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, wired);
		network.setActiveNetworkInfo(wired);
		// Each launch starts from an empty stack; controllers from an earlier launch are dropped
		// without being destroyed.
		stack.clear();
		services.clear();
		// Falls back to WelcomeHtLove when no launcher intent can be resolved.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (intent == null) {
			intent = new Intent(app, WelcomeHtLove.class);
		}
		if (extras != null) {
			intent.putExtras(extras);
		}
		start(intent);
		return current();
	}

	/** The activity on top. */
	public static Activity current() {
		// null before a launch and after the last activity has finished.
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Lets the app run for about ms milliseconds of its clock, in step with real time. */
	public static void pump(long ms) {
		// Follows the real clock, so the app's own threads get real time to answer while the main
		// looper advances in 10 ms steps.
		long end = SystemClock.uptimeMillis() + ms;
		while (SystemClock.uptimeMillis() < end) {
			sleep(10);
			// Advances the main looper's clock by 10 ms and runs what is due by then.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			settle();
		}
	}

	/** Pumps until the condition holds; fails after timeoutMs. */
	public static void until(BooleanSupplier condition, long timeoutMs) {
		long end = SystemClock.uptimeMillis() + timeoutMs;
		while (!condition.getAsBoolean()) {
			// Checked before pumping, so a condition that already holds returns without running
			// the app.
			if (SystemClock.uptimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			pump(50);
		}
	}

	/** Presses and releases a key on the focused window, then lets the app answer. */
	public static void key(int keyCode) {
		long now = SystemClock.uptimeMillis();
		// Down and up share one time and come from the D-pad, as a remote sends them, with no
		// repeat.
		dispatch(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0, 0,
				KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, android.view.InputDevice.SOURCE_DPAD));
		dispatch(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0, 0,
				KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, android.view.InputDevice.SOURCE_DPAD));
		// Gives the work posted by the key time to run.
		pump(300);
	}

	/** Presses the keys named as in KeyEvent without their prefix: "DPAD_RIGHT", "ENTER", "BACK". */
	public static void keys(String... names) {
		for (String name : names) {
			// An unknown name maps to KEYCODE_UNKNOWN (0).
			key(KeyEvent.keyCodeFromString("KEYCODE_" + name.trim()));
		}
	}

	/** The views of the top window that takes keys (not a toast or a non-focusable popup), the window a remote's keys go to. */
	public static View focusedWindow() {
		List<View> roots = roots();
		// Stops above index 0: the top activity's window is the fallback even if it is not
		// focusable.
		for (int i = roots.size() - 1; i > 0; i--) {
			android.view.ViewGroup.LayoutParams lp = roots.get(i).getLayoutParams();
			// A window without WindowManager layout params counts as focusable.
			if (!(lp instanceof android.view.WindowManager.LayoutParams) || (((android.view.WindowManager.LayoutParams) lp).flags
					& android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
				return roots.get(i);
			}
		}
		return roots.isEmpty() ? null : roots.get(0);
	}

	/** The texts a viewer sees, top window last. */
	public static List<String> visibleTexts() {
		List<String> texts = new ArrayList<>();
		for (View root : roots()) {
			collectTexts(root, texts);
		}
		return texts;
	}

	/** Writes a PNG of the windows, bottom to top, to target/NAME.png. */
	public static File screenshot(String name) throws Exception {
		// Sized to the base window; windows above are drawn at their screen offsets, and anything
		// outside it is cut off.
		View base = roots().get(0);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (View root : roots()) {
			int[] at = new int[2];
			root.getLocationOnScreen(at);
			canvas.save();
			canvas.translate(at[0], at[1]);
			root.draw(canvas);
			canvas.restore();
		}
		// The target directory must already exist; FileOutputStream does not create it.
		File file = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** POSTs a form to the stand-in server (e.g. "/stub/reset", or a phone's "/LoveApi/client/scan") and returns its reply. */
	public static String post(String path, String form) {
		StubServer.start();
		try {
			java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(
					"http://dating-api.example" + path).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.getOutputStream().write(form.getBytes("UTF-8"));
			// A reply with an error status makes getInputStream throw, which surfaces as
			// IllegalStateException.
			try (java.io.InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), "UTF-8");
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** What a phone does when its user scans the QR code that ConfirmLoadActivity shows: confirms userId's login on this box. */
	public static String scan(String userId) {
		try {
			// The box is identified by its mac, URL-encoded because of its colons; userId is sent
			// as given.
			return post("/LoveApi/client/scan", "deviceNo=" + java.net.URLEncoder.encode(
					DeviceInfo.getInstance(current()).mac, "UTF-8") + "&userId=" + userId);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void dispatch(KeyEvent event) {
		View root = focusedWindow();
		// As the window's input stage does: the views first, then D-pad focus navigation.
		if (!root.dispatchKeyEvent(event) && event.getAction() == KeyEvent.ACTION_DOWN) {
			int direction = 0;
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				direction = View.FOCUS_LEFT;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				direction = View.FOCUS_RIGHT;
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				direction = View.FOCUS_UP;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				direction = View.FOCUS_DOWN;
				break;
			}
			View focused = root.findFocus();
			// With no focused view, arrow keys do nothing.
			if (direction != 0 && focused != null) {
				View next = focused.focusSearch(direction);
				if (next != null) {
					next.requestFocus(direction);
				}
			}
		}
		// Runs what the key posted at the current clock, without advancing time.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The windows on screen, bottom to top: the top activity's, then the dialogs, popups and toasts over it. */
	private static List<View> roots() {
		// The window manager lists every root ever added and not yet removed, including those of
		// covered activities; hence the filtering below.
		List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		List<View> shown = new ArrayList<>();
		Activity top = current();
		View base = top == null ? null : top.getWindow().peekDecorView();
		if (base != null) {
			shown.add(base);
		}
		for (View view : views) {
			// Windows of a non-activity context, e.g. toasts, are kept; those of other activities
			// are not.
			Activity owner = owner(view.getContext());
			if (view != base && view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE
					&& !isActivityWindow(view) && (owner == null || owner == top)) {
				shown.add(view);
			}
		}
		return shown;
	}

	private static boolean isActivityWindow(View root) {
		for (ActivityController<? extends Activity> controller : stack) {
			if (controller.get().getWindow().peekDecorView() == root) {
				return true;
			}
		}
		return false;
	}

	private static Activity owner(Context context) {
		// Unwraps wrapper layers, e.g. a dialog's themed context, down to the activity.
		while (context instanceof android.content.ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((android.content.ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	private static void collectTexts(View view, List<String> texts) {
		// isShown checks the ancestors too, so a hidden subtree is skipped whole.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}

	/** Starts what the app asked for: activities and services; drops finished activities. */
	private static void settle() {
		Application app = RuntimeEnvironment.getApplication();
		Intent next;
		// Services before activities, so an activity that a service starts is picked up in the
		// same pass.
		while ((next = shadowOf(app).getNextStartedService()) != null) {
			runService(next);
		}
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			start(next);
		}
		// Several finished activities are unwound in one pass; each one revealed is restarted and
		// resumed.
		while (!stack.isEmpty() && current().isFinishing()) {
			ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
			top.pause().stop().destroy();
			if (!stack.isEmpty()) {
				stack.get(stack.size() - 1).restart().resume().visible();
			}
		}
	}

	private static void start(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		// The top is paused before the new activity is created, as Android orders it; a finishing
		// top is not paused again.
		if (!stack.isEmpty() && !current().isFinishing()) {
			stack.get(stack.size() - 1).pause();
		}
		ComponentName component = intent.getComponent();
		if (component == null) {
			// An intent without a component is resolved against the app's manifest.
			ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
			component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) load(component.getClassName());
		ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		// setup() drives create, start, resume and visible.
		stack.add(Robolectric.buildActivity(cls, intent).setup());
		if (previous != null) {
			// Stopped only after the new activity is visible, as on a device.
			previous.stop();
			// An activity that finished itself while starting its successor is destroyed and
			// dropped here rather than in settle.
			if (previous.get().isFinishing()) {
				previous.destroy();
				stack.remove(previous);
			}
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void runService(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		String name;
		if (intent.getComponent() != null) {
			name = intent.getComponent().getClassName();
		} else {
			ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
			if (info == null) {
				return; // nothing on this box answers that action
			}
			name = info.serviceInfo.name;
		}
		ServiceController controller = services.get(name);
		if (controller == null) {
			// Created once; later starts only deliver another onStartCommand.
			controller = Robolectric.buildService((Class) load(name), intent).create();
			services.put(name, controller);
		}
		// startId is the number of distinct services, not a per-service count.
		controller.withIntent(intent).startCommand(0, services.size());
	}

	private static Class<?> load(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// The interrupt flag is restored so callers can see it; pump keeps looping.
			Thread.currentThread().interrupt();
		}
	}
}
