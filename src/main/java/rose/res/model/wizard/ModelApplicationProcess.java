/*
 * Gson-filled list in which each string is one process list. getProcResList makes one type-6
 * resource from each string.
 */
package rose.res.model.wizard;

import com.google.gson.annotations.Expose;

import java.util.Vector;

import rose.res.data.ApplicationWizard;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResProcessData;

/**
 * 进程: one process resource per entry, each entry its process list.
 */
public class ModelApplicationProcess {

	@Expose
	private Vector<String> processes = new Vector<String>();

	/**
	 * One type-6 resource per entry. Built anew on each call.
	 */
	public Vector<StructResBase> getProcResList() {
		Vector<StructResBase> list = new Vector<StructResBase>();
		for (String process : processes) {
			StructResProcessData data = new StructResProcessData();
			// The whole string is stored as one process list without being split here. An entry
			// naming several processes still yields one resource.
			data.setProcessList(process);
			StructResBase res = ApplicationWizard.get_resourceDefaultParam(6);
			res.setPrivateData(data, (byte) 6);
			list.add(res);
		}
		return list;
	}
}
