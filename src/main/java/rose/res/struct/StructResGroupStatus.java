/*
 * Decodes the resource states of one group into parallel int arrays, where position i of each
 * describes the same resource. The arrays are rebuilt on every read. Nothing is written, and the
 * size is reported as 0.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 资源组状态 (GET_RES_GROUP_STATUS 的应答, RES_STATE_CHANGE 广播). Read only.
 * Layout: group GUID(16), resource count(4), then per resource resId(4) state(4).
 */
public class StructResGroupStatus extends ResAbstractStruct {

	/**
	 * 资源组GUID
	 */
	private StructRsbGUID resGroupGUID = new StructRsbGUID();

	/**
	 * 各资源ID
	 */
	private int[] resIdList = new int[0];

	/**
	 * 各资源状态, 与 resIdList 同序
	 */
	private int[] resStateList = new int[0];

	public StructRsbGUID getResGroupGUID() {
		return resGroupGUID;
	}

	public int[] getResIdList() {
		return resIdList;
	}

	public int[] getResStateList() {
		return resStateList;
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion)
			throws IOException {
		// A fresh GUID object on each read, so one returned earlier by getResGroupGUID keeps its
		// value.
		resGroupGUID = new StructRsbGUID();
		resGroupGUID.readObject(in, osType, srvVersion);
		int count = in.readInt();
		// The arrays are sized from the count; a count of 0 gives empty arrays.
		resIdList = new int[count];
		resStateList = new int[count];
		for (int i = 0; i < count; i++) {
			resIdList[i] = in.readInt();
			resStateList[i] = in.readInt();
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
