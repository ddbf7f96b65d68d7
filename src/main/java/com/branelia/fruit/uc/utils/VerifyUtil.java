/*
 * Checks strings against fixed patterns: 11-digit mobile numbers that start with 1 and then 3-9,
 * mail addresses with a dotted domain, and all-digit text. Null is false.
 */
package com.branelia.fruit.uc.utils;

import java.util.regex.Pattern;

public class VerifyUtil {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** An 11-digit mainland mobile number. */
	public static boolean isMobileNO(String s) {
		return s != null && MOBILE.matcher(s).matches();
	}

	public static boolean checkEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}

	public static boolean isNumeric(String s) {
		return StringUtil.isNumeric(s);
	}
}
