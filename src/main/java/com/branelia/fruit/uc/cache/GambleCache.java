/*
 * Each row is parsed into a two-element short array, stored under its type, and read back through
 * getPrice by the three price getters.
 */
package com.branelia.fruit.uc.cache;

/**
 * Prices of the three fruit machines, from prop_machine.csv: type,price with type 1 junior,
 * 2 middle and 3 advanced.
 */
public class GambleCache extends FileCache {

	private static final String FILE_NAME = "prop_machine.csv";

	@Override
	public Object fromString(String line) {
		String[] s = line.split(",");
		return new short[] { Short.valueOf(s[0].trim()), Short.valueOf(s[1].trim()) };
	}

	@Override
	public Object getKey(Object obj) {
		// The key is autoboxed to Short, so getPrice casts to short before the lookup; an Integer
		// key would never match.
		return ((short[]) obj)[0];
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	private short getPrice(int type) {
		short[] row = (short[]) content.get((short) type);
		// A missing machine type gives a price of 0 rather than an error.
		return row == null ? 0 : row[1];
	}

	public short getJuniorPrice() {
		return getPrice(1);
	}

	public short getMiddlePrice() {
		return getPrice(2);
	}

	public short getAdvancedPrice() {
		return getPrice(3);
	}
}
