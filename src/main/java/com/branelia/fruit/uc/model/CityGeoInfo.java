/*
 * Parses one CSV line into a city's centre, reading province, city, latitude and longitude as
 * integers in that column order.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * Centre of a city (prop_city.csv), in microdegrees.
 */
public class CityGeoInfo {
	private int province;
	private int city;
	private int latitude;
	/**
	 * Integer microdegrees like latitude; this class does no conversion.
	 */
	private int longtitude;

	public int getProvince() {
		return province;
	}
	public int getCity() {
		return city;
	}
	public int getLatitude() {
		return latitude;
	}
	public int getLongtitude() {
		return longtitude;
	}

	public static CityGeoInfo fromString(String line) {
		CityGeoInfo c = new CityGeoInfo();
		StringBuilder buf = new StringBuilder(line);
		c.province = Integer.valueOf(StringUtil.removeCsv(buf));
		c.city = Integer.valueOf(StringUtil.removeCsv(buf));
		c.latitude = Integer.valueOf(StringUtil.removeCsv(buf));
		c.longtitude = Integer.valueOf(StringUtil.removeCsv(buf));
		return c;
	}
}
