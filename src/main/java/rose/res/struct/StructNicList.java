/*
 * Reads the NIC list through StructList with StructNicInfo items; writing is turned off by the
 * empty override.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseOutputStream;

/**
 * 网卡列表, the GET_NIC_LIST reply. Read only: like StructNicInfo, it writes nothing.
 */
public class StructNicList extends StructList<StructNicInfo> {

	@Override
	protected StructNicInfo newItem() {
		return new StructNicInfo();
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {

	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		// Zero, in keeping with the writeObject that writes nothing.
		return 0;
	}
}
