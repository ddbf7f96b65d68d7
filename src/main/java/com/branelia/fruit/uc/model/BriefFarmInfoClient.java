/*
 * Wraps a protobuf BriefFarmInfo with a display name and image, and turns it to and from one
 * comma-separated line. toString writes farmid, start, advance, state, duration, name and img in
 * that order, and fromString reads them back by successive removeCsv calls on one buffer, so the
 * two orders must stay in step. Equality and hashing use only farmid.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.BriefFarmInfo;
import com.branelia.fruit.uc.utils.StringUtil;

public class BriefFarmInfoClient {
	private BriefFarmInfo briefFarmInfo;
	private String name;
	private String img;

	public static BriefFarmInfoClient fromString(String b){
		BriefFarmInfoClient bfic = new BriefFarmInfoClient();
		StringBuilder buf = new StringBuilder(b);
		BriefFarmInfo bfi = new BriefFarmInfo();
		// The numeric fields go through Long.valueOf and Integer.valueOf, which throw
		// NumberFormatException on text that is not a number; for example, "12,0,1,2,3,a,b" gives
		// farmid 12 and duration 3.
		bfi.setFarmid(Long.valueOf(StringUtil.removeCsv(buf)))
		.setStart(Integer.valueOf(StringUtil.removeCsv(buf)))
		.setAdvance(Integer.valueOf(StringUtil.removeCsv(buf)))
		.setState(Integer.valueOf(StringUtil.removeCsv(buf)))
		.setDuration(Integer.valueOf(StringUtil.removeCsv(buf)));
		bfic.setBriefFarmInfo(bfi);
		bfic.setName(StringUtil.removeCsv(buf));
		bfic.setImg(StringUtil.removeCsv(buf));
		return bfic;
	}
	
	public String toString(){
		StringBuilder buf = new StringBuilder();		
		buf.append(briefFarmInfo.getFarmid()).append(",")
		.append(briefFarmInfo.getStart()).append(",")
		.append(briefFarmInfo.getAdvance()).append(",")
		.append(briefFarmInfo.getState()).append(",")
		.append(briefFarmInfo.getDuration()).append(",")
		.append(getName()).append(",")
		.append(getImg());
		return buf.toString();
	}
	
	public BriefFarmInfo getBriefFarmInfo() {
		return briefFarmInfo;
	}
	public void setBriefFarmInfo(BriefFarmInfo briefFarmInfo) {
		this.briefFarmInfo = briefFarmInfo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit farmid into an int; farmid 5 gives 31 * 1 + 5 = 36. briefFarmInfo must
		// be set before this is called.
		result = prime * result
				+ (int) (briefFarmInfo.getFarmid() ^ (briefFarmInfo.getFarmid() >>> 32));
		return result;
	}
	
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BriefFarmInfoClient other = (BriefFarmInfoClient) obj;
		// Calling longValue compares the numbers, not the Long references.
		if (briefFarmInfo.getFarmid().longValue() != other.getBriefFarmInfo().getFarmid().longValue())
			return false;
		return true;
	}
}
