package com.branelia.fruit.uc.thread;

/** A CallBack told first which state (mode) the caller is in. */
public abstract class ControllerCackBack implements CallBack {

	protected int mode;

	public void setMode(int mode) {
		this.mode = mode;
	}
}
