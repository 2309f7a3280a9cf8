/*
 * Decodes the list of service names into a fresh Vector on every read. There is no write side, and
 * sizeof reports 0.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 节点上的NT服务名 (GET_NT_SRV_LIST 的应答). Read only.
 * Layout: count(4), then per service nameLen(2) pad(2) and the padded name.
 */
public class StructNtServiceList extends ResAbstractStruct {

	/**
	 * 服务名
	 */
	private Vector<String> serviceNameList = new Vector<String>();

	public Vector<String> getServiceNameList() {
		return serviceNameList;
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion)
			throws IOException {
		// A new Vector rather than clear, so a list obtained earlier from getServiceNameList keeps
		// its old contents.
		serviceNameList = new Vector<String>();
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			int nameLen = in.readUnsignedShort();
			in.skip(2);
			serviceNameList.add(in.readAnsiString(nameLen));
		}
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion)
			throws IOException {

	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		return 0;
	}
}
