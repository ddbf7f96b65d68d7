/*
 * Looks up building records for a target's selected areas, serving areas already held in
 * BuildingData and asking the server only for the rest. query first gathers static records under
 * STATIC_LOCK, wraps each one in a BuildingInfoClient and passes that list to CacheMgr. It then
 * returns the list while a DynamicData thread gathers dynamic records under DYNAMIC_LOCK and
 * attaches them to the same objects. Both passes go through getAndUpdateCache, which loads the
 * stored data for the target and record type, checks it against the given versions, fetches
 * missing areas in batches and saves the result.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.ClientBuildingFetchInfo;
import com.branelia.fruit.uc.protos.BuildingUpdateInfos;
import com.branelia.fruit.uc.protos.ClientAreaBuildingInfo;
import com.branelia.fruit.uc.protos.DynamicBuildingInfo;
import com.branelia.fruit.uc.protos.StaticBuildingInfo;
import com.branelia.fruit.uc.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BuildingDataCache {

	/**
	 * Largest number of area requests sent in one server call, used by the batching loop in
	 * getAndUpdateCache.
	 */
	private static final int MAX_COUNT = 9;

	/**
	 * The two locks are separate, so a static lookup and a dynamic lookup can run at the same
	 * time, but two lookups of the same kind never overlap inside getAndUpdateCache.
	 */
	private static final Object STATIC_LOCK = new Object();
	private static final Object DYNAMIC_LOCK = new Object();

	private static ArrayList<BuildingInfoClient> convert2BuildingInfoClient(List<StaticBuildingInfo> sbis) {
		ArrayList<BuildingInfoClient> list = new ArrayList<BuildingInfoClient>();
		for (StaticBuildingInfo sbi : sbis) {
			list.add(convert2BuildingInfoClient(sbi));
		}
		return list;
	}

	private static BuildingInfoClient convert2BuildingInfoClient(StaticBuildingInfo sbi) {
		BuildingInfoClient b = new BuildingInfoClient();
		b.setSbi(sbi);
		return b;
	}

	/**
	 * Returns raw records for every flagged area: static records when type is 1 and dynamic
	 * records otherwise. Records from stored data come first, then fetched records in batch order.
	 * The list is untyped because its element type depends on type.
	 */
	private static List getAndUpdateCache(int targetId, long area, BuildingUpdateInfos versionInfos, byte type)
			throws GameException {
		BuildingData data = BuildingData.load(targetId, type);
		data.checkVersion(versionInfos);

		List result = new ArrayList();
		ArrayList<ClientBuildingFetchInfo> total = new ArrayList<ClientBuildingFetchInfo>();

		// Each bit index i that StringUtil.isFlagOn reports as set selects area number i + 1, so
		// the 64 bits of the long cover areas 1 to 64.
		for (int i = 0; i < 64; i++) {
			if (StringUtil.isFlagOn(area, i)) {
				if (data.getBuildingInfos().containsKey(i + 1)) {
					result.addAll(data.getBuildingInfos().get(i + 1));
				} else {
					ClientBuildingFetchInfo info = new ClientBuildingFetchInfo();
					info.setArea(i + 1);
					info.setFlag(type);
					total.add(info);
				}
			}
		}

		// fetch missing areas from the server in batches of MAX_COUNT
		for (int i = 0; i < total.size(); i += MAX_COUNT) {
			// With 20 missing areas the batches are 0 to 9, 9 to 18 and 18 to 20, because the last
			// end is clamped to total.size().
			int end;
			if ((i + MAX_COUNT) < total.size()) {
				end = i + MAX_COUNT;
			} else {
				end = total.size();
			}
			List<ClientAreaBuildingInfo> list = GameBiz.getInstance()
					.buldingInfoQueryByFetch(targetId, total.subList(i, end)).getList();
			for (ClientAreaBuildingInfo cbi : list) {
				result.addAll(type == 1 ? cbi.getStaticInfosList() : cbi.getDynamicInfosList());
				// Each fetched area is merged into data so that the save below persists it
				// together with the areas already held.
				data.updateData(cbi, versionInfos);
			}
		}

		data.save();

		return result;
	}

	/**
	 * Background task that fills in the dynamic half of the BuildingInfoClient objects built by
	 * query, matching records by building id.
	 */
	private static class DynamicData implements Runnable {
		List<BuildingInfoClient> buildings;
		int targetId;
		long area;
		BuildingUpdateInfos versionInfos;

		public DynamicData(List<BuildingInfoClient> buildings, int targetId, long area, BuildingUpdateInfos versionInfos) {
			super();
			this.buildings = buildings;
			this.targetId = targetId;
			this.area = area;
			this.versionInfos = versionInfos;
		}

		@Override
		public void run() {
			List rs = null;
			try {
				// retry more often for the own buildings
				int count = Account.user.getId() == this.targetId ? 3 : 1;
				for (int i = 0; i < count; i++) {
					try {
						synchronized (DYNAMIC_LOCK) {
							rs = getAndUpdateCache(this.targetId, area, versionInfos, (byte) 2);
						}
					} catch (GameException e) {
					}
					if (rs != null) {
						break;
					}
				}
				// Each dynamic record is attached to the first building with an equal id. Records
				// with no matching building are ignored, and buildings with no record keep
				// whatever dynamic info they had.
				for (Object o : rs) {
					DynamicBuildingInfo dbi = (DynamicBuildingInfo) o;
					for (BuildingInfoClient bic : buildings) {
						if (bic.getBi().getBi().getId().longValue() == dbi.getId().longValue()) {
							bic.setDbi(dbi);
							break;
						}
					}
				}
				// 更新cache
				CacheMgr.fillBuildingInfoClients(buildings);
			} catch (Exception e) {
				// Exceptions stop here and are only printed, because the thread has no caller to
				// report them to.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Blocks only for the static lookup. A GameException from that lookup reaches the caller
	 * before any thread is started.
	 */
	public static List<BuildingInfoClient> query(int targetId, long area, BuildingUpdateInfos versionInfos)
			throws GameException {
		List staticInfos = null;
		synchronized (STATIC_LOCK) {
			staticInfos = getAndUpdateCache(targetId, area, versionInfos, (byte) 1);
		}
		List<BuildingInfoClient> buildingList = convert2BuildingInfoClient(staticInfos);
		// The thread is started before the cache is filled and the list is returned, so dynamic
		// info may be attached to the returned objects at any time afterwards.
		new Thread(new DynamicData(buildingList, targetId, area, versionInfos)).start();

		// 先更新cache
		CacheMgr.fillBuildingInfoClients(buildingList);
		return buildingList;
	}
}
