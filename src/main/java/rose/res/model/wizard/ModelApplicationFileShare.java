/*
 * Gson-filled share list. getFsResList turns each name and path into a type-4 resource, started
 * from the wizard's default parameters for that type.
 */
package rose.res.model.wizard;

import com.google.gson.annotations.Expose;

import java.util.Vector;

import rose.res.data.ApplicationWizard;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResFsData;

/**
 * 文件共享: one file share resource per entry.
 */
public class ModelApplicationFileShare {

	/**
	 * A share name and the path it shares.
	 */
	public static class Share {
		@Expose
		private String name = "";

		@Expose
		private String path = "";
	}

	@Expose
	private Vector<Share> shares = new Vector<Share>();

	/**
	 * One type-4 resource per share. Built anew on each call.
	 */
	public Vector<StructResBase> getFsResList() {
		// An empty share list gives an empty Vector, not null.
		Vector<StructResBase> list = new Vector<StructResBase>();
		for (Share share : shares) {
			StructResFsData data = new StructResFsData();
			data.setFileShareName(share.name);
			data.setSharePath(share.path);
			// The default parameters come first and the private data is set on top of them, so the
			// share data is what the resource carries for type 4.
			StructResBase res = ApplicationWizard.get_resourceDefaultParam(4);
			res.setPrivateData(data, (byte) 4);
			list.add(res);
		}
		return list;
	}
}
