package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.TileUtil;

/**
 * A site on the map, and the farm planted on it if any. The state the server sends is the site's
 * type: 0 a garden, 1 a map item to pick up. The stage follows the farm: 0 bare, 1 and 2 sown,
 * 3 growing, 4 grown, 5 faded, 6 destroyed.
 */
public class Garden {
	private long id;
	private long tileId;
	private short propId;
	private GardenProp prop;
	private byte userNum;
	private int deadline;
	private byte state;
	private int finderId;
	private User finder;
	private Farm farm;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getTileId() {
		return tileId;
	}
	public void setTileId(long tileId) {
		this.tileId = tileId;
	}
	public int getLat() {
		return TileUtil.getTileCenterLat(tileId);
	}
	public int getLon() {
		return TileUtil.getTileCenterLon(tileId);
	}
	public short getPropId() {
		return propId;
	}
	public void setPropId(short propId) {
		this.propId = propId;
	}
	public GardenProp getProp() {
		return prop;
	}
	public void setProp(GardenProp prop) {
		this.prop = prop;
	}
	public byte getUserNum() {
		return userNum;
	}
	public void setUserNum(byte userNum) {
		this.userNum = userNum;
	}
	public void setDeadline(int deadline) {
		this.deadline = deadline;
	}
	public void setState(byte state) {
		this.state = state;
	}
	public byte getType() {
		return state;
	}
	public int getFinderId() {
		return finderId;
	}
	public void setFinderId(int finderId) {
		this.finderId = finderId;
	}
	public User getFinder() {
		return finder;
	}
	public void setFinder(User finder) {
		this.finder = finder;
	}
	public Farm getFarm() {
		return farm;
	}
	public void setFarm(Farm farm) {
		this.farm = farm;
	}

	public boolean isUnCrop() {
		return farm == null;
	}

	/**
	 * The site has passed its deadline (seconds).
	 */
	public boolean isExpired() {
		return deadline < Config.serverTime() / 1000;
	}

	/**
	 * Brings the farm's stored state up to the time now; a destroyed farm stays destroyed.
	 */
	public void checkFarmState() {
		if (farm != null && farm.getState() != Farm.STATE_DESTROY) {
			farm.setState(farm.getCurState());
		}
	}

	public byte getStage() {
		if (farm == null)
			return 0;
		switch (farm.getState()) {
		case Farm.STATE_SEED:
			return 1;
		case Farm.STATE_SEED_WAIT:
			return 2;
		case Farm.STATE_PLANT:
		case Farm.STATE_PLANT_WAIT:
			return 3;
		case Farm.STATE_GROWN:
			return 4;
		case Farm.STATE_FADE:
			return 5;
		case Farm.STATE_DESTROY:
			return 6;
		default:
			return 0;
		}
	}

	public boolean isComplete() {
		return farm != null
				&& (farm.getState() == Farm.STATE_GROWN || farm.getState() == Farm.STATE_FADE);
	}

	public boolean isDestroy() {
		return farm != null && farm.getState() == Farm.STATE_DESTROY;
	}

	/**
	 * Percent of the growing period passed, at most 100.
	 */
	public int digPrecent() {
		int period = farm.getPeriod();
		if (period <= 0)
			return 100;
		int precent = (int) ((long) farm.getWorkTime() * 100 / period);
		return precent < 0 ? 0 : (precent > 100 ? 100 : precent);
	}

	/**
	 * Seconds until the crop is grown, 0 once it is.
	 */
	public int getCropLeftTime() {
		int left = farm.getPeriod() - farm.getWorkTime();
		return left > 0 ? left : 0;
	}

	public String getCropLeftTimeStr() {
		return DateUtil.formatTime(getCropLeftTime());
	}

	/**
	 * Time left until the grown crop fades.
	 */
	public String getFadeLeftTime() {
		int left = farm.getPeriod() + farm.getSeedProp().getFadePeriod()
				- farm.getWorkTime();
		return DateUtil.formatTime(left > 0 ? left : 0);
	}

	@Override
	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		return id == ((Garden) obj).id;
	}
}
