package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.WarRankProp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WarRankCache extends FileCache {

	private static final String FILE_NAME = "prop_warrank.csv";

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public Object getKey(Object obj) {
		return Integer.valueOf(((WarRankProp) obj).getId());
	}

	@Override
	public Object fromString(String str) {
		return WarRankProp.fromString(str);
	}
	
	public List<WarRankProp> getAll(){
		List<WarRankProp> list = new ArrayList<WarRankProp>();
		Set<Map.Entry<Integer, WarRankProp>> set = content.entrySet();
		for (Map.Entry<Integer, WarRankProp> entry : set) {
			if (entry.getValue().getRank() > 0)
				list.add(entry.getValue());
		}
		return list;
	}
	
	public WarRankProp getNextRank(int curRank){
		List<WarRankProp> lists = getAll();
		WarRankProp pro = null;
		for (WarRankProp p : lists) {
			if(curRank + 1 == p.getRank()){
				pro = p;
				break;
			}
		}
		return pro;
	}

}
