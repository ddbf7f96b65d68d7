package com.branelia.fruit.uc.thread;

import com.branelia.fruit.uc.config.Config;

import java.io.File;

/** Downloads sounds (.ogg) from the resource server into FileAccess's "sound" folder. */
public class SoundLoader {

	public static final String FOLDER = "sound";

	private static SoundLoader instance;

	public static synchronized SoundLoader getInstance() {
		if (instance == null)
			instance = new SoundLoader();
		return instance;
	}

	/** Downloads Config.soundUrl + name unless the sound is here already. */
	public void downloadInCase(String name) {
		File f = Config.getController().getFileAccess().readFile(name, FOLDER);
		if (!f.exists())
			ImageLoader.download(Config.soundUrl + name, f);
	}
}
