/*
 * Pairs a slot-machine win record with the player who had it. getLuckyDesc formats both as HTML,
 * using StringUtil colouring and the item cache.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.protos.MachinePlayStatInfo;
import com.branelia.fruit.uc.protos.MachinePlayType;
import com.branelia.fruit.uc.utils.StringUtil;

/**
 * A lucky win at the slot machine and the player who had it.
 */
public class MachinePlayStatInfoClient {
	/**
	 * Must be set before getLuckyDesc is called, which reads it without a null check.
	 */
	private MachinePlayStatInfo statInfo;
	private User user;

	public void setStatInfo(MachinePlayStatInfo statInfo) {
		this.statInfo = statInfo;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Who won what at which machine, as html.
	 */
	public String getLuckyDesc() {
		StringBuilder sb = new StringBuilder();
		// With no user, the text starts directly with the machine phrase.
		sb.append(user == null ? "" : StringUtil.nickNameColor(user));
		MachinePlayType type = statInfo.getMachineType();
		// A machine type other than the three listed adds no machine phrase, and the text goes
		// straight to "中获得了".
		if (type == MachinePlayType.MACHINE_PLAY_TYPE_JUNIOR)
			sb.append("在初级机器");
		else if (type == MachinePlayType.MACHINE_PLAY_TYPE_MIDDLE)
			sb.append("在中级机器");
		else if (type == MachinePlayType.MACHINE_PLAY_TYPE_SENIOR)
			sb.append("在高级机器");
		sb.append("中获得了");
		// The money amount is coloured red, whatever its value, including 0.
		sb.append(StringUtil.color(String.valueOf(statInfo.getMoney()), "red")).append("金币");
		if (statInfo.getItemInfosList() != null) {
			for (Integer itemId : statInfo.getItemInfosList()) {
				// Each id is narrowed to a short for the cache lookup. Ids not found are skipped,
				// and each found name is appended after "、". For example, money 50 with two known
				// items gives the coloured 50, then "金币", then "、" before each of the two names.
				Item item = CacheMgr.getItemByID(itemId.shortValue());
				if (item != null)
					sb.append("、").append(item.getName());
			}
		}
		return sb.toString();
	}
}
