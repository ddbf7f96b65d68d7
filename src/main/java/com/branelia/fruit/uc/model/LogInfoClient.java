package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.protos.LogInfo;
import com.branelia.fruit.uc.protos.ReturnEffectInfo;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;

/**
 * An entry of a player's log: what another player (active) did to him. Types: 2, 4, 16 and 17 a
 * skill used on him (16 a gift), 3 and 5 an item given, 8 he was added as a friend, 10 an item
 * expired, 15 help with a building (stid 1 and 3 count times). A type 4 entry naming a guild is
 * a guild message: scheme 1 an invitation, 2 the guild made over to him, 3 he was put out.
 */
public class LogInfoClient {
	public static final int GUILD_INVITE = 1;
	public static final int GUILD_MAKE_OVER = 2;
	public static final int GUILD_KICK_OUT = 3;

	private LogInfo logInfo;
	private User fromUser;
	private Item item;
	private Skill skill;
	private Building building;
	private int times;
	private BriefGuildInfoClient guildInfo;

	public LogInfo getLogInfo() {
		return logInfo;
	}
	public void setLogInfo(LogInfo logInfo) {
		this.logInfo = logInfo;
	}
	public User getFromUser() {
		return fromUser;
	}
	public void setFromUser(User fromUser) {
		this.fromUser = fromUser;
	}
	public Item getItem() {
		return item;
	}
	public void setItem(Item item) {
		this.item = item;
	}
	public Skill getSkill() {
		return skill;
	}
	public void setSkill(Skill skill) {
		this.skill = skill;
	}
	public void setBuilding(Building building) {
		this.building = building;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public BriefGuildInfoClient getGuildInfo() {
		return guildInfo;
	}
	public void setGuildInfo(BriefGuildInfoClient guildInfo) {
		this.guildInfo = guildInfo;
	}

	private boolean isGuildLog(int scheme) {
		return logInfo.getType() == 4 && logInfo.getGuildid() > 0 && logInfo.getScheme() == scheme;
	}
	public boolean isGuild() {
		return isGuildLog(GUILD_INVITE);
	}
	public boolean isMakeOver() {
		return isGuildLog(GUILD_MAKE_OVER);
	}
	public boolean isKickOut() {
		return isGuildLog(GUILD_KICK_OUT);
	}

	private String getGuildName() {
		return guildInfo == null ? "" : StringUtil.color(guildInfo.getName(), "#FA7027");
	}
	public String getMakeOverLogDesc() {
		return StringUtil.nickNameColor(fromUser) + "把家族" + getGuildName() + "转让给了你";
	}
	public String getKickOutLogDesc() {
		return "你被" + StringUtil.nickNameColor(fromUser) + "移出了家族" + getGuildName();
	}

	/**
	 * Money the entry moved, from its effects.
	 */
	private int getMoney() {
		if (logInfo.getReisList() != null) {
			for (ReturnEffectInfo rei : logInfo.getReisList()) {
				if (rei.getField() == SkillDesc.CHANGE_MY_MONEY)
					return rei.getValue().intValue();
			}
		}
		return 0;
	}

	public String toDesc() {
		String who = fromUser == null ? "" : StringUtil.nickNameColor(fromUser);
		if (isGuild())
			return who + "邀请你加入家族" + getGuildName();
		if (isMakeOver())
			return getMakeOverLogDesc();
		if (isKickOut())
			return getKickOutLogDesc();
		switch (logInfo.getType()) {
		case 2:
		case 4:
		case 16:
		case 17:
			if (skill == null)
				return who;
			if (!StringUtil.isNull(skill.getOkMsgTarget()))
				return who + StringUtil.getSkillMsg(skill.getOkMsgTarget(), Account.user.getNickName(), getMoney());
			return who + "对你使用了[" + skill.getName() + "]";
		case 3:
		case 5:
			return who + "送给你" + (item == null ? "" : item.getName());
		case 8:
			return who + "加你为好友";
		case 10:
			return (item == null ? "" : item.getName()) + "已经过期";
		case 15:
			if (building == null)
				return who + "帮你打理了庄园" + times + "次";
			return who + "帮你的" + building.getBuildingName() + "送来了" + (item == null ? "" : item.getName());
		default:
			return who;
		}
	}

	/**
	 * The entry and how long ago it happened.
	 */
	public String toDetail() {
		return toDesc() + "<br>" + DateUtil.formatBefore(logInfo.getTime()) + "前";
	}
}
