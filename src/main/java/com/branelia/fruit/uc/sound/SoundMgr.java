package com.branelia.fruit.uc.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.config.Setting;
import com.branelia.fruit.uc.thread.SoundLoader;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Plays the game's short sounds: the packaged ones by R.raw id, the downloaded .ogg files by name
 * (falling back to a packaged sound of the same name). Each is loaded on first use and played once
 * loaded. Silent while Setting.sound is not "OPEN".
 */
public class SoundMgr {

	private static SoundPool pool;

	/** Sound id by R.raw id or file name. */
	private static Map<Object, Integer> ids = new HashMap<Object, Integer>();

	private static Set<Integer> loaded = new HashSet<Integer>();

	private static Set<Integer> waiting = new HashSet<Integer>();

	public static synchronized void initSounds() {
		if (pool != null)
			return;
		pool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(
				new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
		pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool p, int soundId, int status) {
				synchronized (SoundMgr.class) {
					if (status != 0)
						return;
					loaded.add(soundId);
					if (waiting.remove(soundId))
						p.play(soundId, 1, 1, 0, 0, 1);
				}
			}
		});
	}

	private static boolean on() {
		return pool != null && "OPEN".equals(Setting.sound);
	}

	private static Context ctx() {
		return Config.getController().getUIContext();
	}

	public static synchronized void play(int rawId) {
		if (!on())
			return;
		Integer sid = ids.get(rawId);
		if (sid == null) {
			sid = pool.load(ctx(), rawId, 1);
			ids.put(rawId, sid);
		}
		start(sid);
	}

	public static synchronized void play(String name) {
		if (!on())
			return;
		Integer sid = load(name);
		if (sid != null)
			start(sid);
	}

	/** Loads the sound ahead of its first play. */
	public static synchronized void loadSound(String name) {
		if (pool != null)
			load(name);
	}

	private static Integer load(String name) {
		Integer sid = ids.get(name);
		if (sid == null) {
			File f = Config.getController().getFileAccess().readFile(name, SoundLoader.FOLDER);
			if (f.exists()) {
				sid = pool.load(f.getPath(), 1);
			} else {
				int dot = name.indexOf('.');
				int raw = ctx().getResources().getIdentifier(dot == -1 ? name : name.substring(0, dot),
						"raw", ctx().getPackageName());
				if (raw == 0)
					return null;
				sid = pool.load(ctx(), raw, 1);
			}
			ids.put(name, sid);
		}
		return sid;
	}

	private static void start(int sid) {
		if (loaded.contains(sid))
			pool.play(sid, 1, 1, 0, 0, 1);
		else
			waiting.add(sid);
	}
}
