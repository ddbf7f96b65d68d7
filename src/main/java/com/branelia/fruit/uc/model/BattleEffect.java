package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * Icon of a battle effect (prop_battle_effect.csv); the icon is a file name such as a.png.
 */
public class BattleEffect {
	private int id;
	private String icon;

	public int getId() {
		return id;
	}
	public String getIcon() {
		return icon;
	}

	public static BattleEffect fromString(String line) {
		BattleEffect be = new BattleEffect();
		StringBuilder buf = new StringBuilder(line);
		be.id = Integer.valueOf(StringUtil.removeCsv(buf));
		be.icon = StringUtil.removeCsv(buf);
		return be;
	}
}
