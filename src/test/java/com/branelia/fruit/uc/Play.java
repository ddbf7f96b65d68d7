package com.branelia.fruit.uc;

import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.controller.GameController;

import org.robolectric.shadows.ShadowDialog;

/** What job tests do as a player: start as a veteran, tap, wait, read what the game shows. */
public class Play {
	public static Activity activity;

	/**
	 * The host's start up to the main screen of a player who has played before (server.Veteran):
	 * the game opens on the player's home, and the player taps "enter map".
	 */
	public static Activity veteran() throws Exception {
		activity = StartGame.launch();
		enterMap();
		return activity;
	}

	/** Once the player's home shows, the player taps "enter map". */
	public static void enterMap() throws Exception {
		until("on the home", () -> StartGame.shown(activity, R.id.enterMap));
		idle(300);
		tap(R.id.enterMap);
	}

	public static GameController ctr() {
		return Config.getController();
	}

	public static void until(String what, Callable<Boolean> done) throws Exception {
		StartGame.waitFor(activity, what, done);
	}

	/** Lets the game's threads and the main thread run for ms milliseconds. */
	public static void idle(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Taps the view (found in root) and lets what it starts run. */
	public static void tap(View root, int id) throws Exception {
		View v = root.findViewById(id);
		if (v == null)
			throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
		tap(v);
	}

	/** A finger's tap on the view where it shows, then lets what it starts run. */
	public static void tap(View v) throws Exception {
		StartGame.finger(v);
		idle(300);
	}

	public static void tap(int id) throws Exception {
		tap(activity.getWindow().getDecorView(), id);
	}

	/** A finger's swipe from the centre of v, dx pixels sideways, then lets what it starts run. */
	public static void swipe(View v, float dx) throws Exception {
		StartGame.swipe(v, dx);
		idle(300);
	}

	/** The content of the latest dialog. */
	public static View dialog() {
		return top().getWindow().getDecorView();
	}

	/**
	 * The latest dialog. The recharge ad (CMCCLogic: at a heartbeat, every 90 s from level 6) pops
	 * up over any window; lying on top, the player first closes it with the back key.
	 */
	private static Dialog top() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (!isAd(d))
			return d;
		if (d.isShowing()) {
			d.onBackPressed();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Closed, the ad is still the latest dialog: the one under it is the window in use.
		Dialog under = under(d);
		return under == null ? d : under;
	}

	/** Whether the dialog is the recharge ad. */
	public static boolean isAd(Dialog d) {
		return d != null && d.findViewById(R.id.cmccRechargeBtn) != null;
	}

	/** The latest dialog showing other than d, or null. */
	private static Dialog under(Dialog d) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i) != d && shown.get(i).isShowing())
				return shown.get(i);
		return null;
	}

	/** A finger's tap on the view at (x, y) in its own pixels, then lets what it starts run. */
	public static void touch(View v, float x, float y) throws Exception {
		StartGame.finger(v, x, y);
		idle(300);
	}

	/** The text of every TextView in the alert showing now, or "" when none shows. */
	public static String alert() {
		Dialog d = ShadowDialog.getLatestDialog();
		StringBuilder sb = new StringBuilder();
		if (d != null && d.isShowing())
			collect(d.getWindow().getDecorView(), sb);
		// The recharge ad, showing or closed, may have come up over the alert: the alert stays under it.
		Dialog under = isAd(d) ? under(d) : null;
		if (under != null)
			collect(under.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	public static String text(View root) {
		StringBuilder sb = new StringBuilder();
		collect(root, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (!v.isShown())
			return;
		if (v instanceof TextView)
			sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				collect(((android.view.ViewGroup) v).getChildAt(i), sb);
	}
}
