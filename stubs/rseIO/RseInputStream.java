package rseIO;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import rose.res.util.ResTools;

/**
 * Stand-in for the outside rseIO library: the binary input stream the structs read from, a
 * DataInputStream with the string readers the structs call.
 */
public class RseInputStream extends DataInputStream {

	public RseInputStream(InputStream in) {
		super(in);
	}

	/**
	 * Reads a string written by writeANSIStringByPad: len counts the terminator, the bytes taken
	 * are len rounded up to a multiple of 4, and the text ends at the first 0.
	 */
	public String readAnsiString(int len) throws IOException {
		byte[] b = new byte[ResTools.getAlignedLen(len)];
		readFully(b);
		int end = 0;
		while (end < b.length && b[end] != 0) {
			end++;
		}
		return new String(b, 0, end);
	}

	/**
	 * Reads chars UTF-16 characters and returns the text before the first 0.
	 */
	public String readUnicodeString(int chars) throws IOException {
		byte[] b = new byte[chars * 2];
		readFully(b);
		String s = new String(b, "UTF-16BE");
		int end = s.indexOf('\0');
		return end < 0 ? s : s.substring(0, end);
	}
}
