/*
 * Caches the current user's manor, plus two lists of its buildings: those placed on manor areas
 * and those held in the bag. Manor buildings are fetched lazily per area bit and then filtered by
 * the requested areas. Bag buildings are paged in 15 at a time. addBuilding merges both kinds by
 * updating a matching entry in place or appending a new one with its new flag set. The add, remove
 * and sync methods keep both lists and the bag total in step with server changes.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.BuildingInBagQueryResp;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.SyncData;
import com.branelia.fruit.uc.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ManorCache {
	private static final long serialVersionUID = 8162302505811109036L;
	/**
	 * Bitmask of manor area bits whose buildings are already in buildingManorList, so each area is
	 * queried only once.
	 */
	private long area;
	private ManorInfoClient manorInfoClient;
	private int buildingBagTotal = 0;
	/**
	 * False until the first bag page arrives; until then buildingBagTotal is not a server value.
	 */
	private boolean fetchBag = false;
	private List<BuildingInfoClient> buildingBagList = new ArrayList<BuildingInfoClient>();
	private List<BuildingInfoClient> buildingManorList = new ArrayList<BuildingInfoClient>();

	public List<BuildingInfoClient> getBuildingBagList() {
		return buildingBagList;
	}

	public void updateManor(ManorInfoClient mic) {
		// Manors of other users and null are ignored; only the first manor resets area to 0, and
		// later ones are merged into the stored object.
		if (mic != null && Account.user.getId() == mic.getUserid()) {
			if (manorInfoClient == null) {
				manorInfoClient = mic;
				area = 0;
			} else
				manorInfoClient.update(mic);
		}
	}

	public ManorInfoClient getMannor() {
		return manorInfoClient;
	}

	public List<BuildingInfoClient> getBuildingManorList() {
		return buildingManorList;
	}

	public synchronized List<BuildingInfoClient> getBuidingInManor(long reqArea)
			throws GameException {
		// Requested bits the manor owns that are not loaded yet; e.g. manor area 0b111, area
		// 0b001, reqArea 0b110 gives fetchArea 0b110, and area then becomes 0b111.
		long fetchArea = (manorInfoClient.getArea() & ~area) & reqArea;
		if (fetchArea > 0) {
			List<BuildingInfoClient> bics = BuildingDataCache.query(
					Account.user.getId(), fetchArea,
					manorInfoClient.getVersionInfos());
			addBuildings(bics, buildingManorList);
			area |= fetchArea;
			CacheMgr.loadImgWithBic(bics);
		}
		List<BuildingInfoClient> ls = new ArrayList<BuildingInfoClient>();
		// one bit of reqArea per manor area
		for (int i = 0; i < 64; i++) {
			if (StringUtil.isFlagOn(reqArea, i)) {
				for (BuildingInfoClient bic : buildingManorList) {
					// Bit i looks up area key i+1, and a building is listed once for each
					// requested area whose region holds its position.
					if (CacheMgr.manorAreaNumberCache.get(i + 1).isIn(
							bic.getBi().getBi().getPos().getX(),
							bic.getBi().getBi().getPos().getY())) {
						ls.add(bic);
					}
				}
			}
		}
		return ls;
	}

	private void addBuildings(List<BuildingInfoClient> src,
			List<BuildingInfoClient> dest) {
		for (BuildingInfoClient b : src) {
			addBuilding(b, dest);
		}
	}

	private void addBuilding(BuildingInfoClient src,
			List<BuildingInfoClient> dest) {
		// A match by equals is updated in place, field by field, so the list keeps its existing
		// object; only new entries get the new flag from the read log.
		int index = dest.indexOf(src);
		if (index != -1) {
			dest.get(index).setBi(src.getBi());
			dest.get(index).setBuilding(src.getBuilding());
			dest.get(index).setEffectList(src.getEffectList());
			dest.get(index).setHelper(src.getHelper());
		} else {
			if (Account.readLog.isBuildingInfo(src.getBi().getBi().getId()))
				src.setNew(false);
			else
				src.setNew(true);
			dest.add(src);
		}
	}

	public synchronized List<BuildingInfoClient> getBuidingInBag()
			throws GameException {
		if (!hasMoreBuidingInBag()) {
			return buildingBagList;
		} else {
			BuildingInBagQueryResp resp = GameBiz.getInstance()
					.buildingInBagQuery(buildingBagList.size(), 15);
			fetchBag = true;
			buildingBagTotal = resp.getTotal();
			addBuildings(resp.getBicList(), buildingBagList);
			return buildingBagList;
		}
	}

	public boolean hasMoreBuidingInBag() throws GameException {
		// True before the first fetch, then while the server total exceeds what is loaded.
		return !fetchBag || buildingBagTotal > buildingBagList.size();
	}

	public int getBuildingBagTotal() {
		return buildingBagTotal;
	}

	public synchronized void updateBuiding(BuildingInfoClient bic) {
		addBuilding(bic, buildingBagList);
	}

	public synchronized void addBuidingInManor(BuildingInfoClient bic) {
		if (buildingManorList.indexOf(bic) == -1)
			buildingManorList.add(bic);
	}

	public synchronized void removeBuidingInManor(BuildingInfoClient bic) {
		int index = buildingManorList.indexOf(bic);
		if (index != -1)
			buildingManorList.remove(index);
	}

	public synchronized void addBuidingInBag(BuildingInfoClient bic) {
		if (buildingBagList.indexOf(bic) == -1) {
			if (Account.readLog.isBuildingInfo(bic.getBi().getBi().getId()))
				bic.setNew(false);
			else
				bic.setNew(true);
			buildingBagList.add(bic);
			// The total is raised along with the list, so hasMoreBuidingInBag does not request a
			// page that would re-send this building.
			buildingBagTotal++;
		}
	}

	public synchronized void removeBuidingInBag(BuildingInfoClient bic) {
		int index = buildingBagList.indexOf(bic);
		if (index != -1) {
			buildingBagList.remove(index);
			Account.readLog.buildingInfoIds.remove(bic.getBi().getBi().getId());
			buildingBagTotal--;
		}
	}

	/**
	 * Ops 0, 1 and 3 update or insert, op 2 removes, and any other op is ignored; a building's bag
	 * flag picks the list it belongs to.
	 */
	public synchronized void updateBuiding(SyncData<BuildingInfoClient>[] bls) {
		for (SyncData<BuildingInfoClient> sb : bls) {
			switch (sb.getCtrl().getOp()) {
			case 0:
			case 1:
			case 3:
				if (sb.getData().getBi().getBi().getBag()) {
					int index = buildingBagList.indexOf(sb.getData());
					if (index != -1) {
						buildingBagList.get(index)
								.setBi(sb.getData().getBi());
						buildingBagList.get(index).setBuilding(
								sb.getData().getBuilding());
						buildingBagList.get(index).setEffectList(
								sb.getData().getEffectList());
						buildingBagList.get(index).setHelper(
								sb.getData().getHelper());
					} else {
						// An unknown bag building is added only once the bag is fully loaded;
						// before that, a later page will deliver it.
						if (fetchBag
								&& buildingBagList.size() == buildingBagTotal)
							addBuidingInBag(sb.getData());
					}
				} else {
					// Sync updates only manor buildings already loaded, since unloaded areas are
					// fetched whole on request.
					if (buildingManorList.indexOf(sb.getData()) != -1) {
						addBuilding(sb.getData(), buildingManorList);
					}
				}
				break;
			case 2:
				if (sb.getData().getBi().getBi().getBag()) {
					int index = buildingBagList.indexOf(sb.getData());
					if (index != -1) {
						buildingBagList.remove(index);
						buildingBagTotal--;
					}
				} else {
					int index = buildingManorList.indexOf(sb.getData());
					if (index != -1) {
						buildingManorList.remove(index);
					}
				}
				break;
			}
		}
	}

	public boolean isForcedMoved() {
		// True when the manor's position is 0; this needs updateManor to have stored a manor
		// first.
		return 0L == getMannor().getPos();
	}
}
