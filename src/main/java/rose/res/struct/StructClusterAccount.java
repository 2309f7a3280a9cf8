/*
 * Reads a cluster account reply: the two lengths, then the user name and password strings they
 * size.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 集群账户 (GET_CLUSTER_ACCOUNT 的应答). Read only.
 * Layout: userNameLen(2), passwordLen(2), then the padded user name and the padded password.
 */
public class StructClusterAccount extends ResAbstractStruct {

	/**
	 * 用户名长度(含结束符)
	 */
	private int userNameLen = 0;

	/**
	 * 密码长度(含结束符)
	 */
	private int passwordLen = 0;

	/**
	 * 用户名
	 */
	private String userName = "";

	/**
	 * 密码
	 */
	private String password = "";

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion)
			throws IOException {
		// Both lengths precede either string. Two 2-byte shorts already fill 4 bytes, so no pad is
		// skipped, unlike StructAgentConfFile.
		userNameLen = in.readUnsignedShort();
		passwordLen = in.readUnsignedShort();
		// User name before password, each read with its own length, terminator counted.
		userName = in.readAnsiString(userNameLen);
		password = in.readAnsiString(passwordLen);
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
