/*
 * Decodes a table of per-NIC states into two parallel byte arrays, where index i of each is the
 * same NIC. Nothing is written, and the size is reported as 0.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 网卡状态列表 (GET_NIC_LIST_STATUS 的应答, NIC_STATE_CHANGE 广播). Read only.
 * Layout: NIC count(4), then per NIC nicId(1) state(1) pad(2).
 */
public class StructNicListStatus extends ResAbstractStruct {

	/**
	 * 各网卡ID
	 */
	private byte[] nicIdList = new byte[0];

	/**
	 * 各网卡状态, 与 nicIdList 同序
	 */
	private byte[] nicStateList = new byte[0];

	public byte[] getNicIdList() {
		return nicIdList;
	}

	public byte[] getNicStateList() {
		return nicStateList;
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion)
			throws IOException {
		// Both arrays are rebuilt at the count read. A count of 0 leaves them empty but never
		// null.
		int count = in.readInt();
		nicIdList = new byte[count];
		nicStateList = new byte[count];
		for (int i = 0; i < count; i++) {
			nicIdList[i] = in.readByte();
			nicStateList[i] = in.readByte();
			// Skips the two pad bytes that bring each entry up to 4 bytes.
			in.skip(2);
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
