/*
 * Keeps one meet record per other user, serialized to a private file named with the current user's
 * id. Records are filtered to today or this week and sorted for display. On save, only the 200
 * newest are kept.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.access.FileAccess;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.MeetInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MeetInfoCache implements Serializable {

	private static final long serialVersionUID = -6230163562194291541L;
	/**
	 * Most records kept on save; older ones by meet time are dropped.
	 */
	public static final int NUM_LIMIT = 200;

	public static final int DATA_ONE_DAY = 0;
	public static final int DATA_ONE_WEEK = 1;
	public static final int DATA_ALL = 2;

	private HashMap<Integer, MeetInfo> content = new HashMap<Integer, MeetInfo>();
	private static final String file = "meetInfo";

	private MeetInfoCache() {
	};

	/** The key: the other party's id, whichever side the current user was on. */
	private static int otherUserId(MeetInfo mi) {
		if (mi.getActiveUserId() == Account.user.getId())
			return mi.getPassiveUserId();
		else
			return mi.getActiveUserId();
	}

	public void addMeetInfo(MeetInfo mi) {
		int passiveUserId = otherUserId(mi);
		// The record ids are compared to tell a new meet apart from the same record sent again.
		if (content.containsKey(passiveUserId) && content.get(passiveUserId).getId() != mi.getId()) {
			MeetInfo meetInfoOld = content.get(passiveUserId);
			// A repeat meet adds the old count, and the newer record replaces the old one; the
			// same record sent again by a full sync only replaces it.
			mi.setCount(mi.getCount() + meetInfoOld.getCount());
		}
		content.put(passiveUserId, mi);
	}

	public List<MeetInfo> getMeetInfos(int type) {
		List<MeetInfo> list = new ArrayList<MeetInfo>();
		if (type == DATA_ALL) {
			list.addAll(content.values());
		} else {
			for (MeetInfo mi : new ArrayList<MeetInfo>(content.values())) {
				Calendar meet = Calendar.getInstance();
				meet.setFirstDayOfWeek(Calendar.MONDAY);
				// Meet time is in seconds. The cast to long comes before the multiply by 1000, so
				// large second counts don't overflow int.
				meet.setTime(new Date((long) mi.getTime() * 1000));
				Calendar now = Calendar.getInstance();
				now.setFirstDayOfWeek(Calendar.MONDAY);
				now.setTime(new Date(Config.serverTime()));
				// The day filter compares only the day of the year, and the week filter compares
				// only the week number, with weeks starting on Monday.
				if (type == DATA_ONE_DAY) {
					if (meet.get(Calendar.DAY_OF_YEAR) == now
							.get(Calendar.DAY_OF_YEAR))
						list.add(mi);
				} else if (type == DATA_ONE_WEEK) {
					if (meet.get(Calendar.WEEK_OF_YEAR) == now
							.get(Calendar.WEEK_OF_YEAR))
						list.add(mi);
				}
			}
		}
		// Today's list is sorted newest first; the week and all lists are sorted by count, highest
		// first.
		if (type == DATA_ONE_DAY) {
			Collections.sort(list, new Comparator<MeetInfo>() {

				@Override
				public int compare(MeetInfo mi1, MeetInfo mi2) {
					return mi2.getTime() - mi1.getTime();
				}
			});
		} else {
			Collections.sort(list, new Comparator<MeetInfo>() {

				@Override
				public int compare(MeetInfo mi1, MeetInfo mi2) {
					return mi2.getCount() - mi1.getCount();
				}
			});
		}
		return list;
	}

	public MeetInfo getMeetInfoByUserId(int id) {
		return content.get(id);
	}

	private void clear() {
		List<MeetInfo> list = new ArrayList<MeetInfo>(content.values());
		Collections.sort(list, new Comparator<MeetInfo>() {

			@Override
			public int compare(MeetInfo mi1, MeetInfo mi2) {
				return mi2.getTime() - mi1.getTime();
			}
		});
		if (list.size() > NUM_LIMIT) {
			// newest first: drop everything past the limit
			List<MeetInfo> delList = list.subList(NUM_LIMIT, list.size());
			for (MeetInfo mi : delList) {
				content.remove(otherUserId(mi));
			}
		}
	}

	public void save() {
		// Trimming runs before writing, so the file never holds more than NUM_LIMIT records.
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
		} finally {
			FileAccess.closeQuietly(fout);
		}
	}

	/**
	 * Any failure to read or cast the file, including a missing file, yields an empty cache
	 * instead of an exception.
	 */
	public static MeetInfoCache getInstance() {
		FileInputStream fin = null;
		try {
			fin = Config.getController().getUIContext()
					.openFileInput(file + Account.user.getId());
			ObjectInputStream in = new ObjectInputStream(fin);
			MeetInfoCache cache = (MeetInfoCache) in.readObject();
			in.close();
			return cache;
		} catch (Exception e) {
			return new MeetInfoCache();
		} finally {
			FileAccess.closeQuietly(fin);
		}
	}
}
