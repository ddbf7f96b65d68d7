package com.branelia.fruit.uc.cache;

import android.graphics.drawable.Drawable;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.BattleSkill;
import com.branelia.fruit.uc.thread.NullImgCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Hero battle skills by id. Skills of one type form a line of levels.
 */
public class BattleSkillCache extends FileCache {

	private static final String FILE_NAME = "battle_skill.csv";

	@Override
	public Object fromString(String line) {
		return BattleSkill.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		return ((BattleSkill) obj).getId();
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	/**
	 * The level-1 skills a slot of this main type can learn.
	 */
	public List<BattleSkill> getByMainTypeLv1(int mainType) {
		List<BattleSkill> list = new ArrayList<BattleSkill>();
		for (Object o : content.values()) {
			BattleSkill bs = (BattleSkill) o;
			if (bs.getMainType() == mainType && bs.getLevel() == 1)
				list.add(bs);
		}
		return list;
	}

	/**
	 * The skill of the same type one level up, or null at the top level.
	 */
	public BattleSkill getNextLevel(BattleSkill skill) {
		for (Object o : content.values()) {
			BattleSkill bs = (BattleSkill) o;
			if (bs.getType() == skill.getType() && bs.getLevel() == skill.getLevel() + 1)
				return bs;
		}
		return null;
	}

	/**
	 * The small icon adds _small before the extension, as in BattleEffectCache.
	 */
	public Drawable getSkillDrawable(int id, boolean isSmall) {
		String name = "";
		BattleSkill bs = (BattleSkill) content.get(id);
		if (bs != null) {
			name = bs.getIcon();
			if (isSmall) {
				String[] names = name.split("\\.");
				name = names[0] + "_small." + names[1];
			}
		}
		Drawable d = Config.getController().getDrawable(name);
		if (d == null)
			new NullImgCallBack(name);
		return d;
	}
}
