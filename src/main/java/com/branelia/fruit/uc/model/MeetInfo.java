/*
 * Serializable record of an encounter between an active and a passive user, stored as their user
 * ids and tile ids along with time, count, the passive side's meet type and a read mark. The
 * resolved User objects are transient, so after deserialization they are null and have to be set
 * again from the ids.
 */
package com.branelia.fruit.uc.model;

import java.io.Serializable;

public class MeetInfo implements Serializable {

	/**
	 * Kept fixed so that streams written with this value stay readable while the class's fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 4440018631454588790L;

	private long id;
	private int time;
	private int activeUserId;
	private int passiveUserId;
	private long activeTileId;
	private long passiveTileId;
	private int count;
	private int passiveMeetType;
	/**
	 * Transient, like passiveUser: only the ids survive serialization.
	 */
	private transient User activeUser;
	private transient User passiveUser;

	/**
	 * Starts false for a new instance and is serialized with the record.
	 */
	private boolean read = false;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getActiveUserId() {
		return activeUserId;
	}

	public void setActiveUserId(int activeUserId) {
		this.activeUserId = activeUserId;
	}

	public int getPassiveUserId() {
		return passiveUserId;
	}

	public void setPassiveUserId(int passiveUserId) {
		this.passiveUserId = passiveUserId;
	}

	public long getActiveTileId() {
		return activeTileId;
	}

	public void setActiveTileId(long activeTileId) {
		this.activeTileId = activeTileId;
	}

	public long getPassiveTileId() {
		return passiveTileId;
	}

	public void setPassiveTileId(long passiveTileId) {
		this.passiveTileId = passiveTileId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getPassiveMeetType() {
		return passiveMeetType;
	}

	public void setPassiveMeetType(int type) {
		this.passiveMeetType = type;
	}

	public User getActiveUser() {
		return activeUser;
	}

	public void setActiveUser(User activeUser) {
		this.activeUser = activeUser;
	}

	public User getPassiveUser() {
		return passiveUser;
	}

	public void setPassiveUser(User passiveUser) {
		this.passiveUser = passiveUser;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
