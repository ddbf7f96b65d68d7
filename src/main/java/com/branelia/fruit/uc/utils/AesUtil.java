/*
 * Creates AES keys: a key from KeyGenerator is rewrapped from its raw bytes as a SecretKeySpec.
 */
package com.branelia.fruit.uc.utils;

import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

	/** A new random 128-bit AES key. */
	public static SecretKeySpec generateKey() throws Exception {
		KeyGenerator kg = KeyGenerator.getInstance("AES");
		kg.init(128);
		return new SecretKeySpec(kg.generateKey().getEncoded(), "AES");
	}
}
