/*
 * Plain data holder for flower and egg counts plus a list of timestamps, with no logic beyond
 * getters and setters.
 */
package com.branelia.fruit.uc.model;

import java.util.ArrayList;

public class AlbumInfo {
	private int flower;
	private int egg;
	private ArrayList<Integer> timestamp;

	public ArrayList<Integer> getTimestamp() {
		return timestamp;
	}

	/**
	 * Stores the caller's list itself, so later edits to that list show here.
	 */
	public void setTimestamp(ArrayList<Integer> timestamp) {
		this.timestamp = timestamp;
	}

	public int getFlower() {
		return flower;
	}

	public void setFlower(int flower) {
		this.flower = flower;
	}

	public int getEgg() {
		return egg;
	}

	public void setEgg(int egg) {
		this.egg = egg;
	}

}
