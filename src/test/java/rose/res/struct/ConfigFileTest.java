/*
 * Round-trips resource structs through the config file format. Each struct is written under a
 * named node of a file rooted at "root", saved to bytes, loaded again and read into a fresh
 * object, then compared with the original. Hand-written XML checks that a missing node gives 501
 * and that a node lacking attributes or child nodes still reads with 0. The nic() helper comes
 * from StructNicInfoTest and filled() from StructResBaseTest.
 */
package rose.res.struct;

import static org.junit.Assert.*;
import static rose.res.struct.StructResBaseTest.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;
import com.rose.config.ConfigFileStreamFactory;

public class ConfigFileTest {

	/** Stores obj under node in a new file, saves it and loads it again. */
	static ConfigFileInput saveAndLoad(String node, ConfigFileObject obj) throws IOException {
		// Everything stays in memory, and the bytes from save are exactly what load parses. A
		// field the writer leaves out therefore comes back as the reader's default.
		ConfigFileOutput out = ConfigFileOutput.create("root");
		ConfigFileStreamFactory.writeConfigFileObject(out, node, obj);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		out.save(bo);
		return ConfigFileInput.load(new ByteArrayInputStream(bo.toByteArray()));
	}

	/**
	 * Lets tests supply files that lack nodes or attributes, which the writer would never produce.
	 */
	static ConfigFileInput load(String xml) throws IOException {
		return ConfigFileInput.load(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	@Test
	public void resourceOfEachTypeWithAgentRoundTripsThroughConfigFile() throws IOException {
		for (byte t : TYPES) {
			StructResBase r = filled(t);
			write(r, 2); // sending sets resExInfoLen, which makes the agent stored
			StructResBase back = new StructResBase();
			// readConfigFileObject returns 0 when the node was found and read.
			assertEquals(0, ConfigFileStreamFactory.readConfigFileObject(
					saveAndLoad(StructResBase.STURCT_RES_BASE_NODE, r),
					StructResBase.STURCT_RES_BASE_NODE, back));
			// the group's GUID belongs to the group node, not to the record
			back.setResGroupGUID(r.getResGroupGUID());
			assertTrue("type " + t, back.compare(r));
			assertEquals("/opt/agent.sh", back.getExAgent().getScript());
			// Reading fills the old recover ID from the saved resource ID; here that is 100 + t.
			assertEquals(r.getResourceId(), back.getOldRecoverResId());
			// Equal version-2 sizes show that the agent and every variable-length field survived
			// with their lengths intact.
			assertEquals(r.sizeof(0, 2), back.sizeof(0, 2));
			// a clone of the sent record is stored with its agent too
			back = new StructResBase();
			ConfigFileStreamFactory.readConfigFileObject(saveAndLoad(StructResBase.STURCT_RES_BASE_NODE,
					r.clone()), StructResBase.STURCT_RES_BASE_NODE, back);
			assertEquals("/opt/agent.sh", back.getExAgent().getScript());
			// and so is a record whose agent was set and never sent
			back = new StructResBase();
			ConfigFileStreamFactory.readConfigFileObject(saveAndLoad(StructResBase.STURCT_RES_BASE_NODE,
					filled(t)), StructResBase.STURCT_RES_BASE_NODE, back);
			assertEquals("/opt/agent.sh", back.getExAgent().getScript());
		}
	}

	@Test
	public void agentAndNicRoundTripThroughConfigFile() throws IOException {
		StructResBaseExAgent ag = filled((byte) 7).getExAgent();
		// Non-default timeout, delay, foreground and restart values make compare cover the agent's
		// fields beyond those filled() sets.
		ag.setTimeout(44);
		ag.setDelayTime(12);
		ag.setForeground(1);
		ag.setRestartCnt(6);
		StructResBaseExAgent agBack = new StructResBaseExAgent();
		assertEquals(0, ConfigFileStreamFactory.readConfigFileObject(
				saveAndLoad("ExAgent", ag), "ExAgent", agBack));
		assertTrue(agBack.compare(ag));

		StructNicInfo nicBack = new StructNicInfo();
		assertEquals(0, ConfigFileStreamFactory.readConfigFileObject(saveAndLoad("NicInfo",
				StructNicInfoTest.nic(false, 1, 2, 0, "")), "NicInfo", nicBack));
		assertEquals("10.0.0.2", nicBack.getMasterIPStr());
		assertEquals("255.255.255.0", nicBack.getMasterIP().getMaskStr());
		assertEquals(1, nicBack.getIpList().size());

		nicBack = new StructNicInfo();
		// A DHCP NIC whose record held one address comes back with no addresses.
		ConfigFileStreamFactory.readConfigFileObject(saveAndLoad("NicInfo",
				StructNicInfoTest.nic(true, 0, 1, 0, "")), "NicInfo", nicBack);
		assertTrue(nicBack.isDHCP());
		assertTrue(nicBack.getIpList().isEmpty());
	}

	@Test
	public void missingNodesGive501AndMissingChildNodesAreTolerated() throws IOException {
		// "<root/>" has no resbase node at all, which is the 501 case.
		assertEquals(501, ConfigFileStreamFactory.readConfigFileObject(load("<root/>"),
				StructResBase.STURCT_RES_BASE_NODE, new StructResBase()));

		StructResBase r = new StructResBase();
		// Only the name, type and a non-zero resExInfoLen are given; there is no agent child node
		// and no private data, and the read still returns 0.
		assertEquals(0, ConfigFileStreamFactory.readConfigFileObject(load(
				"<root><resbase resName=\"r1\" resType=\"3\" resExInfoLen=\"20\"/></root>"),
				"resbase", r));
		assertEquals("r1", r.getResourceName());
		assertEquals(3, r.getResType());

		StructNicInfo n = new StructNicInfo();
		// ipCnt says one address, but no address node follows, so the list stays empty and the
		// master address falls back to "Unknow".
		assertEquals(0, ConfigFileStreamFactory.readConfigFileObject(load(
				"<root><NicInfo isDhcp=\"0\" ipCnt=\"1\"/></root>"), "NicInfo", n));
		assertTrue(n.getIpList().isEmpty());
		assertEquals("Unknow", n.getMasterIPStr());
	}
}
