/*
 * Carries commands to cluster nodes and interprets their answers, plus helpers built on those
 * queries. executeCommand encodes a StructResSysCmd, sends the bytes through
 * InterfaceServer.sendCommand and decodes the reply into a ResObject. The disk and nic group
 * checks go through ResOperate's list queries, which themselves call executeCommand; generateGUID
 * and getAppName need no node.
 */
package rose.res.sys;

import com.velnorel.webShareInterface.InterfaceServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.Vector;

import rose.res.model.ModelResult;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.util.ResObject;
import rose.res.util.ResString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * Sends commands to a cluster node and reads its replies.
 */
public class ResSys {

	/**
	 * tag_i when the command could not be written or its reply not read.
	 */
	private static final int ERR_IO = -1;

	/**
	 * The app names script resources are named after, by script type. 0 has no prefix.
	 */
	private static final String[] APP_NAMES = { "UserDefineEx", "Oracle", "SQLServer", "MySQL",
			"PostgreSQL" };

	/**
	 * Sends cmd to server. tag_i is the node's status (0 on success), tag_o the reply payload, or
	 * null when the command has no reply frame. An I/O failure gives ERR_IO.
	 */
	public static ResObject executeCommand(InterfaceServer server, StructResSysCmd cmd) {
		ResObject result = new ResObject();
		result.host = server;
		int osType = server.getOSType();
		try {
			// The command is stamped with its own per-command version and written with that same
			// version, so the header and the payload layout agree.
			cmd.setcmdVersion(cmd.getUICmdVersion());
			ByteArrayOutputStream buff = new ByteArrayOutputStream();
			RseOutputStream out = new RseOutputStream(buff);
			cmd.writeObject(out, osType, cmd.getUICmdVersion());
			out.flush();

			byte[] reply = server.sendCommand(buff.toByteArray());
			if (reply == null) {
				result.tag_i = ERR_IO;
				return result;
			}
			ByteArrayInputStream replyIn = new ByteArrayInputStream(reply);
			RseInputStream in = new RseInputStream(replyIn);
			// The first four bytes of every reply are the status; a reply of exactly four bytes
			// leaves tag_o null.
			result.tag_i = in.readInt();
			// 有应答帧时读取应答数据
			if (replyIn.available() > 0) {
				StructResSysCmd rsp = new StructResSysCmd();
				// The reply frame is decoded with version 0, not the version the command was sent
				// with.
				rsp.readObject(in, osType, 0);
				result.tag_o = rsp.getData();
			}
		} catch (IOException e) {
			// A short or malformed reply also lands here, so tag_i becomes ERR_IO even after the
			// status was read.
			result.tag_i = ERR_IO;
		}
		return result;
	}

	/**
	 * A new random GUID.
	 */
	public static StructRsbGUID generateGUID() {
		UUID uuid = UUID.randomUUID();
		// ByteBuffer is big-endian, so the 16 bytes follow the UUID's own order and getGuidString
		// prints the same digits as UUID.toString, in upper case.
		ByteBuffer buff = ByteBuffer.allocate(StructRsbGUID.GUID_LEN);
		buff.putLong(uuid.getMostSignificantBits());
		buff.putLong(uuid.getLeastSignificantBits());
		return new StructRsbGUID(buff.array());
	}

	/**
	 * The node's disk group that holds diskGroup's device (names compared ignoring case on
	 * Windows, osType 0), or null. With exceptSelf, the group with diskGroup's own id does not
	 * count. A failed query gives null.
	 */
	public static StructDiskGroup isDiskUsed(InterfaceServer server, StructDiskGroup diskGroup,
			boolean exceptSelf, int osType) {
		String devName = diskGroup.getDevName();
		if (ResString.isNull(devName)) {
			return null;
		}
		for (StructDiskGroup group : ResOperate.getDiskGroupList(server)) {
			// Skipping the group with diskGroup's own id keeps a group that is being modified from
			// finding itself.
			if (exceptSelf && group.getGroupId().isEqual(diskGroup.getGroupId())) {
				continue;
			}
			String name = group.getDevName();
			// On Windows "\\.\physicaldrive2" matches "\\.\PhysicalDrive2"; on other systems case
			// counts.
			if (osType == 0 ? devName.equalsIgnoreCase(name) : devName.equals(name)) {
				return group;
			}
		}
		return null;
	}

	/**
	 * True when one of nicIds is in a nic group of the node other than exceptGroup (null excepts
	 * none); that group's name goes into result. A failed query gives false.
	 */
	public static boolean isNicCardUsedByOtherNicGroupAndReplacrMacAddr(InterfaceServer server,
			Vector<Integer> nicIds, StructNicGroup exceptGroup, ModelResult result) {
		for (StructNicGroup group : ResOperate.getNicGroupList(server)) {
			if (exceptGroup != null && group.getGroupId().isEqual(exceptGroup.getGroupId())) {
				continue;
			}
			// The first group holding any of nicIds wins, and its name is the only thing written
			// to result.
			for (byte id : group.getNicIdList()) {
				if (nicIds.contains(Integer.valueOf(id))) {
					result.setMessage(group.getNicGroupName());
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The app name for a script type, "UserDefineEx" for a type outside the table.
	 */
	public static String getAppName(int scriptType) {
		// Index 0 doubles as the fallback, so types 0, -1 and 99 all give the same name.
		if (scriptType < 0 || scriptType >= APP_NAMES.length) {
			return APP_NAMES[0];
		}
		return APP_NAMES[scriptType];
	}
}
