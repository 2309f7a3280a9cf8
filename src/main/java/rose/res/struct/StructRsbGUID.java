/*
 * Holds a 16-byte GUID, moves it on the wire as exactly those 16 bytes, and converts it to and
 * from 8-4-4-4-12 hex text. The byte array is owned by the instance: the byte constructor and
 * clone copy in, getGuid copies out, and only readObject fills it in place.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 16字节GUID
 */
public class StructRsbGUID extends ResAbstractStruct {

	public static final int GUID_LEN = 16;

	private byte[] guid = new byte[GUID_LEN];

	public StructRsbGUID() {
	}

	public StructRsbGUID(byte[] guid) {
		// The argument must hold at least GUID_LEN bytes; only the first 16 are copied.
		System.arraycopy(guid, 0, this.guid, 0, GUID_LEN);
	}

	/**
	 * Back from getGuidString() text.
	 */
	public StructRsbGUID(String guidString) {
		String hex = guidString.replace("-", "");
		for (int i = 0; i < GUID_LEN; i++) {
			// Byte i comes from hex digits 2i and 2i+1 once the dashes are removed; "FF" parses to
			// 255 and the cast stores -1. Fewer than 32 digits throws.
			guid[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
	}

	public byte[] getGuid() {
		return guid.clone();
	}

	/**
	 * Not all zero.
	 */
	public boolean isValid() {
		for (byte b : guid) {
			if (b != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 8-4-4-4-12 upper-case hex digits.
	 */
	public String getGuidString() {
		StringBuilder buff = new StringBuilder();
		for (int i = 0; i < GUID_LEN; i++) {
			if (i == 4 || i == 6 || i == 8 || i == 10) {
				buff.append('-');
			}
			buff.append(String.format("%02X", guid[i]));
		}
		return buff.toString();
	}

	public boolean isEqual(StructRsbGUID other) {
		return other != null && java.util.Arrays.equals(guid, other.guid);
	}

	public StructRsbGUID clone() {
		return new StructRsbGUID(guid);
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
		in.readFully(guid);
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		out.write(guid);
	}

	@Override
	public int sizeof(int osType, int srvVersion) {
		return GUID_LEN;
	}

	public String toString() {
		return getGuidString();
	}
}
