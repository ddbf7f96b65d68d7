package com.branelia.fruit.uc.utils;

import android.graphics.Rect;

import java.util.Random;

public class CalcUtil {

	/** Rounded up. */
	public static int upNum(float f) {
		return (int) Math.ceil(f);
	}

	public static long upLongNum(float f) {
		return (long) Math.ceil(f);
	}

	/** a / b rounded to the nearest whole number. */
	public static int round(int a, int b) {
		return Math.round((float) a / b);
	}

	/** The decimal digits of n, most significant first. */
	public static int[] parseInteger(int n) {
		String s = String.valueOf(Math.abs(n));
		int[] digits = new int[s.length()];
		for (int i = 0; i < digits.length; i++)
			digits[i] = s.charAt(i) - '0';
		return digits;
	}

	public static boolean isRectHit(Rect r1, Rect r2) {
		return Rect.intersects(r1, r2);
	}

	/** 0..n-1 in a random order. */
	public static int[] randomSerial(int n) {
		int[] seq = new int[n];
		for (int i = 0; i < n; i++)
			seq[i] = i;
		Random random = new Random();
		for (int i = n - 1; i > 0; i--) {
			int j = random.nextInt(i + 1);
			int t = seq[i];
			seq[i] = seq[j];
			seq[j] = t;
		}
		return seq;
	}
}
