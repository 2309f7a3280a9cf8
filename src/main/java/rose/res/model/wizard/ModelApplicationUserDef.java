/*
 * Gson-filled script entries. getUserDefResObj turns each into a type-7 resource holding the
 * script type and its start, stop and agent scripts, and returns the entry's level beside it. The
 * caller uses that level to group entries that share dependencies.
 */
package rose.res.model.wizard;

import com.google.gson.annotations.Expose;

import java.util.Vector;

import rose.res.data.ApplicationWizard;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResUserDefData;
import rose.res.util.ResObject;

/**
 * 自定义资源: one user-defined (script) resource per entry.
 */
public class ModelApplicationUserDef {

	/**
	 * One script resource and its level.
	 */
	public static class Script {
		@Expose
		private int scriptType = 0;

		@Expose
		private String startScript = "";

		@Expose
		private String stopScript = "";

		@Expose
		private String agentScript = "";

		/**
		 * Consecutive entries of one non-zero level share their dependencies; 0 is a level alone
		 */
		@Expose
		private int level = 0;
	}

	@Expose
	private Vector<Script> scripts = new Vector<Script>();

	/**
	 * One ResObject per entry: tag_o the type-7 resource, tag_i its level. Built anew on each
	 * call.
	 */
	public Vector<ResObject> getUserDefResObj() {
		Vector<ResObject> list = new Vector<ResObject>();
		for (Script script : scripts) {
			StructResUserDefData data = new StructResUserDefData();
			data.setScriptType(script.scriptType);
			data.setStartScript(script.startScript);
			data.setStopScript(script.stopScript);
			data.setAgentScript(script.agentScript);
			StructResBase res = ApplicationWizard.get_resourceDefaultParam(7);
			res.setPrivateData(data, (byte) 7);
			ResObject obj = new ResObject();
			obj.tag_o = res;
			// The level travels in tag_i, outside the resource data. For levels 2, 2, 0, 2, the
			// first two share dependencies and the 0 stands alone. The last 2 starts a new run,
			// since it does not follow the earlier 2s.
			obj.tag_i = script.level;
			list.add(obj);
		}
		return list;
	}
}
