package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.HarvestInfo;

/**
 * What a harvest of one item came to: what the player received and what was stolen of it.
 */
public class HarvestryInfoClient {
	private HarvestInfo hif;
	private Item item;

	public HarvestInfo getHif() {
		return hif;
	}
	public void setHif(HarvestInfo hif) {
		this.hif = hif;
	}
	public Item getItem() {
		return item;
	}
	public void setItem(Item item) {
		this.item = item;
	}
	/**
	 * All of the item the harvest yielded.
	 */
	public int getCount() {
		return hif.getReceived() + hif.getStolen();
	}
}
