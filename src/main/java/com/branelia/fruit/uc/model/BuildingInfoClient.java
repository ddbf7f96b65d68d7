/*
 * Pairs a placed building's protocol record with its Building definition and related client data
 * such as effects, log info, and the helper and contributor users. setSbi builds the record from
 * static info, and setDbi then adds the dynamic flag, present log id and status list to it.
 * Because of this, setSbi or setBi must be called before setDbi and before any status reader. Each
 * reader scans the status list of id/value pairs for particular ids. It returns 0 or an empty map
 * when the list is null or empty or has no match. Identity is the id of the base record.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.BaseBuildingInfo;
import com.branelia.fruit.uc.protos.BuildingInfo;
import com.branelia.fruit.uc.protos.BuildingStatusInfo;
import com.branelia.fruit.uc.protos.DynamicBuildingInfo;
import com.branelia.fruit.uc.protos.StaticBuildingInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildingInfoClient implements Serializable{

	private static final long serialVersionUID = 3620571598118511844L;
	private BuildingInfo bi;
	private Building building;
	private List<BuildingEffect> effectList;
	private LogInfoClient lic;
	private User helper;
	private User contributor;
	private boolean isNew = false;
	private boolean isLaidEesOn = false;

	public boolean isLaidEesOn() {
		return isLaidEesOn;
	}

	public void setLaidEesOn(boolean laidEesOn) {
		isLaidEesOn = laidEesOn;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean aNew) {
		isNew = aNew;
	}

	public BuildingInfo getBi() {
		return bi;
	}
	public void setBi(BuildingInfo bi) {
		this.bi = bi;
	}
	/**
	 * Replaces any existing record with a new one that holds only the static fields, so dynamic
	 * data applied earlier by setDbi is lost.
	 */
	public void setSbi(StaticBuildingInfo sbi) {
		bi = new BuildingInfo()
			.setBi(new BaseBuildingInfo()
					.setId(sbi.getId())
					.setItemid(sbi.getItemid())
					.setBag(sbi.getBag())
					.setPos(sbi.getPos())
					.setDirection(sbi.getDirection())
					);
	}
	/**
	 * Reads bi, so bi must already be set. Applies the flag, present log id and status list to the
	 * base info, then stores the result back into bi.
	 */
	public void setDbi(DynamicBuildingInfo dbi) {
		BaseBuildingInfo b = bi.getBi()
			.setFlag(dbi.getFlag())
			.setPresentLogid(dbi.getPresentLogid())
			.setSisList(dbi.getSisList());
		bi.setBi(b);
	}
	public Building getBuilding() {
		return building;
	}
	public void setBuilding(Building building) {
		this.building = building;
	}
	public List<BuildingEffect> getEffectList() {
		return effectList;
	}
	public void setEffectList(List<BuildingEffect> effectList) {
		this.effectList = effectList;
	}

	public LogInfoClient getLic() {
		return lic;
	}
	public void setLic(LogInfoClient lic) {
		this.lic = lic;
	}
	public User getHelper() {
		// Returns null unless status id 7 holds a positive value, even when a helper object has
		// been set.
		return getHelpUserID()==0?null:helper;
	}
	public void setHelper(User helper) {
		this.helper = helper;
	}
	public User getContributor() {
		return contributor;
	}
	public void setContributor(User contributor) {
		this.contributor = contributor;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Narrows the base record's long id to an int. Equal objects share the same long id, so
		// they also share the same hash.
		result = prime * result + ((bi == null)?0:(int)bi.getBi().getId().longValue());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final BuildingInfoClient other = (BuildingInfoClient) obj;
		// Two objects with no record are equal. Otherwise both records must exist and have the
		// same base id.
		if (bi == null) {
			if (other.bi != null)
				return false;
		} else if (other.bi == null
				|| this.bi.getBi().getId().longValue() != other.bi.getBi().getId().longValue())
			return false;
		return true;
	}

	/**
	 *
	 * @return  key=1 产量槽中草料，单位kg
	 *      2 草料容量上限
	 *      15 气泡可采集次数
	 *      16
	 *
	 */
	public Map<Integer, Integer> getProductStateInfo() {
		// Keys 1 and 16 are kept only for positive values, while keys 2 and 15 are kept for any
		// value. If an id repeats, the last matching entry wins. Example: the statuses (1,0),
		// (2,50), (15,3) give {2=50, 15=3}.
		Map<Integer, Integer> map = new HashMap<Integer, Integer>();

		List<BuildingStatusInfo> bsilist = this.bi.getBi().getSisList();
		if(bsilist==null||bsilist.isEmpty()){
			return map;
		}
		for(BuildingStatusInfo bsi : bsilist){
			if (1 == bsi.getId() && bsi.getValue() > 0){
				map.put(1, bsi.getValue());
			}else if(15 == bsi.getId()){
				map.put(15, bsi.getValue());
			}else if(2 == bsi.getId()){
				map.put(2, bsi.getValue());
			}else if(16 == bsi.getId() && bsi.getValue() > 0){
				map.put(16, bsi.getValue());
			}
		}
		return map;
	}

	/**
	 *
	 * @return  key=3 建筑当前货币库存
	 *      4 总货币库存
	 *      5 货币利率(利率单位:万分之)
	 *      6 单位时间
	 *
	 */
	public Map<Integer, Integer> getShopStateInfo() {
		// Follows the same pattern as getProductStateInfo. Key 3 is kept only when positive, keys
		// 4, 5 and 6 for any value, and all other ids are ignored.
		Map<Integer, Integer> map = new HashMap<Integer, Integer>();

		List<BuildingStatusInfo> bsilist = this.bi.getBi().getSisList();
		if(bsilist==null||bsilist.isEmpty()){
			return map;
		}
		for(BuildingStatusInfo bsi : bsilist){
			if (3 == bsi.getId() && bsi.getValue() > 0){
				map.put(3, bsi.getValue());
			}else if(4 == bsi.getId()){
				map.put(4, bsi.getValue());
			}else if(5 == bsi.getId()){
				map.put(5, bsi.getValue());
			}else if(6 == bsi.getId()){
				map.put(6, bsi.getValue());
			}
		}
		return map;
	}

	/**
	 * 加速道具
	 */
	public int getAcceleraterId() {

		// Returns the first positive value stored under status id 17, or 0 if there is none.
		List<BuildingStatusInfo> bsilist = this.bi.getBi().getSisList();
		if(bsilist==null||bsilist.isEmpty()){
			return 0;
		}
		for(BuildingStatusInfo bsi : bsilist){
			if (17 == bsi.getId() && bsi.getValue() > 0){
				return bsi.getValue();
			}
		}
		return 0;
	}

	/**
	 * 获得帮トID
	 */
	public int getHelpUserID() {
		// Returns the first positive value stored under status id 7, or 0 if there is none.
		// getHelper uses this to decide whether a helper exists.
		List<BuildingStatusInfo> bsilist = this.bi.getBi().getSisList();
		if (bsilist == null || bsilist.isEmpty()) {
			return 0;
		}
		for (BuildingStatusInfo bsi : bsilist) {
			if (7 == bsi.getId() && bsi.getValue() > 0) {
				return bsi.getValue();
			}
		}
		return 0;
	}

	/**
	 * 获得贡献トID
	 */
	public int getContributorID() {
		// Returns the first positive value stored under status id 12, or 0 if there is none.
		List<BuildingStatusInfo> bsilist = this.bi.getBi().getSisList();
		if (bsilist == null || bsilist.isEmpty()) {
			return 0;
		}
		for (BuildingStatusInfo bsi : bsilist) {
			if (12 == bsi.getId() && bsi.getValue() > 0) {
				return bsi.getValue();
			}
		}
		return 0;
	}
	
	/**
	 * 获得建筑的破损时间
	 */
	public int getBrokenTime() {
		// Returns the first positive value stored under status id 8, or 0 if there is none.
		List<BuildingStatusInfo> bsilist = this.bi.getBi().getSisList();
		if (bsilist == null || bsilist.isEmpty()) {
			return 0;
		}
		for (BuildingStatusInfo bsi : bsilist) {
			if (8 == bsi.getId() && bsi.getValue() > 0) {
				return bsi.getValue();
			}
		}
		return 0;
	}
	
	/**
	 * 获得建筑的脏状态持续时间
	 */
	public int getDirtyTime() {
		// Returns the first positive value stored under status id 9, or 0 if there is none.
		List<BuildingStatusInfo> bsilist = this.bi.getBi().getSisList();
		if (bsilist == null || bsilist.isEmpty()) {
			return 0;
		}
		for (BuildingStatusInfo bsi : bsilist) {
			if (9 == bsi.getId() && bsi.getValue() > 0) {
				return bsi.getValue();
			}
		}
		return 0;
	}
	
	/**
	 * 获得当前银行存款
	 */
	public int getCurMoneyInBank() {
		List<BuildingStatusInfo> bsilist = this.bi.getBi().getSisList();
		if (bsilist == null || bsilist.isEmpty()) {
			return 0;
		}
		for (BuildingStatusInfo bsi : bsilist) {
			// Zero is accepted here, although a zero match returns the same 0 as no match. A
			// negative value is skipped and a later id 11 entry is used instead.
			if (11 == bsi.getId() && bsi.getValue() >= 0) {
				return bsi.getValue();
			}
		}
		return 0;
	}
	
	/**
	 * 获得下次能够选征兵的uts时间
	 */
	public int getNextDraftTime() {
		List<BuildingStatusInfo> bsilist = this.bi.getBi().getSisList();
		if (bsilist == null || bsilist.isEmpty()) {
			return 0;
		}
		for (BuildingStatusInfo bsi : bsilist) {
			// Like getCurMoneyInBank, this accepts zero and skips negative values under status id
			// 14.
			if (14 == bsi.getId() && bsi.getValue() >= 0) {
				return bsi.getValue();
			}
		}
		return 0;
	}
	
}
