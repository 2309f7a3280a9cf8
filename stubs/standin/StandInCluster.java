/*
 * Stand-in for the real cluster nodes, which can't be had here: a small in-memory cluster that
 * holds its nodes, the resource groups and the resources (cluster-wide, by group GUID), for the
 * library's own code and its tests to drive.
 */
package standin;

import com.velnorel.res.InterfaceExtOperate;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

import rose.res.struct.StructResBase;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResSys;

/**
 * The cluster: its nodes, the resource groups and every resource. Resource ids are given from 1
 * upward.
 */
public class StandInCluster implements InterfaceExtOperate {

	/**
	 * A name already taken, or a disk device already in another disk group on the node.
	 */
	public static final int ERR_EXISTS = 1;

	/**
	 * A resource group, a dependency or a disk group the cluster or node does not hold.
	 */
	public static final int ERR_NOT_FOUND = 2;

	/**
	 * The node is offline or logged off.
	 */
	public static final int ERR_OFFLINE = 3;

	/**
	 * A command id the stand-in does not answer, or a frame it cannot decode.
	 */
	public static final int ERR_BAD_COMMAND = 4;

	private final Vector<StandInNode> nodes = new Vector<StandInNode>();

	/**
	 * Resource groups: ids and names, same index.
	 */
	final Vector<StructRsbGUID> groupIds = new Vector<StructRsbGUID>();
	final Vector<String> groupNames = new Vector<String>();

	/**
	 * Every resource of the cluster, each with its group GUID and id set.
	 */
	final Vector<StructResBase> resources = new Vector<StructResBase>();

	private int nextResId = 1;

	public StandInCluster() {
	}

	/**
	 * A new node with the GUID guid (StructRsbGUID.getGuidString() form), online and logged on.
	 */
	public synchronized StandInNode addNode(int osType, String guid) {
		StandInNode node = new StandInNode(this, osType, new StructRsbGUID(guid));
		nodes.add(node);
		return node;
	}

	public synchronized Vector<InterfaceServer> getNodes() {
		return new Vector<InterfaceServer>(nodes);
	}

	/**
	 * A new resource group; returns its GUID bytes.
	 */
	public synchronized byte[] createResGroup(String name) {
		StructRsbGUID id = ResSys.generateGUID();
		groupIds.add(id);
		groupNames.add(name);
		return id.getGuid();
	}

	@Override
	public synchronized InterfaceServer getServerByServerGuid(String guid) {
		for (StandInNode node : nodes) {
			if (node.getStructRsbGuid().equalsIgnoreCase(guid)) {
				return node;
			}
		}
		return null;
	}

	boolean hasGroup(StructRsbGUID groupId) {
		for (StructRsbGUID id : groupIds) {
			if (id.isEqual(groupId)) {
				return true;
			}
		}
		return false;
	}

	StructResBase findResource(int resId) {
		for (StructResBase res : resources) {
			if (res.getResourceId() == resId) {
				return res;
			}
		}
		return null;
	}

	int nextResourceId() {
		return nextResId++;
	}
}
