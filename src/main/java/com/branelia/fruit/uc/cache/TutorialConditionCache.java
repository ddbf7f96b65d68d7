package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.TutorialCondition;

public class TutorialConditionCache extends ArrayFileCache{
	private static final String FILE_NAME = "tutorial_condition.csv";

	@Override
	public long getSearchKey1(Object obj) {
		return ((TutorialCondition)obj).getQuestId();
	}
	
	@Override
	public long getSearchKey2(Object obj) {
		long key = ((TutorialCondition)obj).getType();
		return (key<<32)+((TutorialCondition)obj).getValue();
	}
	
	@Override
	public Object fromString(String str) {
		return TutorialCondition.fromString(str);
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

}
