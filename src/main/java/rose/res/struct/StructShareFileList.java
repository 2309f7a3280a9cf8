/*
 * Decodes the shared disk listing reply into two parallel vectors, names and folder flags, where
 * entry i of one matches entry i of the other; writeObject sends nothing and sizeof reports 0.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 共享磁盘上的文件/文件夹 (ENUM_SHARED_DISK 的应答). Read only.
 * Layout: count(4), then per entry isFolder(1) pad(1) nameLen(2) and the padded name.
 */
public class StructShareFileList extends ResAbstractStruct {

	/**
	 * 文件/文件夹名
	 */
	private Vector<String> fileNameList = new Vector<String>();

	/**
	 * 是否为文件夹, 与 fileNameList 同序
	 */
	private Vector<Boolean> folderFlagList = new Vector<Boolean>();

	public Vector<String> getFileNameList() {
		return fileNameList;
	}

	public Vector<Boolean> getFolderFlagList() {
		return folderFlagList;
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion)
			throws IOException {
		// Fresh vectors on every read, so entries never pile up across replies, and vectors
		// returned earlier by the getters keep their old contents.
		fileNameList = new Vector<String>();
		folderFlagList = new Vector<Boolean>();
		int count = in.readInt();
		// A count of 0 or less reads no entries.
		for (int i = 0; i < count; i++) {
			byte isFolder = in.readByte();
			in.skip(1);
			int nameLen = in.readUnsignedShort();
			folderFlagList.add(isFolder != 0);
			fileNameList.add(in.readAnsiString(nameLen));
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
