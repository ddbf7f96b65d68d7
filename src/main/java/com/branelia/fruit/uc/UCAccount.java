package com.branelia.fruit.uc;

/**
 * The UC account signed in on this device; its id is the partner id the game logs in with.
 */
public class UCAccount {
	private static final UCAccount instance = new UCAccount();
	private String ucId;
	private String ucNickName;

	public static UCAccount getInstance() {
		return instance;
	}

	public String getUcId() {
		return ucId;
	}

	public UCAccount setUcId(String ucId) {
		this.ucId = ucId;
		return this;
	}

	public UCAccount setUcNickName(String ucNickName) {
		this.ucNickName = ucNickName;
		return this;
	}
}
