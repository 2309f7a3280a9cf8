/*
 * Reads a node's disk list reply in two counted runs. A count and that many basic entries come
 * first, then a second count and that many dynamic entries. Each entry parses itself from the
 * stream in order.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 节点的全部磁盘 (GET_ALL_DISK_LIST 版本1 的应答). Read only.
 * Layout: basic count(4), the StructBasicDiskInfo items, dynamic count(4), the
 * StructDynamicDiskInfo items.
 */
public class StructDiskInfo extends ResAbstractStruct {

	/**
	 * 基本磁盘列表
	 */
	private Vector<StructBasicDiskInfo> basicDiskList = new Vector<StructBasicDiskInfo>();

	/**
	 * 动态磁盘列表
	 */
	private Vector<StructDynamicDiskInfo> dynamicDiskList = new Vector<StructDynamicDiskInfo>();

	/**
	 * Returns the live list, not a copy; changes show in this object.
	 */
	public Vector<StructBasicDiskInfo> getBasicDiskList() {
		return basicDiskList;
	}

	public Vector<StructDynamicDiskInfo> getDynamicDiskList() {
		return dynamicDiskList;
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion)
			throws IOException {
		// Lists are rebuilt on each read, so a second read never appends and lists returned
		// earlier keep their items.
		basicDiskList = new Vector<StructBasicDiskInfo>();
		// A count of 0 leaves the list empty and goes straight on; the loop does not run for a
		// count of 0 or less.
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			StructBasicDiskInfo disk = new StructBasicDiskInfo();
			disk.readObject(in, osType, srvVersion);
			basicDiskList.add(disk);
		}

		dynamicDiskList = new Vector<StructDynamicDiskInfo>();
		// The dynamic count is reached only after every basic entry is consumed. Dynamic entries
		// vary in length with their names, so their start cannot be jumped to.
		count = in.readInt();
		for (int i = 0; i < count; i++) {
			StructDynamicDiskInfo disk = new StructDynamicDiskInfo();
			disk.readObject(in, osType, srvVersion);
			dynamicDiskList.add(disk);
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
