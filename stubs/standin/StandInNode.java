/*
 * Stand-in for the real cluster nodes, which can't be had here: one node of StandInCluster. It
 * decodes each command frame with the project's own structs, answers the few commands the library
 * sends, and keeps what was created so later commands see it.
 */
package standin;

import com.velnorel.webShareInterface.InterfaceServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import rose.res.command.ResCmdId;
import rose.res.struct.ResAbstractStruct;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskGroupID;
import rose.res.struct.StructDiskGroupList;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicGroupID;
import rose.res.struct.StructNicGroupList;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResGroupList;
import rose.res.struct.StructResID;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.util.ResString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * A cluster node: its GUID, OS type, online and logon flags, install path, and its own disk
 * groups and nic groups. Resources and resource groups belong to the cluster.
 */
public class StandInNode implements InterfaceServer {

	private final StandInCluster cluster;
	private final int osType;
	private final StructRsbGUID guid;
	private boolean online = true;
	private boolean logon = true;
	private final Vector<StructDiskGroup> diskGroups = new Vector<StructDiskGroup>();
	private final Vector<StructNicGroup> nicGroups = new Vector<StructNicGroup>();

	StandInNode(StandInCluster cluster, int osType, StructRsbGUID guid) {
		this.cluster = cluster;
		this.osType = osType;
		this.guid = guid;
	}

	@Override
	public int getOSType() {
		return osType;
	}

	@Override
	public String getStructRsbGuid() {
		return guid.getGuidString();
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public boolean isLogon() {
		return logon;
	}

	@Override
	public String getInstallBinPath() {
		return "/opt/rose/bin/";
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setLogon(boolean logon) {
		this.logon = logon;
	}

	/**
	 * Reply: an int status, then on success, for a command with an RSP_ id, the reply frame.
	 */
	@Override
	public byte[] sendCommand(byte[] command) {
		synchronized (cluster) {
			int status;
			byte[] frame = new byte[0];
			if (!online || !logon) {
				status = StandInCluster.ERR_OFFLINE;
			} else {
				try {
					RseInputStream in = new RseInputStream(new ByteArrayInputStream(command));
					StructResSysCmd cmd = new StructResSysCmd();
					cmd.readObject(in, osType, 0);
					short version = cmd.getUICmdVersion();
					ResObject result = execute(cmd.getCmdID(), in, version);
					status = result.tag_i;
					if (status == 0 && result.tag_o != null) {
						StructResSysCmd rsp = new StructResSysCmd(
								cmd.getCmdID() | ResCmdId.RSP_MASK, (ResAbstractStruct) result.tag_o);
						rsp.setcmdVersion(version);
						ByteArrayOutputStream buff = new ByteArrayOutputStream();
						RseOutputStream out = new RseOutputStream(buff);
						rsp.writeObject(out, osType, version);
						out.flush();
						frame = buff.toByteArray();
					}
				} catch (IOException e) {
					status = StandInCluster.ERR_BAD_COMMAND;
					frame = new byte[0];
				}
			}
			ByteArrayOutputStream buff = new ByteArrayOutputStream();
			RseOutputStream out = new RseOutputStream(buff);
			try {
				out.writeInt(status);
				out.write(frame);
				out.flush();
			} catch (IOException e) {
				// a byte array stream does not fail
			}
			return buff.toByteArray();
		}
	}

	/**
	 * tag_i the status, tag_o the reply payload (null for the DEL_ commands).
	 */
	private ResObject execute(int cmdId, RseInputStream in, int version) throws IOException {
		switch (cmdId) {
		case ResCmdId.KERNEL_CMD_GET_NIC_GROUP_LIST: {
			StructNicGroupList list = new StructNicGroupList();
			list.getList().addAll(nicGroups);
			return answer(0, list);
		}
		case ResCmdId.KERNEL_CMD_CREATE_NIC_GROUP: {
			StructNicGroup group = new StructNicGroup();
			group.readObject(in, osType, version);
			if (!group.getGroupId().isValid()) {
				group.setGroupId(ResSys.generateGUID());
			}
			removeNicGroup(group.getGroupId());
			nicGroups.add(group);
			return answer(0, group.getGroupId());
		}
		case ResCmdId.KERNEL_CMD_DEL_NIC_GROUP: {
			try {
				StructNicGroupID id = new StructNicGroupID();
				id.readObject(in, osType, version);
				removeNicGroup(id.getNicGroupId());
			} catch (IOException e) {
				// DEL_ commands always answer 0
			}
			return answer(0, null);
		}
		case ResCmdId.KERNEL_CMD_GET_DISK_GROUP_LIST: {
			StructDiskGroupList list = new StructDiskGroupList();
			list.getList().addAll(diskGroups);
			return answer(0, list);
		}
		case ResCmdId.KERNEL_CMD_CREATE_DISK_GROUP: {
			StructDiskGroup group = new StructDiskGroup();
			group.readObject(in, osType, version);
			for (StructDiskGroup other : diskGroups) {
				if (!other.getGroupId().isEqual(group.getGroupId())
						&& isSameDevice(other.getDevName(), group.getDevName())) {
					return answer(StandInCluster.ERR_EXISTS, null);
				}
			}
			if (!group.getGroupId().isValid()) {
				group.setGroupId(ResSys.generateGUID());
			}
			int index = indexOfDiskGroup(group.getGroupId());
			if (index >= 0) {
				diskGroups.set(index, group);
			} else {
				diskGroups.add(group);
			}
			return answer(0, group.getGroupId());
		}
		case ResCmdId.KERNEL_CMD_MODIFY_DISK_GROUP: {
			StructDiskGroup group = new StructDiskGroup();
			group.readObject(in, osType, version);
			int index = indexOfDiskGroup(group.getGroupId());
			if (index < 0) {
				return answer(StandInCluster.ERR_NOT_FOUND, null);
			}
			diskGroups.set(index, group);
			return answer(0, group.getGroupId());
		}
		case ResCmdId.KERNEL_CMD_DEL_DISK_GROUP: {
			try {
				StructDiskGroupID id = new StructDiskGroupID();
				id.readObject(in, osType, version);
				int index = indexOfDiskGroup(id.getDiskGroupId());
				if (index >= 0) {
					diskGroups.remove(index);
				}
			} catch (IOException e) {
				// DEL_ commands always answer 0
			}
			return answer(0, null);
		}
		case ResCmdId.KERNEL_CMD_CREATE_RES: {
			StructResBase res = new StructResBase();
			res.readObject(in, osType, version);
			if (!cluster.hasGroup(res.getResGroupGUID())) {
				return answer(StandInCluster.ERR_NOT_FOUND, null);
			}
			for (StructResBase other : cluster.resources) {
				if (ResString.isEqual(other.getResourceName(), res.getResourceName())) {
					return answer(StandInCluster.ERR_EXISTS, null);
				}
			}
			for (StructResID dep : res.getDependResIdList()) {
				if (cluster.findResource(dep.getResourceId()) == null) {
					return answer(StandInCluster.ERR_NOT_FOUND, null);
				}
			}
			int resId = cluster.nextResourceId();
			res.setResourceId(resId);
			cluster.resources.add(res);
			return answer(0, new StructResGidRid(res.getResGroupGUID().clone(), resId));
		}
		case ResCmdId.KERNEL_CMD_DEL_RES: {
			try {
				StructResGidRid id = new StructResGidRid();
				id.readObject(in, osType, version);
				StructResBase res = findResource(id);
				if (res != null) {
					cluster.resources.remove(res);
				}
			} catch (IOException e) {
				// DEL_ commands always answer 0
			}
			return answer(0, null);
		}
		case ResCmdId.KERNEL_CMD_GET_RES_GROUP_LIST: {
			StructResGroupList list = new StructResGroupList();
			list.getGroupIdList().addAll(cluster.groupIds);
			list.getGroupNameList().addAll(cluster.groupNames);
			return answer(0, list);
		}
		case ResCmdId.KERNEL_CMD_GET_RES_BASE_INFO_LIST: {
			StructRsbGUID groupId = new StructRsbGUID();
			groupId.readObject(in, osType, version);
			StructResBaseInfoList list = new StructResBaseInfoList();
			for (StructResBase res : cluster.resources) {
				if (res.getResGroupGUID().isEqual(groupId)) {
					list.getList().add(toBaseInfo(res));
				}
			}
			return answer(0, list);
		}
		case ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO: {
			StructResGidRid id = new StructResGidRid();
			id.readObject(in, osType, version);
			StructResBase res = findResource(id);
			if (res == null) {
				return answer(StandInCluster.ERR_NOT_FOUND, null);
			}
			return answer(0, res);
		}
		default:
			return answer(StandInCluster.ERR_BAD_COMMAND, null);
		}
	}

	private static ResObject answer(int status, ResAbstractStruct payload) {
		ResObject result = new ResObject();
		result.tag_i = status;
		result.tag_o = payload;
		return result;
	}

	/**
	 * Device names match when neither is empty and they are equal, ignoring case on Windows.
	 */
	private boolean isSameDevice(String a, String b) {
		if (ResString.isNull(a) || ResString.isNull(b)) {
			return false;
		}
		return osType == 0 ? a.equalsIgnoreCase(b) : a.equals(b);
	}

	private int indexOfDiskGroup(StructRsbGUID groupId) {
		for (int i = 0; i < diskGroups.size(); i++) {
			if (diskGroups.get(i).getGroupId().isEqual(groupId)) {
				return i;
			}
		}
		return -1;
	}

	private void removeNicGroup(StructRsbGUID groupId) {
		for (int i = nicGroups.size() - 1; i >= 0; i--) {
			if (nicGroups.get(i).getGroupId().isEqual(groupId)) {
				nicGroups.remove(i);
			}
		}
	}

	private StructResBase findResource(StructResGidRid id) {
		StructResBase res = cluster.findResource(id.getResId().getResourceId());
		return res != null && res.getResGroupGUID().isEqual(id.getGroupId()) ? res : null;
	}

	/**
	 * A StructResBaseInfo copy of res, through its bytes.
	 */
	private StructResBaseInfo toBaseInfo(StructResBase res) throws IOException {
		int version = ResCmdId.getStructUICmdVersion(StructResBase.class);
		ByteArrayOutputStream buff = new ByteArrayOutputStream();
		RseOutputStream out = new RseOutputStream(buff);
		res.writeObject(out, osType, version);
		out.flush();
		StructResBaseInfo info = new StructResBaseInfo();
		info.readObject(new RseInputStream(new ByteArrayInputStream(buff.toByteArray())), osType,
				version);
		return info;
	}
}
