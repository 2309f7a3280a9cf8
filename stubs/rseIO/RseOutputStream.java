package rseIO;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import rose.res.util.ResString;
import rose.res.util.ResTools;

/**
 * Stand-in for the outside rseIO library: the binary output stream the structs write to, a
 * DataOutputStream with padding and padded strings.
 */
public class RseOutputStream extends DataOutputStream {

	public RseOutputStream(OutputStream out) {
		super(out);
	}

	public void writePadBytes(int n) throws IOException {
		for (int i = 0; i < n; i++) {
			writeByte(0);
		}
	}

	/**
	 * The text, a 0, then zeros up to a multiple of 4: ResTools.getAlignedLen(length + 1) bytes.
	 * Nothing for null or empty.
	 */
	public void writeANSIStringByPad(String s) throws IOException {
		if (ResString.isNull(s)) {
			return;
		}
		byte[] b = s.getBytes();
		write(b);
		writePadBytes(ResTools.getAlignedLen(b.length + 1) - b.length);
	}
}
