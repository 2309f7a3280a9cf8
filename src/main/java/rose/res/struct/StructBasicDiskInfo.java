/*
 * Reads one basic disk entry of fixed size, three numbers in layout order. StructDiskInfo calls it
 * once per counted item.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 基本磁盘信息 (GET_ALL_DISK_LIST 版本1 的列表项). Read only.
 * Layout: diskNumber(4) signature(4) diskSize(8, bytes) = 16 bytes.
 */
public class StructBasicDiskInfo extends ResAbstractStruct {

	/**
	 * 磁盘编号
	 */
	private int diskNumber = -1;

	/**
	 * 磁盘签名
	 */
	private int signature = 0;

	/**
	 * 磁盘大小(字节)
	 */
	private long diskSize = 0;

	/**
	 * Stays -1 until read, so an entry that was never filled is told apart from disk 0.
	 */
	public int getDiskNumber() {
		return diskNumber;
	}

	public int getSignature() {
		return signature;
	}

	public long getDiskSize() {
		return diskSize;
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion)
			throws IOException {
		// Reading in layout order matters. StructDiskInfo reads entries back to back, so a misread
		// here shifts every later entry.
		diskNumber = in.readInt();
		signature = in.readInt();
		// Disk size in bytes, read as a signed 8-byte value.
		diskSize = in.readLong();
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
