package com.branelia.fruit.uc.cache;

import android.content.Context;

import com.branelia.fruit.uc.access.FileAccess;
import com.branelia.fruit.uc.config.Config;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.crypto.spec.SecretKeySpec;

/**
 * The session key and session id of the current user, kept in a private file so a restart can
 * resume the session without a new login.
 */
public class AESKeyCache implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String file = "aesKey";

	private byte[] key;
	private long sessionId;

	/**
	 * Loads the saved key of Account.user into Config.aesKey and Config.sessionId; without one
	 * they stay as they are.
	 */
	public static AESKeyCache getInstance() {
		AESKeyCache cache;
		FileInputStream fileIn = null;
		try {
			fileIn = Config.getController().getUIContext()
					.openFileInput(file + Account.user.getId());
			ObjectInputStream in = new ObjectInputStream(fileIn);
			cache = (AESKeyCache) in.readObject();
			in.close();
			Config.aesKey = new SecretKeySpec(cache.key, "AES");
			Config.sessionId = cache.sessionId;
		} catch (Exception e) {
			cache = new AESKeyCache();
		} finally {
			FileAccess.closeQuietly(fileIn);
		}
		return cache;
	}

	/**
	 * Saves Config.aesKey and Config.sessionId for Account.user.
	 */
	public static void save() {
		// Nothing to keep before a login has handed out a session key.
		if (Config.aesKey == null)
			return;
		FileOutputStream fileOut = null;
		try {
			AESKeyCache cache = new AESKeyCache();
			cache.key = Config.aesKey.getEncoded();
			cache.sessionId = Config.sessionId;
			fileOut = Config.getController().getUIContext()
					.openFileOutput(file + Account.user.getId(), Context.MODE_PRIVATE);
			ObjectOutputStream out = new ObjectOutputStream(fileOut);
			out.writeObject(cache);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileAccess.closeQuietly(fileOut);
		}
	}

	public static void clear(int userId) {
		Config.getController().getUIContext().deleteFile(file + userId);
	}
}
