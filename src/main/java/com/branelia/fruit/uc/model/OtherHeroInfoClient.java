/*
 * Builds the client view of another player's hero from a HeroInfo message. Base fields come
 * through copyBase, the owner id comes from the caller, and each arm property of the message
 * becomes a new OtherHeroArmPropInfoClient.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.HeroArmPropInfo;
import com.branelia.fruit.uc.protos.HeroInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Another player's hero, as battles and hero lists show it.
 */
public class OtherHeroInfoClient extends BaseHeroInfoClient {
	private int userId;
	private List<OtherHeroArmPropInfoClient> armPropInfos;

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public List<OtherHeroArmPropInfoClient> getArmPropInfos() {
		return armPropInfos;
	}
	public void setArmPropInfos(List<OtherHeroArmPropInfoClient> armPropInfos) {
		this.armPropInfos = armPropInfos;
	}

	/**
	 * The owner id is taken from the userId argument, not from info. The arm property list set on
	 * the result is never null; it is empty when the message gives none.
	 */
	public static OtherHeroInfoClient convert(HeroInfo info, int userId) {
		OtherHeroInfoClient ohic = new OtherHeroInfoClient();
		ohic.copyBase(info.getBi());
		ohic.setUserId(userId);
		List<OtherHeroArmPropInfoClient> props = new ArrayList<OtherHeroArmPropInfoClient>();
		if (info.getBi().getArmPropInfosList() != null) {
			for (HeroArmPropInfo hapi : info.getBi().getArmPropInfosList()) {
				OtherHeroArmPropInfoClient p = new OtherHeroArmPropInfoClient();
				p.setType(hapi.getType());
				// The current value of the property goes into value, paired with its maximum.
				p.setValue(hapi.getCurValue());
				p.setMaxValue(hapi.getMaxValue());
				props.add(p);
			}
		}
		ohic.setArmPropInfos(props);
		return ohic;
	}
}
