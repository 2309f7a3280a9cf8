/*
 * Decodes a single length-prefixed string from a command reply; only the read direction is
 * implemented, so writeObject sends nothing and sizeof reports 0.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 字符串参数 (EXE_APP_COMMAND 的应答). Read only.
 * Layout: strLen(2), pad(2), then the padded string.
 */
public class StructStrParam extends ResAbstractStruct {

	/**
	 * 字符串长度(含结束符)
	 */
	private int strLen = 0;

	/**
	 * 字符串
	 */
	private String strParam = "";

	public String getStrParam() {
		return strParam;
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion)
			throws IOException {
		strLen = in.readUnsignedShort();
		// Skips the two pad bytes, so the text follows a four-byte header.
		in.skip(2);
		strParam = in.readAnsiString(strLen);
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
