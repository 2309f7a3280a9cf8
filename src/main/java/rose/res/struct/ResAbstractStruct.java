/*
 * Base of every wire struct. readObject fills the fields from a stream, writeObject emits them,
 * and sizeof gives the byte count. Each takes osType and srvVersion, so a layout may vary with
 * either.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 结构基类: a struct read from and written to the Rse streams. sizeof must equal the bytes that
 * writeObject emits for the same osType and srvVersion.
 */
public abstract class ResAbstractStruct {

	public abstract void readObject(RseInputStream in, int osType, int srvVersion)
			throws IOException;

	public abstract void writeObject(RseOutputStream out, int osType, int srvVersion)
			throws IOException;

	public abstract int sizeof(int osType, int srvVersion) throws IOException;
}
