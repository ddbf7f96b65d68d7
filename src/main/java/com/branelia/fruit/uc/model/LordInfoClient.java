/*
 * LordInfoClient keeps a client-side copy of a lord's rank, exploit, title, capital, troop list
 * and hero shop info, created from a LordInfo message by convert. battleClean, addArmInfo and
 * addArmInfos change the troop list in place, merging entries by arm id, and getTroopInfo prunes
 * entries with a count of zero or less whenever it is read. Those three mutators iterate troopInfo
 * without a null check, and convert relies on this by always setting a list, empty when the
 * message has none.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.protos.BaseLordInfo;
import com.branelia.fruit.uc.protos.LordInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LordInfoClient {

    private int militaryRank; // 军衔等级
    private int exploit; // 军功
    private String title; // 军衔
    private long capital; // 主城id
    private List<ArmInfo> troopInfo;
    private HeroShopInfoClient shopInfo; // 刷武将金币次数信息
    private WarRankProp warRankProp; // 军衔升级属性

    public int getMilitaryRank() {
        return militaryRank;
    }

    public void setMilitaryRank(int militaryRank) {
        this.militaryRank = militaryRank;
    }

    public int getExploit() {
        return exploit;
    }

    public void setExploit(int exploit) {
        this.exploit = exploit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCapital() {
        return capital;
    }

    public void setCapital(long capital) {
        this.capital = capital;
    }

    /**
     * Reading the list also changes it: entries with count <= 0 are removed in place before the
     * same list is returned. For example, counts [3, 0, -1] become [3]. getArmCount and
     * getArmCountByType read the field directly, so they can still see entries that have not been
     * pruned.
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

    public HeroShopInfoClient getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(HeroShopInfoClient shopInfo) {
        this.shopInfo = shopInfo;
    }

    public WarRankProp getWarRankProp() {
        return warRankProp;
    }

    public void setWarRankProp(WarRankProp warRankProp) {
        this.warRankProp = warRankProp;
    }

    /**
     * Uses none of this object's state and simply looks the value up in CacheMgr.officerRankCache.
     */
    public OfficerRankProp getOfficialRankProp(int count) {
       return CacheMgr.officerRankCache.getOfficerRankProp(count);
    }

    /**
     * 增加军功
     * 
     * @param incremental
     *            增量
     */
    public void addExploit(int incremental) {
        // The sum is clamped at 0. For example, an exploit of 10 plus an increment of -15 gives 0,
        // not -5.
        exploit = exploit + incremental;
        if (exploit < 0)
            exploit = 0;
    }

    /**
     * Sums every entry, including zero or negative counts that getTroopInfo has not yet removed.
     */
    public int getArmCount() {
        if (troopInfo == null || troopInfo.isEmpty()) {
            return 0;
        }
        
        int count = 0;
        for (ArmInfo info : troopInfo) {
            count += info.getCount();
        }
        
        return count;
    }
    
    /**
     * Returns the count of the first entry whose id matches, not a total over duplicate ids. It
     * returns 0 when no entry matches.
     */
    public int getArmCountByType(int id) {
        if (troopInfo == null || troopInfo.isEmpty()) {
            return 0;
        }
        
        int count = 0;
        for (ArmInfo info : troopInfo) {
            if (info.getId() == id) {
                count = info.getCount();
                break;
            }
        }
        
        return count;
    }
    
    /**
     * 修改称号
     * 
     * @param title
     */
    public void updateTitle(String title) {
        this.title = title;
    }

    /**
     * 修改军功和军衔
     * 
     * @param exploit
     * @param militaryRank
     */
    public void updateExploit(int exploit, int militaryRank) {
        this.exploit = exploit;
        this.militaryRank = militaryRank;
    }

    /**
     * 更新兵力
     * 
     * @param arms
     *            剩余兵
     */
    public void battleClean(List<ArmInfo> arms) {
        // A null or empty argument leaves the troops unchanged.
        if (arms == null || arms.isEmpty()) {
            return;
        }

        // Each entry's count is treated as a change applied to the matching troop and clamped at
        // 0. For example, 10 plus -4 gives 6, and 10 plus -15 gives 0. An entry with no match is
        // appended as the same object, unclamped, so a negative count stays until getTroopInfo
        // prunes it.
        for (ArmInfo tmpInfo : arms) {
            int j = 0;
            boolean has = false;
            for (; j < troopInfo.size(); j++) {
                ArmInfo tmpInfo1 = troopInfo.get(j);
                if (tmpInfo.getId() == tmpInfo1.getId()) {
                    int tmpCount = tmpInfo1.getCount() + tmpInfo.getCount();
                    if (tmpCount < 0) {
                        tmpCount = 0;
                    }
                    tmpInfo1.setCount(tmpCount);
                    has = true;
                    break;
                }
            }
            if (!has) {
                troopInfo.add(tmpInfo);
            }
        }
    }

    /**
     * 添加兵种
     * 
     * @param id
     * @param count
     * @param prop
     */
    public void addArmInfo(int id, int count, TroopProp prop) {
    	// When an entry with this id exists, only its count changes and the prop argument is
    	// ignored. The count is not clamped here, unlike in battleClean.
    	boolean match = false;
        for (ArmInfo armInfo : troopInfo) {
            if (armInfo.getId() == id) {
            	armInfo.setCount(armInfo.getCount() + count);
            	match = true;
              	break;
            }
        }
        
        if (!match) {
        	ArmInfo armInfo = new ArmInfo();
            armInfo.setId(id);
            armInfo.setCount(count);
            armInfo.setProp(prop);
            
            troopInfo.add(armInfo);         	
		}
    }
    
    /**
     * 添加一组兵种
     * @param argInfos
     */
    public void addArmInfos(List<ArmInfo> argInfos) {
        // Entries with no match are collected and appended only after the loop, so the search
        // never sees them. As a result, two unmatched entries with the same id in argInfos both
        // get appended instead of being merged.
        List<ArmInfo> lacks = new ArrayList<ArmInfo>();
        for (ArmInfo ai : argInfos) {
            boolean found = false;
            int index = 0;
            for (; index < troopInfo.size(); index++) {
                ArmInfo pif = troopInfo.get(index);
                if (ai.getId() == pif.getId()) {
                    pif.setCount(pif.getCount() + ai.getCount());
                    found = true;
                    break;
                }
            }
            if (!found) {
                lacks.add(ai);
            }
        }

        if (!lacks.isEmpty()) {
            troopInfo.addAll(lacks);
        }
    }

    /**
     * 从协议数据转换
     * 
     * @param response
     */
    public static LordInfoClient convert(LordInfo response) {
        LordInfoClient resp = new LordInfoClient();
        // A null troop list in the message becomes an empty ArrayList, so the troop mutators can
        // iterate and add to it without null checks.
        BaseLordInfo info = response.getBi();
        resp.setMilitaryRank(info.getMilitaryRank());
        resp.setExploit(info.getExploit());
        resp.setTitle(info.getTitle());
        resp.setCapital(info.getCapital());
        if (info.getTroopInfo() != null)
            resp.setTroopInfo(ArmInfo.convertList(info.getTroopInfo()));
        else
            resp.setTroopInfo(new ArrayList<ArmInfo>());
        
        resp.setShopInfo(HeroShopInfoClient.convert(response.getBi().getShopInfo()));

        return resp;
    }

	/**
	 * 距下次免费刷新武将的剩余秒数
	 */
	public int getNextFreeRefreshHeroTime(){
		// Config.serverTime() is divided by 1000, treating it as milliseconds, before the current
		// second is subtracted. For example, a next update at 1000100 and a server time of
		// 1000000000 ms give 100. The result is negative once that time has passed, and 0 when
		// shopInfo is null.
		int time = 0;
		if(shopInfo!=null){
			time = shopInfo.getNextUpdateTime() - (int)(Config.serverTime()/1000);
		}
		
		return time;
	}
}
