package com.branelia.fruit.uc.thread;

/** Told the new soldier count when a troop list changes. */
public interface ArmInfoChangeCallBack {
	public void onChange(int armCount);
}
