/*
 * Holds the arbitral disk group GUID, sent as raw GUID bytes on the stream and as text in the
 * config file. An invalid GUID is written to the config as an empty string. An empty or missing
 * attribute reads back as a new StructRsbGUID, so the two config methods round-trip the unset
 * case.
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
 * 仲裁盘资源数据 (type 9): the arbitral disk group GUID, 16 bytes.
 */
public class StructResArbitralDiskData extends ResAbstractStruct implements ConfigFileObject {

	/**
	 * 磁盘组ID属性
	 */
	private static final String RES_CONFIG_DISK_GROUP_ID = "diskGroupId";

	/**
	 * 仲裁磁盘组ID
	 */
	private StructRsbGUID diskGroupID = new StructRsbGUID();

	public void setDiskGroupID(StructRsbGUID diskGroupID) {
		this.diskGroupID = diskGroupID;
	}

	public StructRsbGUID getDiskGroupID() {
		return diskGroupID;
	}

	/**
	 * False for null; the GUID must match.
	 */
	public boolean compare(StructResArbitralDiskData other) {
		if (null == other) {
			return false;
		}
		return diskGroupID.isEqual(other.diskGroupID);
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
		// A fresh object, so a GUID handed to setDiskGroupID is not overwritten by the read.
		diskGroupID = new StructRsbGUID();
		diskGroupID.readObject(in, osType, srvVersion);
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		diskGroupID.writeObject(out, osType, srvVersion);
	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		return diskGroupID.sizeof(osType, srvVersion);
	}

	@Override
	public int readObject(ConfigFileInput input) throws IOException {
		// Unlike the alias and share records, the fallback here is empty rather than the current
		// GUID, so a missing attribute resets the field.
		String guid = input.readAttribute(RES_CONFIG_DISK_GROUP_ID, "");
		diskGroupID = ResString.isNull(guid) ? new StructRsbGUID() : new StructRsbGUID(guid);
		return 0;
	}

	@Override
	public void writeObject(ConfigFileOutput output) throws IOException {
		output.writeAttribute(RES_CONFIG_DISK_GROUP_ID, diskGroupID.isValid() ? diskGroupID.getGuidString() : "");
	}
}
