/*
 * Reads a service version reply: two shorts, then an int, in that order.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 服务版本 (GET_VERSION 的应答). Read only.
 * Layout: majorVersion(2) minorVersion(2) buildVersion(4) = 8 bytes.
 */
public class StructDllVersion extends ResAbstractStruct {

	/**
	 * 主版本号
	 */
	private short majorVersion = 0;

	/**
	 * 次版本号
	 */
	private short minorVersion = 0;

	/**
	 * 编译号
	 */
	private int buildVersion = 0;

	public short getMajorVersion() {
		return majorVersion;
	}

	public short getMinorVersion() {
		return minorVersion;
	}

	public int getBuildVersion() {
		return buildVersion;
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion)
			throws IOException {
		// The order is the wire order. Reading the build first would mix all three values.
		majorVersion = in.readShort();
		minorVersion = in.readShort();
		// The build number is a full 4-byte int, unlike the two short parts.
		buildVersion = in.readInt();
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion)
			throws IOException {

	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		return 0;
	}
}
