package com.branelia.fruit.uc;

/**
 * Settings of the UC game SDK: debug mode, the game's id there, and whether the player is signed in.
 */
public class UCSdkConfig {
	public static boolean debugMode = false;
	public static int gameId = 1;
	public static boolean loginStatus = false;
}
