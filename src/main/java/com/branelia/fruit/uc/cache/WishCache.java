package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.WishProp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WishCache extends FileCache{
	
	private static final String FILE_NAME = "prop_wish.csv";
	
	public Object fromString(String str) {
		return WishProp.fromString(str);
	}
	
	public Object getKey(Object obj) {
		return ((WishProp)obj).getId();
	}
	
	public String getName() {
		return FILE_NAME;
	}
	
	public List<WishProp> getWish(byte teyp){
		List<WishProp> list = new ArrayList<WishProp>();
		Collection<WishProp> wps = content.values();
		for (WishProp wp : wps) {
			if(wp.getType() == teyp && wp.getShow()  == 1)
				list.add(wp);
		}
		return list;
	}
}
