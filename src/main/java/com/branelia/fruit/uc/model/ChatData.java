/*
 * Plain holder for a chat message; the sender's id is stored apart from the User, which stays null
 * until a caller sets it.
 */
package com.branelia.fruit.uc.model;

/**
 * A chat message: who sent it, when (seconds) and what.
 */
public class ChatData {
	private int userId;
	private User user;
	private int time;
	private String msg;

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
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
