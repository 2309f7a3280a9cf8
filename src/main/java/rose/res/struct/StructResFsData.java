/*
 * Carries a file share's name and folder, both on the stream and as two config attributes. Both
 * lengths come first in one 4-byte header, followed by both strings, each padded to 4 bytes.
 * compare needs both strings to be equal under ResString.isEqual.
 */
package rose.res.struct;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;

import java.io.IOException;

import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 文件共享资源数据 (type 4), also the GET_FILE_SHARE_ACL reply: share name length (short), shared
 * folder length (short), then the two padded strings.
 */
public class StructResFsData extends ResAbstractStruct implements ConfigFileObject {

	/**
	 * 共享名属性
	 */
	private static final String RES_CONFIG_FILE_SHARE_NAME = "fileShareName";

	/**
	 * 共享目录属性
	 */
	private static final String RES_CONFIG_SHARE_PATH = "sharePath";

	/**
	 * 共享名
	 */
	private String fileShareName = "";

	/**
	 * 共享目录
	 */
	private String sharePath = "";

	public void setFileShareName(String fileShareName) {
		this.fileShareName = fileShareName;
	}

	public String getFileShareName() {
		return fileShareName;
	}

	public void setSharePath(String sharePath) {
		this.sharePath = sharePath;
	}

	public String getSharePath() {
		return sharePath;
	}

	/**
	 * False for null; the share name and the folder must match.
	 */
	public boolean compare(StructResFsData other) {
		if (null == other) {
			return false;
		}
		if (!ResString.isEqual(fileShareName, other.fileShareName)) {
			return false;
		}
		return ResString.isEqual(sharePath, other.sharePath);
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
		// Both lengths come before both strings on the wire, so they are read first and then used
		// in the same order.
		int fileShareNameLen = in.readUnsignedShort();
		int sharePathLen = in.readUnsignedShort();
		fileShareName = in.readAnsiString(fileShareNameLen);
		sharePath = in.readAnsiString(sharePathLen);
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		// The lengths include the terminator and are 0 for null or empty, matching what sizeof
		// computes.
		out.writeShort(ResTools.getStringLen(fileShareName));
		out.writeShort(ResTools.getStringLen(sharePath));
		out.writeANSIStringByPad(fileShareName);
		out.writeANSIStringByPad(sharePath);
	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		// Example: share "docs" and folder "D:\share" give lengths 5 and 9, so the record takes 4
		// + 8 + 12 = 24 bytes.
		return 4 + ResTools.getAlignedLen(ResTools.getStringLen(fileShareName))
				+ ResTools.getAlignedLen(ResTools.getStringLen(sharePath));
	}

	@Override
	public int readObject(ConfigFileInput input) throws IOException {
		// The current values are the fallbacks, so a missing attribute keeps its field.
		fileShareName = input.readAttribute(RES_CONFIG_FILE_SHARE_NAME, fileShareName);
		sharePath = input.readAttribute(RES_CONFIG_SHARE_PATH, sharePath);
		return 0;
	}

	@Override
	public void writeObject(ConfigFileOutput output) throws IOException {
		output.writeAttribute(RES_CONFIG_FILE_SHARE_NAME, fileShareName);
		output.writeAttribute(RES_CONFIG_SHARE_PATH, sharePath);
	}
}
