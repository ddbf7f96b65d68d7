package com.branelia.fruit.uc.utils;

public class IDUtil {

	/** A fresh id for this request, so a page is never taken from a cache. */
	public static String getMyId() {
		return String.valueOf(System.currentTimeMillis());
	}
}
