package com.branelia.fruit.uc.model;

/**
 * The growing time of a farm as a push message carries it: its start (seconds), how long it
 * grows and the time taken off.
 */
public class FarmData {
	private long id;
	private int duration;
	private int advance;
	private int start;

	public void setId(long id) {
		this.id = id;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setAdvance(int advance) {
		this.advance = advance;
	}
	public void setStart(int start) {
		this.start = start;
	}
}
