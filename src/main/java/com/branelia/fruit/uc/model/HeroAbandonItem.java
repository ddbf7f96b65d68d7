/*
 * Holds one row stating which item, and how many, a hero id yields when broken up. getDesc formats
 * that as a sentence, using the item cache in CacheMgr.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.utils.StringUtil;

/**
 * What breaking up a hero gives back (hero_abandon_item_by_heroid.csv).
 */
public class HeroAbandonItem {
	private int heroId;
	private short itemId;
	private int count;

	public int getHeroId() {
		return heroId;
	}

	/**
	 * hic and its hero prop must be non-null. If the item id is not in the cache, the text ends
	 * after the hero name. For example, with count 3 it reads "分解" plus the hero name plus "可获得"
	 * plus the item name plus "×3".
	 */
	public String getDesc(HeroInfoClient hic) {
		StringBuilder sb = new StringBuilder("分解");
		sb.append(hic.getHeroProp().getName());
		Item item = CacheMgr.getItemByID(itemId);
		if (item != null) {
			sb.append("可获得").append(item.getName()).append("×").append(count);
		}
		return sb.toString();
	}

	/**
	 * Columns are read in this order: hero id, item id (a short), count.
	 */
	public static HeroAbandonItem fromString(String line) {
		HeroAbandonItem hai = new HeroAbandonItem();
		StringBuilder buf = new StringBuilder(line);
		hai.heroId = Integer.valueOf(StringUtil.removeCsv(buf));
		hai.itemId = Short.valueOf(StringUtil.removeCsv(buf));
		hai.count = Integer.valueOf(StringUtil.removeCsv(buf));
		return hai;
	}
}
