/*
 * Shop entries from shop.csv are buffered by addContent in a temporary list. init, after the base
 * loading, calls classify to move them into a map keyed by entry type. Lookups read that map:
 * getByType picks groups by bit mask and sorts them by position, and the id lookups scan the
 * groups.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.FileCache;
import com.branelia.fruit.uc.exception.GameException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Shop extends FileCache {

	private static final String FILE_NAME = "shop.csv";

	/**
	 * Groups entries by their type value; each group keeps the order in which entries were
	 * classified until sorted.
	 */
	private HashMap<Integer, List<ShopData>> shop = new HashMap<Integer, List<ShopData>>();

	private void addItem(ShopData data) {
		int key = data.getType();

		if (!shop.containsKey(key)) {
			shop.put(key, new ArrayList<ShopData>());
		}

		get(key).add(data);
	}

	private List<ShopData> get(int key) {
		List<ShopData> list = shop.get(key);
		// An unknown key yields a new list that is not stored, which is why addItem creates the
		// group first.
		return list == null ? new ArrayList<ShopData>() : list;
	}

	public List<ShopData> getByType(int type) {
		Iterator<Map.Entry<Integer, List<ShopData>>> iter = shop.entrySet().iterator();
		List<ShopData> list = new ArrayList<ShopData>();	
		while (iter.hasNext()) {
			Map.Entry<Integer, List<ShopData>> entry = iter.next();
			int key = entry.getKey();
			List<ShopData> val = entry.getValue();

			// A group matches when its key has every bit of type set, e.g. type 2 matches keys 2
			// and 6 but not 5; type 0 matches every group.
			if (type == (key & type)) {
				//type为1时不排序
				if(1 != type){
					// Sorts the stored group in place, so the map keeps the new order for later
					// calls.
					val = this.sort(val);
				}
				for(ShopData it : val){
					list.add(it);
				}
			}
		}
		return list;
	}

	/**
	 * Returns the first entry with that id in HashMap iteration order, or null when none matches.
	 */
	public ShopData getShopDataById(short id) {
		Iterator<Map.Entry<Integer, List<ShopData>>> iter = shop.entrySet()
				.iterator();

		while (iter.hasNext()) {
			Map.Entry<Integer, List<ShopData>> entry = iter.next();
			List<ShopData> val = entry.getValue();
			for (ShopData sd : val) {
				if (sd.getId() == id) {
					return sd;
				}
			}
		}

		return null;
	}

	private List<ShopData> list;

	@Override
	protected void addContent(Object obj) {
		if (list == null)
			list = new ArrayList<ShopData>();
		list.add((ShopData) obj);

	}

	@Override
	public synchronized void init() throws GameException {
		super.init();
		classify();

	}

	@Override
	public Object fromString(String value) {
		return ShopData.fromString(value);
	}

	@Override
	public Object getKey(Object obj) {
		return ((ShopData) obj).getId();
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	public void classify() {		
		// Needs the list buffered by addContent and clears it afterwards.
		for(ShopData it : list){
			addItem(it);			
		}
		list = null;
	}

	private List<ShopData> sort(List<ShopData> list) {
		// Ascending position; Collections.sort is stable, so equal positions keep their existing
		// order.
		Collections.sort(list, new Comparator<ShopData>() {
			public int compare(ShopData object1, ShopData object2) {
				return object1.getPosition() < object2.getPosition() ? -1 :
					(object1.getPosition() > object2.getPosition() ? 1 : 0);
			}
		});
		return list;
	}

	/**
	 * Searches only groups matching type; returns null when no entry there has the id.
	 */
	public ShopData getShopData(int type, short id) {
		ShopData sd = null;
		List<ShopData> list = this.getByType(type);
		for(ShopData it : list){
			if(it.getId() == id){
				sd = it;
				break;
			}
		}
		return sd;		
	}
}
