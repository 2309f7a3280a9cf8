/*
 * Holds the volume resource data, a disk group GUID and a mount point string, in the binary layout
 * and as config-file attributes. The GUID is read and written through StructRsbGUID's own
 * readObject and writeObject, so its 16 bytes lead the payload and sizeof adds them in front of
 * the mount point. getMountPointVec splits the stored mount point for callers that need one entry
 * per drive or folder.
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
 * 卷资源数据 (type 1): disk group GUID (16), mount point length (short), 2 pad bytes, then the
 * padded mount point.
 */
public class StructResVolumeData extends ResAbstractStruct implements ConfigFileObject {

	/**
	 * 磁盘组ID属性
	 */
	private static final String RES_CONFIG_DISK_GROUP_ID = "diskGroupId";

	/**
	 * 挂载点属性
	 */
	private static final String RES_CONFIG_MOUNT_POINT = "mountPoint";

	/**
	 * 磁盘组ID
	 */
	private StructRsbGUID diskGroupId = new StructRsbGUID();

	/**
	 * 挂载点; on Windows several drive letters or folders separated by ';'
	 */
	private String mountPoint = "";

	public void setDiskGroupId(StructRsbGUID diskGroupId) {
		this.diskGroupId = diskGroupId;
	}

	public StructRsbGUID getDiskGroupId() {
		return diskGroupId;
	}

	public void setMountPoint(String mountPoint) {
		this.mountPoint = mountPoint;
	}

	public String getMountPoint() {
		return mountPoint;
	}

	/**
	 * Windows (osType 0): each non-empty ';'-separated entry; other systems: the whole string as
	 * one entry, none when empty.
	 */
	public Vector<String> getMountPointVec(int osType) {
		Vector<String> vec = new Vector<String>();
		if (ResString.isNull(mountPoint)) {
			return vec;
		}
		if (osType != 0) {
			vec.add(mountPoint);
			return vec;
		}
		// Example: "E:;;F:\data" on Windows gives [E:, F:\data]; the empty middle entry is
		// dropped.
		for (String item : mountPoint.split(";")) {
			if (!ResString.isNull(item)) {
				vec.add(item);
			}
		}
		return vec;
	}

	/**
	 * False for null; the GUID and the mount point must match.
	 */
	public boolean compare(StructResVolumeData other) {
		if (null == other) {
			return false;
		}
		// isEqual compares the 16 bytes, so two distinct GUID objects with the same bytes count as
		// equal.
		if (!diskGroupId.isEqual(other.diskGroupId)) {
			return false;
		}
		return ResString.isEqual(mountPoint, other.mountPoint);
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
		// A fresh GUID object is filled rather than the current one, so an instance passed to
		// setDiskGroupId or taken from getDiskGroupId is not changed in place.
		diskGroupId = new StructRsbGUID();
		diskGroupId.readObject(in, osType, srvVersion);
		int mountPointLen = in.readUnsignedShort();
		in.readShort();	// pad
		mountPoint = in.readAnsiString(mountPointLen);
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		diskGroupId.writeObject(out, osType, srvVersion);
		out.writeShort(ResTools.getStringLen(mountPoint));
		out.writePadBytes(2);
		out.writeANSIStringByPad(mountPoint);
	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		// For mount point "E:" the field is 3, aligned to 4, so the size is 16 + 4 + 4 = 24.
		return diskGroupId.sizeof(osType, srvVersion) + 4 + ResTools.getAlignedLen(ResTools.getStringLen(mountPoint));
	}

	@Override
	public int readObject(ConfigFileInput input) throws IOException {
		String guid = input.readAttribute(RES_CONFIG_DISK_GROUP_ID, "");
		// Empty text yields a default GUID instead of being parsed. writeObject below writes empty
		// text for a GUID that isValid rejects, so such a GUID round-trips through the config file
		// without a parse error.
		diskGroupId = ResString.isNull(guid) ? new StructRsbGUID() : new StructRsbGUID(guid);
		mountPoint = input.readAttribute(RES_CONFIG_MOUNT_POINT, mountPoint);
		return 0;
	}

	@Override
	public void writeObject(ConfigFileOutput output) throws IOException {
		output.writeAttribute(RES_CONFIG_DISK_GROUP_ID, diskGroupId.isValid() ? diskGroupId.getGuidString() : "");
		output.writeAttribute(RES_CONFIG_MOUNT_POINT, mountPoint);
	}
}
