/*
 * Holds per-user flags and sets of seen ids, written whole with Java object serialisation to a
 * private app file named readLog plus the user id. getInstance reads that file back and falls back
 * to an empty log on any error; save overwrites it. Both read Account.user and the controller's UI
 * context, so those must be set before either is called.
 */
package com.branelia.fruit.uc.cache;

import android.content.Context;

import com.branelia.fruit.uc.access.FileAccess;
import com.branelia.fruit.uc.config.Config;

import java.io.FileInputStream;
import java.io.FileOutputStream;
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
	/**
	 * Starts true, unlike the two flags above, so a fresh log has it set.
	 */
	public boolean FIRST_LOCK_STORE = true;
	public int FREE_TIMES;
	public int FREE_RESET_TIME;

	public HashSet<Long> buildingInfoIds = new HashSet<Long>();
	private HashSet<Short> guideQuests = new HashSet<Short>();
	private HashSet<Short> knownQuests = new HashSet<Short>();

	/**
	 * Private, so instances come only from getInstance, which loads a saved log or creates an
	 * empty one.
	 */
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
		// HashSet.add returns false when the id is already there, so this is false on the first
		// call for an id and true on every later call.
		return !buildingInfoIds.add(id);
	}

	public void save() {
		Context context = null;
		String name = null;
		FileOutputStream fout = null;
		try {
			context = Config.getController().getUIContext();
			name = file + Account.user.getId();
			// MODE_PRIVATE replaces any earlier file for this user rather than appending to it.
			fout = context.openFileOutput(name, Context.MODE_PRIVATE);
			ObjectOutputStream out = new ObjectOutputStream(fout);
			out.writeObject(this);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			// After a failed write the partial file is closed and deleted, so the next getInstance
			// does not read a broken log; if opening failed, fout is still null and nothing is
			// deleted.
			if (fout != null) {
				FileAccess.closeQuietly(fout);
				context.deleteFile(name);
			}
		}
	}

	public static ReadLogCache getInstance() {
		ReadLogCache cache;
		FileInputStream fin = null;
		try {
			fin = Config.getController().getUIContext()
					.openFileInput(file + Account.user.getId());
			ObjectInputStream in = new ObjectInputStream(fin);
			cache = (ReadLogCache) in.readObject();
			in.close();
		} catch (Exception e) {
			// A missing file, as on a user's first run, or one that cannot be read or cast gives
			// an empty log with the field defaults.
			cache = new ReadLogCache();
		} finally {
			FileAccess.closeQuietly(fin);
		}
		return cache;
	}
}
