/*
 * Carries the nic group GUID and the active IP address with its mask, both on the stream and in
 * the config file. In the config, the GUID is an attribute and the address is a child node written
 * by StructIpAddr. compare checks the GUID with isEqual, then the address and mask by their dotted
 * text. That text matches exactly when the packed ints match.
 */
package rose.res.struct;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;
import com.rose.config.ConfigFileStreamFactory;

import java.io.IOException;

import rose.res.util.ResString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * IP资源数据 (type 0): the nic group GUID (16 bytes), then the active IP and mask (8 bytes).
 */
public class StructResIpData extends ResAbstractStruct implements ConfigFileObject {

	/**
	 * 网卡组ID属性
	 */
	private static final String RES_CONFIG_NIC_GROUP_ID = "nicGroupId";

	/**
	 * 活动IP子节点
	 */
	private static final String RES_CONFIG_IP_ADDR = "ipAddr";

	/**
	 * 网卡组ID
	 */
	private StructRsbGUID nicGroupId = new StructRsbGUID();

	/**
	 * 活动IP及掩码
	 */
	private StructIpAddr ipAddr = new StructIpAddr();

	public void setNicGroupId(StructRsbGUID nicGroupId) {
		this.nicGroupId = nicGroupId;
	}

	public StructRsbGUID getNicGroupId() {
		return nicGroupId;
	}

	public void setIpAddr(StructIpAddr ipAddr) {
		this.ipAddr = ipAddr;
	}

	public StructIpAddr getIpAddr() {
		return ipAddr;
	}

	/**
	 * False for null; the GUID, the address and the mask must match.
	 */
	public boolean compare(StructResIpData other) {
		if (null == other) {
			return false;
		}
		if (!nicGroupId.isEqual(other.nicGroupId)) {
			return false;
		}
		if (!ResString.isEqual(ipAddr.getIpAddrStr(), other.ipAddr.getIpAddrStr())) {
			return false;
		}
		return ResString.isEqual(ipAddr.getMaskStr(), other.ipAddr.getMaskStr());
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
		// Fresh objects, so instances passed to the setters are not overwritten.
		nicGroupId = new StructRsbGUID();
		nicGroupId.readObject(in, osType, srvVersion);
		ipAddr = new StructIpAddr();
		ipAddr.readObject(in, osType, srvVersion);
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		nicGroupId.writeObject(out, osType, srvVersion);
		ipAddr.writeObject(out, osType, srvVersion);
	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		// 16 GUID bytes plus 8 for the address and mask, 24 in all.
		return nicGroupId.sizeof(osType, srvVersion) + ipAddr.sizeof(osType, srvVersion);
	}

	/**
	 * A missing ipAddr node leaves the current address.
	 */
	@Override
	public int readObject(ConfigFileInput input) throws IOException {
		// An empty fallback, so a missing attribute resets the GUID to a new StructRsbGUID instead
		// of keeping it.
		String guid = input.readAttribute(RES_CONFIG_NIC_GROUP_ID, "");
		nicGroupId = ResString.isNull(guid) ? new StructRsbGUID() : new StructRsbGUID(guid);
		// The address is read into a new StructIpAddr and installed only on success, so a failed
		// read leaves ipAddr as it was. The GUID, however, has already been replaced by this
		// point.
		StructIpAddr addr = new StructIpAddr();
		int ret = ConfigFileStreamFactory.readConfigFileObject(input, RES_CONFIG_IP_ADDR, addr);
		if (ret == 0) {
			ipAddr = addr;
		} else if (ret != 501) {
			return ret;
		}
		return 0;
	}

	@Override
	public void writeObject(ConfigFileOutput output) throws IOException {
		// An invalid GUID is written as an empty string, which readObject turns back into a new
		// StructRsbGUID.
		output.writeAttribute(RES_CONFIG_NIC_GROUP_ID, nicGroupId.isValid() ? nicGroupId.getGuidString() : "");
		ConfigFileStreamFactory.writeConfigFileObject(output, RES_CONFIG_IP_ADDR, ipAddr);
	}
}
