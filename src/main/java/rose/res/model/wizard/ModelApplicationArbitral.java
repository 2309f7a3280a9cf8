/*
 * Gson-filled model of the arbitral disk groups. getStructDiskGroupList turns it into one
 * StructDiskGroup per node and disk, each marked arbitral and carrying that node's device. Only
 * @Expose fields come from JSON. NodeDisk is shared with the volume model, which reads its fields
 * directly.
 */
package rose.res.model.wizard;

import com.google.gson.annotations.Expose;

import java.util.Vector;

import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructRsbGUID;
import rose.res.util.ResObject;
import rose.res.util.ResString;

/**
 * 仲裁盘: the arbitral disk groups of the wizard, one entry per group.
 */
public class ModelApplicationArbitral {

	/**
	 * One arbitral group: its disk on each node, and optionally the existing disk group it names.
	 */
	public static class ArbitralGroup {
		/**
		 * An existing disk group's GUID text; empty for a new group
		 */
		@Expose
		private String groupId = "";

		/**
		 * The existing group's name
		 */
		@Expose
		private String name = "";

		/**
		 * The existing group's node list (GUID texts), as the node reports it
		 */
		@Expose
		private Vector<String> nodeList = new Vector<String>();

		/**
		 * The disk on each node
		 */
		@Expose
		private Vector<NodeDisk> disks = new Vector<NodeDisk>();
	}

	/**
	 * A node (GUID text) and its device; volumes use it too.
	 */
	public static class NodeDisk {
		@Expose
		String node = "";

		@Expose
		String device = "";
	}

	/**
	 * An empty list yields an empty result from getStructDiskGroupList.
	 */
	@Expose
	private Vector<ArbitralGroup> groups = new Vector<ArbitralGroup>();

	/**
	 * Per group, one ResObject per node: tag_s the node GUID text, tag_o an arbitral
	 * StructDiskGroup with the device, tag_l -1. A group naming an existing disk group gives every
	 * node that group's id, name and node list. Built anew on each call.
	 */
	public Vector<Vector<ResObject>> getStructDiskGroupList() {
		Vector<Vector<ResObject>> list = new Vector<Vector<ResObject>>();
		for (ArbitralGroup group : groups) {
			Vector<ResObject> item = new Vector<ResObject>();
			for (NodeDisk disk : group.disks) {
				StructDiskGroup diskGroup = new StructDiskGroup();
				// Marked arbitral for every entry, whether the group is new or names an existing
				// one.
				diskGroup.setArbitralDiskType();
				diskGroup.setDevName(disk.device);
				// With no groupId the GUID, name and node list keep StructDiskGroup's defaults, so
				// only the device and the type are set.
				if (!ResString.isNull(group.groupId)) {
					diskGroup.setGroupId(new StructRsbGUID(group.groupId));
					diskGroup.setDiskGroupName(group.name);
					// Each node's entry gets its own GUID list. setNodeList keeps lists by
					// reference, so entries never share one. For a group with disks on A1 and A2,
					// both entries carry the same name and node GUIDs in separate lists, each with
					// its own device.
					Vector<StructRsbGUID> nodes = new Vector<StructRsbGUID>();
					for (String node : group.nodeList) {
						nodes.add(new StructRsbGUID(node));
					}
					diskGroup.setNodeList(nodes);
				}
				ResObject obj = new ResObject();
				obj.tag_s = disk.node;
				obj.tag_o = diskGroup;
				obj.tag_l = -1;
				// Entries follow the order of the group's disks in the JSON.
				item.add(obj);
			}
			list.add(item);
		}
		return list;
	}
}
