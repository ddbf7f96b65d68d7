package com.branelia.fruit.uc.access;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.branelia.fruit.uc.config.Config;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's files: the private files (the unpacked data and the "vc" list) and its own folder,
 * which is on the SD card when one is mounted and in the private storage otherwise. Downloaded
 * images lie in its "img" folder, other data in named folders.
 */
public class FileAccess {

	private static final String TAG = "FileAccess";

	private static final String SD_FOLDER = "branelia_fruit";

	/** Space the game wants free on the SD card. */
	private static final long SD_MIN_FREE = 10L * 1024 * 1024;

	private Context ctx;

	/** Closes c, if there is one, ignoring a failure to close. */
	public static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}

	public FileAccess() {
		ctx = Config.getController().getUIContext();
	}

	public boolean checkSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public boolean isSDCardEnough() {
		StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return fs.getAvailableBytes() >= SD_MIN_FREE;
	}

	private File root() {
		File f = checkSDCard() ? new File(Environment.getExternalStorageDirectory(), SD_FOLDER)
				: ctx.getFilesDir();
		f.mkdirs();
		return f;
	}

	private File folder(String name) {
		File f = new File(root(), name);
		f.mkdirs();
		return f;
	}

	/** A file on the SD card, or null without one. */
	public File getSdCardFile(String name) {
		return checkSDCard() ? new File(root(), name) : null;
	}

	/** The downloaded image's file; it may not exist. */
	public File readImage(String name) {
		return new File(folder("img"), name);
	}

	/** Deletes every downloaded image. */
	public void deleteImages() {
		for (File f : folder("img").listFiles()) {
			f.delete();
		}
	}

	/** The file in the folder; it may not exist. */
	public File readFile(String name, String folder) {
		return new File(folder(folder), name);
	}

	public void saveData(byte[] data, String name, String folder) {
		try {
			FileOutputStream out = new FileOutputStream(readFile(name, folder));
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "save " + folder + "/" + name, e);
		}
	}

	/** The lines of a private file, or null when there is none. */
	public List<String> readLocal(String name) {
		try {
			return readLocal(ctx.openFileInput(name));
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	/** The lines of the stream (UTF-8), which is closed after. */
	public List<String> readLocal(InputStream in) {
		List<String> ls = new ArrayList<String>();
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			try {
				String line;
				while ((line = r.readLine()) != null)
					ls.add(line);
			} finally {
				r.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "read", e);
		}
		return ls;
	}

	/** The lines of a file in the game's folder; empty when there is none. */
	public List<String> readSdcard(String name) {
		try {
			return readLocal(new FileInputStream(new File(root(), name)));
		} catch (FileNotFoundException e) {
			return new ArrayList<String>();
		}
	}

	public void saveSdcard(String name, List<String> lines, boolean append) {
		try {
			Writer w = new OutputStreamWriter(new FileOutputStream(new File(root(), name), append),
					"UTF-8");
			try {
				for (String s : lines)
					w.write(s + "\n");
			} finally {
				w.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "save " + name, e);
		}
	}
}
