/*
 * City rows of prop_city.csv in file order. search(province) lists a province's cities ordered by
 * city, and search(province, city) finds a single row.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.CityGeoInfo;

/**
 * City centres of prop_city.csv, searched by province.
 */
public class CityGeoInfoCache extends ArrayFileCache {

	private static final String FILE_NAME = "prop_city.csv";

	@Override
	public Object fromString(String line) {
		return CityGeoInfo.fromString(line);
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public long getSearchKey1(Object obj) {
		return ((CityGeoInfo) obj).getProvince();
	}

	@Override
	public long getSearchKey2(Object obj) {
		return ((CityGeoInfo) obj).getCity();
	}
}
