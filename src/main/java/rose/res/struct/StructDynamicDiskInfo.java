/*
 * Reads one dynamic disk entry: number, size and name length, two pad bytes, then the name. Each
 * entry's size therefore depends on its name.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 动态磁盘信息 (GET_ALL_DISK_LIST 版本1 的列表项). Read only.
 * Layout: diskNumber(4) diskSize(8, bytes) diskNameLen(2) pad(2), then the padded disk name.
 */
public class StructDynamicDiskInfo extends ResAbstractStruct {

	/**
	 * 磁盘编号
	 */
	private int diskNumber = -1;

	/**
	 * 磁盘大小(字节)
	 */
	private long diskSize = 0;

	/**
	 * 磁盘名长度(含结束符)
	 */
	private int diskNameLen = 0;

	/**
	 * 动态磁盘名
	 */
	private String diskName = "";

	public int getDiskNumber() {
		return diskNumber;
	}

	public long getDiskSize() {
		return diskSize;
	}

	public String getDiskName() {
		return diskName;
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion)
			throws IOException {
		diskNumber = in.readInt();
		diskSize = in.readLong();
		diskNameLen = in.readUnsignedShort();
		// Skips the pad after the short length, so the name starts after 4 + 8 + 2 + 2 = 16 bytes.
		in.skip(2);
		// Sized by the length just read, terminator included. The next entry starts right after
		// the name, which StructDiskInfo relies on.
		diskName = in.readAnsiString(diskNameLen);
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
