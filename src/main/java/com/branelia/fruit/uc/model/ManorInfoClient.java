/*
 * Client-side model of a manor. convert builds it from a protobuf ManorInfo, and update later
 * refreshes an existing instance in place from another one. Status bits share one long flag and
 * are read or changed only through StringUtil bit helpers at the fixed indexes dirty 0, broken 1,
 * help 2, event 3 and monster 4. Troops are kept as one ArmInfo per arm id: getTroopInfo prunes
 * empty entries and addArmInfos merges counts. Equality and hashing use id alone.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.protos.BaseManorInfo;
import com.branelia.fruit.uc.protos.BuildingUpdateInfos;
import com.branelia.fruit.uc.protos.ManorInfo;
import com.branelia.fruit.uc.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ManorInfoClient {

	/**
	 * Sole identity used by equals and hashCode.
	 */
	private long id;
	private long pos;
	private int userid;
	private int itemid;
	private long area;
	private int curClean;
	private int totClean;
	private int curPop;
	private int totPop;
	/**
	 * Bit set addressed by the MANOR_FLAG_* indexes, so callers should change it through the bit
	 * helpers rather than by assigning it.
	 */
	private long flag;
	private int accidentParam;
	private int lastDraftRewardAcceptTime;
	private int nextRiseTime;
	private int update;
	private String name;
	private int show;
	/**
	 * May be null until set. The counting methods treat null as empty, but addArmInfos needs a
	 * non-null list.
	 */
	private List<ArmInfo> troopInfo;
	private List<Integer> armids;
	private List<ManorEffectClient> manorEffects;
	private List<BriefBuildingInfo> briefBuildingInfos;
	private User user;
	private Building building;
	private User lord;
	/**
	 * Neither convert nor update copies this, so it keeps its own value across refreshes.
	 */
	private boolean awardMoney = false;

	/**
	 * Has no setter and is assigned only by convert and update.
	 */
	private BuildingUpdateInfos versionInfos;

	/** flag中的用来表达领主脏标志的位号 **/
	private static int MANOR_FLAG_DIRTY_INDEX = 0;
	/** flag中的用来表达领主破帐标志的位号 **/
	private static int MANOR_FLAG_BROKEN_INDEX = 1;
	/** flag中的用来表达领主需要帮助标志的位号 **/
	private static int MANOR_FLAG_HELP_INDEX = 2;

	/** flag中的用来表达领主是否需要处理事件的标志 **/
	private static int MANOR_FLAG_EVENT_INDEX = 3;
	
	/** flag中的用来表达领主是否需要处理年兽事件的标志**/
	private static int MANOR_FLAG_MONSTER_NIAN = 4;

	public int getShow() {
		return show;
	}
	public void setShow(int show) {
		this.show = show;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getPos() {
		return pos;
	}
	public void setPos(long pos) {
		this.pos = pos;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public int getItemid() {
		return itemid;
	}
	public void setItemid(int itemid) {
		this.itemid = itemid;
	}
	public long getArea() {
		return area;
	}
	public void setArea(long area) {
		this.area = area;
	}
	public int getCurClean() {
		return curClean;
	}
	public void setCurClean(int curClean) {
		this.curClean = curClean;
	}
	public int getTotClean() {
		return totClean;
	}
	public void setTotClean(int totClean) {
		this.totClean = totClean;
	}
	public int getCurPop() {
		return curPop;
	}
	public void setCurPop(int curPop) {
		this.curPop = curPop;
	}
	public int getTotPop() {
		return totPop;
	}
	public void setTotPop(int totPop) {
		this.totPop = totPop;
	}
	public long getFlag() {
		return flag;
	}
	public void setFlag(long flag) {
		this.flag = flag;
	}
	public int getUpdate() {
		return update;
	}
	public void setUpdate(int update) {
		this.update = update;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Getter with a side effect: it removes entries whose count is zero or negative from the
	 * stored list itself, then returns that same list, or null.
	 */
	public List<ArmInfo> getTroopInfo() {
		if (troopInfo != null) {
			Iterator<ArmInfo> iter = troopInfo.iterator();
			while (iter.hasNext()) {
				ArmInfo amrInfo = iter.next();
				if (amrInfo.getCount() <= 0) {
					iter.remove();
				}
			}
		}
		return troopInfo;
	}
	public void setTroopInfo(List<ArmInfo> troopInfo) {
		this.troopInfo = troopInfo;
	}
	/**
	 * Creates and stores an empty list on first use, so the result is never null.
	 */
	public List<Integer> getArmids() {
		if (armids == null) {
			armids = new ArrayList<Integer>();
		}
		return armids;
	}
	public void setArmids(List<Integer> armids) {
		this.armids = armids;
	}
	public int getLastDraftRewardAcceptTime() {
		return lastDraftRewardAcceptTime;
	}
	
	public int getAccidentParam() {
		return accidentParam;
	}
	
	public void setAccidentParam(int accidentParam) {
		this.accidentParam = accidentParam;
	}
	
	public void setLastDraftRewardAcceptTime(int lastDraftRewardAcceptTime) {
		this.lastDraftRewardAcceptTime = lastDraftRewardAcceptTime;
	}
	public int getNextRiseTime() {
		return nextRiseTime;
	}
	public void setNextRiseTime(int nextRiseTime) {
		this.nextRiseTime = nextRiseTime;
	}
	public List<ManorEffectClient> getManorEffects() {
		return manorEffects;
	}
	public void setManorEffects(List<ManorEffectClient> manorEffects) {
		this.manorEffects = manorEffects;
	}
	public List<BriefBuildingInfo> getBriefBuildingInfos() {
		return briefBuildingInfos;
	}
	public void setBriefBuildingInfos(
			List<BriefBuildingInfo> briefBuildingInfos) {
		this.briefBuildingInfos = briefBuildingInfos;
	}
	public User getUser() {
		// When the manor's userid equals the logged-in Account.user id, returns that shared object
		// instead of the stored user field. Account.user must be non-null.
		return userid == Account.user.getId() ? Account.user : user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public Building getBuilding() {
		return building;
	}
	public void setBuilding(Building building) {
		this.building = building;
	}
	public User getLord() {
		return lord;
	}
	public void setLord(User lord) {
		this.lord = lord;
	}
	
	public boolean getAwardMoney() {
		return awardMoney;
	}
	public void setAwardMoney(boolean awardMoney) {
		this.awardMoney = awardMoney;
	}
	
	/**
	 * Overload taking an int: sets one bit at index and leaves the others as they are. So
	 * setFlag(3) turns on bit 3, while a long argument selects setFlag(long) and replaces the
	 * whole flag.
	 */
	public void setFlag(int index) {
		flag = StringUtil.setFlagOn(flag, index);
	}

	/** 领主是否是脏领主 **/
	public boolean isDirty() {
		return StringUtil.isFlagOn(flag, MANOR_FLAG_DIRTY_INDEX);
	}

	/**
	 * Clears only bit 0 and leaves the other status bits unchanged.
	 */
	public void setDirtyFlagOff() {
		flag = StringUtil.setFlagOff(flag, MANOR_FLAG_DIRTY_INDEX);
	}

	/** 领主是否欠账 **/
	public boolean isBroken() {
		return StringUtil.isFlagOn(flag, MANOR_FLAG_BROKEN_INDEX);
	}

	/** 领主是否需要别人给予帮助 **/
	public boolean needHelp() {
		return StringUtil.isFlagOn(flag, MANOR_FLAG_HELP_INDEX);
	}

	/** 升级信息 */
	public BuildingUpdateInfos getVersionInfos() {
		return versionInfos;
	}

	/**
	 * Reads the field directly rather than through the pruning getter, so it sums zero or negative
	 * entries too. For counts 3, 0 and 5 it returns 8.
	 */
	public int getCurArmCount() {
		int curArmCount = 0;

		if (troopInfo == null || troopInfo.isEmpty()) {
			return curArmCount;
		}

		for (ArmInfo info : troopInfo)
			curArmCount += info.getCount();

		return curArmCount;
	}

	/**
	 * Returns the count of the first entry with a matching id, or 0 when there is none.
	 */
	public int getArmCountByType(int armId) {
		int count = 0;

		if (troopInfo == null || troopInfo.isEmpty()) {
			return count;
		}

		for (ArmInfo info : troopInfo) {
			if (info.getId() == armId) {
				count = info.getCount();
				break;
			}
		}

		return count;
	}

	/**
	 * Adds each incoming count to the entry with the same id. Unmatched infos are appended only
	 * after the scan, and the incoming objects themselves are added, not copies. Example: troop
	 * [{1,10}] plus [{1,5},{2,3}] gives [{1,15},{2,3}]. Two incoming entries with the same new id
	 * both get appended separately.
	 */
	public void addArmInfos(List<ArmInfo> infos) {
		List<ArmInfo> newArmInfos = new ArrayList<ArmInfo>();

		for (ArmInfo info : infos) {
			if (troopInfo.isEmpty()) {
				newArmInfos.add(info);
				continue;
			}
			// The else-if on the last index queues info only after every existing entry has been
			// compared without a match.
			for (int i = 0; i < troopInfo.size(); i++) {
				ArmInfo armInfo = troopInfo.get(i);

				if (info.getId() == armInfo.getId()) {
					armInfo.setCount(armInfo.getCount() + info.getCount());
					break;
				}
				else if (i == troopInfo.size() - 1) {
					newArmInfos.add(info);
				}
			}
		}

		if (!newArmInfos.isEmpty()) {
			// Appending after the loops keeps troopInfo.size() fixed while the inner scan runs.
			troopInfo.addAll(newArmInfos);
		}
	}

	/**
	 * Returns the value of the first effect with id 9, or 0 when manorEffects is null or has no
	 * such effect.
	 */
	public int getToplimitArmCount() {
		int topLimitArmCount = 0;

		if (manorEffects != null) {
			for (ManorEffectClient me : manorEffects) {
				// 效果id 9 为兵力上限
				if (me.getId() == 9) {
					topLimitArmCount = me.getValue();
					break;
				}
			}
		}

		return topLimitArmCount;
	}

	/**
	 * Treats lastUpdateTime as milliseconds and converts the elapsed time to whole minutes. It
	 * multiplies by totClean before dividing by 480. Example: totClean 120 and 240 minutes elapsed
	 * give 120*240/480 = 60.
	 */
	public int getRisePop(long lastUpdateTime) {
		return totClean * (int) ((Config.serverTime() - lastUpdateTime) / 60000)
				/ 480;
	}
	
	/**
	 * True if bit 3 or bit 4 is set. The non-short-circuit | evaluates both checks.
	 */
	public boolean hasEvent() {
		return (StringUtil.isFlagOn(flag, MANOR_FLAG_EVENT_INDEX)
				| StringUtil.isFlagOn(flag, MANOR_FLAG_MONSTER_NIAN));
	}
	
	/**
	 * Returns 3 whenever bit 4 is on, whatever bit 3 holds, and 0 otherwise.
	 */
	public int getNPCId() {
		int id = 0;
		if (StringUtil.isFlagOn(flag, MANOR_FLAG_MONSTER_NIAN)) {
			id = 3;
		}
		return id;
	}

	/**
	 * Exact class match plus id equality, consistent with hashCode.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null)
			return false;

		if (getClass() != obj.getClass())
			return false;

		ManorInfoClient other = (ManorInfoClient) obj;

		if (id != other.getId())
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Folds the high 32 bits of id into the low 32 bits, as Long.hashCode does.
		return (int) (id ^ (id >>> 32));
	}

	/**
	 * A null manorInfo yields an instance with zero fields and null lists. user, building and lord
	 * are never set here.
	 */
	public static ManorInfoClient convert(ManorInfo manorInfo) {
		ManorInfoClient mic = new ManorInfoClient();
		if (manorInfo != null) {
			BaseManorInfo bi = manorInfo.getBi();
			mic.setId(bi.getId());
			mic.setPos(bi.getPos());
			mic.setUserid(bi.getUserid());
			mic.setItemid(bi.getItemid());
			mic.setArea(bi.getArea());
			mic.setCurClean(bi.getCurClean());
			mic.setTotClean(bi.getTotClean());
			mic.setCurPop(bi.getCurPop());
			mic.setTotPop(bi.getTotPop());
			mic.setFlag(bi.getFlag().longValue());
			mic.setUpdate(bi.getUpdate());
			mic.setName(bi.getName());
			mic.setShow(bi.getShow());
			mic.setTroopInfo(ArmInfo.convertList(bi.getTroopInfo()));
			// Copies the ids into a fresh list so later edits to armids do not touch the protobuf
			// list.
			List<Integer> armids = new ArrayList<Integer>();
			if (bi.getArmidsList() != null) {
				armids.addAll(bi.getArmidsList());
			}
			mic.setArmids(armids);
			mic.setAccidentParam(manorInfo.getBi().getAccidentParam());
			mic.setLastDraftRewardAcceptTime(bi
					.getLastDraftRewardAcceptTime());
			mic.setNextRiseTime(bi.getNextRiseTime());
			mic.setManorEffects(ManorEffectClient.converList(manorInfo.getCi()
					.getEffectsList()));
			mic.setBriefBuildingInfos(BriefBuildingInfo.converList(manorInfo
					.getCi().getInfosList()));
			mic.versionInfos = manorInfo.getInfo();
		}
		return mic;
	}

	/**
	 * Copies every field except user and awardMoney. The lists are shared by reference with mic,
	 * and mic's troop list is pruned first because getTroopInfo is called on it.
	 */
	public void update(ManorInfoClient mic) {
		setId(mic.getId());
		setPos(mic.getPos());
		setUserid(mic.getUserid());
		setItemid(mic.getItemid());
		setArea(mic.getArea());
		setCurClean(mic.getCurClean());
		setTotClean(mic.getTotClean());
		setCurPop(mic.getCurPop());
		setTotPop(mic.getTotPop());
		// getFlag returns long, so this resolves to setFlag(long) and replaces the whole flag
		// instead of setting one bit.
		setFlag(mic.getFlag());
		setUpdate(mic.getUpdate());
		setName(mic.getName());
		setShow(mic.getShow());
		setTroopInfo(mic.getTroopInfo());
		setArmids(mic.getArmids());
		setAccidentParam(mic.getAccidentParam());
		setLastDraftRewardAcceptTime(mic.getLastDraftRewardAcceptTime());
		setNextRiseTime(mic.getNextRiseTime());
		setManorEffects(mic.getManorEffects());
		setBriefBuildingInfos(mic.getBriefBuildingInfos());
		versionInfos = mic.versionInfos;
		setBuilding(mic.getBuilding());
		setLord(mic.getLord());
	}
}
