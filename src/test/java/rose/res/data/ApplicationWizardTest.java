/*
 * Runs ApplicationWizard end to end against a StandInCluster of two nodes, A1 and A2. Each test
 * builds fresh nodes with the OS type it needs, loads or builds a ModelApplicationWizard from Gson
 * text, and commits it into a new resource group with n1 as the local node. It then reads the
 * outcome back through the same commands the library sends: describe lists the group's resources
 * and dependencies, and groups lists each node's disk and nic groups. The failing cases check that
 * a commit that stops part way leaves the nodes as they were.
 */
package rose.res.data;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velnorel.webShareInterface.InterfaceServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

import rose.res.command.ResCmdId;
import rose.res.model.wizard.*;
import rose.res.struct.*;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rseIO.RseOutputStream;
import standin.StandInCluster;
import standin.StandInNode;

public class ApplicationWizardTest {

	/** The nodes example/wizard.json names */
	static final String A1 = "00000000-0000-0000-0000-0000000000A1";
	static final String A2 = "00000000-0000-0000-0000-0000000000A2";
	static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

	StandInCluster cluster;
	StandInNode n1, n2;

	/**
	 * Replaces the whole cluster, so no state carries over from an earlier test.
	 */
	void nodes(int osType) {
		cluster = new StandInCluster();
		n1 = cluster.addNode(osType, A1);
		n2 = cluster.addNode(osType, A2);
	}

	int commit(ModelApplicationWizard model, byte[] group) {
		// n1 is the node the wizard runs on; the second commit argument is null in every test.
		return new ApplicationWizard(n1, cluster.getNodes(), cluster, model).commit(group, null);
	}

	static ModelApplicationWizard load(String path) throws Exception {
		// The sample file is read as UTF-8 and closed even when parsing throws.
		Reader reader = new InputStreamReader(new FileInputStream(path), "UTF-8");
		try {
			return GSON.fromJson(reader, ModelApplicationWizard.class);
		} finally {
			reader.close();
		}
	}

	/** Lenient JSON: unquoted names, single quotes. */
	static <T> T json(String text, Class<T> type) {
		return GSON.fromJson(text, type);
	}

	/** The group's resources in the order created: name(type)[sorted names of its dependencies]. */
	static String describe(InterfaceServer node, byte[] group) {
		Vector<Integer> types = new Vector<Integer>();
		// Types 0 through 11 are all requested, so every type the expectations name is listed.
		for (int t = 0; t <= 11; t++) {
			types.add(t);
		}
		List<StructResBaseInfo> list = ResOperate.getResBaseInfoByResTypes(node,
				new StructRsbGUID(group), types);
		// A first pass maps ids to names, so dependencies print by name; an id outside the group
		// prints as "?" and the number.
		Map<Integer, String> names = new HashMap<Integer, String>();
		for (StructResBaseInfo r : list) {
			names.put(r.getResourceId(), r.getResourceName());
		}
		StringBuilder b = new StringBuilder();
		for (StructResBaseInfo r : list) {
			List<String> deps = new ArrayList<String>();
			for (StructResID id : r.getDependResIdList()) {
				String name = names.get(id.getResourceId());
				deps.add(name != null ? name : "?" + id.getResourceId());
			}
			// Sorting makes the text independent of the order the wizard stored the dependencies
			// in, e.g. "[Alias-App, IP-App#1]".
			Collections.sort(deps);
			b.append(b.length() == 0 ? "" : "; ").append(r.getResourceName())
					.append('(').append(r.getResType()).append(')').append(deps);
		}
		return b.toString();
	}

	static ResAbstractStruct ask(InterfaceServer node, int cmdId) {
		ResObject out = ResSys.executeCommand(node, new StructResSysCmd(cmdId, null));
		// A failed command fails the test here instead of returning a null payload.
		assertEquals(0, out.tag_i);
		return (ResAbstractStruct) out.tag_o;
	}

	static Vector<StructDiskGroup> diskGroups(InterfaceServer node) {
		return ((StructDiskGroupList) ask(node, ResCmdId.KERNEL_CMD_GET_DISK_GROUP_LIST)).getList();
	}

	/** "disk group names|nic group names" of a node */
	static String groups(InterfaceServer node) {
		List<String> disks = new ArrayList<String>();
		for (StructDiskGroup d : diskGroups(node)) {
			disks.add(d.getDiskGroupName());
		}
		List<String> nics = new ArrayList<String>();
		for (StructNicGroup n : ((StructNicGroupList) ask(node,
				ResCmdId.KERNEL_CMD_GET_NIC_GROUP_LIST)).getList()) {
			nics.add(n.getNicGroupName());
		}
		// List.toString gives text such as "[Disk-App, Disk-App#1]|[Nic-App]".
		return disks + "|" + nics;
	}

	static List<String> nodeList(StructDiskGroup group) {
		List<String> list = new ArrayList<String>();
		for (StructRsbGUID g : group.getNodeList()) {
			list.add(g.getGuidString());
		}
		return list;
	}

	@Test
	public void localCommitWindows() throws Exception {
		nodes(0);
		// "IP-App" is taken in another group, so the wizard's IP gets "#1"
		StructResBase taken = ApplicationWizard.get_resourceDefaultParam(6);
		// The clash is by name alone: this is a process resource in another group, yet the
		// wizard's IP resource still gets the suffix.
		taken.setPrivateData(new StructResProcessData(), (byte) 6);
		taken.setResGroupGUID(new StructRsbGUID(cluster.createResGroup("Other")));
		taken.setResourceName("IP-App");
		assertEquals(0, ResSys.executeCommand(n1, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, taken)).tag_i);

		// two NTs of level 1, two processes and shares, script levels 1, 2, 2
		ModelApplicationWizard m = load("example/wizard.json");
		// Inserting at index 1 with priority 1 gives two NTs of one level; the expected text shows
		// both depending on Alias-App and Volume-App, and NT-AppServer then depending on both.
		m.getApplicationNT().add(1, json("{serviceName:'AppWeb',priority:1}",
				ModelApplicationNT.class));
		m.setApplicationProcess(json("{processes:['a.exe','b.exe']}",
				ModelApplicationProcess.class));
		m.setApplicationFileShare(json("{shares:[{name:'AppData',path:'E:'},{name:'Logs',"
				+ "path:'E:'}]}", ModelApplicationFileShare.class));
		// The two later scripts both depend on UserDef-App and not on each other, since they share
		// a level.
		m.setApplicationUserDef(json("{scripts:[{level:1},{level:2},{level:2}]}",
				ModelApplicationUserDef.class));
		byte[] g = cluster.createResGroup("App");
		assertEquals(0, commit(m, g));

		// Creation order is part of the assertion. From the processes to the first script, each
		// resource depends only on the one created before it, and repeated names take "#1", "#2".
		assertEquals("Arbitral-App(9)[]; Volume-App(1)[]; IP-App#1(0)[]; "
				+ "Alias-App(3)[IP-App#1]; Dns-App(11)[Alias-App, IP-App#1]; "
				+ "NT-AppDatabase(5)[Alias-App, Volume-App]; NT-AppWeb(5)[Alias-App, Volume-App]; "
				+ "NT-AppServer(5)[NT-AppDatabase, NT-AppWeb]; Process-App(6)[NT-AppServer]; "
				+ "Process-App#1(6)[Process-App]; FileShare-AppData(4)[Process-App#1]; "
				+ "FileShare-Logs(4)[FileShare-AppData]; UserDef-App(7)[FileShare-Logs]; "
				+ "UserDef-App#1(7)[UserDef-App]; UserDef-App#2(7)[UserDef-App]", describe(n1, g));
		// arbitral group "Disk-App", so the volume's is "Disk-App#1"
		assertEquals("[Disk-App, Disk-App#1]|[Nic-App]", groups(n1));
		// The disk and nic groups appear on n2 as well, so the wizard creates them on every node
		// it is given.
		assertEquals("[Disk-App, Disk-App#1]|[Nic-App]", groups(n2));
	}

	@Test
	public void localCommitOtherOsNamesDnsAndScriptsByGroup() throws Exception {
		// With OS type 1, the DNS resource and the scripts are named after the group, "App", so
		// the scripts become App#1 and App#2.
		nodes(1);
		byte[] g = cluster.createResGroup("App");
		assertEquals(0, commit(load("example/wizard.json"), g));
		assertEquals("Arbitral-App(9)[]; Volume-App(1)[]; IP-App(0)[]; Alias-App(3)[IP-App]; "
				+ "App(11)[Alias-App, IP-App]; NT-AppDatabase(5)[Alias-App, Volume-App]; "
				+ "NT-AppServer(5)[NT-AppDatabase]; Process-App(6)[NT-AppServer]; "
				+ "FileShare-AppData(4)[Process-App]; App#1(7)[FileShare-AppData]; "
				+ "App#2(7)[App#1]", describe(n1, g));
		assertEquals("[Disk-App, Disk-App#1]|[Nic-App]", groups(n2));
	}

	/** Rollback from the IP stage: the NIC is in a nic group on node 2 already. */
	@Test
	public void nicInUseRollsBackEveryStage() throws Exception {
		nodes(0);
		StructNicGroup nic = new StructNicGroup();
		nic.setNicGroupName("Taken");
		nic.setNicIdList(new byte[] { 1 });
		assertEquals(0, ResSys.executeCommand(n2, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_NIC_GROUP, nic)).tag_i);
		ModelApplicationWizard m = load("example/wizard.json");
		m.setApplicationArbitral(new ModelApplicationArbitral()); // one stage fewer to wait for
		byte[] g = cluster.createResGroup("App");

		// commit returns -1 for this failure; the resource group stays empty, n1 loses the disk
		// groups the earlier stage made, and n2 keeps only its own earlier group.
		assertEquals(-1, commit(m, g));
		assertEquals("", describe(n1, g));
		assertEquals("[]|[]", groups(n1));
		assertEquals("[]|[Taken]", groups(n2));
	}

	/** A first wizard's arbitral group on node 1 alone; returns it as node 1 reports it. */
	StructDiskGroup arbitralOnNode1() {
		// Only arbitral data for node A1, committed to a separate group "First", so this disk
		// group exists on n1 alone.
		assertEquals(0, commit(json("{appName:'App',applicationArbitral:{groups:[{disks:[{node:'"
				+ A1 + "',device:'Disk1'}]}]}}", ModelApplicationWizard.class),
				cluster.createResGroup("First")));
		assertEquals("[Disk-App]|[]", groups(n1));
		assertEquals("[]|[]", groups(n2));
		// Returned as n1 reports it, so its id and node list are what the node stored.
		return diskGroups(n1).get(0);
	}

	/** An arbitral entry naming the existing group, on nodes 1 and 2. */
	static ModelApplicationArbitral existing(StructDiskGroup old) {
		// The entry reuses the old group's id, name and node list but lists Disk1 on both nodes,
		// so committing it must extend the group rather than create a new one.
		return json("{groups:[{groupId:'" + old.getGroupId().getGuidString() + "',name:'"
				+ old.getDiskGroupName() + "',nodeList:" + GSON.toJson(nodeList(old))
				+ ",disks:[{node:'" + A1 + "',device:'Disk1'},{node:'" + A2
				+ "',device:'Disk1'}]}]}", ModelApplicationArbitral.class);
	}

	@Test
	public void existingArbitralGroupListsEverySelectedNode() {
		nodes(0);
		StructDiskGroup old = arbitralOnNode1();
		ModelApplicationWizard m = json("{appName:'App'}", ModelApplicationWizard.class);
		m.setApplicationArbitral(existing(old));

		assertEquals(0, commit(m, cluster.createResGroup("App")));
		// Both nodes must hold the same group id with the node list [A1, A2], so n1's group was
		// modified and n2's created with the old id.
		for (StandInNode node : Arrays.asList(n1, n2)) {
			StructDiskGroup group = diskGroups(node).get(0);
			assertTrue(group.getGroupId().isEqual(old.getGroupId()));
			assertEquals(Arrays.asList(A1, A2), nodeList(group));
		}
	}

	/**
	 * Rollback from the volume stage (the device is in another disk group on node 2) after the
	 * arbitral stage modified node 1's group and created it on node 2.
	 */
	@Test
	public void deviceInUseRestoresModifiedArbitralGroup() throws Exception {
		nodes(0);
		StructDiskGroup old = arbitralOnNode1();
		StructDiskGroup other = new StructDiskGroup();
		other.setDiskGroupName("Other");
		other.setDevName("\\\\.\\PhysicalDrive2"); // the sample volume's device
		assertEquals(0, ResSys.executeCommand(n2, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_DISK_GROUP, other)).tag_i);
		ModelApplicationWizard m = load("example/wizard.json");
		m.setApplicationArbitral(existing(old));
		byte[] g = cluster.createResGroup("App");

		// Here commit passes the node's ERR_EXISTS through, unlike the -1 of the NIC case.
		assertEquals(StandInCluster.ERR_EXISTS, commit(m, g));
		assertEquals("", describe(n1, g));
		// n1 is back to its one group with the original node list and device, and the copy made on
		// n2 is gone, leaving only "Other".
		assertEquals("[Disk-App]|[]", groups(n1));
		assertEquals("[Other]|[]", groups(n2));
		StructDiskGroup restored = diskGroups(n1).get(0);
		assertEquals(nodeList(old), nodeList(restored));
		assertEquals("Disk1", restored.getDevName());
	}

	@Test
	public void defaultParamsByType() throws IOException {
		// type, start and stop timeout, clear-error defaults set, monitoring only
		int[][] want = { { 0, 90, 0, 0 }, { 5, 180, 1, 0 }, { 6, 90, 1, 0 }, { 7, 180, 1, 0 },
				{ 11, 90, 0, 1 } };
		for (int[] w : want) {
			StructResBase r = ApplicationWizard.get_resourceDefaultParam(w[0]);
			String type = "type " + w[0];
			assertEquals(type, w[0], r.getResType());
			assertEquals(type, w[1], r.getStartTimeOut());
			assertEquals(type, w[1], r.getStopTimeOut());
			// A 0 in the third column expects both clear-error values to be 0, since the check
			// multiplies each default by that flag.
			assertEquals(type, w[2] * ResConst.DEFAULT_CLEAR_ERR_COUNT, r.getClearErrCount());
			assertEquals(type, w[2] * ResConst.DEFAULT_CLEAR_ERR_TIME, r.getClearErrInterval());
			assertEquals(type, w[3] == 1, r.isOnlyMonitoring());
		}
		// restartOther defaults to 1, so the switch shows only as the modified bit on the wire
		StructResBase on, off;
		try {
			// ResProduct reads the property on each call, so switching it between the two calls
			// yields two different defaults.
			System.setProperty("rose.res.supportRestartOther", "true");
			on = ApplicationWizard.get_resourceDefaultParam(1);
			System.setProperty("rose.res.supportRestartOther", "false");
			off = ApplicationWizard.get_resourceDefaultParam(1);
		} finally {
			// Cleared in finally, so later tests see the built-in default.
			System.clearProperty("rose.res.supportRestartOther");
		}
		byte[] offBytes = bytes(off);
		off.setRestartOther(true);
		// The bytes must differ before the switch is set and match after, so restartOther is the
		// only difference between the two defaults.
		assertFalse(Arrays.equals(bytes(on), offBytes));
		assertArrayEquals(bytes(on), bytes(off));
	}

	static byte[] bytes(StructResBase res) throws IOException {
		ByteArrayOutputStream buff = new ByteArrayOutputStream();
		RseOutputStream out = new RseOutputStream(buff);
		// Written with osType 0 and StructResBase's own version from ResCmdId, the version
		// ResCmdIdTest pins at 2.
		res.writeObject(out, 0, ResCmdId.getStructUICmdVersion(StructResBase.class));
		out.flush();
		return buff.toByteArray();
	}

	@Test
	public void removeDependResourceRemovesFirstMatchOnly() {
		nodes(0);
		ApplicationWizard w = new ApplicationWizard(n1, cluster.getNodes(), cluster,
				new ModelApplicationWizard());
		StructResBase res = new StructResBase();
		res.setDependResIdList(new Vector<StructResID>(Arrays.asList(new StructResID(1),
				new StructResID(2), new StructResID(1))));
		// Only the first id 1 is removed, leaving [2, 1]; an absent id returns false and changes
		// nothing.
		assertTrue(w.removeDependResource(res, 1));
		assertFalse(w.removeDependResource(res, 3));
		List<Integer> left = new ArrayList<Integer>();
		for (StructResID id : res.getDependResIdList()) {
			left.add(id.getResourceId());
		}
		assertEquals(Arrays.asList(2, 1), left);
	}

	@Test
	public void sampleFillsEveryStage() throws Exception {
		ModelApplicationWizard m = load("example/wizard.json");
		// The sample JSON must reach each stage in the shape the wizard reads: nested vectors of
		// ResObject whose tag_o holds the struct.
		assertTrue(m.getApplicationArbitral().getStructDiskGroupList().get(0).get(0)
				.tag_o instanceof StructDiskGroup);
		Vector<ResObject> volume = m.getApplicationVolume().getVolumeList().get(0);
		assertEquals(1, ((StructResBase) volume.get(0).tag_o).getResType());
		assertTrue(volume.get(1).tag_o instanceof StructDiskGroup);
		Vector<ResObject> ip = m.getApplicationIP().getIPList(0).get(0);
		// An IP entry's first tag_o is an Object[] whose element 1 is the alias resource, type 3;
		// the second entry carries the nic group.
		assertEquals(3, ((StructResBase) ((Object[]) ip.get(0).tag_o)[1]).getResType());
		assertTrue(ip.get(1).tag_o instanceof StructNicGroup);
		assertFalse(m.getApplicationDNS().getDnsList().isEmpty());
		assertFalse(m.getApplicationNT().get(0).getServiceName().isEmpty());
		assertEquals(6, m.getApplicationProcess().getProcResList().get(0).getResType());
		assertEquals(4, m.getApplicationFileShare().getFsResList().get(0).getResType());
		assertEquals(7, ((StructResBase) m.getApplicationUserDef().getUserDefResObj().get(0)
				.tag_o).getResType());
	}
}
