/*
 * Holds one shared constant, a fixed web address.
 */
package com.branelia.fruit.uc.cmcc;

public class CMCCConfig {
	/** 游戏目录页 */
	public static final String WEB_SITE = "http://game.10086.cn/a/";
}
