package com.branelia.fruit.uc.model;

/**
 * A player near by and when (seconds) his wish last changed.
 */
public class NearbyUserInfo {
	private int userId;
	private int wishTime;

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getWishTime() {
		return wishTime;
	}
	public void setWishTime(int wishTime) {
		this.wishTime = wishTime;
	}
}
