/*
 * Holds chat and system messages grouped by the other party's id. The cache is serialized to a
 * private file per user, and each list is cut to its last 100 messages on save. The user id is
 * transient, so a cache must come from getInstance, which sets it after loading.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.access.FileAccess;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.MsgInfo;

import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MsgInfoCache implements Serializable {

	private static final long serialVersionUID = 8863214988385640270L;
	public static final int SYSTEM_MSG_ID = 0;
	private static final int NUM_LIMIT = 100;
	private HashMap<Integer, List<MsgInfo>> content = new HashMap<Integer, List<MsgInfo>>();
	private static final String file = "msgInfo";
	/**
	 * Not serialized. addMsg and removeMsg need it to pick the other party's key, so it is set
	 * again after each load.
	 */
	private transient int userId;

	private MsgInfoCache() {
	};

	public void addMsg(MsgInfo msg) {
		// A message the user sent is filed under its recipient, and one the user received under
		// its sender.
		int key = msg.getFromId();
		if (key == userId)
			key = msg.getToId();
		if (!content.containsKey(key))
			content.put(key, new ArrayList<MsgInfo>());
		content.get(key).add(msg);
	}

	public void removeMsg(MsgInfo msg) {
		int key = msg.getFromId();
		if (key == userId)
			key = msg.getToId();
		if (content.containsKey(key))
			content.get(key).remove(msg);
	}

	public void removeMsg(int key) {
		if (content.containsKey(key))
			content.remove(key);
	}

	public void addSyncMsg(List<MsgInfo> list) {
		boolean systemNotify = false;
		for (MsgInfo msgInfo : list) {
			// System messages are moved under key 0, and system chats under key 10000, before they
			// are filed.
			if (msgInfo.getType() == MsgInfo.TYPE_SYS_MSG) {
				msgInfo.setFromId(SYSTEM_MSG_ID);
				systemNotify = true;
			} else if (msgInfo.getType() == MsgInfo.TYPE_SYS_CHAT) {
				msgInfo.setFromId(10000);
			}
		}
		// A batch holding any system message replaces the stored system list, so only that batch's
		// system messages remain.
		if (systemNotify)
			content.put(SYSTEM_MSG_ID, new ArrayList<MsgInfo>());
		for (MsgInfo msgInfo : list) {
			addMsg(msgInfo);
			// Every message not under key 0 adds one to the unread count of its sender id.
			if (msgInfo.getFromId() != SYSTEM_MSG_ID)
				Account.unReadCntCache.add(msgInfo.getFromId(), 1);
		}
	}

	public List<MsgInfo> getChat(int id) {
		// An empty list is created on demand, so callers always get a stored list they can append
		// to.
		if (!content.containsKey(id))
			content.put(id, new ArrayList<MsgInfo>());
		return content.get(id);
	}

	public List<MsgInfo> getSysMsg() {
		// Returns null until a system message or a chat with id 0 has been stored.
		return content.get(SYSTEM_MSG_ID);
	}

	private void clear() {
		Set<Integer> set = content.keySet();
		Iterator<Integer> it = set.iterator();
		while (it.hasNext()) {
			Integer i = it.next();
			List<MsgInfo> list = content.get(i);
			// copy the sub list so the cache stays serializable
			if (list != null && list.size() > NUM_LIMIT)
				content.put(i, new ArrayList<MsgInfo>(list.subList(list.size() - NUM_LIMIT, list.size())));
		}
	}

	public void save() {
		clear();
		FileOutputStream fout = null;
		try {
			fout = Config.getController().getUIContext()
					.openFileOutput(file + Account.user.getId(), 0);
			ObjectOutputStream out = new ObjectOutputStream(fout);
			out.writeObject(this);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			FileAccess.closeQuietly(fout);
		}
	}

	public static MsgInfoCache getInstance(int myId) {
		MsgInfoCache cache;
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(Config.getController()
					.getUIContext()
					.openFileInput(file + Account.user.getId()));
			cache = (MsgInfoCache) in.readObject();
			in.close();
		} catch (Exception e) {
			cache = new MsgInfoCache();
			FileAccess.closeQuietly(in);
		}
		// The id is set on both paths, because deserialization leaves the transient field at 0.
		cache.userId = myId;
		return cache;
	}
}
