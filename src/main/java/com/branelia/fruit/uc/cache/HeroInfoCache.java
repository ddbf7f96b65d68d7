package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.SyncData;
import com.branelia.fruit.uc.model.SyncDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's heroes. After login the whole list is fetched once, at the first getLatest; the
 * sync diffs and action results keep it current.
 */
public class HeroInfoCache {

	/** The mask of the full user data sync the login also asks for. */
	private static final int SYNC_ALL = 201213365;

	private List<HeroInfoClient> content = new ArrayList<HeroInfoClient>();
	private boolean needSyncAll;

	/**
	 * Marks the list stale and fetches every hero in the background (size() counts them once
	 * fetched); a failed fetch leaves it stale for the next getLatest.
	 */
	public void syncDataAll() {
		needSyncAll = true;
		new Thread() {
			public void run() {
				try {
					getLatest();
				} catch (GameException e) {
				}
			}
		}.start();
	}

	public synchronized List<HeroInfoClient> getLatest() throws GameException {
		if (needSyncAll) {
			SyncDataSet data = GameBiz.getInstance().userDataSyn2(0, SYNC_ALL);
			content.clear();
			if (data.heroInfos != null) {
				for (SyncData<HeroInfoClient> d : data.heroInfos) {
					CacheMgr.fillBaseHeroInfoClient(d.getData());
					content.add(d.getData());
				}
			}
			needSyncAll = false;
		}
		return get();
	}

	/**
	 * A new list of the cached heroes.
	 */
	public synchronized List<HeroInfoClient> get() {
		return new ArrayList<HeroInfoClient>(content);
	}

	/**
	 * Null when the hero is not the player's.
	 */
	public synchronized HeroInfoClient get(long id) {
		for (HeroInfoClient hic : content) {
			if (hic.getId() == id)
				return hic;
		}
		return null;
	}

	public synchronized int size() {
		return content.size();
	}

	/**
	 * Copies a changed hero onto the cached one, or adds a new hero.
	 */
	public synchronized void update(HeroInfoClient hic) {
		HeroInfoClient old = get(hic.getId());
		if (old != null)
			old.update(hic);
		else
			content.add(hic);
	}

	public synchronized void delete(long id) {
		HeroInfoClient hic = get(id);
		if (hic != null)
			content.remove(hic);
	}

	/**
	 * Ops 0 and 1 add a hero, op 2 removes it and op 3 updates it.
	 */
	public synchronized void merge(SyncData<HeroInfoClient>[] datas) {
		for (SyncData<HeroInfoClient> data : datas) {
			HeroInfoClient hic = data.getData();
			if (data.getCtrlOP() == 2)
				delete(hic.getId());
			else
				update(hic);
		}
	}

	/**
	 * Heroes idle at the manor, in no fief.
	 */
	public synchronized int getDispatchHeroAmount() {
		return getHeroAmountInFief(0);
	}

	public synchronized int getHeroAmountInFief(long fiefId) {
		int n = 0;
		for (HeroInfoClient hic : content) {
			if (hic.getFiefid() == fiefId)
				n++;
		}
		return n;
	}
}
