/*
 * Decodes the disk lock test reply from a node into a result code and the device name it tested;
 * writeObject sends nothing and sizeof reports 0, since only the read direction is used.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 磁盘锁测试结果 (DISKLOCKTEST 的应答). Read only.
 * Layout: result(4), devNameLen(2), pad(2), then the padded device name.
 */
public class StructResTestDisk extends ResAbstractStruct {

	/**
	 * 测试结果, 0 为成功
	 */
	private int result = 0;

	/**
	 * 设备名长度(含结束符)
	 */
	private int devNameLen = 0;

	/**
	 * 被测试的磁盘设备名
	 */
	private String devName = "";

	public int getResult() {
		return result;
	}

	public String getDevName() {
		return devName;
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion)
			throws IOException {
		result = in.readInt();
		devNameLen = in.readUnsignedShort();
		// Skips the two pad bytes after the length, so the name starts after an 8-byte header.
		in.skip(2);
		devName = in.readAnsiString(devNameLen);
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
