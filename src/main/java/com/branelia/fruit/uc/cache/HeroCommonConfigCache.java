package com.branelia.fruit.uc.cache;

/**
 * Hero settings of hero_common_config.csv: id,value with id 1 the stamina a march costs and
 * id 2 the most heroes a player may keep.
 */
public class HeroCommonConfigCache extends FileCache {

	private static final String FILE_NAME = "hero_common_config.csv";

	@Override
	public Object fromString(String line) {
		String[] s = line.split(",");
		return new int[] { Integer.parseInt(s[0].trim()), Integer.parseInt(s[1].trim()) };
	}

	@Override
	public Object getKey(Object obj) {
		return ((int[]) obj)[0];
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	private int getValue(int id) {
		int[] row = (int[]) content.get(id);
		return row == null ? 0 : row[1];
	}

	public int getCostStamina() {
		return getValue(1);
	}

	public int getMaxHeroCnt() {
		return getValue(2);
	}
}
