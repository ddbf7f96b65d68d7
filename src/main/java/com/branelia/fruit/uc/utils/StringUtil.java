package com.branelia.fruit.uc.utils;

import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.User;

public class StringUtil {

	/**
	 * Cuts the first comma-separated field off buf and returns it; "" for an empty field, null
	 * once buf is used up.
	 */
	public static String removeCsv(StringBuilder buf) {
		if (buf.length() == 0)
			return null;
		int i = buf.indexOf(",");
		String s;
		if (i == -1) {
			s = buf.toString();
			buf.setLength(0);
		} else {
			s = buf.substring(0, i);
			buf.delete(0, i + 1);
		}
		return s;
	}

	public static int removeCsvInt(StringBuilder buf) {
		return Integer.parseInt(removeCsv(buf));
	}

	public static long removeCsvLong(StringBuilder buf) {
		return Long.parseLong(removeCsv(buf));
	}

	public static short removeCsvShort(StringBuilder buf) {
		return Short.parseShort(removeCsv(buf));
	}

	public static boolean isNull(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNumeric(String s) {
		if (s == null || s.length() == 0)
			return false;
		for (int i = 0; i < s.length(); i++)
			if (!Character.isDigit(s.charAt(i)))
				return false;
		return true;
	}

	/** Puts params[i] in place of each "{i}" in template. */
	public static String repParams(String template, String... params) {
		String s = template;
		for (int i = 0; i < params.length; i++)
			s = s.replace("{" + i + "}", params[i] == null ? "" : params[i]);
		return s;
	}

	public static String color(String text, String color) {
		return "<font color='" + color + "'>" + text + "</font>";
	}

	/** The nick name in the colour of the sex: red for 1, blue otherwise. */
	public static String nickNameColor(User u) {
		return color(u.getNickName(), u.getSex() == 1 ? "red" : "blue");
	}

	/** The digits of n as the rich-text images num0..num9. */
	public static String numImgStr(int n) {
		return numImg(n, "");
	}

	/** The digits of n as the rich-text images num0_small..num9_small. */
	public static String numImgSmallStr(int n) {
		return numImg(n, "_small");
	}

	private static String numImg(int n, String post) {
		String s = String.valueOf(n);
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < s.length(); i++)
			buf.append("#num").append(s.charAt(i)).append(post).append("#");
		return buf.toString();
	}

	public static boolean isFlagOn(long flag, int index) {
		return (flag & (1L << index)) != 0;
	}

	public static long setFlagOn(long flag, int index) {
		return flag | (1L << index);
	}

	public static long setFlagOff(long flag, int index) {
		return flag & ~(1L << index);
	}

	/** At most the first 6 characters. */
	public static String get6CharStr(String s) {
		return s == null || s.length() <= 6 ? s : s.substring(0, 6);
	}

	public static String abs(int v) {
		return String.valueOf(Math.abs(v));
	}

	public static String value(int v) {
		return String.valueOf(v);
	}

	/**
	 * A skill's message with &lt;target&gt; as the target's name and &lt;money&gt; as the money
	 * moved.
	 */
	public static String getSkillMsg(String msg, String nickName, int money) {
		if (isNull(msg))
			return "";
		return msg.replace("<target>", color(nickName, "blue")).replace("<money>",
				color(abs(money), "red"));
	}

	public static String getSkillMsg(String msg, String nickName, ResultInfo ri) {
		return getSkillMsg(msg, nickName, ri == null ? 0 : ri.getMoney());
	}
}
