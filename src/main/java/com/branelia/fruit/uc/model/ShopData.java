/*
 * Models one shop entry parsed from a comma-separated row, holding its id, a tab bit mask, a
 * position and an extra-experience value (扩展经验), and resolving its Item from CacheMgr.itemCache by
 * that same id. The isSeed, isItem, isDeco and isFresh checks each test one bit of type, so one
 * entry can show under several tabs at once.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.utils.StringUtil;

public class ShopData {

    /**
     * Each flag is a distinct power of two so flags can be ORed into type; for example, type 5 =
     * TAB_SEED | TAB_DECO makes isSeed and isDeco true and the other two checks false.
     */
    public static final int TAB_SEED = 1;
    public static final int TAB_ITEM = 2;
    public static final int TAB_DECO = 4;
    public static final int TAB_FRESH = 8;
    
	private short id;
	private int type;
	private int position;
	private Item item;
	
	//扩展经验
	private int extraExp;
	

	public void setId(short id) {
		this.id = id;
	}

	public void setItem(Item item) {
		this.item = item;
	}

	public void setType(int type) {
		this.type = type;
	}

    public void setExtraExp(int extraExp) {
        this.extraExp = extraExp;
    }



	public short getId() {
		return id;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public Item getItem() {
		return item;
	}

	public int getType() {
		return type;
	}

	public int getPosition() {
		return position;
	}
	
    public int getExtraExp() {
        return extraExp;
    }
    public boolean isSeed() {
        return (type & TAB_SEED) == TAB_SEED;
    }
    public boolean isItem() {
        return (type & TAB_ITEM) == TAB_ITEM;
    }
    
    public boolean isDeco() {
        return (type & TAB_DECO) == TAB_DECO;
    }
    
    public boolean isFresh() {
        return (type & TAB_FRESH) == TAB_FRESH;
    }

	/**
	 * Columns are read in the fixed order id, type, position, extraExp; a non-numeric column makes
	 * valueOf throw NumberFormatException out of this method.
	 */
	public static ShopData fromString(String csv) {
		ShopData d = new ShopData();
		StringBuilder buf = new StringBuilder(csv);
		short id = Short.valueOf(StringUtil.removeCsv(buf));
        d.setId(id);
        // A GameException from the cache lookup is printed and swallowed, so the entry is still
        // built but getItem returns null.
        try {
        	d.setItem((Item) CacheMgr.itemCache.get(id));
        } catch (GameException e) {
        	e.printStackTrace();
        }
        d.setType(Integer.valueOf(StringUtil.removeCsv(buf)));
        d.setPosition(Integer.valueOf(StringUtil.removeCsv(buf)));
        
        //扩展经验
        d.setExtraExp(Integer.valueOf(StringUtil.removeCsv(buf)));
		return d;
	}

}
