package com.branelia.fruit.uc.thread;

import android.os.Build;
import android.util.Log;

import com.branelia.fruit.uc.config.Config;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The handler of uncaught exceptions: it posts a report (user id, client, device, stack trace)
 * as plain text to Config.crashUrl, then lets the handler it replaced finish the crash. A new
 * instance replaces the one before (its user id is the new one).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";

	private int userId;

	private Thread.UncaughtExceptionHandler next;

	public CrashHandler(int userId) {
		this.userId = userId;
		Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
		next = h instanceof CrashHandler ? ((CrashHandler) h).next : h;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		pw.println("userId=" + userId);
		pw.println("client=" + Config.clientCode + " ver=" + Config.getClientVer());
		pw.println("device=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT);
		pw.println("thread=" + thread.getName());
		ex.printStackTrace(pw);
		pw.close();
		final String report = sw.toString();
		Thread upload = new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection con = (HttpURLConnection) new URL(Config.crashUrl)
							.openConnection();
					con.setConnectTimeout(5000);
					con.setReadTimeout(5000);
					con.setDoOutput(true);
					con.setRequestMethod("POST");
					con.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
					OutputStream out = con.getOutputStream();
					out.write(report.getBytes("UTF-8"));
					out.close();
					con.getResponseCode();
					con.disconnect();
				} catch (Exception e) {
					Log.w(TAG, "upload", e);
				}
			}
		};
		upload.start();
		try {
			upload.join(10000);
		} catch (InterruptedException e) {
		}
		if (next != null)
			next.uncaughtException(thread, ex);
	}
}
