/*
 * Loads the crop display UI table through FileCache, grouping records by stage and plant type as
 * each line is parsed. After loading it also keeps a list of every loaded record. The grouping
 * happens inside fromString, but all is copied from content only after super.init finishes. As a
 * result, all is null until init runs and reflects content as it was at that moment.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.FarmUi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FarmUiCache extends FileCache {
	private static final String FILE_NAME = "farm_ui_android_v1.csv";
	private List<FarmUi> all;

	/**
	 * The key is stage and plant type joined by '_'. Bytes print as decimal numbers, so stage 2
	 * with plant type 3 gives "2_3".
	 */
	private HashMap<String, ArrayList<FarmUi>> farmUiMap = new HashMap<String, ArrayList<FarmUi>>();

	@Override
	public void init() throws GameException {
		super.init();
		all = new ArrayList<FarmUi>(content.values());
	}

	/**
	 * 获取作物-阶段对应的表现UIS
	 */
	public ArrayList<FarmUi> getFarmUiByStageAndPlantType(byte stage, byte plantType) {
		// A stage and plant type with no rows get an empty list that is stored in the map. The
		// result is therefore never null, and it is the same list that fromString appends to.
		StringBuffer sb = new StringBuffer();
		sb.append(stage).append('_').append(plantType);

		if (!farmUiMap.containsKey(sb.toString())) {
			farmUiMap.put(sb.toString(), new ArrayList<FarmUi>());
		}
		return farmUiMap.get(sb.toString());
	}

	public List<FarmUi> getAll() {
		return all;
	}

	@Override
	public Object fromString(String line) {
		FarmUi farmUi = FarmUi.fromString(line);
		byte plantType = farmUi.getPlantType();
		byte stage = farmUi.getStage();

		getFarmUiByStageAndPlantType(stage, plantType).add(farmUi);
		return farmUi;
	}

	/**
	 * The key joins stage, plant type, image type, image name, x and y scaling, and x and y
	 * position with '_'.
	 */
	public Object getKey(Object obj) {
		FarmUi show = (FarmUi) obj;
		StringBuffer sb = new StringBuffer();
		sb.append(show.getStage()).append('_').append(show.getPlantType()).append('_').append(show.getImgType()).append('_').append(
				show.getImgName()).append('_').append(show.getxScaling()).append('_').append(show.getyScaling()).append('_').append(
				show.getxPos()).append('_').append(show.getyPos());
		return sb.toString();
	}

	public String getName() {
		return FILE_NAME;
	}
}
