/*
 * Holds the values one application wizard collects: a name, a type, a default flag, a list of
 * service names, a list of ModelApplicationNT entries and one sub-model each for DNS, process,
 * file share, user-defined, arbitral, volume and IP settings. Every field carries Gson's @Expose,
 * so a Gson built to skip unexposed fields still reads and writes all of them. Every field except
 * appType starts non-null, so a new instance can be serialized or walked without null checks. The
 * getters and setters hand over the stored references as they are.
 */
package rose.res.model.wizard;

import com.google.gson.annotations.Expose;

import java.util.Vector;

public class ModelApplicationWizard {
	@Expose
	private boolean                  isDefault            = false;

	@Expose
	private String                   appName              = "";

	/**
	 * Has no initializer, so a new wizard reports type 0 until setAppType is called.
	 */
	@Expose
	private int                      appType;

	@Expose
	private Vector<String>           appDefService        = new Vector<String>();

	@Expose
	private ModelApplicationDNS      applicationDNS       = new ModelApplicationDNS();

	@Expose
	private Vector<ModelApplicationNT>            applicationNT        = new Vector<ModelApplicationNT>();
	
	@Expose
	private ModelApplicationProcess  applicationProcess   = new ModelApplicationProcess();
	
	@Expose
	private ModelApplicationFileShare  applicationFileShare   = new ModelApplicationFileShare();
	
	@Expose
	private ModelApplicationUserDef applicationUserDef    = new ModelApplicationUserDef();

	@Expose
	private ModelApplicationArbitral applicationArbitral  = new ModelApplicationArbitral();	
		
	
	@Expose	
	private ModelApplicationVolume   applicationVolume    = new ModelApplicationVolume();
	
	@Expose	
	private ModelApplicationIP applicationIP         = new ModelApplicationIP();

	/**
	 * Field initializers run before this empty body, so every nested model and list already exists
	 * when construction ends.
	 */
	public ModelApplicationWizard() {
	}
	
	/**
	 * Keeps the passed object itself, so later changes made through that reference show up in
	 * getApplicationProcess.
	 */
	public void setApplicationProcess(ModelApplicationProcess applicationProcess) {
		this.applicationProcess = applicationProcess;
	}
	
	public ModelApplicationDNS getApplicationDNS() {
		return applicationDNS;
	}

	public void setApplicationDNS(ModelApplicationDNS applicationDNS) {
		this.applicationDNS = applicationDNS;
	}

	
	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public int getAppType() {
		return appType;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public ModelApplicationProcess getApplicationProcess() {
		return applicationProcess;
	}	

	public ModelApplicationFileShare getApplicationFileShare() {
		return applicationFileShare;
	}

	public void setApplicationFileShare(ModelApplicationFileShare applicationFileShare) {
		this.applicationFileShare = applicationFileShare;
	}

	public ModelApplicationUserDef getApplicationUserDef() {
		return applicationUserDef;
	}

	public void setApplicationUserDef(ModelApplicationUserDef applicationUserDef) {
		this.applicationUserDef = applicationUserDef;
	}

	public ModelApplicationArbitral getApplicationArbitral() {
		return applicationArbitral;
	}

	public void setApplicationArbitral(ModelApplicationArbitral applicationArbitral) {
		this.applicationArbitral = applicationArbitral;
	}

	public ModelApplicationVolume getApplicationVolume() {
		return applicationVolume;
	}

	public void setApplicationVolume(ModelApplicationVolume applicationVolume) {
		this.applicationVolume = applicationVolume;
	}

	public ModelApplicationIP getApplicationIP() {
		return applicationIP;
	}

	public void setApplicationIP(ModelApplicationIP applicationIP) {
		this.applicationIP = applicationIP;
	}

	/**
	 * Returns the live Vector rather than a copy, so adding to it changes the wizard's own list.
	 */
	public Vector<ModelApplicationNT> getApplicationNT() {
		return applicationNT;
	}

	public void setApplicationNT(Vector<ModelApplicationNT> applicationNT) {
		this.applicationNT = applicationNT;
	}

	/**
	 * Returns the stored Vector itself, which starts empty, so callers can add service names to it
	 * directly.
	 */
	public Vector<String> getAppDefService() {
		return appDefService;
	}

	public void setAppDefService(Vector<String> appDefService) {
		this.appDefService = appDefService;
	}	
	
}
