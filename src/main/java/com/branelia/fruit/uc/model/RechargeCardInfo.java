package com.branelia.fruit.uc.model;

/**
 * A prepaid phone card used to recharge a player: channel 1 mobile, 2 unicom, 3 telecom; amount
 * in yuan.
 */
public class RechargeCardInfo {
	private int amount;
	private byte channel;
	private String serial;
	private String pswd;
	private User target;

	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public byte getChannel() {
		return channel;
	}
	public void setChannel(byte channel) {
		this.channel = channel;
	}
	/**
	 * The channel as the charge server names it.
	 */
	public String getChannelStr() {
		switch (channel) {
		case 1:
			return "SZX";
		case 2:
			return "UNICOM";
		case 3:
			return "TELECOM";
		default:
			return "";
		}
	}
	public String getSerial() {
		return serial;
	}
	public void setSerial(String serial) {
		this.serial = serial;
	}
	public String getPswd() {
		return pswd;
	}
	public void setPswd(String pswd) {
		this.pswd = pswd;
	}
	public User getTarget() {
		return target;
	}
	public void setTarget(User target) {
		this.target = target;
	}
}
