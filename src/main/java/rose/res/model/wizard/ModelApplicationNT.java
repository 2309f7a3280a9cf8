/*
 * Gson-filled settings of one service: its name, its priority level, and start and stop timeouts
 * that default to 180. The preset resource is set only from code, since it lacks @Expose.
 */
package rose.res.model.wizard;

import com.google.gson.annotations.Expose;

import rose.res.struct.StructResBase;

/**
 * NT服务: one service of the wizard.
 */
public class ModelApplicationNT {

	@Expose
	private String serviceName = "";

	/**
	 * A higher priority makes the service depend on the lower level's services
	 */
	@Expose
	private int priority = 0;

	@Expose
	private int startTimeout = 180;

	@Expose
	private int stopTimeout = 180;

	/**
	 * A preset resource, used instead of one built from serviceName; not read from JSON
	 */
	private StructResBase resource = null;

	public String getServiceName() {
		return serviceName;
	}

	public int getPriority() {
		return priority;
	}

	public int getStartTimeout() {
		return startTimeout;
	}

	public int getStopTimeout() {
		return stopTimeout;
	}

	/**
	 * The preset resource, null when none.
	 */
	public StructResBase getResource() {
		return resource;
	}

	/**
	 * Passing null clears the preset, so getResource reports none again.
	 */
	public void setResource(StructResBase resource) {
		this.resource = resource;
	}
}
