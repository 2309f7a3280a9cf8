/*
 * Wraps one disk group GUID as a request body. sizeof equals GUID_LEN, since read and write both
 * pass straight through to the GUID.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 磁盘组ID: the body of DEL_DISK_GROUP, 16 bytes.
 */
public class StructDiskGroupID extends ResAbstractStruct {

	/**
	 * 磁盘组ID
	 */
	private StructRsbGUID diskGroupId = new StructRsbGUID();

	/**
	 * Kept by reference. It must not be null, since writeObject calls through it.
	 */
	public void setDiskGroupId(StructRsbGUID diskGroupId) {
		this.diskGroupId = diskGroupId;
	}

	public StructRsbGUID getDiskGroupId() {
		return diskGroupId;
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
		// Replaces the GUID object rather than filling the current one, so a GUID handed to
		// setDiskGroupId earlier stays unchanged.
		diskGroupId = new StructRsbGUID();
		diskGroupId.readObject(in, osType, srvVersion);
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		diskGroupId.writeObject(out, osType, srvVersion);
	}

	@Override
	public int sizeof(int osType, int srvVersion) {
		return StructRsbGUID.GUID_LEN;
	}
}
