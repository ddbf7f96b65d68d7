/*
 * Holds the battle ids of one other player as the message gives them. convert leaves user null; it
 * must be attached afterwards through setUser.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.BaseBattleIdInfo;
import com.branelia.fruit.uc.protos.OtherUserBattleIdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The battles a player takes part in.
 */
public class OtherUserBattleIdInfoClient {
	private int userId;
	private User user;
	private List<BaseBattleIdInfo> infos;

	public int getUserId() {
		return userId;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public List<BaseBattleIdInfo> getInfos() {
		return infos;
	}

	public static OtherUserBattleIdInfoClient convert(OtherUserBattleIdInfo info) {
		OtherUserBattleIdInfoClient oubiic = new OtherUserBattleIdInfoClient();
		oubiic.userId = info.getUserid();
		// Stores the list getInfosList returns directly. A new empty list is used only when that
		// call gives null.
		oubiic.infos = info.getInfosList() != null ? info.getInfosList()
				: new ArrayList<BaseBattleIdInfo>();
		return oubiic;
	}
}
