/*
 * Turns each prop_item.csv row into an Item keyed by its id, and builds per-type listings by
 * scanning every loaded item.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ItemCache extends FileCache {

	private static final String FILE_NAME = "prop_item.csv";

	@Override
	public Object fromString(String line) {
		return Item.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		return ((Item) obj).getId();
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	/**
	 * Items of one item type, by ascending id.
	 */
	public List<Item> getByType(int itemType) {
		List<Item> list = new ArrayList<Item>();
		// A full pass over all items, so the cost grows with the table; a type no item has gives
		// an empty list.
		for (Object o : content.values()) {
			if (((Item) o).getItemType() == itemType)
				list.add((Item) o);
		}
		Collections.sort(list, new Comparator<Item>() {
			public int compare(Item i1, Item i2) {
				// Subtraction orders ids ascending: ids 7 and 3 give 4, so 3 comes first.
				return i1.getId() - i2.getId();
			}
		});
		return list;
	}
}
