package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 磁盘组列表, the GET_DISK_GROUP_LIST reply: an int count, then the items, each by its own readObject / writeObject.
 */
public class StructDiskGroupList extends ResAbstractStruct {

	private Vector<StructDiskGroup> list = new Vector<StructDiskGroup>();

	/**
	 * The live list, never null.
	 */
	public Vector<StructDiskGroup> getList() {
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
			StructDiskGroup item = new StructDiskGroup();
			item.readObject(in, osType, srvVersion);
			list.add(item);
		}
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		out.writeInt(list.size());
		for (StructDiskGroup item : list) {
			item.writeObject(out, osType, srvVersion);
		}
	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		int len = 4;
		for (StructDiskGroup item : list) {
			len += item.sizeof(osType, srvVersion);
		}
		return len;
	}
}
