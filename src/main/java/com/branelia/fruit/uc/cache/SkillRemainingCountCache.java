package com.branelia.fruit.uc.cache;

import android.content.Context;

import com.branelia.fruit.uc.access.FileAccess;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.utils.DateUtil;

import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

public class SkillRemainingCountCache implements Serializable {

	private HashMap<Short, String> content = new HashMap<Short, String>();
	private static final String file = "skillCount";
	private static final long serialVersionUID = 677574377800465827L;
	public static final short WISH_REMAIN = 0;

	private SkillRemainingCountCache() {
	}

	public int getCount(short skillId) {

		if (!content.containsKey(skillId)) {
			return initCount(skillId);
		}
		String str = content.get(skillId);
		if (DateUtil.isSameDay(getDate(str), new Date(Config.serverTime())))
			return getCount(str);
		return initCount(skillId);
	}

	public void updateCount(short skillId, int count) {
		content.put(
				skillId,
				new StringBuilder().append(Config.serverTime()).append("|")
						.append(count).toString());
	}

	private int initCount(short skillId) {
		if (skillId == WISH_REMAIN) {
			int count = Account.user.getLevel() / 20 + 3;
			content.put(WISH_REMAIN, new StringBuilder().append(
					Config.serverTime()).append("|").append(count).toString());
			return count;
		}
		Skill s = CacheMgr.getSkillByID(skillId);
		content.put(
				skillId,
				new StringBuilder().append(Config.serverTime()).append("|")
						.append(s.getUseLimit()).toString());
		return s.getUseLimit();
	}

	private Date getDate(String str) {
		Date d = new Date();
		int index = str.indexOf('|');
		if (index != -1)
			d.setTime(Long.parseLong(str.substring(0, index)));
		return d;
	}

	private int getCount(String str) {
		int index = str.indexOf('|');
		if (index != -1)
			return Integer.parseInt(str.substring(index + 1, str.length()));
		return 0;
	}

	public void save() {
		FileOutputStream fos = null;
		try {
			fos = Config.getController().getUIContext().openFileOutput(
							new StringBuilder().append(file).append(
									Account.user.getId()).toString(),
							Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(this);
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileAccess.closeQuietly(fos);
		}
	}

	public static SkillRemainingCountCache getInstance() {
		SkillRemainingCountCache i;
		ObjectInputStream ois = null;

		try {
			ois = new ObjectInputStream(Config.getController()
					.getUIContext().openFileInput(
							new StringBuilder().append(file).append(
									Account.user.getId()).toString()));
			i = (SkillRemainingCountCache) ois.readObject();
			ois.close();
		} catch (Exception e) {
			i = new SkillRemainingCountCache();
		} finally {
			FileAccess.closeQuietly(ois);
		}
		return i;
	}

}
