/*
 * Commits the sample wizard on a first cluster before every test, then builds a wizard on a second
 * cluster and feeds it that local node and its committed group. Each test commits the remote
 * wizard into a fresh group and checks the resource chain that describe renders for the remote
 * server. The default model copies the local services onto the remote node's own volume and IP.
 * The manual model, with setDefault(false), creates every stage.
 */
package rose.res.data;

import static org.junit.Assert.*;
import static rose.res.data.ApplicationWizardTest.*;

import org.junit.Before;
import org.junit.Test;

import rose.res.model.wizard.ModelApplicationWizard;
import standin.StandInCluster;
import standin.StandInNode;

public class RemoteWizardTest {

	StandInNode local;
	byte[] localGroup;

	/** The local group: the sample wizard committed on a first cluster. */
	@Before
	public void localGroup() throws Exception {
		StandInCluster cluster = new StandInCluster();
		local = cluster.addNode(0, A1);
		cluster.addNode(0, A2);
		localGroup = cluster.createResGroup("App");
		// The local commit must return 0 before any remote test starts, so a failing local commit
		// fails every test in the class.
		assertEquals(0, new ApplicationWizard(local, cluster.getNodes(), cluster,
				load("example/wizard.json")).commit(localGroup, null));
	}

	/** A wizard on a second cluster of the two nodes given, in remote mode. */
	ApplicationWizard remote(ModelApplicationWizard model, StandInCluster cluster, String node1,
			String node2) {
		StandInNode node = cluster.addNode(0, node1);
		cluster.addNode(0, node2);
		ApplicationWizard wizard = new ApplicationWizard(node, cluster.getNodes(), cluster, model);
		// This call comes after construction and before commit; it hands the wizard the first
		// cluster's node and committed group to copy from.
		wizard.initRemoteData(local, localGroup);
		return wizard;
	}

	@Test
	public void defaultCopiesTheLocalServicesOntoItsOwnVolumeAndIp() throws Exception {
		StandInCluster cluster = new StandInCluster();
		ApplicationWizard wizard = remote(load("example/remote-wizard.json"), cluster,
				"00000000-0000-0000-0000-0000000000B1", "00000000-0000-0000-0000-0000000000B2");
		// The target group belongs to the second cluster, so the commit writes resources only
		// there.
		byte[] g = cluster.createResGroup("App");

		assertEquals(0, wizard.commit(g, null));
		// The numbers in parentheses match the type codes that filled() in StructResBaseTest uses,
		// such as 0 for IP and 5 for NT service. No arbitral, alias or DNS stage appears here, and
		// NT-AppDatabase depends straight on IP-App.
		assertEquals("Volume-App(1)[]; IP-App(0)[]; NT-AppDatabase(5)[IP-App, Volume-App]; "
				+ "NT-AppServer(5)[NT-AppDatabase]; Process-App(6)[NT-AppServer]; "
				+ "FileShare-AppData(4)[Process-App]; UserDef-App(7)[FileShare-AppData]; "
				+ "UserDef-App#1(7)[UserDef-App]",
				describe(cluster.getServerByServerGuid("00000000-0000-0000-0000-0000000000B1"), g));
		// The wizard keeps the first cluster's volume and the volume it chose on the second
		// cluster as separate lists.
		assertEquals("[E:]", wizard.getLocalVolumeList().toString());
		assertEquals("[F:]", wizard.getRemoteVolumeList().toString());
	}

	@Test
	public void manualCreatesEveryStage() throws Exception {
		ModelApplicationWizard model = load("example/wizard.json");
		model.setDefault(false);
		StandInCluster cluster = new StandInCluster();
		// The same node IDs as the local cluster are used, but they are added to a separate
		// StandInCluster.
		ApplicationWizard wizard = remote(model, cluster, A1, A2);
		byte[] g = cluster.createResGroup("App");

		assertEquals(0, wizard.commit(g, null));
		assertEquals("Arbitral-App(9)[]; Volume-App(1)[]; IP-App(0)[]; Alias-App(3)[IP-App]; "
				+ "Dns-App(11)[Alias-App, IP-App]; NT-AppDatabase(5)[Alias-App, Volume-App]; "
				+ "NT-AppServer(5)[NT-AppDatabase]; Process-App(6)[NT-AppServer]; "
				+ "FileShare-AppData(4)[Process-App]; UserDef-App(7)[FileShare-AppData]; "
				+ "UserDef-App#1(7)[UserDef-App]", describe(cluster.getServerByServerGuid(A1), g));
	}
}
