package com.branelia.fruit.uc.thread;

import android.widget.TextView;

import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * Fills a text view with a rich text whose n-th "&lt;tile&gt;" is the place of tiles[n], looked up
 * as AddrLoader does; the text shows at once with the places left out.
 */
public class AddrMutiLoader implements Runnable {

	private static final String TILE = "<tile>";

	private long[] tiles;

	private TextView v;

	private String text;

	private Long stamp = Long.valueOf(System.nanoTime());

	public AddrMutiLoader(long[] tiles, TextView v, String text) {
		this.tiles = tiles;
		this.v = v;
		this.text = text;
		v.setTag(AddrLoader.key, stamp);
		ViewUtil.setRichText(v, text.replace(TILE, ""));
		AddrLoader.executor.execute(this);
	}

	@Override
	public void run() {
		StringBuilder buf = new StringBuilder(text);
		for (int i = 0; i < tiles.length; i++) {
			int at = buf.indexOf(TILE);
			if (at == -1)
				break;
			buf.replace(at, at + TILE.length(), AddrLoader.toDesc(tiles[i], (byte) 0));
		}
		final String s = buf.toString();
		AddrLoader.handler.post(new Runnable() {
			@Override
			public void run() {
				if (stamp.equals(v.getTag(AddrLoader.key)))
					ViewUtil.setRichText(v, s);
			}
		});
	}
}
