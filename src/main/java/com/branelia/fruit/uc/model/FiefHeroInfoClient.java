/*
 * Client-side copy of a fief's hero lineup, one first hero and a list of second heroes, built from
 * the protocol FiefHeroInfo message by convert, which maps each hero through
 * HeroIdInfoClient.convert.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.FiefHeroInfo;

import java.util.ArrayList;
import java.util.List;

public class FiefHeroInfoClient {

	// 城主英雄信息
	private HeroIdInfoClient firstHeroInfo;
	// 副将英雄信息
	private List<HeroIdInfoClient> secondHeroInfos;

	public HeroIdInfoClient getFirstHeroInfo() {
		return firstHeroInfo;
	}
	public void setFirstHeroInfo(HeroIdInfoClient firstHeroInfo) {
		this.firstHeroInfo = firstHeroInfo;
	}
	/**
	 * When no list has been set, returns a new empty list that is not stored, so adding to it
	 * leaves this object unchanged.
	 */
	public List<HeroIdInfoClient> getSecondHeroInfos() {
		if (secondHeroInfos == null) {
			return new ArrayList<HeroIdInfoClient>();
		}
		return secondHeroInfos;
	}
	public void setSecondHeroInfos(List<HeroIdInfoClient> secondHeroInfos) {
		this.secondHeroInfos = secondHeroInfos;
	}
	
	public int getSecondHeroCount() {
		return getSecondHeroInfos().size();
	}
	
	/**
	 * Returns null for null input; otherwise it always stores a list, empty when the message has
	 * no second heroes, so after convert the stored list is never null.
	 */
	public static FiefHeroInfoClient convert(FiefHeroInfo fhi) {
		if (fhi == null)
			return null;
		FiefHeroInfoClient fhic = new FiefHeroInfoClient();
		if (fhi.hasFirstHeroInfo()) {
			fhic.setFirstHeroInfo(HeroIdInfoClient.convert(fhi
					.getFirstHeroInfo()));
		}
		List<HeroIdInfoClient> heroIdInfoClients = new ArrayList<HeroIdInfoClient>();
		if (fhi.hasSecondHeroInfos()) {
			for (int i=0; i<fhi.getSecondHeroInfosCount(); i++) {
				heroIdInfoClients.add(HeroIdInfoClient.convert(fhi.getSecondHeroInfos(i)));
			}
		}
		fhic.setSecondHeroInfos(heroIdInfoClients);
		return fhic;
	}
}
