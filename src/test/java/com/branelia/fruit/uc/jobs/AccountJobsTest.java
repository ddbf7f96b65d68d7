package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.security.Permission;
import java.util.concurrent.Callable;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.StartGame;
import com.branelia.fruit.uc.activity.MainActivity;
import com.branelia.fruit.uc.config.Setting;
import com.branelia.fruit.uc.ui.window.HelpDocuments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.ProfileSeed;
import server.ServerStandIn;
import server.Veteran;

/** The account, the settings, help and the quit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

	/** The last view with the id that shows now (windows stack, the newest last). */
	static View shown(int id) {
		// A one-element array lets the recursive walk hand back its match; each later match in
		// depth-first order overwrites an earlier one, so the last showing view with the id is
		// returned.
		View[] found = new View[1];
		find(activity.getWindow().getDecorView(), id, found);
		if (found[0] == null)
			throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
		return found[0];
	}

	private static void find(View v, int id, View[] found) {
		// isShown is false if this view or any ancestor is hidden, so returning here skips a whole
		// hidden subtree.
		if (!v.isShown())
			return;
		if (v.getId() == id)
			found[0] = v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				find(((ViewGroup) v).getChildAt(i), id, found);
	}

	static void tapShown(int id) throws Exception {
		// tap(View) already idles 300 ms, so a tap through here lets the game run about 600 ms
		// before the next step.
		tap(shown(id));
		idle(300);
	}

	/** A tap on the message showing closes it. */
	static void closeAlert() throws Exception {
		// Taps the centre of the latest dialog's decor view, or the window under the recharge ad
		// when the ad is on top.
		tap(dialog());
	}


	/** Whether the view shows whole, cut off by neither its list nor the screen. */
	static boolean whole(View v) {
		Rect r = new Rect();
		// getGlobalVisibleRect returns false when nothing shows; otherwise a clipped view gives a
		// smaller rect, e.g. a 100 px row with 40 px below the screen gives height 60, so false.
		return v.getGlobalVisibleRect(r) && r.height() == v.getHeight() && r.width() == v.getWidth();
	}

	/** The player drags the window up until the view shows whole. */
	static void dragUpTo(View v) throws Exception {
		dragUpTo(v.getRootView(), () -> whole(v));
	}

	/** The player drags the window up until done says so. */
	static void dragUpTo(View root, Callable<Boolean> done) throws Exception {
		// For a root 800 px high the drag starts at y 600 and ten moves of y/20 (30 px) bring it
		// to y 300, half the start height; done is checked before each of at most five drags.
		float x = root.getWidth() / 2f, y = root.getHeight() * 3 / 4f;
		for (int i = 0; i < 5 && !done.call(); i++) {
			// Event times are built from t rather than the clock: the moves span 200 ms, then the
			// finger rests until t + 600.
			long t = SystemClock.uptimeMillis();
			root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			for (int k = 1; k <= 10; k++)
				root.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20, MotionEvent.ACTION_MOVE, x, y - k * y / 20, 0));
			// held still before the release, so the list stops where the finger leaves it
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, x, y / 2, 0));
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y / 2, 0));
			idle(300);
		}
	}

	static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/** The page at the address, as the browser or a web view loads it. */
	public static String page(String url) throws Exception {
		// Reads the whole body as UTF-8 and closes the stream; StartTest also uses this to read
		// the agreement page.
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	@Test
	public void bindAnEmail() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			veteran();
			tap(R.id.mainMenuBt);
			tap(R.id.settingBt);
			tapShown(R.id.accountManage);
			assertTrue(text(shown(R.id.status)).contains("不安全"));
			tapShown(R.id.idCardApply);
			assertTrue(alert().contains("必须先绑定手机"));
			tapShown(R.id.emailApply);
			type(dialog(), R.id.step1Edit, "lao@example.com");
			tap(dialog(), R.id.step1Btn);
			until("bound", () -> "lao@example.com".equals(ProfileSeed.bound(server)[0]));
			// The screen shows the address masked, not as typed.
			until("shown bound", () -> text(shown(R.id.email)).contains("lao****@example.com"));
			assertTrue(text(shown(R.id.status)).contains("低"));
			assertTrue(alert().contains("邮箱绑定礼盒"));
			assertTrue(ProfileSeed.store(server).contains(9901));
		} finally {
			server.stop();
		}
	}

	/** Settings made on the title screen outlast the login. */
	@Test
	public void changeSettingsAndRepairData() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			// signIn stops on the title screen before "enter", so the sound setting is made before
			// any login.
			activity = StartGame.signIn();
			tap(R.id.setting);
			tapShown(R.id.soundClose);
			tapShown(R.id.save);
			assertTrue(alert().contains("设置成功"));
			closeAlert();
			tapShown(R.id.cancel);
			tapShown(R.id.enter);
			enterMap();
			tap(R.id.mainMenuBt);
			tap(R.id.settingBt);
			tapShown(R.id.gameSetting);
			// Read after login, the setting shows the title-screen choice was kept.
			assertEquals("CLOSE", Setting.sound);
			// The button can lie below the visible part of the list; the tap lands at its centre
			// through the root view, so it must show whole first.
			dragUpTo(shown(R.id.clearCfg));
			tapShown(R.id.clearCfg);
			tap(dialog(), R.id.okBt);
			until("repaired", () -> alert().contains("数据文件已修复"));
		} finally {
			server.stop();
		}
	}

	/** A platform that keeps the subscriber id from ordinary apps still lets the player log in. */
	@Test
	public void logInWithoutThePhoneState() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			// With the permission withdrawn, Robolectric's telephony manager refuses reads of the
			// phone state, as a locked-down platform would.
			shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
			veteran();
			assertTrue(shown(R.id.menuBar).isShown());
		} finally {
			server.stop();
		}
	}

	@Test
	public void readHelpAndCheckForUpdates() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			veteran();
			tap(R.id.mainMenuBt);
			tap(R.id.settingBt);
			tapShown(R.id.webSite);
			assertTrue(page(shadowOf(activity).getNextStartedActivity().getDataString()).contains("游戏官网"));
			tapShown(R.id.updateVersion);
			assertTrue(alert().contains("您当前已是最新版本"));
			tapShown(R.id.help);
			assertTrue(text(shown(R.id.gamehelp)).contains("欢迎来到水果大陆"));
			tapShown(R.id.gamedoubt);
			ListView questions = (ListView) shown(R.id.listView);
			until("the questions", () -> questions.getCount() > 1);
			// Child 1 is the second row, which is why the wait above needs more than one row.
			tap(questions.getChildAt(1));
			idle(300);
			assertTrue(ctr().getCurPopupUI() instanceof HelpDocuments);
			assertTrue(text(activity.getWindow().getDecorView()).contains("在仓库出售"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void updateToANewClientVersion() throws Exception {
		System.setProperty("server.newestClient", "2");
		System.setProperty("server.lowestClient", "2");
		ServerStandIn server = Veteran.start();
		try {
			activity = StartGame.signIn();
			tap(R.id.enter);
			// too old to play on: the update notes, and the cancel button is the exit
			until("made to update", () -> StartGame.shown(activity, R.id.cancelUpdate));
			WebView notes = (WebView) ((ViewGroup) shown(R.id.body)).getChildAt(0);
			assertTrue(page(shadowOf(notes).getLastLoadedUrl()).contains("版本更新说明"));
			ImageButton exit = (ImageButton) shown(R.id.cancelUpdate);
			// Equal constant states mean the button draws the exit_game resource.
			assertEquals(activity.getDrawable(R.drawable.exit_game).getConstantState(), exit.getDrawable().getConstantState());
			assertFalse(text((View) exit.getParent()).contains("取消"));
			tapShown(R.id.toUpdate);
			tap(dialog(), R.id.netBt);
			System.clearProperty("server.lowestClient");
			tap(R.id.enter);
			until("offered the new version", () -> StartGame.shown(activity, R.id.cancelUpdate));
			tap(R.id.cancelUpdate);
			enterMap();
			tap(R.id.mainMenuBt);
			tap(R.id.settingBt);
			assertTrue(text(shown(R.id.desc)).contains("有新版本可更新"));
			tapShown(R.id.updateVersion);
			tapShown(R.id.toUpdate);
			tap(dialog(), R.id.netBt);
			assertTrue(page(shadowOf(activity).getNextStartedActivity().getDataString()).contains("client.apk"));
		} finally {
			System.clearProperty("server.newestClient");
			System.clearProperty("server.lowestClient");
			server.stop();
		}
	}

	@Test
	public void quitSavesAndEnds() throws Exception {
		ServerStandIn server = Veteran.start();
		// Restored in finally so later tests run under the usual security manager.
		SecurityManager before = System.getSecurityManager();
		int[] exit = { -1 };
		try {
			veteran();
			tap(R.id.mainMenuBt);
			// The quit ends with System.exit: refused here, and its status kept.
			System.setSecurityManager(new SecurityManager() {
				// Every other permission is allowed, which lets finally put the old manager back.
				public void checkPermission(Permission p) {
				}

				public void checkExit(int status) {
					exit[0] = status;
					throw new SecurityException("exit");
				}
			});
			// The exit may come during the tap's own idle or later from work posted to the main
			// thread, so the refusal is caught here and in the loop below.
			try {
				tap(shown(R.id.exitBt));
			} catch (SecurityException e) {
			}
			// Idles in 20 ms steps until an exit status is kept or 60 s pass.
			for (long end = System.currentTimeMillis() + 60000; exit[0] < 0 && System.currentTimeMillis() < end;) {
				try {
					idle(20);
				} catch (SecurityException e) {
				}
			}
			assertEquals(0, exit[0]);
		} finally {
			System.setSecurityManager(before);
			server.stop();
		}
	}

	@Test
	public void backBeforeTheMainScreenIsSetUp() throws Exception {
		// The back key, pressed at launch before the SDK has answered init (no main screen yet).
		activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
		View decor = activity.getWindow().getDecorView();
		assertTrue(decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
