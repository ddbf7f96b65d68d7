package com.branelia.fruit.uc.cache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class UnReadChatMsgCntCache {

	private HashMap<Integer, Integer> content;
	public UnReadChatMsgCntCache(){
		this.content = new HashMap<Integer, Integer>();
	}
	
	public void add(int userId, int count){
		if(!content.containsKey(userId)){
			content.put(userId, count);
			return;
		}
		int cur = content.get(userId);
		cur += count;
		content.put(userId, cur);
	}
	
	public void clear(int userId){
		if(content.containsKey(userId)){
			content.put(userId, 0);
			return;
		}
	}
	
	public int get(int userId){
		if(!content.containsKey(userId)){
			return 0;
		}
		return content.get(userId).intValue();
	}
	
	public int getUnReadPlayerCnt(){
		Set<Integer> set = content.keySet();
		Iterator<Integer> it = set.iterator();
		int cunt = 0;
		while(it.hasNext()){
			int c = content.get(it.next());
			if(c > 0){
				++cunt;
			}
		}
		return cunt;
	}
	
}
