/*
 * Pairs a medal with the time it was gained, where a null time means not yet gained. Equality,
 * hashing and ordering all depend only on medalId.
 */
package com.branelia.fruit.uc.model;

import java.util.Date;

public class MedalInfo implements Comparable<MedalInfo>{
	private short medalId;
	private Medal medal;
	private Date time;
	
	public MedalInfo() {
		
	}
	
	/**
	 * The medal must be non-null. time starts null, so isGained is false until setTime supplies a
	 * date.
	 */
	public MedalInfo(Medal medal) {
		this.medal = medal;
		this.medalId = medal.getId();
		this.time = null;
	}

	public short getMedalId() {
		return medalId;
	}

	public void setMedalId(short medalId) {
		this.medalId = medalId;
	}

	public Medal getMedal() {
		return medal;
	}

	public void setMedal(Medal medal) {
		this.medal = medal;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}
	
	public boolean isGained() {
		return time != null;
	}

	@Override
	public int hashCode() {
		// Equal medalId values give equal hashes, which keeps this consistent with equals.
		return medalId + 32;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MedalInfo other = (MedalInfo) obj;
		if (medalId != other.medalId)
			return false;
		return true;
	}

	/**
	 * Orders by ascending medalId and ranks any instance above null. Subtracting two shorts
	 * promoted to int cannot overflow.
	 */
	public int compareTo(MedalInfo o) {
		if(o == null) return 1;
		return this.medalId - o.medalId;
	}
}
