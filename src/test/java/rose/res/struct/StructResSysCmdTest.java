/*
 * Frames kernel commands as a 12-byte header followed by the payload. The header holds the command
 * ID and payload length as ints, an async byte, a pad byte and the version as a short. One test
 * writes a create-resource command and reads it back in two steps: the header first, then the
 * record from the same stream at version 2. Another feeds each reply and broadcast ID a zero
 * payload and checks which struct class the command decodes it into. The last maps IDs to UI
 * versions.
 */
package rose.res.struct;

import static org.junit.Assert.*;
import static rose.res.command.ResCmdId.*;
import static rose.res.struct.StructResBaseTest.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructResSysCmdTest {

	/** A reply frame: cmd, dataLen, bAsync, pad, version, then the payload. */
	static byte[] frame(int cmd, int ver, byte[] payload) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		RseOutputStream o = new RseOutputStream(bo);
		o.writeInt(cmd);
		o.writeInt(payload.length);
		o.writeByte(1);
		o.writeByte(0);
		o.writeShort(ver);
		o.write(payload);
		return bo.toByteArray();
	}

	@Test
	public void createResourceCommandCarriesTheWholeRecord() throws IOException {
		StructResBase res = filled((byte) 7);
		// 5 + 131 + 3 = 139 chars, past 127, so the agent script's length field is exercised
		// beyond one signed byte.
		String script = "/opt/" + new String(new char[131]).replace('\0', 's') + ".sh";
		res.getExAgent().setScript(script);
		StructResSysCmd cmd = new StructResSysCmd(KERNEL_CMD_CREATE_RES, res);
		// The command is stamped with the UI version that belongs to its ID, which is 2 for this
		// command.
		cmd.setcmdVersion(cmd.getUICmdVersion());
		byte[] b = write(cmd, 0);
		assertEquals(b.length, cmd.sizeof(0, 0));
		// Byte 11 ends the header's version short and holds that 2.
		assertEquals(2, b[11]);

		RseInputStream in = in(b);
		StructResSysCmd head = new StructResSysCmd();
		// For this request ID, reading consumes only the header and leaves the record on the
		// stream, which is why getData is null.
		head.readObject(in, 0, 0);
		assertEquals(KERNEL_CMD_CREATE_RES, head.getCmdID());
		assertNull(head.getData());
		// The payload length excludes the 12 header bytes and equals the record's version-2 size.
		assertEquals(b.length - 12, head.dataLen);
		assertEquals(res.sizeof(0, 2), head.dataLen);

		StructResBase back = new StructResBase();
		back.readObject(in, 0, 2);
		assertEquals(0, in.available());
		assertTrue(back.compare(res));
		assertEquals(script, back.getExAgent().getScript());
		assertEquals("root", back.getExAgent().getUser());
		assertEquals(8, back.getDependResIdList().get(1).getResourceId());
		assertEquals("oper", back.getSpecAccountAfterOffline());
		assertEquals("check.sh", ((StructResUserDefData) back.getPrivateData()).getAgentScript());
	}

	@Test
	public void eachReplyAndBroadcastIdDecodesToItsStruct() throws IOException {
		// Pairs of command ID and the class its payload must decode into.
		Object[] table = {
				BCAST_KERNEL_CMD_CREATE_NIC_GROUP, StructNicGroup.class,
				BCAST_KERNEL_CMD_MODIFY_NIC_GROUP, StructNicGroup.class,
				BCAST_KERNEL_CMD_DEL_NIC_GROUP, StructRsbGUID.class,
				BCAST_KERNEL_CMD_DEL_DISK_GROUP, StructRsbGUID.class,
				BCAST_KERNEL_CMD_CREATE_RES_GROUP, StructRsbGUID.class,
				BCAST_KERNEL_CMD_DEL_RES_GROUP, StructRsbGUID.class,
				RSP_KERNEL_CMD_CREATE_NIC_GROUP, StructRsbGUID.class,
				RSP_KERNEL_CMD_MODIFY_NIC_GROUP, StructRsbGUID.class,
				RSP_KERNEL_CMD_CREATE_DISK_GROUP, StructRsbGUID.class,
				RSP_KERNEL_CMD_MODIFY_DISK_GROUP, StructRsbGUID.class,
				BCAST_KERNEL_CMD_CREATE_DISK_GROUP, StructDiskGroup.class,
				BCAST_KERNEL_CMD_MODIFY_DISK_GROUP, StructDiskGroup.class,
				BCAST_KERNEL_CMD_SET_NIC_CHECK_PARAM, StructNicInfo.class,
				BCAST_KERNEL_CMD_CREATE_RES, StructResBaseInfo.class,
				BCAST_KERNEL_CMD_MODIFY_RES, StructResBaseInfo.class,
				BCAST_KERNEL_CMD_DEL_RES, StructResGidRid.class,
				RSP_KERNEL_CMD_CREATE_RES, StructResGidRid.class,
				RSP_KERNEL_CMD_MODIFY_RES, StructResGidRid.class,
				BCAST_KERNEL_CMD_NIC_STATE_CHANGE, StructNicListStatus.class,
				RSP_KERNEL_CMD_GET_NIC_LIST_STATUS, StructNicListStatus.class,
				BCAST_KERNEL_CMD_RES_STATE_CHANGE, StructResGroupStatus.class,
				RSP_KERNEL_CMD_GET_RES_GROUP_STATUS, StructResGroupStatus.class,
				RSP_KERNEL_CMD_GET_VERSION, StructDllVersion.class,
				RSP_KERNEL_CMD_GET_NIC_LIST, StructNicList.class,
				RSP_KERNEL_CMD_GET_NIC_GROUP_LIST, StructNicGroupList.class,
				RSP_KERNEL_CMD_GET_ALL_DISK_LIST, StructDiskInfo.class,
				RSP_KERNEL_CMD_GET_DISK_GROUP_LIST, StructDiskGroupList.class,
				RSP_KERNEL_CMD_GET_RES_GROUP_LIST, StructResGroupList.class,
				RSP_KERNEL_CMD_GET_RES_BASE_INFO_LIST, StructResBaseInfoList.class,
				RSP_KERNEL_CMD_GET_RES_DETAIL_INFO, StructResBase.class,
				RSP_KERNEL_CMD_DISKLOCKTEST, StructResTestDisk.class,
				RSP_KERNEL_CMD_EXE_APP_COMMAND, StructStrParam.class,
				RSP_KERNEL_CMD_ENUM_SHARED_DISK, StructShareFileList.class,
				RSP_KERNEL_CMD_GET_FILE_SHARE_ACL, StructResFsData.class,
				RSP_KERNEL_CMD_GET_NT_SRV_LIST, StructNtServiceList.class,
				RSP_KERNEL_CMD_GET_CLUSTER_ACCOUNT, StructClusterAccount.class,
				RSP_KERNEL_CMD_GET_AGENT_CONF_FILE, StructAgentConfFile.class };
		// zeros read as empty lists and empty strings in every reply struct
		byte[] zeros = new byte[256];
		// One command object is reused for every ID, so each read must replace the previous
		// payload.
		StructResSysCmd cmd = new StructResSysCmd();
		// Steps by two to take one ID and its class per pass.
		for (int i = 0; i < table.length; i += 2) {
			cmd.readObject(in(frame((Integer) table[i], 0, zeros)), 0, 0);
			assertEquals("cmd " + table[i], table[i], cmd.getCmdID());
			assertNotNull("cmd " + table[i], cmd.getData());
			assertSame("cmd " + table[i], table[i + 1], cmd.getData().getClass());
		}
		// a command with no data is a bare 12-byte header, and reading it drops the last payload
		byte[] empty = write(new StructResSysCmd(RSP_KERNEL_CMD_GET_VERSION, null), 0);
		assertEquals(12, empty.length);
		cmd.readObject(in(empty), 0, 0);
		assertNull(cmd.getData());
		// An ID with no entry in the table gives no data even with payload bytes present.
		cmd.readObject(in(frame(0x2099, 0, zeros)), 0, 0);
		assertNull(cmd.getData());
		// The request form of get-version decodes no data, although its reply form decodes
		// StructDllVersion.
		cmd.readObject(in(frame(KERNEL_CMD_GET_VERSION, 0, zeros)), 0, 0);
		assertNull(cmd.getData());
	}

	@Test
	public void uiVersionComesFromTheLowByteOfTheId() {
		// The ID's low byte maps to 2, 1 or 0 for these IDs. An ID built from RSP_MASK and
		// KERNEL_CMD_MAX gives -1, as does 0xff.
		assertEquals(2, new StructResSysCmd(BCAST_KERNEL_CMD_CREATE_RES, null).getUICmdVersion());
		assertEquals(1, new StructResSysCmd(RSP_KERNEL_CMD_GET_ALL_DISK_LIST, null).getUICmdVersion());
		assertEquals(0, new StructResSysCmd(KERNEL_CMD_RESTART, null).getUICmdVersion());
		assertEquals(-1, new StructResSysCmd(RSP_MASK | KERNEL_CMD_MAX, null).getUICmdVersion());
		assertEquals(-1, new StructResSysCmd(0xff, null).getUICmdVersion());
	}
}
