/*
 * Bundles one sync payload: version numbers plus SyncData wrappers for each kind of game state,
 * most of them arrays. The only logic, getFriendList, unwraps the friend entries into a plain
 * list.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.LordFiefInfo;

import java.util.ArrayList;
import java.util.List;

public class SyncDataSet {
	public int version;
	public int notifyVer;
	public SyncData<Long>[] battleIds;
	public SyncData<User> userInfo;
	public SyncData<Farm>[] farms;
	public SyncData<ItemBag>[] bagInfos;
	public SyncData<Garden>[] gardens;
	public SyncData<Short>[] skillIds;
	public SyncData<Skill>[] skillInfos;
	public SyncData<Integer>[] friendInfos;
	public SyncData<LordFiefInfo>[] lordFiefInfos;
	public SyncData<QuestInfo>[] questInfos;
	public SyncData<MeetInfo>[] meetInfos;
	public SyncData<MedalInfo>[] medalInfos;
	public SyncData<Integer> guildId;
	public SyncData<BuildingInfoClient>[] buildingInfoClients;
	public SyncData<BlackListInfoClient>[] blackListInfoClients;
	public SyncData<ManorInfoClient>[] manorInfoClients;
	public SyncData<WishInfo>[] wishInfos;
	public SyncData<HeroInfoClient>[] heroInfos;
	public SyncData<LordInfoClient> lordInfoClient;
	public SyncData<RobotInfoClient> robotInfo;
	
	/**
	 * Builds a new list on each call from friendInfos[i].getData() in array order. It returns an
	 * empty list when friendInfos is null.
	 */
	public List<Integer> getFriendList(){
		List<Integer> ls=new ArrayList<Integer>();
		if(friendInfos!=null){
			for(int i=0;i<friendInfos.length;i++)
				ls.add(friendInfos[i].getData());
			return ls;
		}
		return ls;
	}
}
