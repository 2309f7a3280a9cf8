/*
 * Wraps a resource id as one 4-byte int on the stream. The id is -1 until the constructor or a
 * read sets it.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 资源ID
 */
public class StructResID extends ResAbstractStruct {

	private int resId = -1;

	public StructResID() {
	}

	public StructResID(int resId) {
		this.resId = resId;
	}

	public int getResourceId() {
		return resId;
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
		resId = in.readInt();
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		out.writeInt(resId);
	}

	@Override
	public int sizeof(int osType, int srvVersion) {
		return 4;
	}
}
