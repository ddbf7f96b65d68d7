/*
 * Single-method callback that receives an untyped object to update the UI.
 */
package com.branelia.fruit.uc.thread;

public interface UpdateUICallBack {
	public void onCall(Object obj);
}
