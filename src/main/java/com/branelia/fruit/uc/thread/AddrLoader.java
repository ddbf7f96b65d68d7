package com.branelia.fruit.uc.thread;

import android.location.Address;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.AddrCache;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fills a text view with the place of a tile, looked up (AddrCache) off the main thread. level 1
 * gives the province, 2 the city, anything else both. The view shows R.string.AddrLoader_set
 * meanwhile; a view handed to a newer loader ignores the older one.
 */
public class AddrLoader implements Runnable {

	static final ExecutorService executor = Executors.newSingleThreadExecutor();

	static final Handler handler = new Handler(Looper.getMainLooper());

	static final int key = R.id.location;

	private View v;

	private long tileId;

	private byte level;

	private String prefix = "";

	private String suffix = "";

	private Long stamp = Long.valueOf(System.nanoTime());

	public AddrLoader(View v, long tileId) {
		this(v, tileId, (byte) 0);
	}

	public AddrLoader(View v, long tileId, byte level) {
		this.v = v;
		this.tileId = tileId;
		this.level = level;
		start();
	}

	/** The place between prefix and suffix, as rich text. */
	public AddrLoader(View v, long tileId, String prefix, String suffix) {
		this(v, tileId, prefix, suffix, (byte) 0);
	}

	public AddrLoader(View v, long tileId, String prefix, String suffix, byte level) {
		this.v = v;
		this.tileId = tileId;
		this.prefix = prefix;
		this.suffix = suffix;
		this.level = level;
		start();
	}

	private void start() {
		v.setTag(key, stamp);
		ViewUtil.setRichText(v, prefix + Config.getController().getString(R.string.AddrLoader_set)
				+ suffix);
		executor.execute(this);
	}

	@Override
	public void run() {
		final String desc = toDesc(tileId, level);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (stamp.equals(v.getTag(key)))
					ViewUtil.setRichText(v, prefix + desc + suffix);
			}
		});
	}

	/** The tile's province and/or city, or R.string.AddrLoader_toDesc when it is not known. */
	static String toDesc(long tileId, byte level) {
		Address a = AddrCache.getInstance().getAddr(tileId);
		String p = a.getAdminArea() == null ? "" : a.getAdminArea();
		String c = a.getLocality() == null ? "" : a.getLocality();
		String s = level == 1 ? p : level == 2 ? c : p + c;
		return StringUtil.isNull(s) ? Config.getController().getString(R.string.AddrLoader_toDesc) : s;
	}
}
