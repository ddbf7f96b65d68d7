/*
 * Holds one fief ranking entry: a fief id, a ranked value and optional brief fief details.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.FiefRankInfo;

public class FiefRankInfoClient {

	private long fiefid;
	private int data;
	private BriefFiefInfoClient bfic;
	public long getFiefid() {
		return fiefid;
	}
	public void setFiefid(long fiefid) {
		this.fiefid = fiefid;
	}
	public void setBriefFiefInfoClient(
			BriefFiefInfoClient briefFiefInfoClient) {
		this.bfic = briefFiefInfoClient;
	}
	public int getData() {
		return data;
	}
	public void setData(int data) {
		this.data = data;
	}
	public BriefFiefInfoClient getBriefFiefInfoClient() {
		return bfic;
	}
	
	/**
	 * Returns null for null input and copies only the id and the value; the brief fief details
	 * stay null until setBriefFiefInfoClient is called.
	 */
	public static FiefRankInfoClient convert(FiefRankInfo fri) {
		if (fri == null)
			return null;
		FiefRankInfoClient fric = new FiefRankInfoClient();
		fric.setFiefid(fri.getFiefid());
		fric.setData(fri.getData());
		return fric;
	}
}
