/*
 * Holds the robot's state for the client: how it is opened, whether it runs and why it stopped,
 * its deadline, whether a recharge is needed and whether a high-quality seed is present. convert
 * builds a new instance from a RobotInfo message, while update overwrites an existing one from
 * another instance.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.BaseRobotInfo;
import com.branelia.fruit.uc.protos.RobotInfo;

public class RobotInfoClient {
	/**  0.未开通   1.试用  2.永久 */
	public static final int NOT_OPENED = 0;
	public static final int PROBATIONARY_PERIOD = 1;
	public static final int PERMANENT_USE = 2;
	/** 1.运行  2.停止*/
	public static final int RUNNING_STATE_RUN = 1;
	public static final int RUNNING_STATE_STOP = 2;

	private int openState;
	private int runningState;
	private int stopReason;
	/**精灵不使用的到期时间*/
	private int deadLine;
	/**是否需要充值：0：不需要， 1：需要*/
	private int needRecharge;
	/**是否有高级精灵种子：false 没有 ， true 有*/
	private boolean highQualitySeed;
	public int getOpenState() {
		return openState;
	}
	public void setOpenState(int openState) {
		this.openState = openState;
	}
	public int getRunningState() {
		return runningState;
	}
	public void setRunningState(int runningState) {
		this.runningState = runningState;
	}
	public int getStopReason() {
		return stopReason;
	}
	public void setStopReason(int stopReason) {
		this.stopReason = stopReason;
	}
	public int getDeadLine() {
		return deadLine;
	}
	public void setDeadLine(int deadLine) {
		this.deadLine = deadLine;
	}
	public int getNeedRecharge() {
		return needRecharge;
	}
	public void setNeedRecharge(int needRecharge) {
		this.needRecharge = needRecharge;
	}
	public boolean isHighQualitySeed() {
		return highQualitySeed;
	}
	public void setHighQualitySeed(boolean highQualitySeed) {
		this.highQualitySeed = highQualitySeed;
	}
	
	/**
	 * Copies all six fields onto this instance, so holders of this reference see the new state; a
	 * null ric leaves everything unchanged.
	 */
	public void update(RobotInfoClient ric){
		if(ric != null){
			setOpenState(ric.getOpenState());
			setRunningState(ric.getRunningState());
			setStopReason(ric.getStopReason());
			setDeadLine(ric.getDeadLine());
			setNeedRecharge(ric.getNeedRecharge());
			setHighQualitySeed(ric.isHighQualitySeed());
		}
	}
	
	public static RobotInfoClient convert(RobotInfo request){
		// A null message yields null rather than an instance with default values.
		if(request == null) return null;
		// All six values come from the nested base info, not from RobotInfo itself.
		BaseRobotInfo bri = request.getBi();
		RobotInfoClient ric = new RobotInfoClient();
		ric.setOpenState(bri.getOpenState());
		ric.setRunningState(bri.getRunningState());
		ric.setStopReason(bri.getStopReason());
		ric.setDeadLine(bri.getDeadline());
		ric.setNeedRecharge(bri.getNeedRecharge());
		ric.setHighQualitySeed(bri.getHighQualitySeed());
		return ric;
	}
	
	
}
