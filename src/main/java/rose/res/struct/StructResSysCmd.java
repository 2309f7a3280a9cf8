/*
 * Wraps one command and its optional payload in a 12-byte header: command id, payload length, an
 * async byte, one pad byte and the command version. On write, the payload length comes from the
 * payload's own sizeof, and the payload follows only when that length is non-zero. On read, the
 * command id picks which payload type to build, and that type then parses itself. The payload is
 * sized, written and read with cmdVersion rather than the srvVersion passed in, so setcmdVersion
 * must be called before writing.
 */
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
	 * Async flag carried as-is in the header byte after the data length.
	 */
	private byte bAsync;

	public StructResSysCmd() {
	}

	public StructResSysCmd(int cmd, ResAbstractStruct struct) {
		this.cmd = cmd;
		this.struct = struct;
	}

	@Override
	public void writeObject(RseOutputStream os, int osType, int srvVersion)
			throws IOException {
		// 判断是否有数据，有时，要记录数据长度
		if (this.struct != null) {
			// Sizes the payload with cmdVersion, the same version later passed to its writeObject,
			// so the declared length matches the bytes written.
			dataLen = this.struct.sizeof(osType, this.cmdVersion);
		} else {
			dataLen = 0;
		}
		os.writeInt(this.cmd);
		os.writeInt(dataLen);
		os.writeByte(bAsync);
		// One pad byte makes the header 4+4+1+1+2 = 12 bytes, the constant used in sizeof.
		os.writePadBytes(1);
		os.writeShort(this.cmdVersion);// 该接口版本号
		// A payload whose sizeof is 0 is not written at all, so the reader sees dataLen 0 and
		// builds no payload.
		if (dataLen != 0) {
			this.struct.writeObject(os, osType, this.cmdVersion);
		}
	}

	@Override
	public void readObject(RseInputStream is, int osType, int srvVersion)
			throws IOException {
		// Cleared first so a reused instance does not keep a previous payload when this command
		// has none or an unrecognised id.
		this.struct = null;
		this.cmd = is.readInt();
		this.dataLen = is.readInt();

		bAsync = is.readByte();
		// Discards the pad byte written after the async flag.
		is.readByte();

		this.cmdVersion = is.readShort();

		// Zero or negative lengths mean the header is the whole message; getData then returns
		// null.
		if (this.dataLen <= 0) {
			return;
		}

		// 根据命令号选择应答数据结构
		switch (cmd) {
		case ResCmdId.BCAST_KERNEL_CMD_CREATE_NIC_GROUP:
		case ResCmdId.BCAST_KERNEL_CMD_MODIFY_NIC_GROUP: {
			this.struct = new StructNicGroup();
			break;
		}
		case ResCmdId.BCAST_KERNEL_CMD_DEL_NIC_GROUP:
		case ResCmdId.BCAST_KERNEL_CMD_DEL_DISK_GROUP:
		case ResCmdId.BCAST_KERNEL_CMD_CREATE_RES_GROUP:
		case ResCmdId.BCAST_KERNEL_CMD_DEL_RES_GROUP:
		case ResCmdId.RSP_KERNEL_CMD_CREATE_NIC_GROUP:
		case ResCmdId.RSP_KERNEL_CMD_MODIFY_NIC_GROUP:
		case ResCmdId.RSP_KERNEL_CMD_CREATE_DISK_GROUP:
		case ResCmdId.RSP_KERNEL_CMD_MODIFY_DISK_GROUP: {
			this.struct = new StructRsbGUID();
			break;
		}
		case ResCmdId.BCAST_KERNEL_CMD_CREATE_DISK_GROUP:
		case ResCmdId.BCAST_KERNEL_CMD_MODIFY_DISK_GROUP: {
			this.struct = new StructDiskGroup();
			break;
		}
		case ResCmdId.BCAST_KERNEL_CMD_SET_NIC_CHECK_PARAM: {
			this.struct = new StructNicInfo();
			break;
		}
		case ResCmdId.BCAST_KERNEL_CMD_CREATE_RES:
		case ResCmdId.BCAST_KERNEL_CMD_MODIFY_RES: {
			this.struct = new StructResBaseInfo();
			break;
		}
		case ResCmdId.BCAST_KERNEL_CMD_DEL_RES:
		case ResCmdId.RSP_KERNEL_CMD_CREATE_RES:
		case ResCmdId.RSP_KERNEL_CMD_MODIFY_RES: {
			this.struct = new StructResGidRid();
			break;
		}
		case ResCmdId.BCAST_KERNEL_CMD_NIC_STATE_CHANGE:
		case ResCmdId.RSP_KERNEL_CMD_GET_NIC_LIST_STATUS: {
			this.struct = new StructNicListStatus();
			break;
		}
		case ResCmdId.BCAST_KERNEL_CMD_RES_STATE_CHANGE:
		case ResCmdId.RSP_KERNEL_CMD_GET_RES_GROUP_STATUS: {
			this.struct = new StructResGroupStatus();
			break;
		}
		case ResCmdId.RSP_KERNEL_CMD_GET_VERSION: {
			this.struct = new StructDllVersion();
			break;
		}
		case ResCmdId.RSP_KERNEL_CMD_GET_NIC_LIST: {
			this.struct = new StructNicList();
			break;
		}
		case ResCmdId.RSP_KERNEL_CMD_GET_NIC_GROUP_LIST: {
			this.struct = new StructNicGroupList();
			break;
		}
		case ResCmdId.RSP_KERNEL_CMD_GET_ALL_DISK_LIST: {
			this.struct = new StructDiskInfo();
			break;
		}
		case ResCmdId.RSP_KERNEL_CMD_GET_DISK_GROUP_LIST: {
			this.struct = new StructDiskGroupList();
			break;
		}
		case ResCmdId.RSP_KERNEL_CMD_GET_RES_GROUP_LIST: {
			this.struct = new StructResGroupList();
			break;
		}
		case ResCmdId.RSP_KERNEL_CMD_GET_RES_BASE_INFO_LIST: {
			this.struct = new StructResBaseInfoList();
			break;
		}
		case ResCmdId.RSP_KERNEL_CMD_GET_RES_DETAIL_INFO: {
			this.struct = new StructResBase();
			break;
		}
		case ResCmdId.RSP_KERNEL_CMD_DISKLOCKTEST:
			this.struct = new StructResTestDisk();
			break;
		case ResCmdId.RSP_KERNEL_CMD_EXE_APP_COMMAND:
			this.struct = new StructStrParam();
			break;
		case ResCmdId.RSP_KERNEL_CMD_ENUM_SHARED_DISK:
			this.struct = new StructShareFileList();
			break;
		case ResCmdId.RSP_KERNEL_CMD_GET_FILE_SHARE_ACL:
			this.struct = new StructResFsData();
			break;
		case ResCmdId.RSP_KERNEL_CMD_GET_NT_SRV_LIST:
			this.struct = new StructNtServiceList();
			break;
		case ResCmdId.RSP_KERNEL_CMD_GET_CLUSTER_ACCOUNT:
			this.struct = new StructClusterAccount();
			break;
		case ResCmdId.RSP_KERNEL_CMD_GET_AGENT_CONF_FILE:
			this.struct = new StructAgentConfFile();
			break;
		// Unrecognised ids leave struct null and return without reading the payload bytes from the
		// stream.
		default:
			return;
		}

		// The version from the header, not srvVersion, steers the payload's parsing, mirroring
		// writeObject.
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
	 * @param cmdVersion the cmdVersion to set
	 *                    
	 */
	public void setcmdVersion(short cmdVersion) {
		this.cmdVersion = cmdVersion;
	}

	/**
	 * @param cmdUIVersion
	 */
	public void setcmdUIVersion(short cmdUIVersion) {
		this.cmdUIVersion = cmdUIVersion;
	}

	/**
	 * 获取命令对应的UI接口版本号
	 * 
	 * @return short
	 */
	public short getUICmdVersion() {
		// Masks the id down to a table index; any result at or past KERNEL_CMD_MAX returns -1
		// instead of indexing m_uiCmdVersionArray.
		int cmdAbs = (ResCmdId.KERNEL_CMD_GET_MASK & cmd);
		if (cmdAbs >= ResCmdId.KERNEL_CMD_MAX) {
			return -1;
		} else {
			return ResCmdId.m_uiCmdVersionArray[cmdAbs];
		}
	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		// Header of 12 bytes plus the payload sized with cmdVersion, or the header alone when
		// there is no payload.
		return 12 + (null == struct ? 0 : struct.sizeof(osType, this.cmdVersion));
	}
}
