/*
 * Formats a price held in hundredths as a decimal string.
 */
package com.branelia.fruit.uc.cmcc;

public class CMCCUtil {
	public static String getPrice(int price) {
		if(price <= 0) {
			return "0";
		}
		if(price % 100 == 0) {
			return String.valueOf(price / 100);
		}
		// 1205 gives "12.05"; zero or below gives "0".
		return new StringBuilder(String.valueOf(String.valueOf(price / 100))).append(".").append(price%100 < 10 ? "0" : "").append(price%100).toString();
	} 
}
