/*
 * A stack of one item in the player's store, kept by id. equals, hashCode and compareTo all use
 * only the id, so sets, maps and sorting treat two bags with the same id as one. The Item
 * reference is transient. After deserialization it is null and must be set again before getLeftDay
 * is called.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.config.Config;

import java.io.Serializable;

/**
 * A stack of one item in the player's store. The Item is looked up again after loading, so it is
 * not saved with the store.
 */
public class ItemBag implements Serializable, Comparable<ItemBag> {
	private static final long serialVersionUID = 1L;

	private long id;
	private short itemId;
	/**
	 * Serialization skips this field. Only itemId survives, so a caller must look the Item up
	 * again and call setItem.
	 */
	private transient Item item;
	private int count;
	private int buyTime;
	/**
	 * isLock is true only when this equals 1. Any other value counts as unlocked.
	 */
	private byte lock;
	private byte source;
	private long presentLogId;
	private boolean isNew;
	private boolean laidEesOn;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public short getItemId() {
		return itemId;
	}
	public void setItemId(short itemId) {
		this.itemId = itemId;
	}
	public Item getItem() {
		return item;
	}
	public void setItem(Item item) {
		this.item = item;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getBuyTime() {
		return buyTime;
	}
	public void setBuyTime(int buyTime) {
		this.buyTime = buyTime;
	}
	public byte getLock() {
		return lock;
	}
	public void setLock(byte lock) {
		this.lock = lock;
	}
	public boolean isLock() {
		return lock == 1;
	}
	/**
	 * 0 bought or made, 1 gained from another player.
	 */
	public byte getSource() {
		return source;
	}
	public void setSource(byte source) {
		this.source = source;
	}
	public long getPresentLogId() {
		return presentLogId;
	}
	public void setPresentLogId(long presentLogId) {
		this.presentLogId = presentLogId;
	}
	public boolean isNew() {
		return isNew;
	}
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
	public boolean isLaidEesOn() {
		return laidEesOn;
	}
	public void setLaidEesOn(boolean laidEesOn) {
		this.laidEesOn = laidEesOn;
	}

	/**
	 * Whole days left of the item's period (days) counted from the buy time, rounded up.
	 */
	public int getLeftDay() {
		// The unit is seconds: buyTime plus the period in days times 86400, minus server time in
		// milliseconds divided by 1000. For example, with buyTime 1000, a period of 1 and now at
		// 4600, left is 82800 and (82800 + 86399) / 86400 = 1. With left at 86401 the result is 2.
		int left = buyTime + item.getPeriod() * 86400 - (int) (Config.serverTime() / 1000);
		return left <= 0 ? 0 : (left + 86399) / 86400;
	}

	/**
	 * Copies every field, including the transient item. The Item reference is shared, not
	 * duplicated.
	 */
	public void copyFrom(ItemBag bag) {
		id = bag.id;
		itemId = bag.itemId;
		item = bag.item;
		count = bag.count;
		buyTime = bag.buyTime;
		lock = bag.lock;
		source = bag.source;
		presentLogId = bag.presentLogId;
		isNew = bag.isNew;
		laidEesOn = bag.laidEesOn;
	}

	/**
	 * Uses comparisons rather than subtraction, so ids that are far apart cannot overflow the
	 * result.
	 */
	public int compareTo(ItemBag o) {
		return id < o.id ? -1 : (id == o.id ? 0 : 1);
	}

	/**
	 * Folds the high and low 32 bits of the id together. Bags that are equal by id therefore share
	 * a hash.
	 */
	@Override
	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}

	/**
	 * Equality by id alone matches hashCode and compareTo. Count, lock and the other fields do not
	 * take part.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		return id == ((ItemBag) obj).id;
	}
}
