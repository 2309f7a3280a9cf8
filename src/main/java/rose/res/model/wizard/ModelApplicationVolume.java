/*
 * Gson-filled volume list. getVolumeList builds, for each volume, a type-1 resource holding the
 * mount point, followed by one StructDiskGroup per node that names that node's device.
 */
package rose.res.model.wizard;

import com.google.gson.annotations.Expose;

import java.util.Vector;

import rose.res.data.ApplicationWizard;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResVolumeData;
import rose.res.util.ResObject;

/**
 * 卷: the volumes of the wizard, one entry per volume.
 */
public class ModelApplicationVolume {

	/**
	 * One volume: its mount point and its disk on each node.
	 */
	public static class Volume {
		@Expose
		private String mountPoint = "";

		@Expose
		private Vector<ModelApplicationArbitral.NodeDisk> disks = new Vector<ModelApplicationArbitral.NodeDisk>();
	}

	@Expose
	private Vector<Volume> volumes = new Vector<Volume>();

	/**
	 * Per volume: element 0 a ResObject holding the type-1 resource (its mount point set), then
	 * one ResObject per node (tag_s the node GUID text, tag_o a StructDiskGroup with the device).
	 * Built anew on each call.
	 */
	public Vector<Vector<ResObject>> getVolumeList() {
		Vector<Vector<ResObject>> list = new Vector<Vector<ResObject>>();
		for (Volume volume : volumes) {
			Vector<ResObject> item = new Vector<ResObject>();
			StructResVolumeData volumeData = new StructResVolumeData();
			volumeData.setMountPoint(volume.mountPoint);
			StructResBase res = ApplicationWizard.get_resourceDefaultParam(1);
			res.setPrivateData(volumeData, (byte) 1);
			// Element 0 has no tag_s; node entries start at index 1.
			ResObject obj = new ResObject();
			obj.tag_o = res;
			item.add(obj);
			for (ModelApplicationArbitral.NodeDisk disk : volume.disks) {
				// Unlike the arbitral groups, these keep the default data disk type. They also
				// leave the GUID, name and node list at their defaults, so only the device is set.
				StructDiskGroup diskGroup = new StructDiskGroup();
				diskGroup.setDevName(disk.device);
				obj = new ResObject();
				obj.tag_s = disk.node;
				obj.tag_o = diskGroup;
				// A volume with disks on two nodes gives an item of three entries: the resource,
				// then the two node entries in JSON order.
				item.add(obj);
			}
			list.add(item);
		}
		return list;
	}
}
