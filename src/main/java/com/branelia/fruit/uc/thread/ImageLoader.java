package com.branelia.fruit.uc.thread;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.branelia.fruit.uc.access.FileAccess;
import com.branelia.fruit.uc.config.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images from the resource server into FileAccess's image folder, one at a time on its
 * own thread, or at once for downloadInCase.
 */
public class ImageLoader {

	private static final String TAG = "ImageLoader";

	private static ImageLoader instance;

	private ExecutorService executor = Executors.newSingleThreadExecutor();

	private Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized ImageLoader getInstance() {
		if (instance == null)
			instance = new ImageLoader();
		return instance;
	}

	/** Downloads the image from baseUrl + name unless it is packaged or already here. */
	public void downloadInCase(String name, String baseUrl) {
		if (!Config.getController().hasPic(name))
			download(baseUrl + name, Config.getController().getFileAccess().readImage(name));
	}

	/** Fetches cb's image in the background and hands it to cb on the main thread. */
	void load(final ImageCallBack cb) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final String name = cb.getImgName();
				downloadInCase(name, cb.getUrl());
				handler.post(new Runnable() {
					@Override
					public void run() {
						Drawable d = Config.getController().getDrawable(name);
						if (d != null)
							cb.setImage(d);
					}
				});
			}
		});
	}

	/** Saves what url answers into f (through a temporary file); false on failure. */
	static boolean download(String url, File f) {
		File tmp = new File(f.getPath() + ".tmp");
		HttpURLConnection con = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(20000);
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				con.disconnect();
				return false;
			}
			in = con.getInputStream();
			out = new FileOutputStream(tmp);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
			out.close();
			in.close();
			con.disconnect();
			return tmp.renameTo(f);
		} catch (Exception e) {
			Log.w(TAG, url, e);
			FileAccess.closeQuietly(out);
			FileAccess.closeQuietly(in);
			if (con != null)
				con.disconnect();
			tmp.delete();
			return false;
		}
	}
}
