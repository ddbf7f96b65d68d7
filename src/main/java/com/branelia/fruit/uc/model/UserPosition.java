/*
 * Pairs a nearby player's id, optional User record and wish with the map tile he was last seen on.
 * Position is stored only as tileId; the getters turn it into coordinates on demand.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.TileUtil;

/**
 * Where and when (seconds) a player near by was last seen, and the wish he has, if any.
 */
public class UserPosition {
	private int userId;
	private User user;
	private long tileId;
	private int time;
	private WishInfo wishInfo;

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public long getTileId() {
		return tileId;
	}
	public void setTileId(long tileId) {
		this.tileId = tileId;
	}
	public int getLat() {
		// The coordinates are those of the tile's centre as TileUtil computes them, so every
		// player on one tile reports the same latitude and longitude.
		return TileUtil.getTileCenterLat(tileId);
	}
	public int getLon() {
		return TileUtil.getTileCenterLon(tileId);
	}
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public WishInfo getWishInfo() {
		return wishInfo;
	}
	public void setWishInfo(WishInfo wishInfo) {
		this.wishInfo = wishInfo;
	}
}
