package com.branelia.fruit.uc.thread;

/** Something to run when an action is done. */
public interface CallBack {
	public void onCall();
}
