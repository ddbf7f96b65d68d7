package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * A kind of troop a hero can be skilled with (hero_troop_name.csv): its name, short name and
 * small icon.
 */
public class HeroTroopName {
	private int type;
	private String name;
	private String slug;
	private String smallIcon;

	public int getType() {
		return type;
	}
	public String getName() {
		return name;
	}
	public String getSlug() {
		return slug;
	}
	public String getSmallIcon() {
		return smallIcon;
	}

	public static HeroTroopName fromString(String line) {
		HeroTroopName h = new HeroTroopName();
		StringBuilder buf = new StringBuilder(line);
		h.type = Integer.valueOf(StringUtil.removeCsv(buf));
		h.name = StringUtil.removeCsv(buf);
		h.slug = StringUtil.removeCsv(buf);
		h.smallIcon = StringUtil.removeCsv(buf);
		return h;
	}
}
