/*
 * Carries a list of DNS names in two forms. On the stream, a count comes first and each name has
 * its own length and padding. In the config file the names are joined with ';' into one attribute.
 * The config round trip does not keep null or empty entries: writing turns them into empty
 * segments, and reading drops those.
 */
package rose.res.struct;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;

import java.io.IOException;
import java.util.Vector;

import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * DNS资源数据 (type 11): the name count (int), then per name its length (short), 2 pad bytes and
 * the padded name.
 */
public class StructResDnsData extends ResAbstractStruct implements ConfigFileObject {

	/**
	 * DNS名称属性, ';' 分隔
	 */
	private static final String RES_CONFIG_DNS_NAMES = "dnsNames";

	/**
	 * DNS名称
	 */
	private Vector<String> dnsNames = new Vector<String>();

	/**
	 * The list is kept by reference; null gives an empty list.
	 */
	public void setDnsNames(Vector<String> dnsNames) {
		this.dnsNames = (null == dnsNames) ? new Vector<String>() : dnsNames;
	}

	public Vector<String> getDnsNames() {
		return dnsNames;
	}

	/**
	 * False for null; the same names in the same order.
	 */
	public boolean compare(StructResDnsData other) {
		if (null == other) {
			return false;
		}
		// The sizes are checked first, so the index loop never runs past the shorter list.
		if (dnsNames.size() != other.dnsNames.size()) {
			return false;
		}
		for (int i = 0; i < dnsNames.size(); i++) {
			if (!ResString.isEqual(dnsNames.get(i), other.dnsNames.get(i))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
		int count = in.readInt();
		// A new Vector, so a list passed to setDnsNames is left as it was.
		dnsNames = new Vector<String>();
		for (int i = 0; i < count; i++) {
			int nameLen = in.readUnsignedShort();
			in.readShort();	// pad
			dnsNames.add(in.readAnsiString(nameLen));
		}
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		out.writeInt(dnsNames.size());
		for (String name : dnsNames) {
			// Each name costs 4 header bytes plus the padded name, which is the figure sizeof adds
			// up.
			out.writeShort(ResTools.getStringLen(name));
			out.writePadBytes(2);
			out.writeANSIStringByPad(name);
		}
	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		int len = 4;
		for (String name : dnsNames) {
			// Example: names "a" and "host1" give 4 + (4 + 4) + (4 + 8) = 24 bytes.
			len += 4 + ResTools.getAlignedLen(ResTools.getStringLen(name));
		}
		return len;
	}

	/**
	 * Empty entries of the joined text are dropped.
	 */
	@Override
	public int readObject(ConfigFileInput input) throws IOException {
		String names = input.readAttribute(RES_CONFIG_DNS_NAMES, "");
		dnsNames = new Vector<String>();
		// split with no limit drops trailing empty strings, and the isNull check drops the rest.
		// So ";a;;b;" gives [a, b], and "" gives an empty list.
		for (String name : names.split(";")) {
			if (!ResString.isNull(name)) {
				dnsNames.add(name);
			}
		}
		return 0;
	}

	@Override
	public void writeObject(ConfigFileOutput output) throws IOException {
		StringBuilder buff = new StringBuilder();
		for (int i = 0; i < dnsNames.size(); i++) {
			if (i > 0) {
				buff.append(';');
			}
			// A null entry is written as an empty segment, which readObject then drops.
			buff.append(dnsNames.get(i) == null ? "" : dnsNames.get(i));
		}
		output.writeAttribute(RES_CONFIG_DNS_NAMES, buff.toString());
	}
}
