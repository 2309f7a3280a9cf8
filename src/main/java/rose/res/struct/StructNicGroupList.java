package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 网卡组列表, the GET_NIC_GROUP_LIST reply: an int count, then the items, each by its own readObject / writeObject.
 */
public class StructNicGroupList extends ResAbstractStruct {

	private Vector<StructNicGroup> list = new Vector<StructNicGroup>();

	/**
	 * The live list, never null.
	 */
	public Vector<StructNicGroup> getList() {
		return list;
	}

	/**
	 * Replaces what the list held with the items read.
	 */
	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
		list.clear();
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			StructNicGroup item = new StructNicGroup();
			item.readObject(in, osType, srvVersion);
			list.add(item);
		}
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		out.writeInt(list.size());
		for (StructNicGroup item : list) {
			item.writeObject(out, osType, srvVersion);
		}
	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		int len = 4;
		for (StructNicGroup item : list) {
			len += item.sizeof(osType, srvVersion);
		}
		return len;
	}
}
