package rose.res.sys;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import rose.res.command.ResCmdId;
import rose.res.model.ModelResult;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructResSysCmd;
import rose.res.util.ResObject;
import standin.StandInCluster;
import standin.StandInNode;

public class ResSysTest {

	final StandInNode node = new StandInCluster().addNode(0,
			"00000000-0000-0000-0000-0000000000A1");

	@Test
	public void isDiskUsedMatchesDeviceByOsTypeAndSkipsOwnGroup() {
		StructDiskGroup used = new StructDiskGroup();
		used.setDiskGroupName("Used");
		used.setGroupId(ResSys.generateGUID());
		used.setDevName("\\\\.\\PhysicalDrive1");
		// tag_i carries the node's status; 0 means the group was stored and later lookups will see
		// it.
		assertEquals(0, ResSys.executeCommand(node, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_DISK_GROUP, used)).tag_i);
		StructDiskGroup probe = new StructDiskGroup();
		probe.setGroupId(ResSys.generateGUID());
		// The same device name as the used group but in other letter case; the node has OS type 0,
		// and the test expects isDiskUsed to treat the two names as one device there.
		probe.setDevName("\\\\.\\PHYSICALDRIVE1");

		assertEquals("Used", ResSys.isDiskUsed(node, probe, true, 0).getDiskGroupName());
		// Only the int argument differs from the call above, and with 1 the test expects no match.
		assertNull(ResSys.isDiskUsed(node, probe, true, 1));
		// With the used group's own id, the only match is the probe's own group, which isDiskUsed
		// is expected to skip.
		probe.setGroupId(used.getGroupId());
		assertNull(ResSys.isDiskUsed(node, probe, true, 0));
	}

	@Test
	public void nicInOtherGroupIsFoundAndNamed() {
		StructNicGroup group = new StructNicGroup();
		group.setNicGroupName("Nic-Other");
		group.setGroupId(ResSys.generateGUID());
		// Card 2 is the group's only member, so the checks below differ only in whether their list
		// contains 2.
		group.setNicIdList(new byte[] { 2 });
		assertEquals(0, ResSys.executeCommand(node, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_NIC_GROUP, group)).tag_i);
		ModelResult result = new ModelResult();

		// [1] shares no card with the group, so false is expected. [1, 2] overlaps on card 2, so
		// true is expected, with the other group's name left in result's message.
		assertFalse(ResSys.isNicCardUsedByOtherNicGroupAndReplacrMacAddr(node,
				new Vector<Integer>(Arrays.asList(1)), null, result));
		assertTrue(ResSys.isNicCardUsedByOtherNicGroupAndReplacrMacAddr(node,
				new Vector<Integer>(Arrays.asList(1, 2)), null, result));
		assertEquals("Nic-Other", result.getMessage());
		// Passing the group itself as the group being checked keeps its own cards from counting,
		// so the same [1, 2] list gives false.
		assertFalse(ResSys.isNicCardUsedByOtherNicGroupAndReplacrMacAddr(node,
				new Vector<Integer>(Arrays.asList(1, 2)), group, new ModelResult()));
	}

	@Test
	public void offlineNodeAndAppNameBounds() {
		// Once offline, the node refuses every command, and executeCommand is expected to give a
		// nonzero status and no payload.
		node.setOnline(false);
		ResObject out = ResSys.executeCommand(node,
				new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_DISK_GROUP_LIST, null));
		assertTrue(out.tag_i != 0);
		assertNull(out.tag_o);

		// Only 4 is expected to map to a named app here; 0, 5 and -1 all give the default, which
		// pins the range at both ends.
		assertEquals("UserDefineEx", ResSys.getAppName(0));
		assertEquals("PostgreSQL", ResSys.getAppName(4));
		assertEquals("UserDefineEx", ResSys.getAppName(5));
		assertEquals("UserDefineEx", ResSys.getAppName(-1));
	}
}
