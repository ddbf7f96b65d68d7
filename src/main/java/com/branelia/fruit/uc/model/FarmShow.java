/*
 * Holds the item ids and resolved Items for a farm's eight appearance slots, indexed by the SLOT_
 * constants, plus a title. pack puts a bag item into the slot chosen by its item type, unpack
 * empties a slot, and convert2FarmShowInfo copies the ids and title into a protocol object. Most
 * Item getters fall back to a default item from CacheMgr when the slot id is not positive;
 * getGuard has no default.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.protos.FarmShowInfo;

/**
 * 农田的外观数据
 * 
 */
public class FarmShow {
	public static final int SLOT_GUARD = 0;
	public static final int SLOT_KENNEL = 1;
	public static final int SLOT_FARMER = 2;
	public static final int SLOT_BUCKET = 3;
	public static final int SLOT_FENCE = 4;
	public static final int SLOT_BOARD = 5;
	public static final int SLOT_BACKGROUND = 6;
	public static final int SLOT_MANOR = 7;

	/** 默认背景显示 **/
	public static final short DEFAULT_BACKGROUND_ID = 10501;
	/** 默认告示牌显示 **/
	public static final short DEFAULT_BOARD_ID = 10001;
	/** 默认水桶显示 **/
	public static final short DEFAULT_BUCKET_ID = 10401;
	/** 默认农夫显示 **/
	public static final short DEFAULT_FARMER_ID = 10201;
	/** 默认栅栏显示 **/
	public static final short DEFAULT_FENCE_ID = 10301;
	/** 默认看门狗显示 **/
	public static final short DEFAULT_KENNEL_ID = 10101;
	/**默认庄园牌匾显示**/
	public static final short DEFAULT_MANOR_BOARD_ID = 10601;
	
	// 各外观槽位的物品id，按SLOT_*索引
	private short[] ids = new short[8];
	/**
	 * Kept parallel to ids: pack sets both at one index and unpack clears both.
	 */
	private Item[] items = new Item[8];
	private String title = "";
	
	
	public FarmShow() {
		
	}
	
	public short[] getIds() {
		return ids;
	}
	
	public Item[] getItems() {
		return items;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public short getGuardId() {
		return ids[SLOT_GUARD];
	}
	
	public short getKennelId() {
		return ids[SLOT_KENNEL];
	}
	
	public short getFarmerId() {
		return ids[SLOT_FARMER];
	}
	
	public short getBucketId() {
		return ids[SLOT_BUCKET];
	}
	
	public short getFenceId() {
		return ids[SLOT_FENCE];
	}
	
	public short getBoardId() {
		return ids[SLOT_BOARD];
	}
	
	public short getBackGroundId() {
		return ids[SLOT_BACKGROUND];
	}
	
	/**
	 * No default here: this returns items[SLOT_GUARD] as is, which is null for a slot never packed
	 * or since unpacked.
	 */
	public Item getGuard() {
		return items[SLOT_GUARD];
	}
	
	public Item getFarmer() {
		// A zero or negative id, including 0 after unpack, returns the cached default instead of
		// the stored Item.
		return ids[SLOT_FARMER] > 0 ? items[SLOT_FARMER] : CacheMgr.getItemByID(DEFAULT_FARMER_ID);
	}
	
	public Item getBucket() {
		return ids[SLOT_BUCKET] > 0 ? items[SLOT_BUCKET] : CacheMgr.getItemByID(DEFAULT_BUCKET_ID);
	}
	
	public Item getFence() {
		return ids[SLOT_FENCE] > 0 ? items[SLOT_FENCE] : CacheMgr.getItemByID(DEFAULT_FENCE_ID);
	}
	
	public Item getBoard() {
		return ids[SLOT_BOARD] > 0 ? items[SLOT_BOARD] : CacheMgr.getItemByID(DEFAULT_BOARD_ID);
	}
	
	public Item getKennel() {
		return ids[SLOT_KENNEL] > 0 ? items[SLOT_KENNEL] : CacheMgr.getItemByID(DEFAULT_KENNEL_ID);
	}
	
	public Item getBackGround() {
		return ids[SLOT_BACKGROUND] > 0 ? items[SLOT_BACKGROUND] : CacheMgr.getItemByID(DEFAULT_BACKGROUND_ID);
	}
	
	public Item getManor() {
		return ids[SLOT_MANOR] > 0 ? items[SLOT_MANOR] : CacheMgr.getItemByID(DEFAULT_MANOR_BOARD_ID);
	}
	
	public FarmShow copy() {
		FarmShow cp = new FarmShow();
		
		// Arrays are copied element by element, so the copy has its own arrays but shares the same
		// Item objects; assigning title inside the loop has the same effect as assigning it once.
		for (int i = 0; i < ids.length; i++) {
			cp.ids[i] = ids[i];
			cp.items[i] = items[i];
			cp.title = title;
		}
		
		return cp;
	}

	public void pack(ItemBag bag) {
		// bag.getItem() must return an Item, since its type picks the slot.
		int itemType = bag.getItem().getItemType();
		
		// 按物品类型选择槽位
		int index = -1;
		switch(itemType) {
		case Item.TYPE_FARM_BOARD:
			index = SLOT_BOARD;
			break;
		case Item.TYPE_FARM_FARMER:
			index = SLOT_FARMER;
			break;
		case Item.TYPE_FARM_FENCE:
			index = SLOT_FENCE;
			break;
		case Item.TYPE_PET:
			index = SLOT_GUARD;
			break;
		case Item.TYPE_FARM_KENNEL:
			index = SLOT_KENNEL;
			break;
		case Item.TYPE_FARM_BUCKET:
			index = SLOT_BUCKET;
			break;
		case Item.TYPE_FARM_BACKGROUND:
			index = SLOT_BACKGROUND;
			break;
		case Item.TYPE_FARM_MANOR:
			index = SLOT_MANOR;
			break;
		}
		
		// Types with no slot leave index at -1 and the show unchanged, so packing such an item
		// does nothing.
		if (index != -1) {
			// The id comes from the bag rather than from the Item and replaces whatever the slot
			// held.
			ids[index] = bag.getItemId();
			items[index] = bag.getItem();
		}
	}
	
	/**
	 * slot must be 0..7 or the array access throws ArrayIndexOutOfBoundsException; an emptied slot
	 * then shows its default through the fallback getters.
	 */
	public void unpack(int slot) {
		ids[slot] = 0;
		items[slot] = null;	
	}
	
	public FarmShowInfo convert2FarmShowInfo() {
		// Sends the raw ids, including 0 for empty slots, rather than the defaults the Item
		// getters would substitute.
		return new FarmShowInfo().setGuard((int) ids[SLOT_GUARD])
			.setKennel((int) ids[SLOT_KENNEL])
			.setFarmer((int) ids[SLOT_FARMER])
			.setBucket((int) ids[SLOT_BUCKET])
			.setFence((int) ids[SLOT_FENCE])
			.setBillboard((int) ids[SLOT_BOARD])
			.setManor((int) ids[SLOT_MANOR])
			.setBackground((int) ids[SLOT_BACKGROUND])
			.setTitle(title);
	}

}
