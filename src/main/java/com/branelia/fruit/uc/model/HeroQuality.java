/*
 * Holds one hero quality row: a number, its label, a colour, a background image, and a
 * pipe-separated text. fromString parses the row. The getters return the coloured label and split
 * the text.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * Hero quality (hero_quality.csv): its name, colour, background and the profession and skill
 * text, written "prof|skill".
 */
public class HeroQuality {
	private int quality;
	private String qualityDesc;
	private String color;
	private String bgImage;
	private String profAndSkill;

	public int getQuality() {
		return quality;
	}
	public String getQualityDesc() {
		return qualityDesc;
	}
	public String getColor() {
		return color;
	}
	public String getBgImage() {
		return bgImage;
	}
	/**
	 * Wraps the quality label in the row's colour through StringUtil.color.
	 */
	public String getColorQuality() {
		return StringUtil.color(qualityDesc, color);
	}
	/**
	 * The pipe is escaped because split takes a regex. "a|b" gives two elements, and text with no
	 * pipe gives one. Trailing empty parts are dropped, so "a|" gives just "a". A new array is
	 * built on each call.
	 */
	public String[] getProfAndSkill() {
		return profAndSkill.split("\\|");
	}

	/**
	 * Columns are read in this order: quality, qualityDesc, color, bgImage, profAndSkill.
	 */
	public static HeroQuality fromString(String line) {
		HeroQuality hq = new HeroQuality();
		StringBuilder buf = new StringBuilder(line);
		hq.quality = Integer.valueOf(StringUtil.removeCsv(buf));
		hq.qualityDesc = StringUtil.removeCsv(buf);
		hq.color = StringUtil.removeCsv(buf);
		hq.bgImage = StringUtil.removeCsv(buf);
		hq.profAndSkill = StringUtil.removeCsv(buf);
		return hq;
	}
}
