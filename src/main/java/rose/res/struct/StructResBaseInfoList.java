package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 资源基本信息列表, the GET_RES_BASE_INFO_LIST reply: an int count, then the items, each by its own readObject / writeObject.
 */
public class StructResBaseInfoList extends ResAbstractStruct {

	private Vector<StructResBaseInfo> list = new Vector<StructResBaseInfo>();

	/**
	 * The live list, never null.
	 */
	public Vector<StructResBaseInfo> getList() {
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
			StructResBaseInfo item = new StructResBaseInfo();
			item.readObject(in, osType, srvVersion);
			list.add(item);
		}
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		out.writeInt(list.size());
		for (StructResBaseInfo item : list) {
			item.writeObject(out, osType, srvVersion);
		}
	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		int len = 4;
		for (StructResBaseInfo item : list) {
			len += item.sizeof(osType, srvVersion);
		}
		return len;
	}
}
