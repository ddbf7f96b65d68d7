package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.access.FileAccess;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StepCache {
	protected static FileAccess fa = Config.getController().getFileAccess();
	protected HashMap<Short, List<String>> content = new HashMap<Short, List<String>>();

	public synchronized void init() throws GameException {
		List<String> csvList = fa.readLocal(Config.getController().getUIContext().getResources().openRawResource(R.raw.step));
		for (int i = 1; i < csvList.size(); i++) {
			StringBuilder sb = new StringBuilder(csvList.get(i));
			content.put(Short.valueOf(StringUtil.removeCsv(sb)), getList(sb));
		}
	}

	private List<String> getList(StringBuilder sb) {
		List<String> lists = new ArrayList<String>();
		while (sb.length() > 0) {
			String value = StringUtil.removeCsv(sb);
			if (StringUtil.isNull(value))
				break;
			lists.add(value);
		}
		return lists;
	}

	public List<String> getSteps(short level) {
		return content.get(level);
	}
	
	public String getSteps(short level, int step){
		String steps = "";
		List<String> lists = getSteps(level);
		if(lists != null && !lists.isEmpty() && step < lists.size() - 1)
			steps = lists.get(step + 1);
		return steps;
	}
}
