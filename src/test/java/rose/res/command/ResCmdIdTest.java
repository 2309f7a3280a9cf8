/*
 * Pins the constants of ResCmdId: how response and broadcast ids relate to a command id through
 * KERNEL_CMD_GET_MASK, the per-command version table, and the per-struct version lookup that
 * ApplicationWizardTest.bytes relies on.
 */
package rose.res.command;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import rose.res.struct.StructBasicDiskInfo;
import rose.res.struct.StructDynamicDiskInfo;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;

public class ResCmdIdTest {

	@Test
	public void responseAndBroadcastIdsCarryTheirMaskAndStripBackToTheCommand() {
		assertEquals(0x2012, ResCmdId.RSP_KERNEL_CMD_CREATE_RES);
		assertEquals(0x1012, ResCmdId.BCAST_KERNEL_CMD_CREATE_RES);
		// Masking either form with KERNEL_CMD_GET_MASK recovers the plain command id, here 0x12.
		assertEquals(0x12, ResCmdId.RSP_KERNEL_CMD_CREATE_RES & ResCmdId.KERNEL_CMD_GET_MASK);
		assertEquals(0x12, ResCmdId.BCAST_KERNEL_CMD_CREATE_RES & ResCmdId.KERNEL_CMD_GET_MASK);
		assertEquals(0x2037, ResCmdId.RSP_KERNEL_CMD_GET_AGENT_CONF_FILE);
		assertEquals(0x1024, ResCmdId.BCAST_KERNEL_CMD_DEL_RES_GROUP);
	}

	@Test
	public void versionPerCommandIsOneForDiskListTwoForResourceCommandsElseZero() {
		assertEquals(ResCmdId.KERNEL_CMD_MAX, ResCmdId.m_uiCmdVersionArray.length);
		for (int i = 0; i < ResCmdId.KERNEL_CMD_MAX; i++) {
			// Every entry not listed must be 0, so giving another command a version means updating
			// this expectation.
			int want = i == 7 ? 1 : (i == 18 || i == 19 || i == 34) ? 2 : 0;
			assertEquals("cmd " + i, want, ResCmdId.m_uiCmdVersionArray[i]);
		}
	}

	@Test
	public void versionPerStructMatchesExactClassOnly() {
		assertEquals(2, ResCmdId.getStructUICmdVersion(StructResBase.class));
		assertEquals(1, ResCmdId.getStructUICmdVersion(StructBasicDiskInfo.class));
		assertEquals(1, ResCmdId.getStructUICmdVersion(StructDynamicDiskInfo.class));
		assertEquals(0, ResCmdId.getStructUICmdVersion(StructResBaseInfo.class));
		// A class without an entry, and null, give 0 instead of throwing.
		assertEquals(0, ResCmdId.getStructUICmdVersion(String.class));
		assertEquals(0, ResCmdId.getStructUICmdVersion(null));
	}
}
