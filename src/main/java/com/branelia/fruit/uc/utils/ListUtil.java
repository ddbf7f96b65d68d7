package com.branelia.fruit.uc.utils;

import java.util.List;

public class ListUtil {

	public static boolean isNull(List<?> ls) {
		return ls == null || ls.isEmpty();
	}

	/** Drops from ls every element that old already holds. */
	public static void deleteRepeat(List<?> ls, List<?> old) {
		if (ls != null && old != null)
			ls.removeAll(old);
	}

	/** Puts each element of src in place of its equal in dest, or adds it. */
	public static <T> void merge(List<T> src, List<T> dest) {
		if (src == null || dest == null)
			return;
		for (T t : src)
			merge(t, dest);
	}

	/** Puts t in place of the equal element of dest, or adds it. */
	public static <T> void merge(T t, List<T> dest) {
		if (t == null || dest == null)
			return;
		int i = dest.indexOf(t);
		if (i >= 0)
			dest.set(i, t);
		else
			dest.add(t);
	}
}
