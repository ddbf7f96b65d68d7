package com.branelia.fruit.uc.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A config table whose rows share keys: rows are kept in file order and found by search key 1,
 * or by both search keys.
 */
public abstract class ArrayFileCache extends FileCache {

	protected List list = new ArrayList();

	public abstract long getSearchKey1(Object obj);

	public abstract long getSearchKey2(Object obj);

	@Override
	public Object getKey(Object obj) {
		return null;
	}

	@Override
	protected void addContent(Object obj) {
		list.add(obj);
	}

	/**
	 * Every row with this key 1, ordered by key 2 and then file order; empty when none matches.
	 */
	public List search(long key1) {
		List rs = new ArrayList();
		for (Object o : list) {
			if (getSearchKey1(o) == key1)
				rs.add(o);
		}
		Collections.sort(rs, new Comparator<Object>() {
			public int compare(Object o1, Object o2) {
				long k1 = getSearchKey2(o1), k2 = getSearchKey2(o2);
				return k1 < k2 ? -1 : (k1 > k2 ? 1 : 0);
			}
		});
		return rs;
	}

	/**
	 * The first row with both keys, or null.
	 */
	public Object search(long key1, long key2) {
		for (Object o : list) {
			if (getSearchKey1(o) == key1 && getSearchKey2(o) == key2)
				return o;
		}
		return null;
	}
}
