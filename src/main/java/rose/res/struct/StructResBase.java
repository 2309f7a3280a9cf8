/*
 * Holds one resource's common settings (id, type, group id, restart, error and timeout values,
 * scripts and accounts run around going online and offline, dependency ids, an optional
 * StructResBaseExAgent) plus one type-specific data object chosen by resType. Many setters keep a
 * string's stored length in step and OR a change bit into modFlag or mExtendModFlag. The binary
 * readObject, writeObject and sizeof share one layout (fixed header, dependency ids, name, agent
 * block, eight strings, type data), so a change to one needs the same change in all three. A
 * second readObject and writeObject pair maps the same fields to config-file attributes and nodes.
 */
package rose.res.struct;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;
import com.rose.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import rose.res.sys.ResProduct;
import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructResBase extends ResAbstractStruct implements ConfigFileObject{

	/**
	 * Bits of the distributedRes byte: 1 marks a distributed resource and 2 is the stop flag;
	 * isDistributedRes and isDistributedResStop test them separately.
	 */
	public static final int DISTRIBUTE_RES_FLAG = 1;
	public static final int DISTRIBUTE_RES_FLAG_STOP_OFFLINE = 2;

	/**
	 * Values stored in onlyMonitoring; setOnlyMonitoring picks YES_NORESTART over YES when
	 * ResProduct.isHanGuo() is true, and isOnlyMonitoring counts any nonzero value as on.
	 */
	public static final int ONLY_MONITOR_TYPE_NO = 0;
	public static final int ONLY_MONITOR_TYPE_YES = 1;
	public static final int ONLY_MONITOR_TYPE_YES_NORESTART = 2;
	
	/**
	 * The public node name comes first; the private keys below name each field in the config-file
	 * form, and the reading and writing methods must use the same key for a field or the saved
	 * value is not found on reading.
	 */
	public static final String STURCT_RES_BASE_NODE = "resbase";
	private static final String STURCT_RES_BASE_RES_ID = "resId";
	private static final String STURCT_RES_BASE_RES_TYPE = "resType";
	private static final String STURCT_RES_BASE_DEPENT_RES_COUNT = "depentResCount";
	private static final String STURCT_RES_BASE_RESTART_COUNT = "restartCount";
	private static final String STURCT_RES_BASE_RESTART_RELATED = "restartRelated";
	private static final String STURCT_RES_BASE_MAX_ERROR_COUNT = "maxErrorCount";
	private static final String STURCT_RES_BASE_CHECK_INTERVAL = "checkInterval";
	private static final String STURCT_RES_BASE_CLEAR_ERR_COUNT = "clearErrCount";
	private static final String STURCT_RES_BASE_CLEAR_ERR_INTERVAL = "clearErrInterval";
	private static final String STURCT_RES_BASE_ALWAYS = "always";
	private static final String STURCT_RES_BASE_FOREGROUND = "foreground";
	private static final String STURCT_RES_BASE_USER_DEP_MONITOR = "userDepMonitor";
	private static final String STURCT_RES_BASE_DISTRIBUTE_RES = "distributedRes";
	private static final String STURCT_RES_BASE_RESTART_OTHER = "restartOther";
	private static final String STURCT_RES_BASE_ONLY_MONITORING = "onlyMonitoring";
    private static final String STURCT_RES_BASE_STOP_TIME_OUT = "stopTimeout";
    private static final String STURCT_RES_BASE_ERR_CONFIRM_TIME = "errConfirmTime";
    private static final String STURCT_RES_BASE_START_TIME_OUT = "startTimeout";
    private static final String STURCT_RES_BASE_RESET_RESTART_COUNT_TIME_OUT = "resetReStartCountTimeOut";
    private static final String STRUCT_RES_BASE_START_DELAY_TIME = "startDelayTime";
    private static final String STRUCT_RES_BASE_RES_EX_INFO_LEN = "resExInfoLen";
    private static final String STURCT_RES_BASE_BEFORE_ONLINE_TIME_OUT = "beforeOnlineTimeout";
    private static final String STURCT_RES_BASE_AFTER_ONLINE_TIME_OUT = "afterOnlineTimeout";
    private static final String STURCT_RES_BASE_BEFORE_OFFLINE_TIME_OUT = "beforeOfflineTimeout";
    private static final String STURCT_RES_BASE_AFTER_OFFLINE_TIME_OUT = "afterOfflineTimeout";
	private static final String STURCT_RES_BASE_VEC_RESOURCE_ID = "vecResourceId";
	private static final String STURCT_RES_BASE_RES_NAME = "resName";
	private static final String STURCT_RES_BASE_BEFORE_ONLINE_SCRIPT = "beforeOnlineScript";
	private static final String STURCT_RES_BASE_AFTER_ONLINE_SCRIPT = "afterOnlineScript";
	private static final String STURCT_RES_BASE_BEFORE_OFFLINE_SCRIPT = "beforeOfflineScript";
	private static final String STURCT_RES_BASE_AFTER_OFFLINE_SCRIPT = "afterOfflineScript";
    private static final String STURCT_RES_BASE_BEFORE_ONLINE_USER = "beforeOnlineUser";
    private static final String STURCT_RES_BASE_AFTER_ONLINE_USER = "afterOnlineUser";
    private static final String STURCT_RES_BASE_BEFORE_OFFLINE_USER = "beforeOfflineUser";
    private static final String STURCT_RES_BASE_AFTER_OFFLINE_USER = "afterOfflineUser";
   
    
    /**
     * Change bits ORed into modFlag. Bits 0x01 to 0x8000 mean the same for every resource type;
     * from 0x10000 up the values are reused, so a bit's meaning depends on resType, e.g. 0x10000
     * is ACTIVE_IP for type 0, DISK_GROUP for type 1 and ALIAS_NAME for type 3. setPrivateData
     * sets the group that fits the type.
     */
    public static final int FLAG_RES_BIT_NAME = 0x01;
    public static final int FLAG_RES_BIT_RESTART_CNT = 0x02;
    public static final int FLAG_RES_BIT_RESTART_DEPENT = 0x04;
    public static final int FLAG_RES_BIT_CHECK_INTERVEL = 0x08;
    public static final int FLAG_RES_BIT_STOP_TIMEOUT = 0x10;
    public static final int FLAG_RES_BIT_START_TIMEOUT = 0x20;
    public static final int FLAG_RES_BIT_CLEAR_ERR_COUNT = 0x40;
    public static final int FLAG_RES_BIT_CLEAR_ERR_INTERVAL = 0x80;
    public static final int FLAG_RES_BIT_BEFORE_ONLINE_SCRIPT = 0x100;
    public static final int FLAG_RES_BIT_AFTER_ONLINE_SCRIPT = 0x200;
    public static final int FLAG_RES_BIT_BEFORE_OFFLINE_SCRIPT = 0x400;
    public static final int FLAG_RES_BIT_AFTER_OFFLINE_SCRIPT = 0x800;
    public static final int FLAG_RES_BIT_DEPEND_RES = 0x1000;
    /**
     * One bit shared by setAlways and setDataForeground, so the mask cannot tell which of the two
     * changed.
     */
    public static final int FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS = 0x2000;
	public static final int FALG_RES_BIT_RESET_RESTART_COUNT_TIMEOUT = 0x4000;
	/**
	 * 1 << 15 is 0x8000, the last of the bits common to all types; setOnlyMonitoring marks it.
	 */
	public static final int FLAG_RES_BIT_ONLY_MONITOR = 1 << 15;
	
	/**
	 * Type 9 bit, set by setPrivateData.
	 */
	public static final int FLAG_RES_BIT_ARBITRAL_DISK_GROUP = 0x10000;
	
	/**
	 * Type 10 bits; setPrivateData sets both.
	 */
	public static final int FLAG_RES_BIT_EXTERN_DATA = 0x10000;
	public static final int FLAG_RES_BIT_EXTERN_EXEC_PROC = 0x20000;
	/**
	 * Type 0 bits; setPrivateData sets all six together.
	 */
	public static final int FLAG_RES_BIT_ACTIVE_IP = 0x10000;
	public static final int FLAG_RES_BIT_NIC_GROUP = 0x20000;
	public static final int FLAG_RES_BIT_REPLACE_IP = 0x40000;
	public static final int FLAG_RES_BIT_AUTO_SWITCH_BACK= 0x80000;
	public static final int FLAG_RES_BIT_ARP_IP = 0x100000;
	public static final int FLAG_RES_BIT_SKIP_SOURCE = 0x200000;
	
	/**
	 * Type 1 bits; all five are set together.
	 */
	public static final int FLAG_RES_BIT_DISK_GROUP = 0x10000;
	public static final int FLAG_RES_BIT_MOUNT_POINT = 0x20000;
	public static final int FLAG_RES_BIT_FSCK_TYPE = 0x40000;
	public static final int FLAG_RES_BIT_FORCE_UMOUNT = 0x80000;
	public static final int FLAG_RES_BIT_FORCE_IMPORT_DYNAMIC_DISK = 0x100000;
	
	
	/**
	 * Type 3 bit.
	 */
	public static final int FLAG_RES_BIT_ALIAS_NAME = 0x10000;
	
	/**
	 * Type 4 bit.
	 */
	public static final int FLAG_RES_BIT_SHARED_INFO = 0x10000;
	
	/**
	 * Type 5 bits; all five are set together.
	 */
	public static final int FLAG_RES_BIT_NT_SRV_NAME = 0x10000;
	public static final int FLAG_RES_BIT_NT_SRV_OPTION_KILL = 0x20000;
	public static final int FLAG_RES_BIT_NT_SRV_CPU_DEAD_TIME = 0x40000;
	public static final int FLAG_RES_BIT_NT_SRV_ZOMBIE_LOG = 0x80000;
	public static final int FLAG_RES_BIT_NT_SRV_OPTION_STOP_DEPENDENT = 0x100000;
	
	/**
	 * Type 6 bits; all six are set together.
	 */
	public static final int FLAG_RES_BIT_PROCESS_LIST = 0x10000;
	public static final int FLAG_RES_BIT_PROCESS_TCP_PORTS = 0x20000;
	public static final int FLAG_RES_BIT_PROCESS_UDP_PORTS = 0x40000;
	public static final int FLAG_RES_BIT_PROCESS_CPU_DEAD_TIME = 0x80000;
	public static final int FLAG_RES_BIT_PROCESS_ZOMBIE_LOG = 0x100000;
	public static final int FLAG_RES_BIT_PROCESS_KILL_CHILD = 0x200000;
	
	/**
	 * Type 11 bits; setPrivateData sets these four and DNS_NAMES.
	 */
	public static final int FLAG_RES_BIT_APP_TYPE = 0x10000;
	public static final int FLAG_RES_BIT_DNS_REDIRECT = 0x20000;
	public static final int FLAG_RES_BIT_DNS_TO_IPSS = 0x40000;
	public static final int FLAG_RES_BIT_DNS_SERVER_IPS = 0x80000;
	
	public static final int FLAG_RES_BIT_DNS_NAMES = 0x100000;
	
	/**
	 * Type 7 sets every bit from here through AGENT_DELAY_TIME except the four PARAM bits; type 8
	 * sets only the first five, through START_SCRIPT.
	 */
	public static final int FLAG_RES_BIT_AGENT_RESTART_CNT = 0x10000;
	public static final int FLAG_RES_BIT_USER_DEF_TCP_PORTS = 0x20000;
	public static final int FLAG_RES_BIT_USER_DEF_UDP_PORTS = 0x40000;
	public static final int FLAG_RES_BIT_AGENT_LICENSE = 0x80000;
	public static final int FLAG_RES_BIT_START_SCRIPT = 0x100000;
	public static final int FLAG_RES_BIT_STOP_SCRIPT = 0x200000;
	public static final int FLAG_RES_BIT_AGENT_SCRIPT = 0x400000;
	public static final int FLAG_RES_BIT_AGENT_TIMEOUT = 0x800000;
	
	public static final int FLAG_RES_BIT_PARAM1 = 0x1000000;
	public static final int FLAG_RES_BIT_PARAM2 = 0x2000000;
	public static final int FLAG_RES_BIT_PARAM3 = 0x4000000;
	public static final int FLAG_RES_BIT_PARAM4 = 0x8000000;
	
	public static final int FLAG_RES_BIT_FORGROUND_SPECUSER = 0x10000000;
	public static final int FLAG_RES_BIT_AGENT_DELAY_TIME = 0x20000000;
	
	
	/**
	 * Change bits ORed into mExtendModFlag, the second mask written right after modFlag in the
	 * binary header; each of these four is marked by the setter of its field.
	 */
	public static final int FLAG_RES_EXTEND_BIT_ERR_CONFIRM_TIME = 0x01;
	public static final int FLAG_RES_EXTEND_BIT_USER_DEP_MONITOR = 0x02;
	public static final int FLAG_RES_EXTEND_BIT_DISTRIBUTED_APP = 0x04;
	public static final int FLAG_RES_EXTEND_BIT_RESTART_OTHER = 0x08;

	/**
	 * START_DELAY_TIME is marked by setStartDelayTime; setExAgent marks the five DEEP bits
	 * together, whether the agent it gets is null or not.
	 */
	public static final int RES_EXTEND_BIT_START_DELAY_TIME = 0x10;
	public static final int RES_EXTEND_BIT_DEEP_CHECK_INTERVAL = 0x20;
	public static final int RES_EXTEND_BIT_DEEP_AGENT_TIMEOUT = 0x40;
	public static final int RES_EXTEND_BIT_DEEP_DELAY_TIME = 0x80;
	public static final int RES_EXTEND_BIT_DEEP_RESTART_COUNT = 0x100;
	public static final int RES_EXTEND_BIT_DEEP_AGENT_SCRIPT = 0x200;
		
		
		/**
		 * These take the same values, 0x10000 to 0x100000, as the type 11 bits APP_TYPE through
		 * DNS_NAMES, so setPrivateData for type 11 sets these values too.
		 */
		public static final int FLAG_RES_BIT_DNS_TYPE = 0x10000;
		public static final int FLAG_RES_BIT_DNS_ERR_CNT = 0x20000;
		public static final int FLAG_RES_BIT_DNS_KEY_ID = 0x40000;
		public static final int FLAG_RES_BIT_DNS_KEY_SECRET = 0x80000;
		public static final int FLAG_RES_BIT_DNS_RECORD = 0x100000;


     
	
    /**
     * Group id; written first in the binary form and checked first in compare, but not stored in
     * the config-file form; clone copies it through its own clone.
     */
    private StructRsbGUID mResGroupId = new StructRsbGUID();
    
    /**
     * Change masks. Setters only OR bits in; clone starts the copy at zero and the binary
     * readObject replaces both with the values from the stream. Neither is stored in the
     * config-file form or checked by compare.
     */
    private int modFlag = 0;
    private int mExtendModFlag = 0;
	
	private int resId = -1;
	/**
	 * Selects the type data; -1, 2 and any value above 11 match no case, so no type data is read,
	 * written or counted and getPrivateData returns null.
	 */
	private byte resType = -1;
	/**
	 * Stored name length: the String.getBytes count plus one, or zero for a name ResString.isNull
	 * accepts. As a byte it keeps only the low 8 bits, so a 200-byte name gives 201, stored as
	 * -55; the binary reader and sizeof pass it through ResTools.byteToUByte.
	 */
	private byte resNameLen = 0;
	/**
	 * Number of dependency ids that the binary form writes and reads and that compare checks;
	 * setDependResIdList sets it from the list size, cast to a byte.
	 */
	private byte dependResCount = 0;
	/**
	 * A separate count that is only carried: read and written in both forms and cloned, never
	 * derived from vecResourceId and not compared.
	 */
	private byte depentResCount = 0;
	private byte restartCount = 0;
	private byte restartRelated = 0;
	private byte maxErrorCount = 0;
	/**
	 * Defaults such as 5 here, 1 for restartOther, 90 for the start and stop timeouts and 20 for
	 * the hook timeouts hold until a setter, a binary read or a config attribute replaces them.
	 */
	private byte checkInterval = 5;
	private byte clearErrCount = 0;
	private byte clearErrInterval = 0;
	private byte always = 0;
	private byte foreground = 0;
	private byte userDepMonitor = 0;
	private byte distributedRes = 0;
	private byte restartOther = 1;
	private byte onlyMonitoring = 0;
	private short stopTimeout = 90;
	/**
	 * Held as an int but written with writeShort and read with readUnsignedShort, so only 0 to
	 * 65535 survives the binary form; 70000 comes back as 4464.
	 */
	private int mErrConfirmTime = 0;
	private short startTimeout = 90;
	private short resetReStartCountTimeOut = 0;
	/**
	 * Same 16-bit rule as mErrConfirmTime in the binary form.
	 */
	private int startDelayTime = 0;
	/**
	 * Size of the agent block in the binary form; zero means no block. Binary writeObject
	 * refreshes it from exAgent when srvVersion is above zero and forces it to zero otherwise, and
	 * setExAgent sets it from the agent.
	 */
	private int resExInfoLen = 0;
	
	/**
	 * Stored byte lengths of the four scripts and four accounts, each the String.getBytes count
	 * plus one or zero; binary readObject reads each string with its length and sizeof sums them
	 * aligned.
	 */
	private short beforeOnlineLen = 0;
	private short afterOnlineLen = 0;
	private short beforeOfflineLen = 0;
	private short afterOfflineLen = 0;
	private short beforeOnlineUserLen = 0;
	private short afterOnlineUserLen = 0;
	private short beforeOfflineUserLen = 0;
	private short afterOfflineUserLen = 0;
	
	/**
	 * Hook timeouts; their setters mark no change bit.
	 */
	private short beforeOnlineTimeout = 20;
	private short afterOnlineTimeout = 20;
	private short beforeOfflineTimeout = 20;
	private short afterOfflineTimeout = 20;
	
	/**
	 * Dependency ids; setDependResIdList keeps the caller's list itself, and updateResIDList can
	 * swap in a new one.
	 */
	private Vector<StructResID> vecResourceId = new Vector<StructResID>();
	private String resName = null;
	/**
	 * null means no agent block in either form.
	 */
	private StructResBaseExAgent exAgent = null;
	/**
	 * Empty by default rather than null; the setters keep whatever is passed, including null.
	 */
	private String beforeOnlineScript = "";
	private String afterOnlineScript = "";
	private String beforeOfflineScript = "";
	private String afterOfflineScript = "";
	private String beforeOnlineUser = "";
	private String afterOnlineUser = "";
	private String beforeOfflineUser = "";
	private String afterOfflineUser = "";

	/**
	 * One preallocated data object per type; only the one matching resType is read, written,
	 * sized, compared or returned. Both readers replace it with a fresh object before reading, so
	 * fields left by an earlier read do not carry over.
	 */
	private StructResIpData IPResData = new StructResIpData();
	private StructResVolumeData volumeResData = new StructResVolumeData();
	private StructResAliasData aliasResData = new StructResAliasData();
	private StructResFsData fileShareResData = new StructResFsData();
	private StructResNtServiceData ntServiceResData = new StructResNtServiceData();
	private StructResProcessData processResData = new StructResProcessData();
	private StructResUserDefData userDefResData = new StructResUserDefData();
	private StructResPlugData plugResData = new StructResPlugData();
	private StructResArbitralDiskData arbitralData = new StructResArbitralDiskData();
	private StructResExternalData externalData = new StructResExternalData();
	private StructResDnsData dnsData = new StructResDnsData();

	/**
	 * Set by the config-file readObject to the resId just read; not part of either serialized
	 * form.
	 */
	private int oldRecoverResId = -1;
	
	/**
	 * Kept in memory only: neither form stores it and compare ignores it; clone copies it.
	 */
	private int priority = 0;
	
	/**
	 * Binary reader for the type data; its cases must match writePrivateData and sizeofPrivateData
	 * so the bytes written are the bytes read back.
	 */
	private void readPrivateData(RseInputStream in,int osType, int srvVersion) throws IOException{
		switch(resType){
		case 0:
			IPResData = new StructResIpData();
			IPResData.readObject(in,osType, srvVersion);
			break;
		case 1:
			volumeResData = new StructResVolumeData();
			volumeResData.readObject(in,osType, srvVersion);
			break;
		case 3:
			aliasResData = new StructResAliasData();
			aliasResData.readObject(in,osType, srvVersion);
			break;
		case 4:
			fileShareResData = new StructResFsData();
			fileShareResData.readObject(in,osType, srvVersion);
			break;
		case 5:
			ntServiceResData = new StructResNtServiceData();
			ntServiceResData.readObject(in,osType, srvVersion);
			break;
		case 6:
			processResData = new StructResProcessData();
			processResData.readObject(in,osType, srvVersion);
			break;
		case 7:
			userDefResData = new StructResUserDefData();
			userDefResData.readObject(in,osType, srvVersion);
			break;
		case 8:
			plugResData = new  StructResPlugData();
			plugResData.readObject(in,osType,srvVersion);
			break;
		case 9:
			arbitralData = new StructResArbitralDiskData();
			arbitralData.readObject(in,osType, srvVersion);
			break;
		case 10:
			externalData = new StructResExternalData();
			externalData.readObject(in,osType, srvVersion);
			break;
		case 11:
			dnsData = new StructResDnsData();
			dnsData.readObject(in,osType, srvVersion);
			break;
		// A type with no case reads nothing, so the stream is left right after the eight strings.
		default:
			break;
		}
	}
	
	/**
	 * Writes only the object for the current resType; the other preallocated objects are left out
	 * of the stream.
	 */
	private void writePrivateData(RseOutputStream out,int osType, int srvVersion) throws IOException{
		switch(resType){
		case 0:
			IPResData.writeObject(out,osType, srvVersion);
			break;
		case 1:
			volumeResData.writeObject(out,osType, srvVersion);
			break;
		case 3:
			aliasResData.writeObject(out,osType, srvVersion);
			break;
		case 4:
			fileShareResData.writeObject(out,osType, srvVersion);
			break;
		case 5:
			ntServiceResData.writeObject(out,osType, srvVersion);
			break;
		case 6:
			processResData.writeObject(out,osType, srvVersion);
			break;
		case 7:
			userDefResData.writeObject(out,osType, srvVersion);
			break;
		case 8:
			plugResData.writeObject(out,osType,srvVersion);
			break;
		case 9:
			arbitralData.writeObject(out,osType, srvVersion);
			break;
		case 10:
			externalData.writeObject(out,osType, srvVersion);
			break;
		case 11:
			dnsData.writeObject(out,osType, srvVersion);
			break;
		default:
			break;
		}
	}

	/**
	 * Marks no change bit and leaves oldRecoverResId as it was.
	 */
	public void setResourceId(int resId){
		this.resId = resId;
	}
	
	public int getResourceId(){
		return resId;
	}
	
	/**
	 * The given id object is kept by reference.
	 */
	public void setResGroupGUID(StructRsbGUID id) {
	    this.mResGroupId = id;
	}
	
	public StructRsbGUID getResGroupGUID() {
	    return this.mResGroupId;
	}
	
	/**
	 * Marks no change bit; setPrivateData calls it before choosing the bit group.
	 */
	public void setResType(byte type){
		resType = type;
	}
	
	/**
	 * The byte is widened to int, so -1 stays -1.
	 */
	public int getResType(){
		return resType;
	}
	
	public void setRestartCount(byte restartCnt){
		restartCount = restartCnt;
		modFlag |= FLAG_RES_BIT_RESTART_CNT;
	}
	
	public byte getRestartCount(){
		return restartCount;
	}
	
	/**
	 * Stores 1 or 0; isRestartWhenRelatedRestart is true only for exactly 1, so any other value
	 * read from a stream counts as false.
	 */
	public void setRestartRelated(boolean b){
		restartRelated = (byte)(b?1:0);
		modFlag |= FLAG_RES_BIT_RESTART_DEPENT;
	}
	
	public boolean isRestartWhenRelatedRestart(){
		return restartRelated == 1;
	}
	
	/**
	 * maxErrorCount changes only through the two readers and clone, since no setter in this class
	 * writes it.
	 */
	public byte getMaxErrorCount(){
		return maxErrorCount;
	}

	public void setCheckInterval(byte time){
		checkInterval = time;
		modFlag |= FLAG_RES_BIT_CHECK_INTERVEL;
	}
	
	public byte getCheckInterval(){
		return checkInterval;
	}
	
	public void setClearErrCount(byte count) {
		this.clearErrCount = count;
		modFlag |= FLAG_RES_BIT_CLEAR_ERR_COUNT;
	}

	public byte getClearErrCount() {
		return clearErrCount;
	}
	
	public void setClearErrInterval(byte interval) {
		this.clearErrInterval = interval;
		modFlag |= FLAG_RES_BIT_CLEAR_ERR_INTERVAL;
	}
	
	public byte getClearErrInterval() {
		return clearErrInterval;
	}
	
	public byte getAlways() {
        return always;
    }

    public void setAlways(byte always) {
        this.always = always;
        modFlag |= FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS;
    }

    public byte getDataForeground() {
        return foreground;
    }

    public void setDataForeground(byte foreground) {
        this.foreground = foreground;
        modFlag |= FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS;
    }	
	
	public String getSpecAccountBeforeOnline(){
		return beforeOnlineUser;
	}
	/**
	 * The account length follows the script rule, e.g. "admin" gives 6. The change bit is the
	 * matching script's, FLAG_RES_BIT_BEFORE_ONLINE_SCRIPT, so a script and its account are marked
	 * together.
	 */
	public void setSpecAccountBeforeOnline(String specAccount){
		beforeOnlineUser = specAccount;
		if(ResString.isNull(specAccount)){
			beforeOnlineUserLen = 0;
		}else{
			beforeOnlineUserLen = (short)(specAccount.getBytes().length + 1);
		}
		
		modFlag |= FLAG_RES_BIT_BEFORE_ONLINE_SCRIPT;
	}
	
	public String getSpecAccountAfterOnline(){
		return afterOnlineUser;
	}
	/**
	 * Same rule as setSpecAccountBeforeOnline; marks the after-online script bit.
	 */
	public void setSpecAccountAfterOnline(String specAccount){
		afterOnlineUser = specAccount;
		if(ResString.isNull(specAccount)){
			afterOnlineUserLen = 0;
		}else{
			afterOnlineUserLen = (short)(specAccount.getBytes().length + 1);
		}
		modFlag |= FLAG_RES_BIT_AFTER_ONLINE_SCRIPT;
	}
	
	public String getSpecAccountBeforeOffline(){
		return beforeOfflineUser;
	}
	/**
	 * Same rule; marks the before-offline script bit.
	 */
	public void setSpecAccountBeforeOffline(String specAccount){
		beforeOfflineUser = specAccount;
		if(ResString.isNull(specAccount)){
			beforeOfflineUserLen = 0;
		}else{
			beforeOfflineUserLen = (short)(specAccount.getBytes().length + 1);
		}
		modFlag |= FLAG_RES_BIT_BEFORE_OFFLINE_SCRIPT;
	}
	
	public String getSpecAccountAfterOffline(){
		return afterOfflineUser;
	}
	/**
	 * Same rule; marks the after-offline script bit.
	 */
	public void setSpecAccountAfterOffline(String specAccount){
		afterOfflineUser = specAccount;
		if(ResString.isNull(specAccount)){
			afterOfflineUserLen = 0;
		}else{
			afterOfflineUserLen = (short)(specAccount.getBytes().length + 1);
		}
		modFlag |= FLAG_RES_BIT_AFTER_OFFLINE_SCRIPT;
	}
	
	public boolean isOnlyMonitoring(){
		return onlyMonitoring != 0;
	}
	
	/**
	 * true stores 2 when ResProduct.isHanGuo() is true and 1 otherwise; false stores 0. compare
	 * checks the raw byte, so 1 and 2 count as different.
	 */
	public void setOnlyMonitoring(boolean bSet){
		onlyMonitoring = (byte)(bSet?(ResProduct.isHanGuo()?ONLY_MONITOR_TYPE_YES_NORESTART:ONLY_MONITOR_TYPE_YES):ONLY_MONITOR_TYPE_NO);
		modFlag |= FLAG_RES_BIT_ONLY_MONITOR;
	}
	
	public int getErrConfirmTime(){
		return mErrConfirmTime;
	}
	
	/**
	 * Marked in mExtendModFlag rather than modFlag; only 0 to 65535 survive the binary form.
	 */
	public void setErrConfirmTime(int errConfirmTime){
		mErrConfirmTime = errConfirmTime;
		mExtendModFlag |= FLAG_RES_EXTEND_BIT_ERR_CONFIRM_TIME;
	}

	public void setStartTimeOut(short startTime){
		startTimeout = startTime;
		modFlag |= FLAG_RES_BIT_START_TIMEOUT;
	}
	
	public short getStartTimeOut(){
		return startTimeout;
	}
	
	public void setStopTimeOut(short stopTime){
		stopTimeout = stopTime;
		modFlag |= FLAG_RES_BIT_STOP_TIMEOUT;
	}
	
	public short getStopTimeOut(){
		return stopTimeout;
	}
	
	public short getResetReStartCountTimeOut() {
		return resetReStartCountTimeOut;
	}

	public void setResetReStartCountTimeOut( short resetReStartCountTimeOut) {
		this.resetReStartCountTimeOut = resetReStartCountTimeOut;
		modFlag |= FALG_RES_BIT_RESET_RESTART_COUNT_TIMEOUT;
	}
	
	public void setBeforeOnlineTimeOut(short timeout){
		beforeOnlineTimeout = timeout;
	}
	
	public short getBeforeOnlineTimeOut(){
		return beforeOnlineTimeout;
	}
	
	public void setAfterOnlineTimeOut(short timeout){
		afterOnlineTimeout = timeout;
	}
	
	public short getAfterOnlineTimeOut(){
		return afterOnlineTimeout;
	}
	
	public void setBeforeOfflineTimeOut(short timeout){
		beforeOfflineTimeout = timeout;
	}
	
	public short getBeforeOfflineTimeOut(){
		return beforeOfflineTimeout;
	}
	
	public void setAfterOfflineTimeOut(short timeout){
		afterOfflineTimeout = timeout;
	}
	
	public short getAfterOfflineTimeOut(){
		return afterOfflineTimeout;
	}
	
	/**
	 * The list is stored, not copied, so later edits by the caller show through while
	 * dependResCount stays at the size taken here. null stores a null list with a count of 0. More
	 * than 127 ids wrap: 130 is cast to -126, and a negative count reads, writes and counts no
	 * ids.
	 */
	public void setDependResIdList(Vector<StructResID> vecResId){
		vecResourceId = vecResId;
		modFlag |= FLAG_RES_BIT_DEPEND_RES;
		if(vecResId == null){
			dependResCount = 0;
		}else{
			dependResCount = (byte)vecResId.size();
		}
	}
	
	public Vector<StructResID> getDependResIdList(){
		return vecResourceId;
	}

	/**
	 * e.g. "db01" gives 5; a name ResString.isNull accepts gives 0.
	 */
	public void setResourceName(String name){
		resName = name;
		modFlag |= FLAG_RES_BIT_NAME;
		
		if(ResString.isNull(name)){
			resNameLen = 0;
		}else{
			resNameLen = (byte)(name.getBytes().length + 1);
		}
	}
	
	public String getResourceName(){
		return resName;
	}
	
	/**
	 * The same length rule holds for all four script setters: byte count plus one, or zero.
	 */
	public void setBeforeOnlineScript(String scriptName) {
		beforeOnlineScript = scriptName;
		modFlag |= FLAG_RES_BIT_BEFORE_ONLINE_SCRIPT;
		
		if(ResString.isNull(scriptName)){
			beforeOnlineLen = 0;
		}else{
			beforeOnlineLen = (short)(scriptName.getBytes().length + 1);
		}
	}
	
	public String getBeforeOnlineScript(){
		return beforeOnlineScript;
	}
	
	public void setAfterOnlineScript(String scriptName){
		afterOnlineScript = scriptName;
		modFlag |= FLAG_RES_BIT_AFTER_ONLINE_SCRIPT;
		
		if(ResString.isNull(scriptName)){
			afterOnlineLen = 0;
		}else{
			afterOnlineLen = (short)(scriptName.getBytes().length + 1);
		}
	}
	
	public String getAfterOnlineScript(){
		return afterOnlineScript;
	}
	
	public void setBeforeOfflineScript(String scriptName){
		beforeOfflineScript = scriptName;
		modFlag |= FLAG_RES_BIT_BEFORE_OFFLINE_SCRIPT;
		
		if(ResString.isNull(scriptName)){
			beforeOfflineLen = 0;
		}else{
			beforeOfflineLen = (short)(scriptName.getBytes().length + 1);
		}
	}
	
	public String getBeforeOfflineScript(){
		return beforeOfflineScript;
	}
	
	public void setAfterOfflineScript(String scriptName){
		afterOfflineScript = scriptName;
		modFlag |= FLAG_RES_BIT_AFTER_OFFLINE_SCRIPT;
		
		if(ResString.isNull(scriptName)){
			afterOfflineLen = 0;
		}else{
			afterOfflineLen = (short)(scriptName.getBytes().length + 1);
		}
	}
	
	public String getAfterOfflineScript(){
		return afterOfflineScript;
	}
	
	
	public boolean isDistributedRes(){
		return (distributedRes & DISTRIBUTE_RES_FLAG)!=0;
	}
	
	/**
	 * Replaces the whole byte, so it clears a stop flag set earlier; call setDistributedResStop
	 * after it.
	 */
	public void setDistributedRes(boolean distributedRes){
		this.distributedRes = (byte)( distributedRes?DISTRIBUTE_RES_FLAG:0);
		mExtendModFlag |= FLAG_RES_EXTEND_BIT_DISTRIBUTED_APP;
	}
	
	public boolean isDistributedResStop(){
		return (distributedRes & DISTRIBUTE_RES_FLAG_STOP_OFFLINE)!=0;
	}
	
	/**
	 * true ORs in bit 2 and keeps bit 1; false leaves the byte as it is, so only
	 * setDistributedRes, by overwriting, clears the stop flag.
	 */
	public void setDistributedResStop(boolean stop){
		distributedRes = (byte)( stop?(distributedRes|DISTRIBUTE_RES_FLAG_STOP_OFFLINE):distributedRes);
		mExtendModFlag |= FLAG_RES_EXTEND_BIT_DISTRIBUTED_APP;
	}
	
	/**
	 * restartOther defaults to 1, so a new object reports true until this is called with false.
	 */
	public void setRestartOther(boolean restartOther){
		this.restartOther = (byte)(restartOther?1:0);
		mExtendModFlag |= FLAG_RES_EXTEND_BIT_RESTART_OTHER;
	}
	
	public boolean isRestartOther(){
		return restartOther == 1;
	}
	
	public boolean istUserDepMonitor(){
		return userDepMonitor != 0;
	}
	
	public void setUserDepMonitor(boolean userDepMonitor){
		this.userDepMonitor = (byte)(userDepMonitor?1:0);
		mExtendModFlag |= FLAG_RES_EXTEND_BIT_USER_DEP_MONITOR;
	}
	
	/**
	 * resType is set first, then that type's bit group is ORed into modFlag and obj is kept by
	 * reference. obj must be the class the type expects, or the cast throws ClassCastException; a
	 * null obj passes the cast and is stored. Types with no case change only resType.
	 */
	public void setPrivateData(Object obj, byte resType){
		setResType(resType);
		switch(resType){
		case 0:
			modFlag |= FLAG_RES_BIT_ACTIVE_IP;
            modFlag |= FLAG_RES_BIT_NIC_GROUP;
            modFlag |= FLAG_RES_BIT_REPLACE_IP;
            modFlag |= FLAG_RES_BIT_AUTO_SWITCH_BACK;
            modFlag |= FLAG_RES_BIT_ARP_IP;
            modFlag |= FLAG_RES_BIT_SKIP_SOURCE;
			IPResData = (StructResIpData)obj;
			break;
		case 1:
			modFlag |= FLAG_RES_BIT_DISK_GROUP;
            modFlag |= FLAG_RES_BIT_MOUNT_POINT;
            modFlag |= FLAG_RES_BIT_FSCK_TYPE;
            modFlag |= FLAG_RES_BIT_FORCE_UMOUNT;
            modFlag |= FLAG_RES_BIT_FORCE_IMPORT_DYNAMIC_DISK;
			volumeResData = (StructResVolumeData)obj;
			break;
		case 3:
			modFlag |= FLAG_RES_BIT_ALIAS_NAME;
			aliasResData = (StructResAliasData)obj;
			break;
		case 4:
			modFlag |= FLAG_RES_BIT_SHARED_INFO;
			fileShareResData = (StructResFsData)obj;
			break;
		case 5:
			modFlag |= FLAG_RES_BIT_NT_SRV_NAME;
            modFlag |= FLAG_RES_BIT_NT_SRV_OPTION_KILL;
            modFlag |= FLAG_RES_BIT_NT_SRV_CPU_DEAD_TIME;
            modFlag |= FLAG_RES_BIT_NT_SRV_ZOMBIE_LOG;
            modFlag |= FLAG_RES_BIT_NT_SRV_OPTION_STOP_DEPENDENT;
			ntServiceResData = (StructResNtServiceData)obj;
			break;
		case 6:
			modFlag |= FLAG_RES_BIT_PROCESS_LIST;
            modFlag |= FLAG_RES_BIT_PROCESS_TCP_PORTS;
            modFlag |= FLAG_RES_BIT_PROCESS_UDP_PORTS;
            modFlag |= FLAG_RES_BIT_PROCESS_CPU_DEAD_TIME;
            modFlag |= FLAG_RES_BIT_PROCESS_ZOMBIE_LOG;
            modFlag |= FLAG_RES_BIT_PROCESS_KILL_CHILD;
			processResData = (StructResProcessData)obj;
			break;
		case 7:
			modFlag |= FLAG_RES_BIT_AGENT_RESTART_CNT;
			modFlag |= FLAG_RES_BIT_USER_DEF_TCP_PORTS;
            modFlag |= FLAG_RES_BIT_USER_DEF_UDP_PORTS;
            modFlag |= FLAG_RES_BIT_AGENT_LICENSE;
            modFlag |= FLAG_RES_BIT_START_SCRIPT;
            modFlag |= FLAG_RES_BIT_STOP_SCRIPT;
            modFlag |= FLAG_RES_BIT_AGENT_SCRIPT;
            modFlag |= FLAG_RES_BIT_AGENT_TIMEOUT;
            modFlag |= FLAG_RES_BIT_FORGROUND_SPECUSER;
            modFlag |= FLAG_RES_BIT_AGENT_DELAY_TIME;
			userDefResData = (StructResUserDefData)obj;
			break;
		case 8:
			modFlag |= FLAG_RES_BIT_AGENT_RESTART_CNT;
			modFlag |= FLAG_RES_BIT_USER_DEF_TCP_PORTS;
            modFlag |= FLAG_RES_BIT_USER_DEF_UDP_PORTS;
            modFlag |= FLAG_RES_BIT_AGENT_LICENSE;
            modFlag |= FLAG_RES_BIT_START_SCRIPT;
			plugResData = (StructResPlugData)obj;
			break;
		case 9:
			modFlag |= FLAG_RES_BIT_ARBITRAL_DISK_GROUP;
			arbitralData = (StructResArbitralDiskData)obj;
			break;
		case 10:
			modFlag |= FLAG_RES_BIT_EXTERN_DATA;
            modFlag |= FLAG_RES_BIT_EXTERN_EXEC_PROC;
			externalData = (StructResExternalData)obj;
			break;
		case 11:
			modFlag |= FLAG_RES_BIT_APP_TYPE;
			modFlag |= FLAG_RES_BIT_DNS_REDIRECT;
            modFlag |= FLAG_RES_BIT_DNS_TO_IPSS;
            modFlag |= FLAG_RES_BIT_DNS_SERVER_IPS;
            modFlag |= FLAG_RES_BIT_DNS_NAMES;
			dnsData = (StructResDnsData)obj;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns the live object, so edits to it change this resource; null when resType has no case.
	 */
	public Object getPrivateData(){
		switch(resType){
		case 0:
			return IPResData;
		case 1:
			return volumeResData;
		case 3:
			return aliasResData;
		case 4:
			return fileShareResData;
		case 5:
			return ntServiceResData;
		case 6:
			return processResData;
		case 7:
			return userDefResData;
		case 8:
			return plugResData;
		case 9:
			return arbitralData;
		case 10:
			return externalData;
		case 11:
			return dnsData;
		default:
			return null;
		}
	}
	
	/**
	 * Returns false at the first field that differs. Not checked: modFlag, mExtendModFlag,
	 * depentResCount, the stored lengths, resExInfoLen, oldRecoverResId, priority and
	 * bDependSpecifiedResource, so objects differing only there compare equal.
	 */
	public boolean compare(StructResBase resource){
		if(null == resource)
			return false;
		
		if( !mResGroupId.isEqual(resource.mResGroupId) ) {
	        return false;
	    } 
		if(resType != resource.resType)
			return false;
		if(resId != resource.resId)
			return false;
		if(!ResString.isEqual(resName, resource.resName))
			return false;
		if(dependResCount != resource.dependResCount)
			return false;
		
		// Types 0, 1, 3 and 8 skip the restart, error, check, confirm and timeout fields.
		switch(resType){
		case 0:
		case 1:
		case 3:
		case 8:
			
			break;
		default:
			if(restartCount != resource.restartCount)
				return false;
			if(maxErrorCount != resource.maxErrorCount)
				return false;
			if(checkInterval != resource.checkInterval)
				return false;
			if(mErrConfirmTime != resource.mErrConfirmTime)
				return false;
			if(stopTimeout != resource.stopTimeout)
				return false;
			if(startTimeout != resource.startTimeout)
				return false;
			if(resetReStartCountTimeOut != resource.resetReStartCountTimeOut)
				return false;
			break;
		}
		
		if(distributedRes != resource.distributedRes)
			return false;
		
		if(userDepMonitor != resource.userDepMonitor)
			return false;
		if(restartOther != resource.restartOther)
			return false;
		if(restartRelated != resource.restartRelated)
			return false;
		if(startDelayTime != resource.startDelayTime)
			return false;
		// False when exactly one side has an agent; when both are null the agent check passes.
		if((exAgent == null)^(resource.exAgent == null)){
			return false;
		}
		if(null != exAgent && !exAgent.compare(resource.exAgent)) {
			return false;
		}
		
		if(!ResString.isEqual(beforeOnlineScript, resource.beforeOnlineScript))
			return false;
		if(!ResString.isEqual(afterOnlineScript, resource.afterOnlineScript))
			return false;
		if(!ResString.isEqual(beforeOfflineScript, resource.beforeOfflineScript))
			return false;
		if(!ResString.isEqual(afterOfflineScript, resource.afterOfflineScript))
			return false;
		
		if(!ResString.isEqual(beforeOnlineUser, resource.beforeOnlineUser))
			return false;
		if(!ResString.isEqual(afterOnlineUser, resource.afterOnlineUser))
			return false;
		if(!ResString.isEqual(beforeOfflineUser, resource.beforeOfflineUser))
			return false;
		if(!ResString.isEqual(afterOfflineUser, resource.afterOfflineUser))
			return false;
		
		if(beforeOnlineTimeout != resource.beforeOnlineTimeout)
			return false;
		if(afterOnlineTimeout != resource.afterOnlineTimeout)
			return false;
		if(beforeOfflineTimeout != resource.beforeOfflineTimeout)
			return false;
		if(afterOfflineTimeout != resource.afterOfflineTimeout)
			return false;
		
		if(foreground != resource.foreground)
			return false;
		if(onlyMonitoring != resource.onlyMonitoring)
			return false;
		if(always != resource.always)
			return false;
		
		if(clearErrCount != resource.clearErrCount)
			return false;
		if(clearErrInterval != resource.clearErrInterval)
			return false;
		
		// Ids are compared by position and only by getResourceId, over this object's
		// dependResCount, the counts having matched above; [3, 7] against [7, 3] is unequal.
		Vector<StructResID> vecOtherResourceId = resource.getDependResIdList();
		for(int i=0; i<dependResCount; i++){
			if(vecResourceId.get(i).getResourceId() != vecOtherResourceId.get(i).getResourceId()){
				return false;
			}
		}
		
		// The last step returns the type data's own compare, reached only once every earlier field
		// matches; a type with no case counts as equal.
		switch(resType){
		case 0:
			return IPResData.compare(resource.IPResData);
		case 1:
			return volumeResData.compare(resource.volumeResData);
		case 3:
			return aliasResData.compare(resource.aliasResData);
		case 4:
			return fileShareResData.compare(resource.fileShareResData);
		case 5:
			return ntServiceResData.compare(resource.ntServiceResData);
		case 6:
			return processResData.compare(resource.processResData);
		case 7:
			return userDefResData.compare(resource.userDefResData);
		case 8:
            return plugResData.compare(resource.plugResData);
		case 9:
            return arbitralData.compare(resource.arbitralData);
		case 10:
            return externalData.compare(resource.externalData);
		case 11:
            return dnsData.compare(resource.dnsData);
		default:
			return true;
		}
	}
	
	/**
	 * Reads the fixed header, then the variable parts in the order writeObject emits them;
	 * srvVersion decides whether the short after startDelayTime holds resExInfoLen or is skipped.
	 */
	public void readObject(RseInputStream in,int osType, int srvVersion) throws IOException{
	    
	    this.mResGroupId.readObject(in,osType, srvVersion);
	    
	    // Both change masks follow the group id, as writeObject puts them.
	    this.modFlag = in.readInt();
	    this.mExtendModFlag = in.readInt();
		
		this.resId = in.readInt();
		// Sixteen single bytes, resType through onlyMonitoring, in this order.
		this.resType = in.readByte();
		this.resNameLen = in.readByte();
		this.dependResCount = in.readByte();
		this.depentResCount = in.readByte();
		this.restartCount = in.readByte();
		this.restartRelated = in.readByte();
		this.maxErrorCount = in.readByte();
		this.checkInterval = in.readByte();
		this.clearErrCount = in.readByte();
		this.clearErrInterval = in.readByte();
		this.always = in.readByte();
		this.foreground = in.readByte();
		this.userDepMonitor = in.readByte();
		this.distributedRes = in.readByte();
		this.restartOther = in.readByte();
		this.onlyMonitoring = in.readByte();
		// readUnsignedShort gives 0 to 65535 for the int fields; the other shorts come back
		// signed.
		this.mErrConfirmTime = in.readUnsignedShort();
		this.startTimeout = in.readShort();
        this.stopTimeout = in.readShort();
        this.resetReStartCountTimeOut = in.readShort();
        this.startDelayTime = in.readUnsignedShort();
        // For srvVersion 0 or below the slot is skipped and resExInfoLen is 0, so no agent block
        // is read.
        if(srvVersion > 0){ 
            this.resExInfoLen = in.readUnsignedShort();
        } else {
            this.resExInfoLen = 0;
            in.readShort();//reserved2;
        }
        in.readShort();//reserved3;
        in.readShort();//reserved4;
		
		// Lengths of the eight strings read below, in the same order.
		this.beforeOnlineLen = in.readShort();
		this.afterOnlineLen = in.readShort();
		this.beforeOfflineLen = in.readShort();
		this.afterOfflineLen = in.readShort();
		this.beforeOnlineUserLen = in.readShort();
		this.afterOnlineUserLen = in.readShort();
		this.beforeOfflineUserLen = in.readShort();
		this.afterOfflineUserLen = in.readShort();
		
		this.beforeOnlineTimeout = in.readShort();
		this.afterOnlineTimeout = in.readShort();
		this.beforeOfflineTimeout = in.readShort();
		this.afterOfflineTimeout = in.readShort();
		
		// Ids are appended to the list the object already holds; dependResCount decides how many,
		// and a negative count reads none.
		for(int i=0; i<dependResCount; i++){
			StructResID item = new StructResID();
			item.readObject(in,osType,srvVersion);
			vecResourceId.add(item);
		}
		// The name length goes through ResTools.byteToUByte, while the other lengths are shorts
		// used as read.
		this.resName = in.readAnsiString(ResTools.byteToUByte(resNameLen));
		if(resExInfoLen > 0) {
			exAgent = new StructResBaseExAgent();
			exAgent.readObject(in, osType, srvVersion);
			// A size mismatch fails the read, as the scripts that follow would be read from the
			// wrong position.
			if(resExInfoLen != exAgent.sizeof(osType, srvVersion)) {
				System.err.println("resExInfoLen not equal: " + resExInfoLen + "  " + exAgent.sizeOf());
				throw new IOException(new DataFormatException("resExInfoLen: " + resExInfoLen + "  real: " + exAgent.sizeOf()));
			}
		}
	    // Scripts and accounts follow the name and agent block, each read with its own stored
	    // length.
	    this.beforeOnlineScript = in.readAnsiString(beforeOnlineLen);
	    this.afterOnlineScript = in.readAnsiString(afterOnlineLen);
		this.beforeOfflineScript = in.readAnsiString(beforeOfflineLen);
		this.afterOfflineScript = in.readAnsiString(afterOfflineLen);
		this.beforeOnlineUser = in.readAnsiString(beforeOnlineUserLen);
		this.afterOnlineUser = in.readAnsiString(afterOnlineUserLen);
		this.beforeOfflineUser = in.readAnsiString(beforeOfflineUserLen);
		this.afterOfflineUser = in.readAnsiString(afterOfflineUserLen);
		
		// Type data comes last, chosen by the resType just read.
		readPrivateData(in,osType, srvVersion);	
	}
	
	/**
	 * Writes the layout readObject reads; a field added here must go at the same position there
	 * and in sizeof.
	 */
	public void writeObject(RseOutputStream out,int osType, int srvVersion) throws IOException{
		// With srvVersion above zero and an agent set, resExInfoLen is refreshed from the agent's
		// size for this osType and version, so the header matches the block written later.
		if(srvVersion > 0 && null != exAgent) {
				resExInfoLen = exAgent.sizeof(osType, srvVersion);
		} 
		mResGroupId.writeObject(out, osType, srvVersion);
		// Both change masks go out right after the group id, where the binary reader expects them.
		out.writeInt(modFlag);
        out.writeInt(this.mExtendModFlag);
		out.writeInt(resId);
		out.writeByte(resType);
		out.writeByte(resNameLen);
		out.writeByte(dependResCount);
		out.writeByte(depentResCount);
		out.writeByte(restartCount);
		out.writeByte(restartRelated);
		out.writeByte(maxErrorCount);
		out.writeByte(checkInterval);
		out.writeByte(clearErrCount);
		out.writeByte(clearErrInterval);
		out.writeByte(always);
		out.writeByte(foreground);
		out.writeByte(userDepMonitor);
		out.writeByte(distributedRes);
		out.writeByte(restartOther);
		out.writeByte(onlyMonitoring);
		// writeShort keeps the low 16 bits of the int fields.
		out.writeShort(mErrConfirmTime);
        out.writeShort(startTimeout);
        out.writeShort(stopTimeout);
        out.writeShort(resetReStartCountTimeOut);
        out.writeShort(startDelayTime);
        // For srvVersion 0 or below resExInfoLen is set to zero on this object, not just in the
        // stream, so a later config-file write leaves out the ExAgent node.
        if(srvVersion > 0){
        	out.writeShort(resExInfoLen);
        } else {
        	resExInfoLen = 0;
        	out.writeShort(resExInfoLen);
        }
        // Two reserved zero shorts keep the header at its fixed size.
        out.writeShort(0);//reserved3
        out.writeShort(0);//reserved4
		out.writeShort(beforeOnlineLen);
		out.writeShort(afterOnlineLen);
		out.writeShort(beforeOfflineLen);
		out.writeShort(afterOfflineLen);
		out.writeShort(beforeOnlineUserLen);
		out.writeShort(afterOnlineUserLen);
		out.writeShort(beforeOfflineUserLen);
		out.writeShort(afterOfflineUserLen);
		
		out.writeShort(beforeOnlineTimeout);
		out.writeShort(afterOnlineTimeout);
		out.writeShort(beforeOfflineTimeout);
		out.writeShort(afterOfflineTimeout);
		
		// Writes vecResourceId's first dependResCount entries, so the list must hold at least that
		// many.
		for(int i=0; i<dependResCount; i++){
			vecResourceId.get(i).writeObject(out,osType,srvVersion);
		}
		
		// Name, then agent block, then strings, matching readObject; the agent block goes out only
		// when srvVersion is above zero and exAgent is set.
		out.writeANSIStringByPad(resName);
		if(srvVersion > 0) {
			if (null != exAgent) {
				exAgent.writeObject(out, osType, srvVersion);
			}
		}
		// The reader sizes each string from its length field, which the setters and readers keep
		// in step with the string.
		out.writeANSIStringByPad(beforeOnlineScript);
		out.writeANSIStringByPad(afterOnlineScript);
		out.writeANSIStringByPad(beforeOfflineScript);
		out.writeANSIStringByPad(afterOfflineScript);
		out.writeANSIStringByPad(beforeOnlineUser);
		out.writeANSIStringByPad(afterOnlineUser);
		out.writeANSIStringByPad(beforeOfflineUser);
		out.writeANSIStringByPad(afterOfflineUser);
		
		// Type data last, as readObject expects.
		writePrivateData(out,osType, srvVersion);	
	}
	
	/**
	 * Size of the current type's data, zero when resType has no case.
	 */
	private int sizeofPrivateData(int osType, int srvVersion) throws IOException{
		switch(resType){
		case 0:
			return IPResData.sizeof(osType, srvVersion);
		case 1:
			return volumeResData.sizeof(osType, srvVersion);
		case 3:
			return aliasResData.sizeof(osType, srvVersion);
		case 4:
			return fileShareResData.sizeof(osType, srvVersion);
		case 5:
			return ntServiceResData.sizeof(osType, srvVersion);
		case 6:
			return processResData.sizeof(osType, srvVersion);
		case 7:
			return userDefResData.sizeof(osType, srvVersion);
		case 8:
            return plugResData.sizeof(osType, srvVersion);
		case 9:
            return arbitralData.sizeof(osType, srvVersion);
		case 10:
            return externalData.sizeof(osType, srvVersion);
		case 11:
            return dnsData.sizeof(osType, srvVersion);
		default:
			return 0;
		}
	}
	
	/**
	 * Byte size of the binary form, summed in the order writeObject writes.
	 */
	public int sizeof(int osType, int srvVersion) throws IOException{
		// 68 is the fixed header after the group id: three ints (12), sixteen single bytes (16),
		// eight shorts through reserved4 (16), eight string lengths (16) and four hook timeouts
		// (8).
		int len = mResGroupId.sizeof(osType, srvVersion) + 68;
		// Each dependency id counts 4 bytes, so three ids add 12; a negative count adds nothing.
		if(dependResCount > 0){
			len += dependResCount * 4;
		}
		// The agent is counted under the same condition writeObject uses to write it.
		if(srvVersion > 0 && null != exAgent){
			len += exAgent.sizeof(osType, srvVersion);
		}
		
		// Each string counts as its stored length passed through ResTools.getAlignedLen, the
		// name's length taken unsigned.
		len += ResTools.getAlignedLen(ResTools.byteToUByte(resNameLen))
				+ ResTools.getAlignedLen(beforeOnlineLen)
				+ ResTools.getAlignedLen(afterOnlineLen)
				+ ResTools.getAlignedLen(beforeOfflineLen)
				+ ResTools.getAlignedLen(afterOfflineLen)
				+ ResTools.getAlignedLen(beforeOnlineUserLen)
				+ ResTools.getAlignedLen(afterOnlineUserLen)
				+ ResTools.getAlignedLen(beforeOfflineUserLen)
				+ ResTools.getAlignedLen(afterOfflineUserLen);
		
		len +=  sizeofPrivateData(osType, srvVersion);
		return len;
	}
	
	
	/**
	 * State for updateResIDList: the ids gathered in the current round and how many have arrived.
	 */
	private int updateCnt = 0;
	private Vector<StructResID> newIdList = new Vector<StructResID>();
	/**
	 * Ids are collected into a new list until as many have arrived as the current list holds. The
	 * new list then replaces vecResourceId. An id that arrives after a finished round starts a new
	 * round.
	 */
	public void updateResIDList(StructResID id){
		// Checking before adding means a finished round is reset only when the next id arrives.
		// With three current ids, after a, b and c updateCnt is 3, equal to the size, so newIdList
		// becomes vecResourceId and a fourth call starts over. dependResCount is not changed,
		// which fits the unchanged size. With an empty current list the count passes zero on the
		// first call, so the list is never replaced.
		if(isUpdateFinish()){
			newIdList = new Vector<StructResID>();
			updateCnt = 0;
		}
		newIdList.addElement(id);
		updateCnt++;
		if(isUpdateFinish()){
			vecResourceId = newIdList;
		}
	}
	
	/**
	 * Compares with the size of vecResourceId, which after a swap is the new list, so it stays
	 * true until the next id.
	 */
	public boolean isUpdateFinish(){
		return updateCnt == vecResourceId.size();
	}
	
	/**
	 * Held in memory only: neither form stores it, compare ignores it and clone leaves the copy
	 * false.
	 */
	private boolean bDependSpecifiedResource = false;
	 // 资源是否依赖当前的资源.
    public void setDependSpecifiedResource(boolean bFind) {
    	bDependSpecifiedResource = bFind;
    }
    public boolean isDependSpecifiedResource() {
    	return bDependSpecifiedResource;
    }

	public int getOldRecoverResId() {
		return oldRecoverResId;
	}

	public void setOldRecoverResId(int oldRecoverResId) {
		this.oldRecoverResId = oldRecoverResId;
	}
	
	/**
	 * Config-file reader for the type data; each type reads the node named as writePrivateData
	 * writes it. Types 8 and 10, which the binary form handles, have no case here and return 0, as
	 * do types with no case at all; otherwise readConfigFileObject's status is returned.
	 */
	private int readPrivateData(ConfigFileInput in) throws IOException{
		switch(resType){
		case 0:
			IPResData = new StructResIpData();
			 return ConfigFileStreamFactory.readConfigFileObject(in, "IPData", IPResData);
		case 1:
			volumeResData = new StructResVolumeData();
			return ConfigFileStreamFactory.readConfigFileObject(in, "VolumeData", volumeResData);
		case 3:
			aliasResData = new StructResAliasData();
			return ConfigFileStreamFactory.readConfigFileObject(in, "AliasData", aliasResData);
		case 4:
			fileShareResData = new StructResFsData();
			return ConfigFileStreamFactory.readConfigFileObject(in, "FsData", fileShareResData);
		case 5:
			ntServiceResData = new StructResNtServiceData();
			return ConfigFileStreamFactory.readConfigFileObject(in, "NtServiceData", ntServiceResData);
		case 6:
			processResData = new StructResProcessData();
			return ConfigFileStreamFactory.readConfigFileObject(in, "ProcessData", processResData);
		case 7:
			userDefResData = new StructResUserDefData();
			return ConfigFileStreamFactory.readConfigFileObject(in, "UserDefData", userDefResData);
		case 9:
			arbitralData = new StructResArbitralDiskData();
			return ConfigFileStreamFactory.readConfigFileObject(in, "ArbitralDiskData", arbitralData);
		case 11:
			dnsData = new StructResDnsData();
			return ConfigFileStreamFactory.readConfigFileObject(in, "DnsData", dnsData);
		default:
			break;
		}
		return 0;
	}
	/**
	 * Each attribute is read with the field's current value as the second argument. Name,
	 * dependency list, scripts and accounts go through their setters, which recompute the stored
	 * lengths and dependResCount and OR their change bits into modFlag. The group id, change masks
	 * and priority are not read here.
	 */
	@Override
	public int readObject(ConfigFileInput in) throws IOException {
		int ret = 0;
		
		this.setResourceName(in.readAttribute(STURCT_RES_BASE_RES_NAME, this.resName));
		this.resId = in.readAttribute(STURCT_RES_BASE_RES_ID, this.resId);
		// Keeps the id as loaded, since setResourceId does not touch oldRecoverResId.
		this.oldRecoverResId = resId;
		this.resType = in.readAttribute(STURCT_RES_BASE_RES_TYPE, this.resType);
		this.depentResCount = in.readAttribute(STURCT_RES_BASE_DEPENT_RES_COUNT, this.depentResCount);
		this.restartCount = in.readAttribute(STURCT_RES_BASE_RESTART_COUNT, this.restartCount);
		this.restartRelated = in.readAttribute(STURCT_RES_BASE_RESTART_RELATED, this.restartRelated);
		this.maxErrorCount = in.readAttribute(STURCT_RES_BASE_MAX_ERROR_COUNT, this.maxErrorCount);
		this.checkInterval = in.readAttribute(STURCT_RES_BASE_CHECK_INTERVAL, this.checkInterval);
		this.clearErrCount = in.readAttribute(STURCT_RES_BASE_CLEAR_ERR_COUNT, this.clearErrCount);
		this.clearErrInterval = in.readAttribute(STURCT_RES_BASE_CLEAR_ERR_INTERVAL, this.clearErrInterval);
		this.always = in.readAttribute(STURCT_RES_BASE_ALWAYS, this.always);
		this.foreground = in.readAttribute(STURCT_RES_BASE_FOREGROUND, this.foreground);
		this.userDepMonitor = in.readAttribute(STURCT_RES_BASE_USER_DEP_MONITOR, this.userDepMonitor);
		this.distributedRes = in.readAttribute(STURCT_RES_BASE_DISTRIBUTE_RES, this.distributedRes);
		this.restartOther = in.readAttribute(STURCT_RES_BASE_RESTART_OTHER, this.restartOther);
		this.onlyMonitoring = in.readAttribute(STURCT_RES_BASE_ONLY_MONITORING, this.onlyMonitoring);
		this.stopTimeout = in.readAttribute(STURCT_RES_BASE_STOP_TIME_OUT, this.stopTimeout);
		this.mErrConfirmTime = in.readAttribute(STURCT_RES_BASE_ERR_CONFIRM_TIME, this.mErrConfirmTime);
		this.startTimeout = in.readAttribute(STURCT_RES_BASE_START_TIME_OUT, this.startTimeout);
		this.resetReStartCountTimeOut = in.readAttribute(STURCT_RES_BASE_RESET_RESTART_COUNT_TIME_OUT, this.resetReStartCountTimeOut);
		this.startDelayTime = in.readAttribute(STRUCT_RES_BASE_START_DELAY_TIME, this.startDelayTime);
		this.beforeOnlineTimeout = in.readAttribute(STURCT_RES_BASE_BEFORE_ONLINE_TIME_OUT, this.beforeOnlineTimeout);
		this.afterOnlineTimeout = in.readAttribute(STURCT_RES_BASE_AFTER_ONLINE_TIME_OUT, this.afterOnlineTimeout);
		this.beforeOfflineTimeout = in.readAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_TIME_OUT, this.beforeOfflineTimeout);
		this.afterOfflineTimeout = in.readAttribute(STURCT_RES_BASE_AFTER_OFFLINE_TIME_OUT, this.afterOfflineTimeout);
		// The parsed list replaces the current one; an absent attribute passes an empty string to
		// parseArray.
		this.setDependResIdList(StructResourceConfig.parseArray(in.readAttribute(STURCT_RES_BASE_VEC_RESOURCE_ID, ""), 5));
		this.setBeforeOnlineScript(in.readAttribute(STURCT_RES_BASE_BEFORE_ONLINE_SCRIPT, beforeOnlineScript));
		this.setAfterOnlineScript(in.readAttribute(STURCT_RES_BASE_AFTER_ONLINE_SCRIPT, afterOnlineScript));
		this.setBeforeOfflineScript(in.readAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_SCRIPT, beforeOfflineScript));
		this.setAfterOfflineScript(in.readAttribute(STURCT_RES_BASE_AFTER_OFFLINE_SCRIPT, afterOfflineScript));
		this.setSpecAccountBeforeOnline(in.readAttribute(STURCT_RES_BASE_BEFORE_ONLINE_USER, beforeOnlineUser));
		this.setSpecAccountAfterOnline(in.readAttribute(STURCT_RES_BASE_AFTER_ONLINE_USER, afterOnlineUser));
		this.setSpecAccountBeforeOffline(in.readAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_USER, beforeOfflineUser));
		this.setSpecAccountAfterOffline(in.readAttribute(STURCT_RES_BASE_AFTER_OFFLINE_USER, afterOfflineUser));
		
		// The default is 0, so a file without the attribute gets no agent; the value is kept as
		// read rather than recomputed from the agent.
		this.resExInfoLen = in.readAttribute(STRUCT_RES_BASE_RES_EX_INFO_LEN, 0);
		if(0 < resExInfoLen) {
			this.exAgent = new StructResBaseExAgent();
			ret = ConfigFileStreamFactory.readConfigFileObject(in, "ExAgent", this.exAgent);
			// 501: the node is missing, which is tolerated
			if(ret != 501 && ret != 0){
				return ret;
			}
		}
		// A 501 from the type data also becomes success; any other status is returned.
		ret = readPrivateData(in);
		if(ret == 501){
			ret = 0;
		}
		return ret;
	}
	
	/**
	 * Mirror of the config reader: the same node names, with types 8 and 10 likewise left out.
	 */
	private void writePrivateData(ConfigFileOutput out) throws IOException{
		switch(resType){
		case 0:
			ConfigFileStreamFactory.writeConfigFileObject(out, "IPData", IPResData);
			break;
		case 1:
			ConfigFileStreamFactory.writeConfigFileObject(out, "VolumeData", volumeResData);
			break;
		case 3:
			ConfigFileStreamFactory.writeConfigFileObject(out, "AliasData", aliasResData);
			break;
		case 4:
			ConfigFileStreamFactory.writeConfigFileObject(out, "FsData", fileShareResData);
			break;
		case 5:
			ConfigFileStreamFactory.writeConfigFileObject(out, "NtServiceData", ntServiceResData);
			break;
		case 6:
			ConfigFileStreamFactory.writeConfigFileObject(out, "ProcessData", processResData);
			break;
		case 7:
			ConfigFileStreamFactory.writeConfigFileObject(out, "UserDefData", userDefResData);
			break;
		case 9:
			ConfigFileStreamFactory.writeConfigFileObject(out, "ArbitralDiskData", arbitralData);
			break;
		case 11:
			ConfigFileStreamFactory.writeConfigFileObject(out, "DnsData", dnsData);
			break;
		default:
			break;
		}
	}
	
	/**
	 * May return null, since resName starts as null.
	 */
	public String toString(){
		return resName;
	}
	
	/**
	 * Writes the attributes the config reader reads, under the same keys; the group id, change
	 * masks, priority and oldRecoverResId are not written.
	 */
	@Override
	public void writeObject(ConfigFileOutput out) throws IOException {
		out.writeAttribute(STURCT_RES_BASE_RES_NAME, this.resName);
		out.writeAttribute(STURCT_RES_BASE_RES_ID, this.resId);
		out.writeAttribute(STURCT_RES_BASE_RES_TYPE, this.resType);
		out.writeAttribute(STURCT_RES_BASE_DEPENT_RES_COUNT, this.depentResCount);
		out.writeAttribute(STURCT_RES_BASE_RESTART_COUNT, this.restartCount);
		out.writeAttribute(STURCT_RES_BASE_RESTART_RELATED, this.restartRelated);
		out.writeAttribute(STURCT_RES_BASE_MAX_ERROR_COUNT, this.maxErrorCount);
		out.writeAttribute(STURCT_RES_BASE_CHECK_INTERVAL, this.checkInterval);
		out.writeAttribute(STURCT_RES_BASE_CLEAR_ERR_COUNT, this.clearErrCount);
		out.writeAttribute(STURCT_RES_BASE_CLEAR_ERR_INTERVAL, this.clearErrInterval);
		out.writeAttribute(STURCT_RES_BASE_ALWAYS, this.always);
		out.writeAttribute(STURCT_RES_BASE_FOREGROUND, this.foreground);
		out.writeAttribute(STURCT_RES_BASE_USER_DEP_MONITOR, this.userDepMonitor);
		out.writeAttribute(STURCT_RES_BASE_DISTRIBUTE_RES, this.distributedRes);
		out.writeAttribute(STURCT_RES_BASE_RESTART_OTHER, this.restartOther);
		out.writeAttribute(STURCT_RES_BASE_ONLY_MONITORING, this.onlyMonitoring);
		out.writeAttribute(STURCT_RES_BASE_STOP_TIME_OUT, this.stopTimeout);
		out.writeAttribute(STURCT_RES_BASE_ERR_CONFIRM_TIME, this.mErrConfirmTime);
		out.writeAttribute(STURCT_RES_BASE_START_TIME_OUT, this.startTimeout);
		out.writeAttribute(STURCT_RES_BASE_RESET_RESTART_COUNT_TIME_OUT, this.resetReStartCountTimeOut);
		out.writeAttribute(STRUCT_RES_BASE_START_DELAY_TIME, this.startDelayTime);
		out.writeAttribute(STURCT_RES_BASE_BEFORE_ONLINE_TIME_OUT, this.beforeOnlineTimeout);
		out.writeAttribute(STURCT_RES_BASE_AFTER_ONLINE_TIME_OUT, this.afterOnlineTimeout);
		out.writeAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_TIME_OUT, this.beforeOfflineTimeout);
		out.writeAttribute(STURCT_RES_BASE_AFTER_OFFLINE_TIME_OUT, this.afterOfflineTimeout);
		// Dependency ids go through StructResourceConfig.transformArray with the same 5 the reader
		// passes to parseArray.
		out.writeAttribute(STURCT_RES_BASE_VEC_RESOURCE_ID, StructResourceConfig.transformArray(vecResourceId, 5));
		out.writeAttribute(STURCT_RES_BASE_BEFORE_ONLINE_SCRIPT, this.beforeOnlineScript);
		out.writeAttribute(STURCT_RES_BASE_AFTER_ONLINE_SCRIPT, this.afterOnlineScript);
		out.writeAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_SCRIPT, this.beforeOfflineScript);
		out.writeAttribute(STURCT_RES_BASE_AFTER_OFFLINE_SCRIPT, this.afterOfflineScript);
		out.writeAttribute(STURCT_RES_BASE_BEFORE_ONLINE_USER, this.beforeOnlineUser);
		out.writeAttribute(STURCT_RES_BASE_AFTER_ONLINE_USER, this.afterOnlineUser);
		out.writeAttribute(STURCT_RES_BASE_BEFORE_OFFLINE_USER, this.beforeOfflineUser);
		out.writeAttribute(STURCT_RES_BASE_AFTER_OFFLINE_USER, this.afterOfflineUser);
		
		out.writeAttribute(STRUCT_RES_BASE_RES_EX_INFO_LEN, this.resExInfoLen);
		// resExInfoLen, not exAgent, decides whether the node is written. setExAgent sets it, and a
		// binary writeObject with srvVersion 0 or below zeroes it.
		if(resExInfoLen > 0) {
			ConfigFileStreamFactory.writeConfigFileObject(out, "ExAgent", this.exAgent);
		}
		
		writePrivateData(out);
	}
	
	public int getStartDelayTime(){
		return startDelayTime;
	}
	
	/**
	 * Marks an mExtendModFlag bit; the binary form keeps only 0 to 65535.
	 */
	public void setStartDelayTime(int startDelayTime) {
		this.startDelayTime = startDelayTime;
		mExtendModFlag |= RES_EXTEND_BIT_START_DELAY_TIME;
	}
	
	/**
	 * A null agent zeroes resExInfoLen. A non-null agent sets it to the agent's size, so the agent
	 * is also stored in a config file. All five deep extend bits are marked either way.
	 */
	public void setExAgent(StructResBaseExAgent exAgent){
		this.exAgent = exAgent;
		if(null == exAgent){
			resExInfoLen = 0;
		} else {
			resExInfoLen = exAgent.sizeOf();
		}
		mExtendModFlag |= RES_EXTEND_BIT_DEEP_CHECK_INTERVAL;
		mExtendModFlag |= RES_EXTEND_BIT_DEEP_AGENT_TIMEOUT;
	    mExtendModFlag |= RES_EXTEND_BIT_DEEP_DELAY_TIME;
	    mExtendModFlag |= RES_EXTEND_BIT_DEEP_RESTART_COUNT;
	    mExtendModFlag |= RES_EXTEND_BIT_DEEP_AGENT_SCRIPT;
	}
	
	public StructResBaseExAgent getExAgent(){
		return exAgent;
	}
	
	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * The copy's change masks start at zero, so it reports no changes. Group id and agent are
	 * cloned and the ids rebuilt; strings and the eleven type data objects are shared, so editing
	 * the copy's getPrivateData result edits the original's too. bDependSpecifiedResource,
	 * updateCnt and newIdList start fresh.
	 */
	public StructResBase clone() {
		StructResBase res = new StructResBase();

		res.modFlag = 0;
		res.mExtendModFlag = 0;
		res.mResGroupId = mResGroupId.clone();
		res.resId = resId;
		res.resType = resType;
		res.resNameLen = resNameLen;
		res.dependResCount = dependResCount;
		res.depentResCount = depentResCount;
		res.restartCount = restartCount;
		res.restartRelated = restartRelated;
		res.maxErrorCount = maxErrorCount;
		res.checkInterval = checkInterval;
		res.clearErrCount = clearErrCount;
		res.clearErrInterval = clearErrInterval;
		res.always = always;
		res.foreground = foreground;
		res.userDepMonitor = userDepMonitor;
		res.distributedRes = distributedRes;
		res.restartOther = restartOther;
		res.onlyMonitoring = onlyMonitoring;
		res.stopTimeout = stopTimeout;
		res.mErrConfirmTime = mErrConfirmTime;
		res.startTimeout = startTimeout;
		res.resetReStartCountTimeOut = resetReStartCountTimeOut;
		res.startDelayTime = startDelayTime;
		res.beforeOnlineLen = beforeOnlineLen;
		res.afterOnlineLen = afterOnlineLen;
		res.beforeOfflineLen = beforeOfflineLen;
		res.afterOfflineLen = afterOfflineLen;
		res.beforeOnlineUserLen = beforeOnlineUserLen;
		res.afterOnlineUserLen = afterOnlineUserLen;
		res.beforeOfflineUserLen = beforeOfflineUserLen;
		res.afterOfflineUserLen = afterOfflineUserLen;
		res.resExInfoLen = resExInfoLen;
		res.beforeOnlineTimeout = beforeOnlineTimeout;
		res.afterOnlineTimeout = afterOnlineTimeout;
		res.beforeOfflineTimeout = beforeOfflineTimeout;
		res.afterOfflineTimeout = afterOfflineTimeout;
		// the dependency ids are copied, not shared
		Vector<StructResID> vecResourceId = new Vector<StructResID>();
		for(StructResID id : this.vecResourceId){
			vecResourceId.add(new StructResID(id.getResourceId()));
		}
		res.vecResourceId = vecResourceId;
		res.resName = resName;
		res.exAgent = null == exAgent ? null : exAgent.clone();
		res.beforeOnlineScript = beforeOnlineScript;
		res.afterOnlineScript  = afterOnlineScript ;
		res.beforeOfflineScript = beforeOfflineScript;
		res.afterOfflineScript  = afterOfflineScript ;
		res.beforeOnlineUser = beforeOnlineUser;
		res.afterOnlineUser  = afterOnlineUser ;
		res.beforeOfflineUser = beforeOfflineUser;
		res.afterOfflineUser  = afterOfflineUser ;	
		res.IPResData = IPResData;
		res.volumeResData = volumeResData;
		res.aliasResData = aliasResData;
		res.fileShareResData = fileShareResData;
		res.ntServiceResData = ntServiceResData;
		res.processResData = processResData;
		res.userDefResData = userDefResData;
		res.plugResData = plugResData;
		res.arbitralData = arbitralData;
		res.externalData = externalData;
		res.dnsData = dnsData;
		res.oldRecoverResId = oldRecoverResId;
		res.priority = priority;
		return res;
	}
}
