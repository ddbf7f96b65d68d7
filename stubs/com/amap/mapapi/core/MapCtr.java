// Stand-in for the map SDK's MapCtr (outside code): switches the map's tiles on and off.
package com.amap.mapapi.core;

public class MapCtr {
	private static boolean open = true;

	public static void openMap() {
		open = true;
	}

	public static void closeMap() {
		open = false;
	}

	public static boolean isOpen() {
		return open;
	}
}
