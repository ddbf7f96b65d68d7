/*
 * Rows of dict.csv keyed by a string built from main key and value, so each pair names one text.
 * getDict looks up a pair, and the array, int and seed-type forms build on it. getDictByMainKey
 * scans every row to collect one group.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.Dict;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Named settings and texts of dict.csv, found by main key and value.
 */
public class DictCache extends FileCache {

	private static final String FILE_NAME = "dict.csv";

	/**
	 * Main key of the group that holds seed type names, read by getSeedTypeName.
	 */
	private static final int SEED_TYPE = 1601;

	@Override
	public Object fromString(String line) {
		return Dict.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		Dict d = (Dict) obj;
		// Joins both numbers with an underscore: main key 1601 and value 2 give "1601_2". getDict
		// must build its key the same way.
		return d.getMainKey() + "_" + d.getValue();
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	/**
	 * Null when the entry is missing.
	 */
	public String getDict(int mainKey, int value) {
		Dict d = (Dict) content.get(mainKey + "_" + value);
		return d == null ? null : d.getDesc();
	}

	/**
	 * Each slot is null where its value has no entry.
	 */
	public String[] getDict(int mainKey, int[] values) {
		String[] rs = new String[values.length];
		for (int i = 0; i < values.length; i++)
			rs[i] = getDict(mainKey, values[i]);
		return rs;
	}

	/**
	 * Throws when the entry is missing or when its trimmed text is not an integer.
	 */
	public int getDictInt(int mainKey, int value) {
		return Integer.parseInt(getDict(mainKey, value).trim());
	}

	/**
	 * A new list ordered by value.
	 */
	public List<Dict> getDictByMainKey(int mainKey) {
		List<Dict> list = new ArrayList<Dict>();
		for (Object o : content.values()) {
			if (((Dict) o).getMainKey() == mainKey)
				list.add((Dict) o);
		}
		Collections.sort(list, new Comparator<Dict>() {
			public int compare(Dict d1, Dict d2) {
				return d1.getValue() - d2.getValue();
			}
		});
		return list;
	}

	public List<String> getDescByMainKey(int mainKey) {
		List<String> list = new ArrayList<String>();
		for (Dict d : getDictByMainKey(mainKey))
			list.add(d.getDesc());
		return list;
	}

	/**
	 * The byte widens to int, so type 2 looks up "1601_2".
	 */
	public String getSeedTypeName(byte type) {
		return getDict(SEED_TYPE, type);
	}
}
