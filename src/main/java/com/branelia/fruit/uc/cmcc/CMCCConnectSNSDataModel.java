package com.branelia.fruit.uc.cmcc;

/**
 * An SMS order from /charge/orderCMCCSMS: the text to send, where to, the order id and when it
 * started (server time).
 */
public class CMCCConnectSNSDataModel {
	private String msg;
	private String sendTo;
	private String orderId;
	private long startTime;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getSendTo() {
		return sendTo;
	}

	public void setSendTo(String sendTo) {
		this.sendTo = sendTo;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
}
