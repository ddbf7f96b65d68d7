/*
 * Loads province and hero pairs from a CSV file into the ArrayFileCache list, with province as the
 * first search key and hero id as the second. It finds the provinces linked to a hero and formats
 * them for display.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.ProvinceHero;
import com.branelia.fruit.uc.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class ProvinceHeroCache extends ArrayFileCache {

	private static final String FILE_NAME = "province_hero.csv";

	@Override
	public long getSearchKey1(Object obj) {
		return ((ProvinceHero) obj).getProvince();
	}

	@Override
	public long getSearchKey2(Object obj) {
		return ((ProvinceHero) obj).getHeroId();
	}

	@Override
	public Object fromString(String line) {
		return ProvinceHero.fromString(line);
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	public int getProvinceByHeroId(int id) {
		// Linear scan of all rows; the first matching row's province is returned, or -1 if the
		// hero has none.
		for (Object it : list) {
			ProvinceHero ph = (ProvinceHero) it;
			if (id == ph.getHeroId()) {
				return ph.getProvince();
			}
		}
		return -1;
	}

	public List<Integer> getProvinceListByHeroId(int id) {
		List<Integer> provinceLs = new ArrayList<Integer>();
		for (Object it : list) {
			ProvinceHero ph = (ProvinceHero) it;
			if (id == ph.getHeroId()) {
				provinceLs.add(ph.getProvince());
			}
		}
		return provinceLs;
	}

	public String getProvinceListName(int heroId) {
		List<Integer> ls = getProvinceListByHeroId(heroId);
		if (!ListUtil.isNull(ls)) {
			StringBuilder result = new StringBuilder();
			// Each valid id appends its province name and a comma. After the second id, the
			// trailing comma is swapped for the and_so_on string and the loop stops. Ids [3, 7]
			// give "P3,P7" followed by that string.
			for (int i = 0; i < ls.size(); i++) {
				int id = ls.get(i);
				if (id > 0 && id <= Config.province.length) {
					result.append(Config.province[id - 1]);
					result.append(",");
				}
				if (i >= 1) {
					result.deleteCharAt(result.length() - 1);
					result.append(Config.getController().getString(
							R.string.and_so_on));
					break;
				}
			}
			// With one province only the trailing comma is left, so [3] gives "P3".
			if (ls.size() == 1 && result.length() > 0) {
				result.deleteCharAt(result.length() - 1);
			}
			return result.toString();
		}else
			return Config.getController().getString(
					R.string.ProvinceHeroCache_getProvinceListName);
	}
}
