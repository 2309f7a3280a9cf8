package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 网卡列表, the GET_NIC_LIST reply: an int count, then the StructNicInfo items, each by its own
 * readObject. Read only: like StructNicInfo, it writes nothing.
 */
public class StructNicList extends ResAbstractStruct {

	private Vector<StructNicInfo> list = new Vector<StructNicInfo>();

	/**
	 * The live list, never null.
	 */
	public Vector<StructNicInfo> getList() {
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
			StructNicInfo item = new StructNicInfo();
			item.readObject(in, osType, srvVersion);
			list.add(item);
		}
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {

	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		return 0;
	}
}
