package rose.res.struct;

import java.io.IOException;

import rose.res.command.ResCmdId;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 结构 
 *
 */
public class StructResSysCmd extends ResAbstractStruct {
	
	/**
	 * 操作命令
	 */
	private int cmd;

	/**
	 * 零数据是，为0
	 */
	public int dataLen;

	/**
	 * 接口版本号
	 */
	private short cmdVersion;

	/**
	 * 接口对应的界面版本号
	 */
	private short cmdUIVersion;

	/**
	 * 操作数据
	 */
	private ResAbstractStruct struct;

	/**
	 * Single flag byte sent between dataLen and the pad byte.
	 */
	private byte bAsync;

	public StructResSysCmd() {
	}

	public StructResSysCmd(int cmd, ResAbstractStruct struct) {
		this.cmd = cmd;
		this.struct = struct;
	}

	/**
	 * Header is cmd(4) + dataLen(4) + bAsync(1) + pad(1) + cmdVersion(2) = 12 bytes, the constant
	 * used in sizeof.
	 */
	@Override
	public void writeObject(RseOutputStream os, int osType, int srvVersion)
			throws IOException {
		ResAbstractStruct sb = null;
		// 判断是否有数据，有时，要记录数据长度
		if (this.struct != null) {
			// The payload is sized, written and read with cmdVersion instead of srvVersion, so its
			// layout follows the command's version.
			dataLen = this.struct.sizeof(osType, this.cmdVersion);
		} else {
			dataLen = 0;
		}
		os.writeInt(this.cmd);
		os.writeInt(dataLen);
		os.writeByte(bAsync);
		os.writePadBytes(1);
		os.writeShort(this.cmdVersion);// 该接口版本号
		// A payload whose size is 0 writes nothing, matching the reader, which skips the payload
		// when dataLen <= 0.
		if (dataLen != 0) {
			this.struct.writeObject(os, osType, this.cmdVersion);
		}
	}

	@Override
	public void readObject(RseInputStream is, int osType, int srvVersion)
			throws IOException {
		// Cleared first so a reused instance never keeps the payload of an earlier command.
		this.struct = null;
		this.cmd = is.readInt();
		this.dataLen = is.readInt();

		bAsync = is.readByte();
		is.readByte();

		this.cmdVersion = is.readShort();

		if (this.dataLen <= 0) {
			return;
		}

		// 根据命令号选择应答数据结构
		switch (cmd) {
		case 4100:
		case 4101: {
			this.struct = new StructNicGroup();
			break;
		}
		case 4102:
		case 4107:
		case 4131:
		case 4132:
		case 8196:
		case 8197:
		case 8201:
		case 8202: {
			this.struct = new StructRsbGUID();
			break;
		}
		case 4105:
		case 4106: {
			this.struct = new StructDiskGroup();
			break;
		}
		case 4110: {
			this.struct = new StructNicInfo();
			break;
		}
		case 4114:
		case 4115: {
			this.struct = new StructResBaseInfo();
			break;
		}
		case 4116:
		case 8210:
		case 8211: {
			this.struct = new StructResGidRid();
			break;
		}
		case 4122:
		case 8229: {
			this.struct = new StructNicListStatus();
			break;
		}
		case 4124:
		case 8221: {
			this.struct = new StructResGroupStatus();
			break;
		}
		case 8193: {
			this.struct = new StructDllVersion();
			break;
		}
		case 8194: {
			this.struct = new StructNicList();
			break;
		}
		case 8195: {
			this.struct = new StructNicGroupList();
			break;
		}
		case 8199: {
			this.struct = new StructDiskInfo();
			break;
		}
		case 8200: {
			this.struct = new StructDiskGroupList();
			break;
		}
		case 8224: {
			this.struct = new StructResGroupList();
			break;
		}
		case 8225: {
			this.struct = new StructResBaseInfoList();
			break;
		}
		case 8226: {
			this.struct = new StructResBase();
			break;
		}
		case 8240:
			this.struct = new StructResTestDisk();
			break;
		case 8241:
			this.struct = new StructStrParam();
			break;
		case 8242:
			this.struct = new StructShareFileList();
			break;
		case 8243:
			this.struct = new StructResFsData();
			break;
		case 8244:
			this.struct = new StructNtServiceList();
			break;
		case 8245:
			this.struct = new StructClusterAccount();
			break;
		case 8247:
			this.struct = new StructAgentConfFile();
			break;
		default:
			return;
		}

		this.struct.readObject(is, osType, this.cmdVersion);
	}

	/**
	 * @return the struct
	 */
	public ResAbstractStruct getData() {
		return struct;
	}

	/**
	 * @return
	 */
	public int getCmdID() {
		return cmd;
	}

	/**
	 * @param srVersion the cmdVersion to set
	 *                    
	 */
	public void setcmdVersion(short srVersion) {
		this.cmdVersion = srVersion;
	}

	/**
	 * @param cmdVersion
	 */
	public void setcmdUIVersion(short cmdVersion) {
		this.cmdUIVersion = cmdVersion;
	}

	/**
	 * 获取命令对应的UI接口版本号
	 * 
	 * @return short
	 */
	public short getUICmdVersion() {
		// Uses the low 8 bits of cmd. 4100 (0x1004) and 8196 (0x2004) both give index 4, and
		// indexes of 64 or more return -1.
		int cmdAbs = (0xff & cmd);
		if (cmdAbs >= 64) {
			return -1;
		} else {
			return ResCmdId.m_uiCmdVersionArray[cmdAbs];
		}
	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		// 12 header bytes plus the payload size at cmdVersion, the same version used when writing.
		return 12 + (null == struct ? 0 : struct.sizeof(osType, this.cmdVersion));
	}
}
