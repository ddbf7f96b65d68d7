package com.branelia.fruit.uc.model;

/**
 * A card of the god-soldier draw as the draw window shows it: its place, whether it is turned
 * and what its face shows.
 */
public class Poker {
	public final Front front = new Front();
	private int index;
	private boolean open;

	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public boolean isOpen() {
		return open;
	}
	public void setOpen(boolean open) {
		this.open = open;
	}

	/**
	 * The face of a card: the troop it gives and how many.
	 */
	public static class Front {
		private int soldierId;
		private String image;
		private String backImg;
		private String name;
		private int baseCount;
		private int rewardCount;

		public void setSoldierId(int soldierId) {
			this.soldierId = soldierId;
		}
		public String getImage() {
			return image;
		}
		public void setImage(String image) {
			this.image = image;
		}
		public String getBackImg() {
			return backImg;
		}
		public void setBackImg(String backImg) {
			this.backImg = backImg;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getBaseCount() {
			return baseCount;
		}
		public void setBaseCount(int baseCount) {
			this.baseCount = baseCount;
		}
		public int getRewardCount() {
			return rewardCount;
		}
		public void setRewardCount(int rewardCount) {
			this.rewardCount = rewardCount;
		}
	}
}
