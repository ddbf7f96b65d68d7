package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.FarmerTalk;
import com.branelia.fruit.uc.model.Garden;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TalkCache extends FileCache {
	private static final String FILE_NAME = "farmer_talk.csv";
	private List<String> common = new ArrayList<String>();
	private static final int mul = 10000;

	public void init() throws GameException {
		super.init();
		Collection<Object> ms = content.values();
		for (Object o : ms) {
			FarmerTalk mt = (FarmerTalk) o;
			if (mt.getType() == 1) {
				common.add(mt.getWord());
			}
		}
	}

	@Override
	public Object fromString(String str) {
		return FarmerTalk.fromString(str);
	}

	@Override
	public Object getKey(Object obj) {
		FarmerTalk mt = (FarmerTalk) obj;
		return mt.getType() * mul + mt.getId();
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	public String getTalk(byte type, int id) {
		int i = id + type * mul;
		if (content.containsKey(i))
			return ((FarmerTalk) content.get(i)).getWord();
		return null;
	}

	public String getTalk(Garden g) {
		String talk;
		if (g.isUnCrop()) {
			talk = "";
		} else if (g.getFarm().isMouse()) {
			talk = getTalk((byte) 4, 1);
		} else if (g.getFarm().isWater()){
			talk = getTalk((byte) 4, 2);
		} else if (g.getFarm().isBug()){
			talk = getTalk((byte) 4, 4);
		} else {
			talk = getTalk((byte) 2, g.getFarm().getSeedProp().getFruitId());
			int length = talk == null ? common.size() : common.size() + 1;
			int seed = (int) (Math.random() * (length));
			if (seed != common.size())
				talk = common.get(seed);
		}
		return talk;
	}

	public String getTalk(short id) {
		return getTalk((byte) 3, id);
	}
}
