/*
 * Helpers for string filtering, sleeping and the four-byte padding rule that the structs' sizeof
 * and writeObject methods share.
 */
package rose.res.util;

/**
 * 工具
 */
public class ResTools {

	/**
	 * Drops every character of s that is in limitArr.
	 */
	public static String filtString(String s, char[] limitArr) {
		String limit = new String(limitArr);
		StringBuilder buff = new StringBuilder();
		for (char c : s.toCharArray()) {
			// With ResConst.nameLimitArr, "a/b:c" becomes "abc".
			if (limit.indexOf(c) < 0) {
				buff.append(c);
			}
		}
		return buff.toString();
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag, so the caller can see the sleep was cut short.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * n rounded up to a multiple of 4: 0 gives 0, 5 gives 8.
	 */
	public static int getAlignedLen(int n) {
		return n + getPadCount(n);
	}

	/**
	 * The padding alone that getAlignedLen adds.
	 */
	public static int getPadCount(int n) {
		// n = 5: 5 & 3 = 1, 4 - 1 = 3, 3 & 3 = 3; n = 8: 8 & 3 = 0, 4 & 3 = 0.
		return (4 - (n & 3)) & 3;
	}

	/**
	 * A padded string's length field: its bytes plus the terminator, 0 for null or empty.
	 */
	public static int getStringLen(String s) {
		// Counts bytes in the platform default charset, not chars.
		return ResString.isNull(s) ? 0 : s.getBytes().length + 1;
	}

	/**
	 * 0 to 255
	 */
	public static int byteToUByte(byte b) {
		return b & 0xff;
	}
}
