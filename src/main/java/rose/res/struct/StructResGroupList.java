/*
 * Encodes the resource group list as two parallel Vectors, one of GUIDs and one of names.
 * writeObject and sizeof walk groupIdList and look up groupNameList at the same position, so the
 * two must stay the same length.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 资源分组列表, the GET_RES_GROUP_LIST reply: an int count, then per group its GUID, its name length
 * short (terminator included, 0 for null or empty), 2 pad bytes and its padded name.
 */
public class StructResGroupList extends ResAbstractStruct {

	/**
	 * 分组ID; index i is the same group as in groupNameList
	 */
	private Vector<StructRsbGUID> groupIdList = new Vector<StructRsbGUID>();

	/**
	 * 分组名
	 */
	private Vector<String> groupNameList = new Vector<String>();

	public Vector<StructRsbGUID> getGroupIdList() {
		return groupIdList;
	}

	public Vector<String> getGroupNameList() {
		return groupNameList;
	}

	/**
	 * Replaces what the lists held with the groups read.
	 */
	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
		// Cleared in place, so Vectors obtained earlier from the getters see the new content.
		groupIdList.clear();
		groupNameList.clear();
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			StructRsbGUID id = new StructRsbGUID();
			id.readObject(in, osType, srvVersion);
			int nameLen = in.readUnsignedShort();
			in.readShort();
			// The id is added only after its length and pad are read. Both lists grow together, so
			// their indexes stay paired.
			groupIdList.add(id);
			groupNameList.add(in.readAnsiString(nameLen));
		}
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		out.writeInt(groupIdList.size());
		for (int i = 0; i < groupIdList.size(); i++) {
			String name = groupNameList.get(i);
			groupIdList.get(i).writeObject(out, osType, srvVersion);
			out.writeShort(ResTools.getStringLen(name));
			out.writePadBytes(2);
			out.writeANSIStringByPad(name);
		}
	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		int len = 4;
		for (int i = 0; i < groupIdList.size(); i++) {
			// Each group costs 16 + 4 header bytes plus the padded name; for example, "g1" (length
			// 3) adds 24.
			len += StructRsbGUID.GUID_LEN + 4 + ResTools.getAlignedLen(ResTools.getStringLen(groupNameList.get(i)));
		}
		return len;
	}
}
