/*
 * Gson-filled IP list. getIPList builds, for each IP, a type-0 resource holding address and mask,
 * optionally paired with a type-3 alias resource, followed by one NIC group per node. Element 0
 * has two possible shapes: a reader must check whether its tag_o is an Object[] before casting it
 * to StructResBase.
 */
package rose.res.model.wizard;

import com.google.gson.annotations.Expose;

import java.util.Vector;

import rose.res.data.ApplicationWizard;
import rose.res.struct.StructIpAddr;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructResAliasData;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResIpData;
import rose.res.util.ResObject;
import rose.res.util.ResString;

/**
 * 浮动IP: the IP addresses of the wizard, one entry per IP.
 */
public class ModelApplicationIP {

	/**
	 * One IP: address, mask, an optional alias name, and the NICs on each node.
	 */
	public static class Ip {
		@Expose
		private String ipAddr = "";

		@Expose
		private String mask = "";

		/**
		 * Empty for no alias resource
		 */
		@Expose
		private String alias = "";

		@Expose
		private Vector<NodeNics> nics = new Vector<NodeNics>();
	}

	/**
	 * A node (GUID text) and the ids of its NICs.
	 */
	public static class NodeNics {
		@Expose
		private String node = "";

		@Expose
		private byte[] nicIds = new byte[0];
	}

	@Expose
	private Vector<Ip> ips = new Vector<Ip>();

	/**
	 * Per IP: element 0 a ResObject holding the type-0 resource, or an Object[] of it and its
	 * type-3 alias resource when the entry names an alias; then one ResObject per node (tag_s the
	 * node GUID text, tag_o a StructNicGroup with that node's NIC ids). Built anew on each call.
	 *
	 * @param osType the wizard's OS type; the list is the same for every OS type
	 */
	public Vector<Vector<ResObject>> getIPList(int osType) {
		Vector<Vector<ResObject>> list = new Vector<Vector<ResObject>>();
		for (Ip ip : ips) {
			Vector<ResObject> item = new Vector<ResObject>();
			StructIpAddr addr = new StructIpAddr();
			addr.setIpAddr(ip.ipAddr);
			addr.setMask(ip.mask);
			StructResIpData ipData = new StructResIpData();
			ipData.setIpAddr(addr);
			StructResBase ipRes = ApplicationWizard.get_resourceDefaultParam(0);
			ipRes.setPrivateData(ipData, (byte) 0);
			// Element 0 carries no tag_s; only the node entries after it name a node.
			ResObject obj = new ResObject();
			obj.tag_o = ipRes;
			// With an alias, tag_o becomes a two-element array: the IP resource at index 0, the
			// alias resource at index 1.
			if (!ResString.isNull(ip.alias)) {
				StructResAliasData aliasData = new StructResAliasData();
				aliasData.setAliasName(ip.alias);
				StructResBase aliasRes = ApplicationWizard.get_resourceDefaultParam(3);
				aliasRes.setPrivateData(aliasData, (byte) 3);
				obj.tag_o = new Object[] { ipRes, aliasRes };
			}
			item.add(obj);
			for (NodeNics nics : ip.nics) {
				StructNicGroup nicGroup = new StructNicGroup();
				// Cloned so the built StructNicGroup and the model never share one array.
				nicGroup.setNicIdList(nics.nicIds.clone());
				obj = new ResObject();
				obj.tag_s = nics.node;
				obj.tag_o = nicGroup;
				// An IP with an alias and NICs on two nodes gives an item of three entries: the
				// resource pair, then one NIC group per node in JSON order.
				item.add(obj);
			}
			list.add(item);
		}
		return list;
	}
}
