/*
 * Client-side form of one hero skill slot converted from the protobuf HeroSkillSlotInfo. Besides
 * copying the slot id, type and skill id, convert resolves the skill id to a BattleSkill from
 * CacheMgr.battleSkillCache. If the lookup throws GameException, the stack trace is printed and
 * the slot keeps a null skill.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.protos.HeroSkillSlotInfo;

import java.util.ArrayList;
import java.util.List;

public class HeroSkillSlotInfoClient {
	private int id;// 槽id
	private int type;// 类型
	private int skillId;// 技能或者战斗indexid
	private BattleSkill battleSkill;

	public BattleSkill getBattleSkill() {
		return battleSkill;
	}

	/**
	 * Resolves the id through battleSkillCache. It replaces the current skill only when the lookup
	 * returns a value, so a failed lookup keeps the previous BattleSkill.
	 */
	public void setBattleSkill(int skillId) {
		BattleSkill bs = null;
		try {
			bs = (BattleSkill) CacheMgr.battleSkillCache.get(skillId);
		} catch (GameException e) {
			e.printStackTrace();
		}
		if (bs != null)
			setBattleSkill(bs);
	}

	public void setBattleSkill(BattleSkill battleSkill) {
		this.battleSkill = battleSkill;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSkillId() {
		return skillId;
	}

	public void setSkillId(int skillId) {
		this.skillId = skillId;
	}

	public static HeroSkillSlotInfoClient convert(HeroSkillSlotInfo info) {
		if (info == null)
			return null;
		HeroSkillSlotInfoClient hssic = new HeroSkillSlotInfoClient();
		hssic.setId(info.getId());
		hssic.setType(info.getType());
		hssic.setSkillId(info.getSkillid());
		BattleSkill bs = null;
		try {
			// Skill ids of zero or below are not looked up, which leaves battleSkill null for such
			// a slot.
			if (info.getSkillid() > 0)
				bs = (BattleSkill) CacheMgr.battleSkillCache
						.get(info.getSkillid());
		} catch (GameException e) {
			e.printStackTrace();
		}
		hssic.setBattleSkill(bs);
		return hssic;
	}

	public static List<HeroSkillSlotInfoClient> convert2List(
			List<HeroSkillSlotInfo> infos) {
		List<HeroSkillSlotInfoClient> list = new ArrayList<HeroSkillSlotInfoClient>();
		if (infos != null && !infos.isEmpty()) {
			for (HeroSkillSlotInfo info : infos) {
				list.add(convert(info));
			}
		}
		return list;
	}
}
