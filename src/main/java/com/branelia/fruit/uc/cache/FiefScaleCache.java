package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.FiefScale;

/**
 * Fief scales of fief_scale.csv by scale id. A holy fief has its own scale in holy_prop.csv.
 */
public class FiefScaleCache extends FileCache {

	private static final String FILE_NAME = "fief_scale.csv";

	@Override
	public Object fromString(String line) {
		return FiefScale.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		return ((FiefScale) obj).getScaleId();
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	/**
	 * The scale with the highest minimum population not above pop, or the smallest scale when
	 * pop is below them all.
	 */
	public FiefScale getFiefScaleByPop(int pop, long fiefId) {
		if (CacheMgr.holyPropCache.isHoly(fiefId))
			return (FiefScale) CacheMgr.holyPropCache.content.get(fiefId);
		FiefScale rs = null, min = null;
		for (Object o : content.values()) {
			FiefScale fs = (FiefScale) o;
			if (fs.getMinPop() <= pop && (rs == null || fs.getMinPop() > rs.getMinPop()))
				rs = fs;
			if (min == null || fs.getMinPop() < min.getMinPop())
				min = fs;
		}
		return rs != null ? rs : min;
	}

	/**
	 * Null when the scale id is unknown.
	 */
	public FiefScale getFiefScaleByScale(short scaleId, long fiefId) {
		if (CacheMgr.holyPropCache.isHoly(fiefId))
			return (FiefScale) CacheMgr.holyPropCache.content.get(fiefId);
		return (FiefScale) content.get(scaleId);
	}
}
