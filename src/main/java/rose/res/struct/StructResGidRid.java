/*
 * Pairs a group GUID with a resource id to name one resource. It writes the GUID and then the
 * 4-byte id, and its size is fixed at 20 bytes.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 分组ID和资源ID: names one resource (the CREATE_RES reply, the body of DEL_RES and
 * GET_RES_DETAIL_INFO). GUID 16 then the id 4.
 */
public class StructResGidRid extends ResAbstractStruct {

	/**
	 * 资源分组ID
	 */
	private StructRsbGUID groupId = new StructRsbGUID();

	/**
	 * 资源ID
	 */
	private StructResID resId = new StructResID();

	public StructResGidRid() {
	}

	/**
	 * The GUID is kept by reference, while the int id is wrapped in a new StructResID.
	 */
	public StructResGidRid(StructRsbGUID groupId, int resId) {
		this.groupId = groupId;
		this.resId = new StructResID(resId);
	}

	public StructRsbGUID getGroupId() {
		return groupId;
	}

	public StructResID getResId() {
		return resId;
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
		// Fresh objects for both parts, so ones returned earlier by the getters are not
		// overwritten.
		groupId = new StructRsbGUID();
		groupId.readObject(in, osType, srvVersion);
		resId = new StructResID();
		resId.readObject(in, osType, srvVersion);
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		groupId.writeObject(out, osType, srvVersion);
		resId.writeObject(out, osType, srvVersion);
	}

	@Override
	public int sizeof(int osType, int srvVersion) {
		return StructRsbGUID.GUID_LEN + 4;
	}
}
