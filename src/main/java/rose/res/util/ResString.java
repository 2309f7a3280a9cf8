/*
 * Null-tolerant string helpers shared by the struct and sys classes.
 */
package rose.res.util;

import java.util.Vector;

/**
 * 字符串工具
 */
public class ResString {

	/**
	 * null or empty
	 */
	public static boolean isNull(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Null-safe: two nulls are equal, a null and a string are not.
	 */
	public static boolean isEqual(String s1, String s2) {
		return s1 == null ? s2 == null : s1.equals(s2);
	}

	/**
	 * @return the index of the first entry equal to s, or -1
	 */
	public static int getMatchIndex(Vector<String> list, String s, boolean ignoreCase) {
		for (int i = 0; i < list.size(); i++) {
			String item = list.get(i);
			// With ignoreCase, null entries never match and a null s matches nothing; without it,
			// a null s finds the first null entry.
			if (ignoreCase ? item != null && item.equalsIgnoreCase(s) : isEqual(item, s)) {
				return i;
			}
		}
		return -1;
	}
}
