package com.branelia.fruit.uc.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Troops a side lost in a battle, by kind: the side's total first, then, when several players
 * fought on the side, each player's own losses under his name. size() is the rows an entry
 * takes in the result view.
 */
public class BattleLossDetail {
	private String name;
	private boolean total;
	private int totalLoss;
	private List<ArmInfoClient> armInfoLs = new ArrayList<ArmInfoClient>();
	private List<BattleLossDetail> lossDetailLs = new ArrayList<BattleLossDetail>();

	public BattleLossDetail() {
	}

	public BattleLossDetail(String name, boolean total) {
		this.name = name;
		this.total = total;
	}

	public String getName() {
		return name;
	}
	public boolean isTotal() {
		return total;
	}
	public int getTotalLoss() {
		return totalLoss;
	}
	public List<ArmInfoClient> getArmInfoLs() {
		return armInfoLs;
	}
	public List<BattleLossDetail> getLossDetailLs() {
		return lossDetailLs;
	}

	/**
	 * Adds count lost troops of the kind id.
	 */
	public void addLoss(int id, int count) {
		if (count <= 0)
			return;
		totalLoss += count;
		for (int i = 0; i < armInfoLs.size(); i++) {
			ArmInfoClient aic = armInfoLs.get(i);
			if (aic.getId() == id) {
				ArmInfoClient sum = new ArmInfoClient();
				sum.init(id, aic.getCount() + count);
				armInfoLs.set(i, sum);
				return;
			}
		}
		ArmInfoClient aic = new ArmInfoClient();
		aic.init(id, count);
		armInfoLs.add(aic);
	}

	public int size() {
		return total ? armInfoLs.size() : armInfoLs.size() + 2;
	}
}
