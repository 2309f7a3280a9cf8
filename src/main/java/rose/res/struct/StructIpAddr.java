/*
 * Holds an IPv4 address and mask as two packed ints. The accessors and the config file use dotted
 * text, while the binary stream carries the raw ints unchanged. Both setters and config readObject
 * go through parse, so bad text throws before the field being set changes.
 */
package rose.res.struct;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;

import java.io.IOException;

import rose.res.util.ResString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * IPv4地址及掩码: two ints on the wire, the first octet in the high byte.
 */
public class StructIpAddr extends ResAbstractStruct implements ConfigFileObject {

	/**
	 * IP地址属性
	 */
	private static final String RES_CONFIG_IP = "ip";

	/**
	 * 掩码属性
	 */
	private static final String RES_CONFIG_MASK = "mask";

	/**
	 * IP地址
	 */
	private int ipAddr = 0;

	/**
	 * 子网掩码
	 */
	private int mask = 0;

	/**
	 * @param ipAddr dotted text; null or empty gives 0.0.0.0
	 */
	public void setIpAddr(String ipAddr) {
		this.ipAddr = parse(ipAddr);
	}

	public String getIpAddrStr() {
		return format(ipAddr);
	}

	/**
	 * @param mask dotted text; null or empty gives 0.0.0.0
	 */
	public void setMask(String mask) {
		this.mask = parse(mask);
	}

	public String getMaskStr() {
		return format(mask);
	}

	/**
	 * "a.b.c.d" to an int, a in the high byte.
	 */
	private static int parse(String dotted) {
		if (ResString.isNull(dotted)) {
			return 0;
		}
		// The text is trimmed before splitting, so surrounding blanks are allowed. split drops
		// trailing empty strings, so "1.2.3." yields three parts and fails the count check.
		String[] parts = dotted.trim().split("\\.");
		if (parts.length != 4) {
			throw new IllegalArgumentException("not an IPv4 address: " + dotted);
		}
		int value = 0;
		for (String part : parts) {
			// For non-numeric text Integer.parseInt throws NumberFormatException, which is itself
			// an IllegalArgumentException. A signed value such as -1 does parse, and the range
			// check then rejects it.
			int octet = Integer.parseInt(part.trim());
			if (octet < 0 || octet > 255) {
				throw new IllegalArgumentException("not an IPv4 address: " + dotted);
			}
			value = (value << 8) | octet;
		}
		return value;
	}

	/**
	 * Each byte is masked after an unsigned shift, so a negative packed value still prints four
	 * numbers in 0..255.
	 */
	private static String format(int value) {
		return ((value >>> 24) & 0xff) + "." + ((value >>> 16) & 0xff) + "."
				+ ((value >>> 8) & 0xff) + "." + (value & 0xff);
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
		ipAddr = in.readInt();
		mask = in.readInt();
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		out.writeInt(ipAddr);
		out.writeInt(mask);
	}

	@Override
	public int sizeof(int osType, int srvVersion) {
		// Two 4-byte ints, whatever osType and srvVersion are.
		return 8;
	}

	@Override
	public int readObject(ConfigFileInput input) throws IOException {
		// The current value is passed as the fallback, so a missing attribute keeps it. The ip is
		// stored before the mask is parsed, so a bad mask leaves the new ip with the old mask.
		setIpAddr(input.readAttribute(RES_CONFIG_IP, getIpAddrStr()));
		setMask(input.readAttribute(RES_CONFIG_MASK, getMaskStr()));
		return 0;
	}

	@Override
	public void writeObject(ConfigFileOutput output) throws IOException {
		output.writeAttribute(RES_CONFIG_IP, getIpAddrStr());
		output.writeAttribute(RES_CONFIG_MASK, getMaskStr());
	}
}
