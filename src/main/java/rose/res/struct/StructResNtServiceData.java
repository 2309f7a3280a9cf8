/*
 * Carries an NT service name and a kill-on-timeout flag, both on the stream and as two config
 * attributes. The flag is a byte that setKillSrvTimeout keeps at 1 or 0. isKillSrvTimeout treats
 * any nonzero byte as true, so a value other than 1 read from the stream or the config still
 * counts as set.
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
 * NT服务资源数据 (type 5): service name length (short), kill-on-stop-timeout flag (byte), 1 pad
 * byte, then the padded service name.
 */
public class StructResNtServiceData extends ResAbstractStruct implements ConfigFileObject {

	/**
	 * 服务名属性
	 */
	private static final String RES_CONFIG_SERVICE_NAME = "serviceName";

	/**
	 * 停止超时杀服务属性
	 */
	private static final String RES_CONFIG_KILL_SRV_TIMEOUT = "killSrvTimeout";

	/**
	 * 服务名
	 */
	private String serviceName = "";

	/**
	 * 停止超时后是否杀掉服务, 1 or 0
	 */
	private byte killSrvTimeout = 0;

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setKillSrvTimeout(boolean kill) {
		this.killSrvTimeout = (byte) (kill ? 1 : 0);
	}

	public boolean isKillSrvTimeout() {
		return killSrvTimeout != 0;
	}

	/**
	 * False for null; the service name and the kill flag must match.
	 */
	public boolean compare(StructResNtServiceData other) {
		if (null == other) {
			return false;
		}
		// The raw bytes are compared, so a flag of 2 differs from 1 here even though both read as
		// true.
		if (killSrvTimeout != other.killSrvTimeout) {
			return false;
		}
		return ResString.isEqual(serviceName, other.serviceName);
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
		int serviceNameLen = in.readUnsignedShort();
		// The flag sits in the header between the length and one pad byte, so it is read before
		// the name.
		killSrvTimeout = in.readByte();
		in.readByte();	// pad
		serviceName = in.readAnsiString(serviceNameLen);
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		out.writeShort(ResTools.getStringLen(serviceName));
		out.writeByte(killSrvTimeout);
		out.writePadBytes(1);
		out.writeANSIStringByPad(serviceName);
	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		// Example: service "Spooler" has length 8, which is already aligned, so the record takes 4
		// + 8 = 12 bytes.
		return 4 + ResTools.getAlignedLen(ResTools.getStringLen(serviceName));
	}

	@Override
	public int readObject(ConfigFileInput input) throws IOException {
		serviceName = input.readAttribute(RES_CONFIG_SERVICE_NAME, serviceName);
		// The current values are the fallbacks, so missing attributes keep the service name and
		// the flag.
		killSrvTimeout = input.readAttribute(RES_CONFIG_KILL_SRV_TIMEOUT, killSrvTimeout);
		return 0;
	}

	@Override
	public void writeObject(ConfigFileOutput output) throws IOException {
		output.writeAttribute(RES_CONFIG_SERVICE_NAME, serviceName);
		output.writeAttribute(RES_CONFIG_KILL_SRV_TIMEOUT, killSrvTimeout);
	}
}
