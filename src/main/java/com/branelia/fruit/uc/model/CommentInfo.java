package com.branelia.fruit.uc.model;

/**
 * A comment on a wish or an album: type 1 a message (data), 2 praise, 3 scorn; a wish comment
 * may carry flowers given or an enrolment.
 */
public class CommentInfo {
	private byte type;
	private int userId;
	private User user;
	private int time;
	private String data;
	private int flower;
	private int enroll;

	public byte getType() {
		return type;
	}
	public void setType(byte type) {
		this.type = type;
	}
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
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public int getFlower() {
		return flower;
	}
	public void setFlower(int flower) {
		this.flower = flower;
	}
	public int getEnroll() {
		return enroll;
	}
	public void setEnroll(int enroll) {
		this.enroll = enroll;
	}
}
