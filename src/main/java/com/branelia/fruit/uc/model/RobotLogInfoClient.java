/*
 * Holds one robot log entry converted from its protobuf message and turns it into display text.
 * convert copies id, time and event. It builds the item list through
 * RobotReturnItemInfoClient.convert2List and copies the parameter list, using empty lists when the
 * message lacks either. toDesc picks a localized template by event code and fills it from params
 * and from itemDesc, which joins item counts and names. Equality and hashing use only id, so
 * entries with the same id count as one in sets and maps.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.protos.RobotLogInfo;
import com.branelia.fruit.uc.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RobotLogInfoClient {
	private long id;
	private int time;
	/**
	 * Event code that selects the template in toDesc; codes 1 to 10 have templates, and any other
	 * code yields an empty string.
	 */
	private int event;
	private List<RobotReturnItemInfoClient> infos;
	/**
	 * Positional numbers substituted into the event templates; which index means what depends on
	 * the event.
	 */
	private List<Integer> params;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public int getEvent() {
		return event;
	}
	public void setEvent(int event) {
		this.event = event;
	}
	public List<RobotReturnItemInfoClient> getInfos() {
		return infos;
	}
	public void setInfos(List<RobotReturnItemInfoClient> infos) {
		this.infos = infos;
	}
	
	public List<Integer> getParams() {
    	// A new empty list is returned when params is null, so anything added to it is not kept.
    	return params == null ? new ArrayList<Integer>() : params;
    }
	public void setParams(List<Integer> params) {
    	this.params = params;
    }
	
	public String toDesc(){
		String desc = "";
		switch(event){
		// Template takes first param, item text, second param; a missing param becomes an empty
		// string, e.g. params [5] fills "5", the items, then "".
		case 1:
			desc = StringUtil.repParams(Config.getController().getString(R.string.RobotLogInfoClient_toDesc_1), 
					params.size()>0?String.valueOf(params.get(0)):"",
					itemDesc(), 
					params.size()>1?String.valueOf(params.get(1)):"");
			break;
		case 2:
			desc = StringUtil.repParams(Config.getController().getString(R.string.RobotLogInfoClient_toDesc_2), 
					itemDesc(),params.size()>0?String.valueOf(params.get(0)):"");
			break;
		case 3:
			desc = StringUtil.repParams(Config.getController().getString(R.string.RobotLogInfoClient_toDesc_3_1),itemDesc());
			// The suffix is appended only when a first param exists and is positive, so a value of
			// 0 leaves just the item text.
			desc += (params.size()>0 && params.get(0)>0?StringUtil.repParams(Config.getController().getString(R.string.RobotLogInfoClient_toDesc_3_2),
					StringUtil.value(params.get(0))):"");
			break;
		case 4:
			// Events 4 to 10 produce fixed texts wrapped in red; only event 7 fills placeholders,
			// from two dictionary entries.
			desc = StringUtil.color(Config.getController().getString(R.string.RobotLogInfoClient_toDesc_4), "red");
			break;
		case 5:
			desc = StringUtil.color(Config.getController().getString(R.string.RobotLogInfoClient_toDesc_5), "red");
			break;
		case 6:
			desc = StringUtil.color(Config.getController().getString(R.string.RobotLogInfoClient_toDesc_6), "red");
			break;
		case 7:
			desc = StringUtil.color(StringUtil.repParams(Config.getController().getString(R.string.RobotLogInfoClient_toDesc_7),
					CacheMgr.dictCache.getDict(1409, 19),CacheMgr.dictCache.getDict(1409, 20)), "red");
			break;
		case 8:
			desc = StringUtil.color(Config.getController().getString(R.string.RobotLogInfoClient_toDesc_8), "red");
			break;
		case 9:
			desc = StringUtil.color(Config.getController().getString(R.string.RobotLogInfoClient_toDesc_9), "red");
			break;
		case 10:
			desc = StringUtil.color(Config.getController().getString(R.string.RobotLogInfoClient_toDesc_10), "red");
			break;
		}
		return desc;
	}
	
	/**
	 * Each entry with an item becomes count, unit, an optional quality prefix for excellent seeds,
	 * then the item name. Entries are joined with "、", e.g. counts 3 and 1 give "3个A、1个B". Entries
	 * whose item is null are skipped.
	 */
	private String itemDesc(){
		StringBuilder buf = new StringBuilder();
		String unit = "个";
		// Events 2 and 3 use a different counting unit from the default.
		if(event == 2 || event == 3){
			unit = "颗";
		}
		if(infos != null)
		for(int i = 0;i < infos.size(); i++){
			RobotReturnItemInfoClient rriic = infos.get(i);
			if(rriic.getItem() != null){
				// The separator depends on the buffer already holding text, so the first written
				// entry gets none even if earlier entries were skipped.
				buf.append(buf.length() > 0 ? "、" : "").append(rriic.getCount()).append(unit);
				// item type 17 is a seed
				if(rriic.getItem().getItemType() == Item.TYPE_SEED){
					SeedProp seedProp;
					// A failed seed lookup is swallowed; only the quality prefix is lost and the
					// name is still appended.
					try {
						seedProp = (SeedProp) CacheMgr.seedPropCache.get(rriic.getItem().getId());
						buf.append(seedProp.getQuality() == SeedProp.QUALITY_EXCELLENT ? "优质" : "");
					} catch (GameException e) {
					}
				}
				buf.append(rriic.getItem().getName());
			}
		}
		return buf.toString();
	}
	
	/**
	 * Returns null for null input; otherwise infos and params are never null on the result.
	 */
	public static RobotLogInfoClient convert(RobotLogInfo info){
		RobotLogInfoClient rlic = null;
		if(info != null){
			rlic = new RobotLogInfoClient();
			rlic.setId(info.getId());
			rlic.setTime(info.getTime());
			rlic.setEvent(info.getEvent());
			List<RobotReturnItemInfoClient> rriics = new ArrayList<RobotReturnItemInfoClient>();
			if(info.hasRi()){
				rriics.addAll(RobotReturnItemInfoClient.convert2List(info.getRi().getInfosList()));
			}
			rlic.setInfos(rriics);
			List<Integer> list = new ArrayList<Integer>();
			if(info.hasParams()){
				list.addAll(info.getParamsList());
			}
			rlic.setParams(list);
		}
		return rlic;
 	}
	
	/**
	 * Keeps input order, one result per message; null or empty input gives an empty list.
	 */
	public static List<RobotLogInfoClient> convert2List(List<RobotLogInfo> infos){
		List<RobotLogInfoClient> rlics = new ArrayList<RobotLogInfoClient>();
		if(infos != null && !infos.isEmpty()){
			for(RobotLogInfo info : infos){
				rlics.add(convert(info));
			}
		}
		return rlics;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into an int, e.g. id 0x100000002 gives high 1 xor low 2 = 3, so the
		// hash is 31 + 3 = 34.
		result = prime * result + (int) (id ^ (id >>> 32));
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
		RobotLogInfoClient other = (RobotLogInfoClient) obj;
		if (id != other.id)
			return false;
		return true;
	}
	
	
}
