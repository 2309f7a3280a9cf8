/*
 * Carries a host alias name, both on the binary stream and as one config attribute. The stream
 * form sends the name length, terminator included, and then the name padded to 4 bytes. sizeof
 * must therefore use the same getStringLen and getAlignedLen as writeObject. compare reports a
 * match only when the names are equal under ResString.isEqual.
 */
package rose.res.struct;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;

import java.io.IOException;

import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 主机别名资源数据 (type 3): alias name length (short), 2 pad bytes, then the padded name.
 */
public class StructResAliasData extends ResAbstractStruct implements ConfigFileObject {

	/**
	 * 别名属性
	 */
	private static final String RES_CONFIG_ALIAS_NAME = "aliasName";

	/**
	 * 主机别名
	 */
	private String aliasName = "";

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	public String getAliasName() {
		return aliasName;
	}

	/**
	 * False for null; the alias name must match.
	 */
	public boolean compare(StructResAliasData other) {
		if (null == other) {
			return false;
		}
		return ResString.isEqual(aliasName, other.aliasName);
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
		int aliasNameLen = in.readUnsignedShort();
		in.readShort();	// pad
		aliasName = in.readAnsiString(aliasNameLen);
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		// The length counts the terminator and is 0 for null or empty, the same rule that sizeof
		// uses.
		out.writeShort(ResTools.getStringLen(aliasName));
		out.writePadBytes(2);
		out.writeANSIStringByPad(aliasName);
	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		// Example: alias "db1" has length 4, which is already aligned, so the record takes 4 + 4 =
		// 8 bytes.
		return 4 + ResTools.getAlignedLen(ResTools.getStringLen(aliasName));
	}

	@Override
	public int readObject(ConfigFileInput input) throws IOException {
		// The current alias is the fallback, so a missing attribute keeps it.
		aliasName = input.readAttribute(RES_CONFIG_ALIAS_NAME, aliasName);
		return 0;
	}

	@Override
	public void writeObject(ConfigFileOutput output) throws IOException {
		output.writeAttribute(RES_CONFIG_ALIAS_NAME, aliasName);
	}
}
