package com.branelia.fruit.uc;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.ui.window.PreviewMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import server.ServerStandIn;

/**
 * Starts the game as a player would. This class does the host's part only: the server stand-in on
 * loopback, a device with wifi, free storage and a location, MainActivity launched from the
 * manifest's launcher entry, and a new player's taps: "enter" once the UC sign-in stand-in has
 * signed in, the registration form, the tutorial's first two steps. The game's own classes do the rest. It prints the game's log and writes a PNG of the
 * screen at each stage under target/screens/.
 *
 *     mvn -B test -Dtest=StartGame -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

	@Test
	public void start() throws Exception {
		ServerStandIn server = ServerStandIn.start();
		try {
			play();
		} finally {
			server.stop();
		}
	}

	/** Runs the start of a new player up to the map; the server stand-in must be up. */
	public static Activity play() throws Exception {
		final Activity activity = launch();
		// A signed-in id with no player yet registers: a nickname, a sex, the agreement, save.
		waitFor(activity, "asked to register", () -> shown(activity, R.id.nickName));
		View form = activity.findViewById(R.id.nickName);
		while (((View) form.getParent()).getId() != R.id.main)
			form = (View) form.getParent();
		((EditText) form.findViewById(R.id.nickName)).setText("果农");
		finger(form.findViewById(R.id.male));
		if (!form.findViewById(R.id.agreeIcon).isShown())
			finger(form.findViewById(R.id.agree));
		snapshot(activity, "3-register");
		finger(form.findViewById(R.id.save));
		waitFor(activity, "logged in", () -> !shown(activity, R.id.nickName) && shown(activity, R.id.guideWindow));
		snapshot(activity, "4-logged-in");
		// A new player's tutorial opens on the profile home: a tap on its card goes on, and the
		// next step highlights "enter map", which the player taps.
		Thread.sleep(250);
		finger(activity.findViewById(R.id.guideWindow));
		final ViewGroup highlighted = activity.findViewById(R.id.uiContainer);
		waitFor(activity, "shown the way to the map", () -> highlighted.getChildCount() > 0);
		snapshot(activity, "5-tutorial");
		Thread.sleep(250);
		for (int i = 0; i < highlighted.getChildCount(); i++) {
			if (highlighted.getChildAt(i).hasOnClickListeners()) {
				finger(highlighted.getChildAt(i));
				break;
			}
		}
		waitFor(activity, "on the map", () -> shown(activity, R.id.gmap) && shown(activity, R.id.menuBar));
		snapshot(activity, "6-map");
		return activity;
	}

	/**
	 * The host's part up to the player's tap on "enter", then waits for the loading to end: on the
	 * registration form for a new player, on the main screen for one who has played before.
	 */
	public static Activity launch() throws Exception {
		final Activity activity = signIn();
		finger(activity.findViewById(R.id.enter));
		snapshot(activity, "2-loading");
		waitFor(activity, "loaded", () -> activity.findViewById(R.id.loadingBar) == null
				&& (shown(activity, R.id.nickName) || shown(activity, R.id.menuBar)));
		return activity;
	}

	/** The host's part up to the home screen, signed in, before the player's tap on "enter". */
	public static Activity signIn() throws Exception {
		ShadowLog.stream = System.out;
		// Each test is a new start of the game, but the test's classes stay loaded between tests:
		// the home's first showing (with "enter map") is set back as a new process has it.
		PreviewMain.firstTime = true;
		// The last test's game is never closed: its heartbeat would post to this one's screens.
		if (Config.getController() != null && Config.getController().getHeartBeat() != null)
			Config.getController().getHeartBeat().stop();
		Application app = RuntimeEnvironment.getApplication();
		// An installed package is signed; Robolectric's has no signature until given one.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(new byte[] { 1 }) };
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.9087);
		here.setLongitude(116.3975);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).simulateLocation(here);

		// Java's Proxy (Config.setController) initializes every class the controller's interface
		// names (Android's does not), before Config.init reads the display: ManorMap, DragLayout
		// and Home size themselves from these scales at class initialization.
		Config.SCALE_FROM_HIGH = app.getResources().getDisplayMetrics().densityDpi / 240f;
		Config.scaleRate = app.getResources().getDisplayMetrics().densityDpi / 160f;

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		final Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Application.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(cm).setActiveNetworkInfo(wifi);

		waitFor(activity, "signed in", () -> UCSdkConfig.loginStatus);
		snapshot(activity, "1-home");
		return activity;
	}

	/**
	 * A finger's tap at (x, y) of v, in v's own pixels: the touch goes to v's window through its
	 * root view, so whatever lies over v at that place takes it.
	 */
	public static void finger(View v, float x, float y) throws Exception {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		View root = v.getRootView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 50));
	}

	/**
	 * A finger's swipe from the centre of v, dx pixels sideways, in steps, through v's window's
	 * root view.
	 */
	public static void swipe(View v, float dx) throws Exception {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		View root = v.getRootView();
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** A finger's tap at the centre of v, which must show. */
	public static void finger(View v) throws Exception {
		if (!v.isShown())
			throw new AssertionError("not shown: " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v));
		finger(v, v.getWidth() / 2f, v.getHeight() / 2f);
	}

	public static boolean shown(Activity activity, int id) {
		View v = activity.findViewById(id);
		return v != null && v.isShown();
	}

	/** Lets the main thread run what the game's threads post to it until done says so. */
	public static void waitFor(Activity activity, String what, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				snapshot(activity, "failed-" + what.replace(' ', '-').replace('\'', '_'));
				throw new AssertionError("not " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	public static void snapshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		root.draw(canvas);
		// Alerts are dialogs in windows of their own: the one showing is drawn over the screen.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View d = dialog.getWindow().getDecorView();
			canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
			d.draw(canvas);
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: target/screens/" + name + ".png");
	}
}
