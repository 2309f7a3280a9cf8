/*
 * Serializes the type 8 resource data as an empty payload: reading and writing touch no bytes, and
 * any non-null instance compares equal.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 插件资源数据 (type 8): nothing fills it, so it holds no fields and takes no bytes.
 */
public class StructResPlugData extends ResAbstractStruct {

	/**
	 * False for null, otherwise true: there is nothing to differ.
	 */
	public boolean compare(StructResPlugData other) {
		return null != other;
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
	}

	@Override
	public int sizeof(int osType, int srvVersion) {
		// Zero keeps a buffer sized from sizeof in step with writeObject above, which writes
		// nothing.
		return 0;
	}
}
