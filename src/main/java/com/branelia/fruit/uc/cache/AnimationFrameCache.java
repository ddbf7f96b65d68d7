/*
 * Loads animation frames from a CSV file and indexes them by animation id and frame order. search
 * returns the frames of one animation sorted by order.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.AnimationFrame;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AnimationFrameCache extends ArrayFileCache{

	private static final String FILE_NAME = "item_anim.csv";
	
	@Override
	public Object fromString(String line) {
		return AnimationFrame.fromString(line);
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public long getSearchKey1(Object obj) {
		return ((AnimationFrame)obj).getAnimId();
	}

	@Override
	public long getSearchKey2(Object obj) {
		return ((AnimationFrame)obj).getOrder();
	}
	
	public List search(long key1){
		// Sorts the list the base search returns, in place and ascending by order, so frames with
		// orders 3, 1, 2 come back as 1, 2, 3.
		List rs = super.search(key1);
		Collections.sort(rs, new Comparator<AnimationFrame>() {
			@Override
			public int compare(AnimationFrame object1, AnimationFrame object2) {
				return object1.getOrder() - object2.getOrder();
			}
		});
		return rs;
	}

}
