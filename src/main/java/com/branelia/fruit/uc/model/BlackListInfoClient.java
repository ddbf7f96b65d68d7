package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.BlacklistInfo;

/**
 * Holds a BlacklistInfo alongside a User; both stay null until their setters are called.
 */
public class BlackListInfoClient {
	private BlacklistInfo bli;
	private User user;
	/**
	 * @return the bli
	 */
	public BlacklistInfo getBli() {
		return bli;
	}
	/**
	 * @param bli the bli to set
	 */
	public void setBli(BlacklistInfo bli) {
		this.bli = bli;
	}
	/**
	 * @return the user
	 */
	public User getUser() {
		return user;
	}
	/**
	 * @param user the user to set
	 */
	public void setUser(User user) {
		this.user = user;
	}
	
}
