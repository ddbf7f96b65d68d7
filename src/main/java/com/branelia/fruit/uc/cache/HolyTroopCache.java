/*
 * Groups holy troop rows into one list per fief id. The overridden addContent fills this separate
 * map instead of the keyed content, and getByFiefId reads from it.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.HolyTroop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HolyTroopCache extends FileCache {

	private HashMap<Long, List<HolyTroop>> troop = new HashMap<Long, List<HolyTroop>>();
	
	@Override
	protected void addContent(Object obj) {
		HolyTroop ht = (HolyTroop)obj;
		// A fief's list is created on its first row.
		if(!troop.containsKey(ht.getFiefId())){
			troop.put(ht.getFiefId(), new ArrayList<HolyTroop>());
		}
		List<HolyTroop> hpList = troop.get(ht.getFiefId());
		// A row whose troop id is already in the fief's list is ignored, so the first row for a
		// troop wins.
		for(HolyTroop it : hpList){
			if(it.getTroopId() == ht.getTroopId()) return;
		}
		hpList.add(ht);
	}

	/**
	 * An unknown id gets an empty list that is stored in the map, so every lookup returns a list
	 * rather than null and adds an entry for that id. The returned list is the cached one, not a
	 * copy.
	 */
	public List<HolyTroop> getByFiefId(long id){
		if(!troop.containsKey(id)){
			troop.put(id, new ArrayList<HolyTroop>());
		}
		return troop.get(id);
	}
	
	public String getName() {
		return "holy_troop.csv";
	}

	
	public Object fromString(String line) {
		return HolyTroop.fromString(line);
	}

	
	public Object getKey(Object obj) {
		return ((HolyTroop) obj).getFiefId();
	}
	

}
