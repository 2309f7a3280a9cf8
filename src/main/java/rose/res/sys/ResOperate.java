/*
 * Answers existence and lookup questions about a node by sending list commands through
 * ResSys.executeCommand and scanning the replies. Every query funnels into getList, which turns a
 * non-zero status or a reply of an unexpected class into an empty vector, so a failed query reads
 * the same as an empty node. Each call sends fresh commands; nothing is kept between calls.
 */
package rose.res.sys;

import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

import rose.res.command.ResCmdId;
import rose.res.struct.ResAbstractStruct;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskGroupList;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicGroupList;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResGroupList;
import rose.res.struct.StructList;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.util.ResObject;
import rose.res.util.ResString;

/**
 * Queries a node about what it holds. A failed command counts as "not found".
 */
public class ResOperate {

	/**
	 * 节点上是否已有该名称的磁盘组
	 */
	public static boolean isExistDiskGroup(InterfaceServer server, String name) {
		for (StructDiskGroup group : getDiskGroupList(server)) {
			if (ResString.isEqual(group.getDiskGroupName(), name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 节点上是否已有该名称的网卡组
	 */
	public static boolean isExistNicGroup(InterfaceServer server, String name) {
		for (StructNicGroup group : getNicGroupList(server)) {
			if (ResString.isEqual(group.getNicGroupName(), name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否已有该名称的资源, in any resource group the node reports
	 */
	public static boolean isExistResource(InterfaceServer server, String name) {
		// One command fetches the group list, then one GET_RES_BASE_INFO_LIST goes out per group,
		// so a node with n groups costs n + 1 round trips; the search stops at the first name
		// match.
		ResObject out = ResSys.executeCommand(server,
				new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_RES_GROUP_LIST, null));
		// The instanceof test also rejects a null payload, which executeCommand leaves when the
		// reply has no data frame.
		if (out.tag_i != 0 || !(out.tag_o instanceof StructResGroupList)) {
			return false;
		}
		for (StructRsbGUID groupId : ((StructResGroupList) out.tag_o).getGroupIdList()) {
			for (StructResBaseInfo info : getResBaseInfoList(server, groupId)) {
				if (ResString.isEqual(info.getResourceName(), name)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The group's resources whose type is in types; empty when the command fails.
	 */
	public static Vector<StructResBaseInfo> getResBaseInfoByResTypes(InterfaceServer server,
			StructRsbGUID groupId, Vector<Integer> types) {
		Vector<StructResBaseInfo> result = new Vector<StructResBaseInfo>();
		for (StructResBaseInfo info : getResBaseInfoList(server, groupId)) {
			// types holds boxed Integers, so the int type is boxed before contains; the group's
			// order is kept.
			if (types.contains(Integer.valueOf(info.getResType()))) {
				result.add(info);
			}
		}
		return result;
	}

	/**
	 * GET_DISK_GROUP_LIST; empty when the command fails.
	 */
	static Vector<StructDiskGroup> getDiskGroupList(InterfaceServer server) {
		// Package-private; ResSys.isDiskUsed calls it too.
		return getList(server, ResCmdId.KERNEL_CMD_GET_DISK_GROUP_LIST, null, StructDiskGroupList.class);
	}

	/**
	 * GET_NIC_GROUP_LIST; empty when the command fails.
	 */
	static Vector<StructNicGroup> getNicGroupList(InterfaceServer server) {
		return getList(server, ResCmdId.KERNEL_CMD_GET_NIC_GROUP_LIST, null, StructNicGroupList.class);
	}

	/**
	 * GET_RES_BASE_INFO_LIST for one group; empty when the command fails.
	 */
	private static Vector<StructResBaseInfo> getResBaseInfoList(InterfaceServer server,
			StructRsbGUID groupId) {
		return getList(server, ResCmdId.KERNEL_CMD_GET_RES_BASE_INFO_LIST, groupId,
				StructResBaseInfoList.class);
	}

	/**
	 * The items of the listClass reply to cmd; empty when the command fails or answers otherwise.
	 */
	private static <T extends ResAbstractStruct> Vector<T> getList(InterfaceServer server, int cmd,
			ResAbstractStruct data, Class<? extends StructList<T>> listClass) {
		ResObject out = ResSys.executeCommand(server, new StructResSysCmd(cmd, data));
		// isInstance is false for null, so a reply without data also gives an empty vector instead
		// of failing at the cast below.
		if (out.tag_i != 0 || !listClass.isInstance(out.tag_o)) {
			return new Vector<T>();
		}
		return listClass.cast(out.tag_o).getList();
	}
}
