/*
 * Encodes one NIC group entry and records which of its fields differ from another group.
 * compareAndFlag ORs the differing fields into modFlag, and writeObject sends modFlag. modFlag is
 * only ever ORed, so bits build up across compares until readObject replaces the field. The name
 * length is cached in nameLen and sent in the fixed header. For that reason the name must be set
 * through setNicGroupName, while readObject takes the length from the stream.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Arrays;

import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 网卡组: one node's NICs in a nic group, the body of CREATE_NIC_GROUP and the items of
 * GET_NIC_GROUP_LIST.
 */
public class StructNicGroup extends ResAbstractStruct {

	/**
	 * modFlag bits set by compareAndFlag, one per compared field.
	 */
	public static final int FLAG_NIC_GROUP_NAME = 0x01;
	public static final int FLAG_NIC_LIST = 0x02;

	/**
	 * 网卡组ID
	 */
	private StructRsbGUID groupId = new StructRsbGUID();

	/**
	 * 修改标志
	 */
	private int modFlag = 0;

	/**
	 * Includes the terminator, 0 for null or empty; setNicGroupName keeps it in step.
	 */
	private int nameLen = 0;

	/**
	 * 该节点上的网卡ID
	 */
	private byte[] nicIdList = new byte[0];

	/**
	 * 网卡组名
	 */
	private String nicGroupName = "";

	public void setNicGroupName(String name) {
		nicGroupName = name;
		// Recomputed on every set, so that writeObject and sizeof agree with the string.
		nameLen = ResTools.getStringLen(name);
	}

	public String getNicGroupName() {
		return nicGroupName;
	}

	public void setGroupId(StructRsbGUID groupId) {
		this.groupId = groupId;
	}

	public StructRsbGUID getGroupId() {
		return groupId;
	}

	/**
	 * Kept by reference; null stores an empty array.
	 */
	public void setNicIdList(byte[] nicIdList) {
		this.nicIdList = nicIdList == null ? new byte[0] : nicIdList;
	}

	public byte[] getNicIdList() {
		return nicIdList;
	}

	/**
	 * True when nothing differs from other. Otherwise ORs the FLAG_* bit of every differing field
	 * into modFlag and returns false; a null other (a new group) marks every field.
	 */
	public boolean compareAndFlag(StructNicGroup other) {
		int flag = 0;
		if (other == null) {
			flag = FLAG_NIC_GROUP_NAME | FLAG_NIC_LIST;
		} else {
			// null and "" both go on the wire as length 0, so they count as the same
			if (ResString.isNull(nicGroupName) ? !ResString.isNull(other.nicGroupName)
					: !nicGroupName.equals(other.nicGroupName)) {
				flag |= FLAG_NIC_GROUP_NAME;
			}
			if (!Arrays.equals(nicIdList, other.nicIdList)) {
				flag |= FLAG_NIC_LIST;
			}
		}
		// ORed, not assigned, so bits set by earlier compares stay set.
		modFlag |= flag;
		return flag == 0;
	}

	/**
	 * Fixed part: GUID 16, modFlag 4, NIC count byte, pad byte, name length short = 24 bytes. Then
	 * the NIC ids padded to a multiple of 4, and the padded name.
	 */
	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		groupId.writeObject(out, osType, srvVersion);
		out.writeInt(modFlag);
		// The count takes one byte here, and readObject reads it back unsigned, so it ranges from
		// 0 to 255.
		out.writeByte(nicIdList.length);
		out.writePadBytes(1);
		out.writeShort(nameLen);
		out.write(nicIdList);
		// Pads the id bytes to a 4-byte boundary: three ids need one pad byte, four ids need none.
		out.writePadBytes(ResTools.getPadCount(nicIdList.length));
		out.writeANSIStringByPad(nicGroupName);
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
		// Reads into a new GUID object, because setGroupId keeps a caller's object by reference.
		groupId = new StructRsbGUID();
		groupId.readObject(in, osType, srvVersion);
		modFlag = in.readInt();
		int nicCount = in.readUnsignedByte();
		in.readByte();
		nameLen = in.readUnsignedShort();
		nicIdList = new byte[nicCount];
		in.readFully(nicIdList);
		// Reads and discards the same pad that writeObject adds after the ids, so the name starts
		// at the aligned offset.
		in.readFully(new byte[ResTools.getPadCount(nicCount)]);
		nicGroupName = in.readAnsiString(nameLen);
	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		// Example: 3 NIC ids and a name length of 6 give 24 + 4 + 8 = 36 bytes.
		return 24 + ResTools.getAlignedLen(nicIdList.length) + ResTools.getAlignedLen(nameLen);
	}
}
