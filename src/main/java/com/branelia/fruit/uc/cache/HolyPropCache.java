/*
 * Parses holy property rows keyed by fief id, and answers whether a fief is holy, how many there
 * are and which ids they are.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.HolyProp;

import java.util.ArrayList;
import java.util.List;

public class HolyPropCache extends FileCache {

	public String getName() {
		return "holy_prop.csv";
	}
	
	@Override
	public Object getKey(Object obj) {
		return ((HolyProp) obj).getFiefId();
	}

	@Override
	public Object fromString(String line) {
		return HolyProp.fromString_2(line);
	}
	
	/**
	 * Keys are compared with equals, so the id must be a Long. A boxed Integer with the same value
	 * would not match.
	 */
	public boolean isHoly(Long fiefId) {
		return content.containsKey(fiefId);
	}

	public int size() {
		return content.size();
	}
	
	/**
	 * Copies the key set into a new list. The cast throws ClassCastException if any key is not a
	 * Long.
	 */
	public List<Long> getHolyFiefIds(){
		Object[] arrays = content.keySet().toArray();
		List<Long> ids = new ArrayList<Long>();
		for(int i = 0; i < arrays.length; i ++){
			ids.add((Long)arrays[i]);
		}
		return ids;
	}
}
