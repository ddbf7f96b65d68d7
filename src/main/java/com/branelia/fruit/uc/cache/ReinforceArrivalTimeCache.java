/*
 * Keeps the current user's pending reinforcement arrivals, each a battle id, a lord and an arrival
 * time in seconds, and stores them with Java serialization in an app-private file named after the
 * user id. The constructor reloads the saved list, add appends entries, and nothing reaches disk
 * until save is called. checkData hands due entries to PokeUI and drops them, removeExpiredInfo
 * keeps only battles still in a sync list, and isArrival and delete remove entries by battle id.
 */
package com.branelia.fruit.uc.cache;

import android.content.Context;

import com.branelia.fruit.uc.access.FileAccess;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.ReinforceArrival;
import com.branelia.fruit.uc.model.SyncData;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.PokeUI;
import com.branelia.fruit.uc.utils.ListUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReinforceArrivalTimeCache implements Serializable{

	private static final long serialVersionUID = -3462241857803892692L;
	private static final String file = "reinforceArrivalTimeCache";
	
	private List<ReinforceArrival> arrivalTime = new ArrayList<ReinforceArrival>();

	public ReinforceArrivalTimeCache(){
		FileInputStream fis = null;
		try {
			// Any failure here, such as no saved file on first run, is printed and leaves the list
			// empty.
			fis = Config.getController().getUIContext().openFileInput(file+Account.user.getId());
			ObjectInputStream in = new ObjectInputStream(fis);
			// save writes the whole cache object, so only its list is taken from the copy that is
			// read back.
			ReinforceArrivalTimeCache cache = (ReinforceArrivalTimeCache) in.readObject();
			this.arrivalTime = cache.getArrivalTime();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileAccess.closeQuietly(fis);
		}
	}
	
	/**
	 * Duplicates are not checked, so one battle can have several entries; isArrival and delete
	 * remove all of them.
	 */
	public void add(long battleId,User lord,int time){
		ReinforceArrival arr = new ReinforceArrival();
		arr.battleId= battleId;
		arr.lord = lord;
		arr.time = time;
		synchronized (arrivalTime) {
			arrivalTime.add(arr);
		}
	}
	
	public void save(){
		ObjectOutputStream out;
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE replaces any earlier file for this user.
			fos = Config.getController().getUIContext().openFileOutput(file+Account.user.getId(), Context.MODE_PRIVATE);
			out = new ObjectOutputStream(fos);
			out.writeObject(this);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileAccess.closeQuietly(fos);
		}
	}
	
	public void setArrivalTime(List<ReinforceArrival> arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public List<ReinforceArrival> getArrivalTime() {
		return arrivalTime;
	}
	
	/**
	 * Keeps an entry only if its battle id is in battleIds: entries for battles 5 and 7 with
	 * battleIds [7] leave only battle 7, and an empty array removes every entry.
	 */
	public void removeExpiredInfo(SyncData<Long>[] battleIds){
		for (Iterator<ReinforceArrival> it = arrivalTime.iterator(); it
				.hasNext();) {
			boolean isExpired = true;
			ReinforceArrival ra = it.next();
			for(SyncData<Long> syncIt : battleIds){
				if(ra.battleId==syncIt.getData().longValue()){
					isExpired = false;
					break;
				}
			}
			if (isExpired) {
				it.remove();
			}
		}
	}
	/**
	 *检查 ReinforceArrivalTime缓存里面的数据是否已经到期
	 *到期的就删除并交给PokeUI显示
	 */
	public void checkData() {
		if(!ListUtil.isNull(arrivalTime)){
			for (Iterator<ReinforceArrival> it = arrivalTime.iterator(); it.hasNext();) {
				ReinforceArrival ra = it.next();
				// Server time is divided by 1000 to compare in whole seconds: a server time of
				// 12,345,678 gives 12,345, so an entry with time 12,345 is shown and removed.
				if(ra.time <= (int)(Config.serverTime() / 1000)){
					//进行添加了，显示同屏提示
					Config.getController().getPokeUI().addData(ra, PokeUI.DATA_TYPE_BATTLE);
					synchronized (arrivalTime) {
						it.remove();
					}
				}
			}
		}		
	}
	/**
	 * 增强是否到达
	 * @param battleID
	 * @return
	 */
	public boolean isArrival(long battleID){
		// Returns true only when no entry for battleID is left; matching entries are removed, so a
		// second call for the same id returns true.
		boolean isArrival = true;
		for (Iterator<ReinforceArrival> it = arrivalTime.iterator(); it.hasNext();) {
			ReinforceArrival ra = it.next();
			if(battleID == ra.battleId){
				isArrival = false;
				synchronized (arrivalTime) {
					it.remove();
				}
			}
		}
		return isArrival;
	}

	/**
	 * 删除指定战斗的增援记录
	 * @param battleId
	 */
	public void delete(long battleId) {
		for (Iterator<ReinforceArrival> it = arrivalTime.iterator(); it.hasNext();) {
			ReinforceArrival ra = it.next();
			if(battleId == ra.battleId){
				synchronized (arrivalTime) {
					it.remove();
				}
			}
		}
	}
}
