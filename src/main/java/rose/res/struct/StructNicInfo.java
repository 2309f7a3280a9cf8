package rose.res.struct;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;
import com.rose.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import rose.res.util.ResString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 网卡信息
 */
public class StructNicInfo extends ResAbstractStruct implements ConfigFileObject {
/**
 * Config node name for this structure. Only isDhcp, ipCnt and at most one ipAddr child are stored
 * under it.
 */
public static final String RES_CONFIG_NODE = "NicInfo";
    
    /**
     * 是否为DHCP
     */
    private static final String RES_CONFIG_IS_DHCP = "isDhcp";
    
    /**
     * IP数量
     */
    private static final String RES_CONFIG_IPCOUNT = "ipCnt";

	/**
	 * 网卡Mac地址长度
	 */
	public static final int MAC_ADDR_LEN = 27;

	/**
	 * 内部名长度
	 */
	public static final int INNERNAME_LEN = 40;

	/**
	 * 网卡ID
	 */
	private byte nicId = 0;

	/**
	 * 是否设置为DHCP
	 */
	private byte isDhcp = 0;

	/**
	 * 网卡地址个数
	 */
	private byte ipCount = 0;

	/**
	 * 检测间隔时间
	 */
	private byte checkInterval = 0;

	/**
	 * 高可用状态显示的网卡自定义名字长度
	 */
	private int displayNameLen = 0;

	/**
	 * 网卡Mac地址，除了用于和监控程序进行交互外，服务程序本身不会读取该信息
	 */
	private String macAddr = null;

	/**
	 * network interface card inner map name
	 */
	private String innerName  = null;

	/**
	 * 第三方检测IP个数，大于0则表示存在第三方检测IP地址列表
	 */
	private byte thirdCheckIpListCount = 0;

	/**
	 * 探测超时时间，该参数生效在网卡只有一个IP时
	 */
	private byte pingTimeOut = 0;

	/**
	 * 最大失败次数
	 */
	private byte maxMissCnt = 0;

	/**
	 * 主地址的索引下标
	 */
	private byte masterIpIndex = 0;

	/**
	 * 高可用状态显示的网卡自定义名字显示
	 */
	private String displayName  = null;
	
	private Vector<StructIpAddr> vecIP = new Vector<StructIpAddr>();
	
	private Vector<StructIpAddr> vecThirdIP = new Vector<StructIpAddr>();

    /**
     *  用于显示
     */
    private String masterIPStr = "";

	
	/**
	 * @param nicId the nicId to set
	 */
	public void setNicId(byte nicId) {
		this.nicId = nicId;
	}

	/**
	 * @return the nicId
	 */
	public int getNicId() {
		return nicId;
	}

	/**
	 * @param isDhcp
	 */
	public void setIsDHCP(boolean isDhcp) {
		if (isDhcp) {
			this.isDhcp = 1;
		} else {
			this.isDhcp = 0;
		}
	}

	/**
	 * @return
	 */
	public boolean isDHCP() {
		// Only the exact value 1 counts as DHCP, so any other nonzero byte read from the stream
		// reads as false.
		return this.isDhcp == 1;
	}

	/**
	 * @param checkInterval the checkInterval to set
	 */
	public void setCheckInterval(byte checkInterval) {
		this.checkInterval = checkInterval;
	}

	/**
	 * @return the checkInterval
	 */
	public byte getCheckInterval() {
		return checkInterval;
	}

	/**
	 * @param macAddr the macAddr to set
	 */
	public void setMACAddress(String macAddr) {
		// A string that is not exactly 27 characters is stored as "", and a null argument throws
		// before any check.
		if (macAddr.length() != MAC_ADDR_LEN) {
			this.macAddr = "";
		} else {
			this.macAddr = macAddr;
		}
		
	}

	/**
	 * Mac地址最多只有27个字节，ANSI编码
	 * @return
	 */
	public String getMACAddress() {
		return macAddr;
	}

	/**
	 * Sets the network iterface inner map name.
	 * @param innerName the inner name to be set.
	 */
	public void setInnerName(String innerName) {
		// Compares the encoded byte length in the platform default charset, not the character
		// count. Anything other than 38 bytes, including 40, is stored as "".
		if (innerName.getBytes().length != 38) {
			this.innerName = "";
		} else {
			this.innerName = innerName;
		}
	}

	/**
	 * Gets the network interface inner map name.
	 */
	public String getInnerName() {
		return innerName;
	}
	/**
	 * @param pingTimeOut the pingTimeOut to set
	 */
	public void setPingTimeOut(byte pingTimeOut) {
		this.pingTimeOut = pingTimeOut;
	}

	/**
	 * @return the pingTimeOut
	 */
	public byte getPingTimeOut() {
		return pingTimeOut;
	}

	/**
	 * @param maxMissCnt the maxMissCnt to set
	 */
	public void setMaxMissCnt(byte maxMissCnt) {
		this.maxMissCnt = maxMissCnt;
	}

	/**
	 * @return the maxMissCnt
	 */
	public byte getMaxMissCnt() {
		return maxMissCnt;
	}

	/**
	 * 设置主Ip的编号
	 * @param masterIpIndex the masterIpIndex to set
	 */
	public void setMasterIpIndex(byte masterIpIndex) {
		this.masterIpIndex = masterIpIndex;
	}

	/**
	 * 一般是返回0，允许自定义主IP，当在管理端显示大于1的时候
	 * @return the masterIpIndex
	 */
	public byte getMasterIpIndex() {
		return masterIpIndex;
	}

	/**
	 * @return
	 */
	public Vector<StructIpAddr> getIpList() {
		return this.vecIP;
	}
	
	/**
	 * @return
	 */
	public Vector<StructIpAddr> getThirdIpList() {
		return this.vecThirdIP;
	}

	/**
	 * @param displayName the displayName to set
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * @return the displayName
	 */
	public String getDisplayName() {
		return displayName;
	}
	
	/**
	 * 如果指定了网卡显示别名时，则返回别名，否则返回内部名
	 * @return
	 */
	public String getNicName() {
		if (!ResString.isNull(getDisplayName())) {
			return getDisplayName();
		}
		return getInnerName();
	}
	
	/**
	 * 获取主IP，如果该节点不为DHCP
	 * @return 
	 */
	public StructIpAddr getMasterIP() {
	    // No bounds check. An empty list (for example a DHCP NIC) or an out-of-range or negative
	    // signed index makes Vector.get throw.
	    return vecIP.get(this.masterIpIndex);
	}
	
    /**
     * 单独获取MasterIP的字符串，用于显示
     * 
     * @return String
     */
	public String getMasterIPStr() {
		if (isDHCP()) {
			return "DHCP";
		}
		// DHCP is checked first, so a DHCP NIC shows "DHCP" even when addresses are present.
		if (vecIP.size() == 0 || masterIpIndex < 0 || masterIpIndex >= vecIP.size()) {
			return "Unknow";
		}
		
		return vecIP.get(masterIpIndex).getIpAddrStr();
	}
	
	/**
	 * 判断该网卡是否有第三方IP检测地址
	 * @return
	 */
	public boolean isExistThirdIP() {
		// Uses the count read from the stream, not vecThirdIP.size(). As a signed byte, counts of
		// 128 and above read negative and give false.
		return thirdCheckIpListCount > 0;
	}
	
    /**
     * 获取网卡的第三检测IP列表，用于显示
     * 
     * @return String
     */
	public String getThirdIPList() {
		// Every address is followed by ";", so two addresses give "a;b;" and an empty list gives
		// "".
		Iterator<StructIpAddr> itThirdIP = vecThirdIP.iterator();
		StringBuffer buff = new StringBuffer();
		while (itThirdIP.hasNext()) {
			StructIpAddr ip = itThirdIP.next();
			buff.append(ip.getIpAddrStr() + ";");
		}
		
		return buff.toString();
	}
	
    /**
     * 判断当前网卡是否为指定ID的网卡
     * 
     * @param nicId
     * @return boolean
     */
	public boolean isThis(int nicId) {
		return this.nicId == nicId;
	}
	
	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion)
			throws IOException {
		
		// Field order and widths must match the sender: five single bytes, 27 MAC bytes, a 40-byte
		// ANSI name, four single bytes, then the address records and the display name.
		nicId = in.readByte();
		isDhcp = in.readByte();
		// Signed byte, so 128 to 255 read negative and the loop below then reads no addresses.
		ipCount = in.readByte();
		checkInterval = in.readByte();
		displayNameLen = in.readUnsignedByte();
		
		byte b[] = new byte[MAC_ADDR_LEN];

		in.readFully(b);
		
		// Uses the default charset and all 27 bytes, so any trailing padding bytes stay in the
		// string.
		macAddr = new String(b);
		
		innerName = in.readAnsiString(INNERNAME_LEN);

		thirdCheckIpListCount = in.readByte();
		pingTimeOut = in.readByte();
		maxMissCnt = in.readByte();
		masterIpIndex = in.readByte();
		
		// Entries are appended without clearing, so reading twice into one instance accumulates
		// addresses.
		for (int i = 0; i < ipCount; i++) {
			StructIpAddr ipAddr = new StructIpAddr();
			ipAddr.readObject(in, osType, srvVersion);
			
			vecIP.add(ipAddr);
		}
		
		for (int i = 0; i < thirdCheckIpListCount; i++) {
			StructIpAddr thirdIpAddr = new StructIpAddr();
			thirdIpAddr.readObject(in, osType, srvVersion);
			
			vecThirdIP.add(thirdIpAddr);
		}
		
		// displayNameLen is a byte count of at most 255, halved to UTF-16 characters (20 bytes
		// give 10 chars).
		displayName = in.readUnicodeString(displayNameLen / 2);
		
		// Must come after both address loops, since it reads vecIP and masterIpIndex.
		masterIPStr = getMasterIPStr();
	}

	@Override
	public void writeObject(RseOutputStream dos, int osType, int srvVersion)
			throws IOException {
		
	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		
		return 0;
	}
	
    @Override
    public int readObject(ConfigFileInput input) throws IOException {
        // Only the first address is kept from config, and masterIpIndex is reset to 0 to point at
        // it.
        isDhcp = (byte) input.readAttribute(RES_CONFIG_IS_DHCP, 0);
        ipCount = (byte) input.readAttribute(RES_CONFIG_IPCOUNT, 0);

        if (ipCount > 0 && !isDHCP()) {
            StructIpAddr ipAddr = new StructIpAddr();
            int ret = ConfigFileStreamFactory.readConfigFileObject(input, "ipAddr", ipAddr);
            if (ret == 0) {
            	this.masterIpIndex = 0;
                vecIP.add(ipAddr);
            } else if (ret == 501) {
                ipCount = 0;
            } else {
                return ret;
            }
        }

        return 0;
    }

    @Override
    public void writeObject(ConfigFileOutput output) throws IOException {
        output.writeAttribute(RES_CONFIG_IS_DHCP, this.isDhcp);
        // Written as a 0/1 flag because only the master address is persisted, so a reload gives
        // ipCount 1.
        output.writeAttribute(RES_CONFIG_IPCOUNT, this.ipCount > 0 ? 1 : 0);

        // Mirrors the read condition, so a DHCP NIC never stores an address.
        if (this.ipCount > 0 && !isDHCP()) {
            ConfigFileStreamFactory.writeConfigFileObject(output, "ipAddr", getMasterIP());
        }
    }
}
