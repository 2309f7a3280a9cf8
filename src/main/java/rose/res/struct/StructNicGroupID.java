/*
 * Wraps one nic group GUID for the stream, with StructRsbGUID doing the reading and writing. Its
 * size is the fixed GUID length whatever osType or srvVersion are.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 网卡组ID: the body of DEL_NIC_GROUP, 16 bytes.
 */
public class StructNicGroupID extends ResAbstractStruct {

	/**
	 * 网卡组ID
	 */
	private StructRsbGUID nicGroupId = new StructRsbGUID();

	public void setNicGroupId(StructRsbGUID nicGroupId) {
		this.nicGroupId = nicGroupId;
	}

	public StructRsbGUID getNicGroupId() {
		return nicGroupId;
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
		// Reads into a fresh GUID, so one passed to setNicGroupId is never overwritten.
		nicGroupId = new StructRsbGUID();
		nicGroupId.readObject(in, osType, srvVersion);
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		nicGroupId.writeObject(out, osType, srvVersion);
	}

	@Override
	public int sizeof(int osType, int srvVersion) {
		return StructRsbGUID.GUID_LEN;
	}
}
