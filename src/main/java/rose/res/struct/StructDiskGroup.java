/*
 * Serialises one node's view of a disk group: a fixed header, the node GUIDs, then the padded name
 * and device strings. sizeof mirrors writeObject. The name and device setters keep their wire
 * lengths in step. compareAndFlag records in modFlag which fields differ from another group, and
 * modFlag goes out in the header. The arbitral model calls setArbitralDiskType, while the volume
 * model keeps the data type.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 磁盘组: one node's view of a disk group (data or arbitral), the body of CREATE/MODIFY_DISK_GROUP
 * and the items of GET_DISK_GROUP_LIST.
 */
public class StructDiskGroup extends ResAbstractStruct {

	/**
	 * modFlag bits set by compareAndFlag, one per compared field.
	 */
	public static final int FLAG_DISK_GROUP_NAME = 0x01;
	public static final int FLAG_CHK_TIMEOUT = 0x02;
	public static final int FLAG_STANDBY_MONITOR = 0x04;
	public static final int FLAG_AUTO_DISK_NUMBER = 0x08;
	public static final int FLAG_HARDWARE_LOCK = 0x10;
	public static final int FLAG_NODE_LIST = 0x20;
	public static final int FLAG_DEV_NAME = 0x40;

	/**
	 * Values of the diskType byte; new instances start as data.
	 */
	private static final byte DISK_TYPE_DATA = 0;
	private static final byte DISK_TYPE_ARBITRAL = 1;

	/**
	 * 磁盘组ID
	 */
	private StructRsbGUID groupId = new StructRsbGUID();

	/**
	 * 修改标志
	 */
	private int modFlag = 0;

	/**
	 * 磁盘组类型: 0 数据盘组, 1 仲裁盘组
	 */
	private byte diskType = DISK_TYPE_DATA;

	/**
	 * 是否重建磁盘
	 */
	private byte rebuildDisk = 0;

	/**
	 * 备机是否监控
	 */
	private byte standByMonitor = 0;

	/**
	 * 是否自动编号磁盘
	 */
	private byte autoDiskNumber = 0;

	/**
	 * 是否支持硬件锁
	 */
	private byte hardWareLock = 0;

	/**
	 * 检测超时时间
	 */
	private int chkTimeOut = 0;

	/**
	 * Lengths include the terminator and are 0 for null or empty; the setters keep them in step.
	 */
	private int nameLen = 0;
	private int devLen = 0;

	/**
	 * 磁盘组所在节点
	 */
	private Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();

	/**
	 * 磁盘组名
	 */
	private String diskGroupName = "";

	/**
	 * 磁盘组所用设备
	 */
	private String devName = "";

	public void setArbitralDiskType() {
		diskType = DISK_TYPE_ARBITRAL;
	}

	public void setRebuildDisk(int rebuildDisk) {
		// Cast to byte, so only the low 8 bits of the argument reach the wire.
		this.rebuildDisk = (byte) rebuildDisk;
	}

	public void setDiskGroupName(String name) {
		diskGroupName = name;
		// Recomputed with the name. nameLen drives the header field, sizeof and how a reader sizes
		// the string, so it must stay in step with diskGroupName.
		nameLen = ResTools.getStringLen(name);
	}

	public String getDiskGroupName() {
		return diskGroupName;
	}

	public void setGroupId(StructRsbGUID groupId) {
		this.groupId = groupId;
	}

	public StructRsbGUID getGroupId() {
		return groupId;
	}

	public void setChkTimeOut(int chkTimeOut) {
		this.chkTimeOut = chkTimeOut;
	}

	public int getChkTimeOut() {
		return chkTimeOut;
	}

	public void setStandByMonitor(boolean b) {
		// Stored as 1 or 0 to match the wire byte; the boolean getters treat any non-zero value
		// read back as true.
		standByMonitor = (byte) (b ? 1 : 0);
	}

	public boolean isStandByMonitor() {
		return standByMonitor != 0;
	}

	public void setAutoDiskNumber(boolean b) {
		autoDiskNumber = (byte) (b ? 1 : 0);
	}

	public boolean isAutoDiskNumber() {
		return autoDiskNumber != 0;
	}

	public void setHardWareLock(boolean b) {
		hardWareLock = (byte) (b ? 1 : 0);
	}

	public boolean getSupportHardWareLock() {
		return hardWareLock != 0;
	}

	/**
	 * Kept by reference; null stores an empty list.
	 */
	public void setNodeList(Vector<StructRsbGUID> nodeList) {
		this.nodeList = nodeList == null ? new Vector<StructRsbGUID>() : nodeList;
	}

	public Vector<StructRsbGUID> getNodeList() {
		return nodeList;
	}

	public void setDevName(String devName) {
		this.devName = devName;
		// Kept in step like nameLen; devLen sizes the device string for the header and for sizeof.
		devLen = ResTools.getStringLen(devName);
	}

	public String getDevName() {
		return devName;
	}

	/**
	 * Takes the other group's arbitral disk, that is its device.
	 */
	public void copyArbitralDisk(StructDiskGroup other) {
		// Goes through setDevName, so devLen follows the copied device.
		setDevName(other.getDevName());
	}

	/**
	 * True when nothing differs from other. Otherwise ORs the FLAG_* bit of every differing field
	 * into modFlag and returns false; a null other marks every field.
	 */
	public boolean compareAndFlag(StructDiskGroup other) {
		// A local flag means the result reflects only this comparison, even when modFlag already
		// holds bits from earlier calls.
		int flag = 0;
		if (other == null) {
			// All seven bits together, 0x7F.
			flag = FLAG_DISK_GROUP_NAME | FLAG_CHK_TIMEOUT | FLAG_STANDBY_MONITOR
					| FLAG_AUTO_DISK_NUMBER | FLAG_HARDWARE_LOCK | FLAG_NODE_LIST | FLAG_DEV_NAME;
		} else {
			// Only these seven fields are compared; the GUID, disk type and rebuild flag never set
			// a bit. If only the name and timeout differ, flag is 0x03 and the call returns false.
			if (!sameText(diskGroupName, other.diskGroupName)) {
				flag |= FLAG_DISK_GROUP_NAME;
			}
			if (chkTimeOut != other.chkTimeOut) {
				flag |= FLAG_CHK_TIMEOUT;
			}
			if (standByMonitor != other.standByMonitor) {
				flag |= FLAG_STANDBY_MONITOR;
			}
			if (autoDiskNumber != other.autoDiskNumber) {
				flag |= FLAG_AUTO_DISK_NUMBER;
			}
			if (hardWareLock != other.hardWareLock) {
				flag |= FLAG_HARDWARE_LOCK;
			}
			if (!sameNodes(nodeList, other.nodeList)) {
				flag |= FLAG_NODE_LIST;
			}
			if (!sameText(devName, other.devName)) {
				flag |= FLAG_DEV_NAME;
			}
		}
		// ORed in and never cleared here, so bits from several calls accumulate until readObject
		// replaces modFlag.
		modFlag |= flag;
		return flag == 0;
	}

	/**
	 * Same GUIDs in the same order.
	 */
	private static boolean sameNodes(Vector<StructRsbGUID> a, Vector<StructRsbGUID> b) {
		// The size check first keeps the indexed loop in bounds. Order counts, so the same nodes
		// reversed are reported as different.
		if (a.size() != b.size()) {
			return false;
		}
		for (int i = 0; i < a.size(); i++) {
			if (!a.get(i).isEqual(b.get(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * null and "" both go on the wire as length 0, so they count as the same.
	 */
	private static boolean sameText(String a, String b) {
		return ResString.isNull(a) ? ResString.isNull(b) : a.equals(b);
	}

	/**
	 * Fixed part: GUID 16, modFlag 4, six bytes, three shorts = 32 bytes, already a multiple of 4,
	 * so no pad. Then the node GUIDs, the padded name and the padded device.
	 */
	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		// This order is the wire layout that readObject mirrors. Moving a field breaks both the
		// reader and sizeof.
		groupId.writeObject(out, osType, srvVersion);
		out.writeInt(modFlag);
		out.writeByte(diskType);
		out.writeByte(rebuildDisk);
		out.writeByte(standByMonitor);
		out.writeByte(autoDiskNumber);
		out.writeByte(hardWareLock);
		// The node count goes out as a single byte, and readObject reads it back unsigned.
		out.writeByte(nodeList.size());
		out.writeShort(chkTimeOut);
		// The stored lengths are written, not recomputed. They match the strings when those were
		// set through the setters or read in.
		out.writeShort(nameLen);
		out.writeShort(devLen);
		for (StructRsbGUID node : nodeList) {
			node.writeObject(out, osType, srvVersion);
		}
		// Name before device, each padded, the same order readObject and sizeof use.
		out.writeANSIStringByPad(diskGroupName);
		out.writeANSIStringByPad(devName);
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
		// A new GUID object on each read, so one handed out earlier by getGroupId is not
		// overwritten.
		groupId = new StructRsbGUID();
		groupId.readObject(in, osType, srvVersion);
		modFlag = in.readInt();
		diskType = in.readByte();
		rebuildDisk = in.readByte();
		standByMonitor = in.readByte();
		autoDiskNumber = in.readByte();
		hardWareLock = in.readByte();
		// Read unsigned, so a count byte of 0xFF gives 255 GUIDs rather than -1.
		int nodeCount = in.readUnsignedByte();
		chkTimeOut = in.readUnsignedShort();
		nameLen = in.readUnsignedShort();
		devLen = in.readUnsignedShort();
		// A fresh list, so a list earlier passed to setNodeList keeps its contents.
		nodeList = new Vector<StructRsbGUID>();
		for (int i = 0; i < nodeCount; i++) {
			StructRsbGUID node = new StructRsbGUID();
			node.readObject(in, osType, srvVersion);
			nodeList.add(node);
		}
		// Both strings are sized by the lengths read in the header; a wrong length would misplace
		// the device string.
		diskGroupName = in.readAnsiString(nameLen);
		devName = in.readAnsiString(devLen);
	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		// Uses the stored lengths, like writeObject. With two nodes, the GUIDs add 2 × 16 = 32
		// bytes to the 32-byte header before the aligned name and device.
		return 32 + nodeList.size() * StructRsbGUID.GUID_LEN + ResTools.getAlignedLen(nameLen)
				+ ResTools.getAlignedLen(devLen);
	}
}
