/*
 * Loads the farm display UI table through FileCache. As each line is parsed, fromString also files
 * the record into a per-show-type list and records whether its show type appears on layer 1 or
 * layer 2. Only fromString builds these side tables, so they are complete once every line has been
 * read. Each record's cache key is a string made from seven of its fields.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.FarmShowUi;

import java.util.ArrayList;
import java.util.HashMap;

public class FarmShowUiCache extends FileCache {
	private static final String FILE_NAME = "farm_show_ui_android_v1.csv";

	/**
	 * Maps each show type to its records in file order. getByShowType adds empty lists to it on
	 * demand.
	 */
	private HashMap<Byte, ArrayList<FarmShowUi>> map = new HashMap<Byte, ArrayList<FarmShowUi>>();

	/**
	 * Show types seen on layer 1 (below) and on layer 2 (above), each listed once in first-seen
	 * order. Rows with any other layer value go into neither list.
	 */
	private ArrayList<Byte> belowList = new ArrayList<Byte>();
	private ArrayList<Byte> aboveList = new ArrayList<Byte>();

	@Override
	public Object fromString(String line) {
		FarmShowUi fsu = FarmShowUi.fromString(line);
		getByShowType(fsu.getShowType()).add(fsu);

		if (fsu.getLayer() == 1) {
			if (!belowList.contains(fsu.getShowType())) {
				belowList.add(fsu.getShowType());
			}
		} else if (fsu.getLayer() == 2) {
			if (!aboveList.contains(fsu.getShowType())) {
				aboveList.add(fsu.getShowType());
			}
		}
		return fsu;
	}

	/**
	 * Joins show type, item id, sequence, x and y scale, and x and y position with '_'.
	 */
	public Object getKey(Object obj) {
		FarmShowUi fsu = (FarmShowUi) obj;

		StringBuffer sb = new StringBuffer();
		sb.append(fsu.getShowType()).append('_').append(fsu.getItemId()).append('_').append(fsu.getSequence()).append('_').append(
				fsu.getxScale()).append('_').append(fsu.getyScale()).append('_').append(fsu.getxPos()).append('_').append(
				fsu.getyPos());
		return sb.toString();
	}

	public String getName() {
		return FILE_NAME;
	}

	/**
	 * Never returns null. A show type that is not yet present gets a new empty list, which is
	 * stored in map, so a plain query can grow the map.
	 */
	public ArrayList<FarmShowUi> getByShowType(byte showType) {
		if (!map.containsKey(showType)) {
			map.put(showType, new ArrayList<FarmShowUi>());
		}
		return map.get(showType);
	}

	/**
	 * Returns the live map rather than a copy, so changes made by callers affect later lookups and
	 * fromString.
	 */
	public HashMap<Byte, ArrayList<FarmShowUi>> getMap() {
		return map;
	}

	public void setMap(HashMap<Byte, ArrayList<FarmShowUi>> map) {
		this.map = map;
	}

	/**
	 * 下层列表
	 */
	public ArrayList<Byte> getBelowList() {
		return belowList;
	}

	/**
	 * 上层列表
	 */
	public ArrayList<Byte> getAboveList() {
		return aboveList;
	}
}
