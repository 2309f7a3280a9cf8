/*
 * Reads an agent configuration file reply: both lengths up front, then the file name and the
 * content as strings of those lengths.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * Agent的配置文件 (GET_AGENT_CONF_FILE 的应答). Read only.
 * Layout: fileNameLen(2), pad(2), contentLen(4), then the padded file name and the padded
 * content. The content length is an int, since a file may pass 64K.
 */
public class StructAgentConfFile extends ResAbstractStruct {

	/**
	 * 文件名长度(含结束符)
	 */
	private int fileNameLen = 0;

	/**
	 * 文件内容长度(含结束符)
	 */
	private int contentLen = 0;

	/**
	 * 配置文件名
	 */
	private String fileName = "";

	/**
	 * 配置文件内容
	 */
	private String content = "";

	public String getFileName() {
		return fileName;
	}

	public String getContent() {
		return content;
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion)
			throws IOException {
		fileNameLen = in.readUnsignedShort();
		// Skips the two pad bytes after the short name length, so the int content length begins at
		// offset 4.
		in.skip(2);
		contentLen = in.readInt();
		// Name first, then content. Both lengths were already read, and the stream is consumed
		// strictly in order.
		fileName = in.readAnsiString(fileNameLen);
		// The content length came from a full int rather than a short, so content of more than
		// 65535 bytes can still be sized.
		content = in.readAnsiString(contentLen);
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
