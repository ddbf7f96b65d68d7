package com.branelia.fruit.uc.cache;

import android.content.Context;

import com.branelia.fruit.uc.config.Config;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashSet;

/**
 * What the current user has already seen: finished guides, known quests and buildings, and
 * one-time hints. Saved per user in a private file.
 */
public class ReadLogCache implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String file = "readLog";

	public boolean FINISHED_FRESHMAN_STUDYING = false;
	public boolean FIRST_ENTER_GAMBLE = false;
	public boolean FIRST_LOCK_STORE = true;
	public int FREE_TIMES;
	public int FREE_RESET_TIME;

	public HashSet<Long> buildingInfoIds = new HashSet<Long>();
	private HashSet<Short> guideQuests = new HashSet<Short>();
	private HashSet<Short> knownQuests = new HashSet<Short>();

	private ReadLogCache() {
	}

	public void addGuideQuest(short questId) {
		guideQuests.add(questId);
	}

	public boolean hasGuideQuest(short questId) {
		return guideQuests.contains(questId);
	}

	public void addKnownQuest(short questId) {
		knownQuests.add(questId);
	}

	public boolean isKnownQuest(short questId) {
		return knownQuests.contains(questId);
	}

	/**
	 * True when the building was seen before; a building seen for the first time is recorded.
	 */
	public boolean isBuildingInfo(long id) {
		return !buildingInfoIds.add(id);
	}

	public void save() {
		try {
			ObjectOutputStream out = new ObjectOutputStream(Config.getController()
					.getUIContext().openFileOutput(file + Account.user.getId(),
							Context.MODE_PRIVATE));
			out.writeObject(this);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ReadLogCache getInstance() {
		ReadLogCache cache;
		try {
			ObjectInputStream in = new ObjectInputStream(Config.getController()
					.getUIContext().openFileInput(file + Account.user.getId()));
			cache = (ReadLogCache) in.readObject();
			in.close();
		} catch (Exception e) {
			cache = new ReadLogCache();
		}
		return cache;
	}
}
