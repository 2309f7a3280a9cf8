/*
 * Builds a two-node cluster, creates a group named App, and loads a wizard model from JSON. It
 * commits the wizard into that group and lists the resources the first node then reports for it.
 * An optional second JSON file drives a second two-node cluster. Its wizard is made remote through
 * initRemoteData, pointing at the first node and group, and only then committed into its own App
 * group. Both volume lists are printed afterwards. initRemoteData runs only after the first
 * commit, so the group it is built from already holds the resources created there.
 */
package rose.res.example;

import com.google.gson.GsonBuilder;
import com.velnorel.webShareInterface.InterfaceServer;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

import rose.res.data.ApplicationWizard;
import rose.res.model.wizard.ModelApplicationWizard;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResID;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResOperate;
import standin.StandInCluster;
import standin.StandInNode;

/**
 * Runs the application wizard against a stand-in cluster of two nodes and prints what it created.
 * Usage: ApplicationWizardExample wizard.json [remote-wizard.json]. With the second file, a second
 * stand-in cluster gets a remote wizard in default mode, copying from the first cluster's group.
 */
public class ApplicationWizardExample {

	/** Node GUIDs, as wizard.json and remote-wizard.json name them */
	private static final String NODE_A1 = "00000000-0000-0000-0000-0000000000A1";
	private static final String NODE_A2 = "00000000-0000-0000-0000-0000000000A2";
	private static final String NODE_B1 = "00000000-0000-0000-0000-0000000000B1";
	private static final String NODE_B2 = "00000000-0000-0000-0000-0000000000B2";

	public static void main(String[] args) throws Exception {
		// With no file argument it prints the usage and returns before any cluster is built.
		if (args.length < 1) {
			System.out.println("usage: ApplicationWizardExample wizard.json [remote-wizard.json]");
			return;
		}
		StandInCluster cluster = new StandInCluster();
		// Only the first node is kept. The wizard runs through it and print queries it, while the
		// second node only joins the node list.
		StandInNode node = cluster.addNode(0, NODE_A1);
		cluster.addNode(0, NODE_A2);
		byte[] group = cluster.createResGroup("App");
		ApplicationWizard wizard = new ApplicationWizard(node, cluster.getNodes(), cluster,
				load(args[0]));
		// A null notify means no messages are delivered during commit. The printed value is 0 on
		// success or the code of the failing stage.
		System.out.println("commit: " + wizard.commit(group, null));
		print(node, group);

		if (args.length > 1) {
			StandInCluster remote = new StandInCluster();
			StandInNode remoteNode = remote.addNode(0, NODE_B1);
			remote.addNode(0, NODE_B2);
			byte[] remoteGroup = remote.createResGroup("App");
			ApplicationWizard remoteWizard = new ApplicationWizard(remoteNode, remote.getNodes(),
					remote, load(args[1]));
			// Run before commit, so the remote wizard's commit uses data from the local node and
			// group.
			remoteWizard.initRemoteData(node, group);
			System.out.println("remote commit: " + remoteWizard.commit(remoteGroup, null));
			print(remoteNode, remoteGroup);
			// Printed only in the remote case, where the wizard has both a local and a remote
			// side.
			System.out.println("local volumes: " + remoteWizard.getLocalVolumeList());
			System.out.println("remote volumes: " + remoteWizard.getRemoteVolumeList());
		}
	}

	private static ModelApplicationWizard load(String path) throws Exception {
		Reader reader = new InputStreamReader(new FileInputStream(path), "UTF-8");
		try {
			// Only fields marked @Expose are filled from the JSON. ModelApplicationNT's preset
			// resource, which lacks the annotation, therefore stays null.
			return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
					.fromJson(reader, ModelApplicationWizard.class);
		} finally {
			// Closed in finally, so the file is released even when parsing throws.
			reader.close();
		}
	}

	/** The group's resources as the node reports them: id, name, type and dependency ids. */
	private static void print(InterfaceServer node, byte[] group) {
		Vector<Integer> types = new Vector<Integer>();
		// Asks for every type from 0 through 11. This covers each type the wizard models build: IP
		// 0, volume 1, alias 3, share 4, process 6, user-defined 7 and DNS 11.
		for (int type = 0; type <= 11; type++) {
			types.add(type);
		}
		for (StructResBaseInfo res : ResOperate.getResBaseInfoByResTypes(node,
				new StructRsbGUID(group), types)) {
			StringBuilder deps = new StringBuilder();
			for (StructResID id : res.getDependResIdList()) {
				// Joins ids without a leading comma; ids 3 and 5 print as [3,5], none as [].
				deps.append(deps.length() == 0 ? "" : ",").append(id.getResourceId());
			}
			System.out.println("  " + res.getResourceId() + " " + res.getResourceName()
					+ " type " + res.getResType() + " depends on [" + deps + "]");
		}
	}
}
