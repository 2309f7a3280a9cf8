/*
 * Turns the choices held in a ModelApplicationWizard into cluster objects (disk groups, NIC groups
 * and resources) for one resource group, by sending kernel commands through ResSys.executeCommand.
 * commit runs the stages in a fixed order: arbitral disks, volumes, IPs with aliases, DNS, NT
 * services, processes, file shares and user-defined resources. The stages share m_appendList as
 * the set of ids the next resource must depend on, so later stages depend on earlier ones. Each
 * stage records what it created, so on failure rollback deletes that stage and every earlier one,
 * newest first. In recovery mode most stages queue resources in recoverRes under generated ids and
 * createRecoverResource creates them later; in remote default mode resources are copied from a
 * local group that initRemoteData names.
 */
package rose.res.data;

import com.velnorel.res.InterfaceExtOperate;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Locale;
import java.util.Vector;

import rose.base.InterfaceAppWizard;
import rose.base.InterfaceOperateNotify;
import rose.res.command.ResCmdId;
import rose.res.model.ModelResult;
import rose.res.model.wizard.ModelApplicationDNS;
import rose.res.model.wizard.ModelApplicationNT;
import rose.res.model.wizard.ModelApplicationWizard;
import rose.res.struct.ResAbstractStruct;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskGroupID;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicGroupID;
import rose.res.struct.StructResArbitralDiskData;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResFsData;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResID;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructResNtServiceData;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructResVolumeData;
import rose.res.struct.StructResourceConfig;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

// 包含恢复逻辑
public class ApplicationWizard implements InterfaceAppWizard {
    /**
     * Each flag is a different single bit, so any mix of them fits in one byte combined with
     * bitwise OR.
     */
    public static final byte FLAG_BEFORE_ONLINE = 0x01;
    public static final byte FLAG_AFTER_ONLINE = 0x02;
    public static final byte FLAG_BEFORE_OFFLINE = 0x04;
    public static final byte FLAG_AFTER_OFFLINE = 0x08;

    /**
     * Stage indexes in the order commit creates them. rollback falls through from the given index
     * down to 0, so this order must match the creation order.
     */
    protected static final int INDEX_APP_ARBITRAL_PANEL = 0;
    protected static final int INDEX_APP_VOLUME_PANEL = 1;
    protected static final int INDEX_APP_IP_PANEL = 2;
    protected static final int INDEX_APP_DNS_PANEL = 3;
    protected static final int INDEX_APP_NT_PANEL = 4;
    protected static final int INDEX_APP_PROCESS_PANEL = 5;
    protected static final int INDEX_APP_FILE_SHARE_PANEL = 6;
    protected static final int INDEX_APP_USER_DEFINE_PANEL = 7;
    /**
     * Holds every user choice; the create methods write names and group ids straight into the
     * structs they take from it.
     */
    private ModelApplicationWizard wizardData;
    // DATA
    private Vector<StructResID> m_appendList = new Vector<StructResID>();
    /**
     * Ids of the IP and alias resources of this commit; the DNS resource depends on these instead
     * of on m_appendList.
     */
    private Vector<StructResID> m_appendIpList = new Vector<StructResID>();
    /**
     * Disk group ids created for volume resources; rollback deletes each on every online node.
     */
    private Vector<StructDiskGroupID> m_diskGroupList = new Vector<StructDiskGroupID>();
    /**
     * Ids of arbitral disk groups created from scratch, one per group even when it was created on
     * several hosts.
     */
    private Vector<StructDiskGroupID> m_arbitralDiskGroupList = new Vector<StructDiskGroupID>();
    /**
     * Undo records for existing arbitral disk groups. tag_o is a StructDiskGroupID for a group
     * created on that host, or a StructDiskGroup with the settings to restore; tag_s names the
     * host.
     */
    private Vector<ResObject> m_arbitralModifyList = new Vector<ResObject>();
    private Vector<StructNicGroupID> m_nicGroupList = new Vector<StructNicGroupID>();
    /**
     * These lists hold the group and resource id pairs returned by successful create commands, one
     * list per stage; each matching delete method sends a delete for every entry and then empties
     * the list.
     */
    private Vector<StructResGidRid> m_arbitralList = new Vector<StructResGidRid>();
    private Vector<StructResGidRid> m_volumeList = new Vector<StructResGidRid>();
    private Vector<StructResGidRid> m_ipList = new Vector<StructResGidRid>();
    private Vector<StructResGidRid> m_alisList = new Vector<StructResGidRid>();
    private Vector<StructResGidRid> m_ntList = new Vector<StructResGidRid>();
    /**
     * Filled by createDefaultResource and createRecoverResource; deleteDefaultResource removes
     * these on failure.
     */
    private Vector<StructResGidRid> m_defaultList = new Vector<StructResGidRid>();
    private Vector<StructResGidRid> m_process = new Vector<StructResGidRid>();
    private Vector<StructResGidRid> m_fsList = new Vector<StructResGidRid>();
    private Vector<StructResGidRid> m_userDefine = new Vector<StructResGidRid>();
    /**
     * Stays null until createDnsResource succeeds, so deleteDnsResource has nothing to send before
     * then.
     */
    private StructResGidRid m_dns = null;
    /**
     * Ids whose delete command was sent; waitBcastDelResID polls while this list is not empty.
     */
    private Vector<StructResGidRid> vecDeleteRes = new Vector<StructResGidRid>(0);
    /**
     * Maps the server guid strings kept in tag_s to server handles.
     */
    private InterfaceExtOperate mExtOperate;
    /**
     * Group guid that commit sets; every resource built here is stamped with it.
     */
    private StructRsbGUID mGuid = null;
    /**
     * Read from the target server in the constructor; 0 and all other values select different
     * naming and disk-copy branches.
     */
    private int mOsType;
    // app信息
    private int mAppType = -1;
    private Vector<String> m_appDefService = new Vector<String>();
    // 远程库远程该向导的信息
    private StructRsbGUID mLocalResGroupID;
    /**
     * Set only by initRemoteData; together with mIsDefault it routes commit to the default-copy
     * path.
     */
    private boolean mIsRemoteWirard = false;
    private String m_groupName = "";
    private boolean mIsDefault = true;// 是否使用默认的方式配置资源
    /**
     * Mount points of the volumes created in the latest createVolumeResource call.
     */
    private Vector<String> remoteVolumeList = new Vector<String>();
    /**
     * Target node for every create command.
     */
    private InterfaceServer mServer;
    private InterfaceServer mLocalServer;
    /**
     * All known nodes; used when deletes must reach every online node or when mServer is down.
     */
    private Vector<InterfaceServer> mServerList;
    /**
     * When true, the volume, IP, NT, process and file share stages queue resources instead of
     * creating them, and commit skips DNS.
     */
    private boolean mIsRecoveryWizard = false;// 是否还原资源catalog
    /**
     * Catalog whose resources are checked for taken recovery ids and searched for the dependencies
     * of missing resources.
     */
    private StructResourceConfig config = new StructResourceConfig();
    /**
     * Resources queued in recovery mode, created in one pass by createRecoverResource.
     */
    private Vector<StructResBase> recoverRes = new Vector<StructResBase>();
    /**
     * Group name to be replaced by m_groupName inside recovered resource names.
     */
    private String mOldAppName;

    private Locale lang;

    /**
     * 处理向导创建资源的消息通知
     */
    private InterfaceOperateNotify notify;

    /**
     * Reads the OS type from server at once, so server must not be null; initialize then copies
     * the model settings.
     */
    public ApplicationWizard(InterfaceServer server, Vector<InterfaceServer> srvList,
            InterfaceExtOperate extOperate,
            ModelApplicationWizard wizardData) {
        this.mExtOperate = extOperate;
        mServer = server;
        mServerList = srvList;
        this.wizardData = wizardData;
        this.mOsType = this.mServer.getOSType();
        initialize();
    }

    /**
     * Caches the model values read by the naming and create methods.
     */
    private void initialize() {
        this.mIsDefault = this.wizardData.isDefault();
        this.mAppType = this.wizardData.getAppType();
        m_groupName = this.wizardData.getAppName();
        m_appDefService = this.wizardData.getAppDefService();
    }

    /**
     * Appends "#index" only for index above 0, then adds further "#n" suffixes until mServer
     * reports no disk group of that name. With group "App": index 0 gives "Disk-App", or
     * "Disk-App#1" if that is taken; index 2 gives "Disk-App#2", then "Disk-App#2#1".
     */
    private String buildDiskGroupName(int index) {
        int tmpIndex = 1;
        String name = "Disk-" + m_groupName
                + (index == 0 ? "" : ("#" + index));
        String tmpName = name;
        while (ResOperate.isExistDiskGroup(mServer, tmpName)) {
            tmpName = name + "#" + tmpIndex++;
        }
        return tmpName;
    }

    /**
     * Same scheme as buildDiskGroupName, but checks NIC group names: "Nic-App", "Nic-App#1" and so
     * on.
     */
    private String buildNicGroupName(int index) {
        int tmpIndex = 1;
        String name = "Nic-" + m_groupName + (index == 0 ? "" : ("#" + index));
        String tmpName = name;
        while (ResOperate.isExistNicGroup(mServer, tmpName)) {
            tmpName = name + "#" + tmpIndex++;
        }
        return tmpName;
    }

    /**
     * Tries name, then name#1, name#2 and so on until mServer has no resource of that name. Only
     * mServer is checked, not the other nodes.
     */
    private String buildResourceName(String name) {
        int tmpIndex = 1;
        String tmpName = name;
        while (ResOperate.isExistResource(mServer, tmpName)) {
            tmpName = name + "#" + tmpIndex++;
        }
        return tmpName;
    }

    /**
     * Index 0 gives "Arbitral-App"; index 1 gives "Arbitral-App#1" before any suffix for a taken
     * name.
     */
    private String buildArbitralResName(int index) {
        return buildResourceName("Arbitral-" + m_groupName
                + (index == 0 ? "" : ("#" + index)));
    }

    private String buildVolumeResName(int index) {
        return buildResourceName("Volume-" + m_groupName
                + (index == 0 ? "" : ("#" + index)));
    }

    private String buildIPResName(int index) {
        return buildResourceName("IP-" + m_groupName
                + (index == 0 ? "" : ("#" + index)));
    }

    private String buildAlisResName(int index) {
        return buildResourceName("Alias-" + m_groupName
                + (index == 0 ? "" : ("#" + index)));
    }

    /**
     * The name comes from the service name, not the group, after characters in
     * ResConst.nameLimitArr are removed.
     */
    private String buildNTResName(String srvName) {
        srvName = ResTools.filtString(srvName, ResConst.nameLimitArr); // 去除非法字符
        return buildResourceName("NT-" + srvName);
    }

    private String buildProcessResName() {
        return buildResourceName("Process-" + m_groupName);
    }

    /**
     * Joins an application name and the group name, e.g. "Oracle-App" style "<appName>-<group>",
     * then makes it unique.
     */
    private String buildScriptResName(String appName) {
        return buildResourceName(appName + "-" + m_groupName);
    }

    private String buildPlugResName() {
        return buildResourceName("Plug-" + m_groupName);
    }

    /**
     * Built from the share name after characters in ResConst.nameLimitArr are removed, so two
     * shares that differ only in such characters get "#n" suffixes.
     */
    private String buildFSResName(String fsName) {
        fsName = ResTools.filtString(fsName, ResConst.nameLimitArr); // 去除非法字符
        return buildResourceName("FileShare-" + fsName);
    }

    /**
     * For OS type 0 the name is "UserDef-<group>"; for any other OS type it is the bare group
     * name, made unique.
     */
    private String buildUserDefineResName() {
        switch (mOsType) {
        case 0:
            return buildResourceName("UserDef-" + m_groupName);
        default:
            return buildResourceName(m_groupName);
        }
    }

    /**
     * 获取某个磁盘组需要修改成的节点列表
     */
    private Vector<StructRsbGUID> getModifyDiskGroupNodeList(
            Vector<ResObject> vecObj, Vector<StructRsbGUID> nodeList) {
        // Starts from a copy of nodeList and adds the guid of each selected disk's host unless a
        // guid with the same string is already there. E.g. nodes {A} with disks on A and B give
        // {A, B}.
        Vector<StructRsbGUID> vecGUID = new Vector<StructRsbGUID>(nodeList);
        for (int i = 0; i < vecObj.size(); i++) {
            InterfaceServer resHost = mExtOperate
                    .getServerByServerGuid(vecObj.get(i).tag_s);
            StructRsbGUID guid = null;
            boolean isFound = false;
            for (int j = 0; j < vecGUID.size(); j++) {
                guid = vecGUID.get(j);
                if (ResString.isEqual(guid.getGuidString(),
                        resHost.getStructRsbGuid())) {
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                vecGUID.add(new StructRsbGUID(resHost.getStructRsbGuid()));
            }
        }

        return vecGUID;
    }

    /**
     * Updates existing arbitral disk groups on each selected host. A group present on the host is
     * changed to the new settings and its old settings are kept for undo; a group missing there is
     * created after a disk-use check. Returns false at the first failure; entries handled before
     * it stay in m_arbitralModifyList for rollback.
     */
    private boolean modifySelectDisk(Vector<ResObject> diskList) {
        StructDiskGroup old = null;
        StructDiskGroup mt = null;
        StructDiskGroup oldCopy = null;
        ResObject o = null;
        ResObject tmp = null;
        for (int k = 0; k < diskList.size(); k++) {
            // tag_o holds the group as it exists now; tag_s the guid of its host.
            old = (StructDiskGroup) diskList.get(k).tag_o;
            mt = new StructDiskGroup();
            oldCopy = new StructDiskGroup();
            tmp = new ResObject();
            InterfaceServer resHost = mExtOperate
                    .getServerByServerGuid(diskList.get(k).tag_s);

            // create new
            mt.setArbitralDiskType();
            // Only the first entry of the group gets rebuild flag 1; the rest get 0.
            mt.setRebuildDisk(0 == k ? 1 : 0);
            mt.setDiskGroupName(old.getDiskGroupName());
            mt.setGroupId(old.getGroupId());
            mt.setChkTimeOut(old.getChkTimeOut());
            mt.setStandByMonitor(old.isStandByMonitor());
            mt.setAutoDiskNumber(old.isAutoDiskNumber());
            mt.setHardWareLock((old.getSupportHardWareLock()));
            // The node list grows to cover every host in diskList, so each host's group lists all
            // of them.
            mt.setNodeList(getModifyDiskGroupNodeList(diskList,
                    old.getNodeList()));

            // OS type 0 copies the full arbitral disk details; other OS types copy only the device
            // name.
            switch (mOsType) {
            case 0:
                mt.copyArbitralDisk(old);
                break;
            default:
                mt.setDevName(old.getDevName());
                break;
            }

            // 磁盘组是否存在
            if (ResOperate.isExistDiskGroup(resHost, old.getDiskGroupName())) {
                // When compareAndFlag returns true the entry is skipped: no command is sent and no
                // undo record is added.
                if (mt.compareAndFlag(old)) {
                    continue;
                }

                // modify old disk group. save old
                o = ResSys.executeCommand(resHost, new StructResSysCmd(
                        ResCmdId.KERNEL_CMD_MODIFY_DISK_GROUP, mt));
                if (o.tag_i != 0) {
                    return false;
                }

                // Snapshot of the settings before the change, sent back by deleteArbitralResource
                // on rollback.
                oldCopy.setArbitralDiskType();
                oldCopy.setDiskGroupName(old.getDiskGroupName());
                oldCopy.setGroupId(old.getGroupId());
                oldCopy.setChkTimeOut(old.getChkTimeOut());
                oldCopy.setStandByMonitor(old.isStandByMonitor());
                oldCopy.setAutoDiskNumber(old.isAutoDiskNumber());
                oldCopy.setHardWareLock((old.getSupportHardWareLock()));
                oldCopy.setNodeList(old.getNodeList());
                oldCopy.copyArbitralDisk(old);

                // The snapshot is kept only when it differs from the sent settings; otherwise tmp
                // is added with a null tag_o and rollback ignores it.
                if (!oldCopy.compareAndFlag(mt)) {
                    tmp.tag_o = oldCopy;
                    tmp.host = resHost;
                    tmp.tag_s = diskList.get(k).tag_s;
                }
            } else {
                // create new disk group
                if (ResSys.isDiskUsed(resHost, mt, true, mOsType) != null) {
                    // 设备已经被占用
                    return false;
                }

                // Reached only after isDiskUsed returned null; the id returned by the kernel is
                // recorded so rollback deletes this group on this host.
                o = ResSys.executeCommand(resHost, new StructResSysCmd(
                        ResCmdId.KERNEL_CMD_CREATE_DISK_GROUP, mt));
                if (o.tag_i != 0) {
                    return false;
                }
                // 磁盘组操作成功
                tmp.tag_o = new StructDiskGroupID();
                ((StructDiskGroupID) tmp.tag_o).setDiskGroupId((StructRsbGUID) o.tag_o);
                tmp.host = resHost;
                tmp.tag_s = diskList.get(k).tag_s;
            }
            // Added for every entry not skipped above, including those whose tag_o is null.
            m_arbitralModifyList.add(tmp);
        }
        return true;
    }

    /**
     * Returns 0 when there is no disk list or all groups succeed, -1 when no host is found or an
     * existing group can't be updated, and otherwise the kernel error code. A group whose first
     * entry has no valid id is created on each host, and every host shares the id returned by the
     * first create. An existing group goes through modifySelectDisk. Arbitral resources are never
     * added to m_appendList, so later stages do not depend on them.
     */
    private int createArbitralResource() {
        ResObject item = null;
        Vector<Vector<ResObject>> diskList = wizardData
                .getApplicationArbitral().getStructDiskGroupList();
        // An empty list means nothing was created, so commit has nothing to roll back for this
        // stage.
        if (diskList.isEmpty()) {
            return 0;
        }

        ResObject out = null;
        StructResBase arbitralRes = null;
        StructResArbitralDiskData arbitralData = null;
        StructDiskGroup diskGroup = null;
        String diskGroupName = null;
        StructResGidRid arbitralResID = null;
        StructDiskGroupID diskGroupID = null;
        ResObject obj = null;
        for (int n = 0; n < diskList.size(); n++) {
            Vector<ResObject> diskItem = diskList.get(n);
            diskGroupID = null;

            // 如果所有的Disk都是已经存在的,就不需要创建磁盘组,因为磁盘组已经创建完了
            if (!(((StructDiskGroup) diskItem.get(0).tag_o).getGroupId())
                    .isValid()) {
                // Finds the first non-null entry only to prove that at least one host exists.
                InterfaceServer resHost = null;
                for (int i = 0; i < diskItem.size(); i++) {
                    item = diskItem.get(i);
                    if (null != item) {
                        resHost = mExtOperate
                                .getServerByServerGuid(item.tag_s);
                        break;
                    }
                }

                // Every entry was null, so no group can be created.
                if (resHost == null) {
                    return -1;
                }

                // 创建磁盘组
                diskGroupName = buildDiskGroupName(n);
                for (int j = 0; j < diskItem.size(); j++) {
                    obj = diskItem.get(j);
                    if (obj != null) {
                        diskGroup = (StructDiskGroup) obj.tag_o;
                        // The first entry gets rebuild flag 1 and the rest 0, as in
                        // modifySelectDisk.
                        diskGroup.setRebuildDisk(0 == j ? 1 : 0);
                        diskGroup.setDiskGroupName(diskGroupName);
                        // A missing or invalid id gets a fresh GUID, but once the first create has
                        // returned, its id replaces it, so every host gets the same group id.
                        if (diskGroup.getGroupId() == null
                                || !diskGroup.getGroupId().isValid()) {
                            diskGroup.setGroupId(ResSys.generateGUID());
                        }
                        if (diskGroupID != null) {
                            diskGroup.setGroupId(diskGroupID.getDiskGroupId());
                        }
                        resHost = mExtOperate
                                .getServerByServerGuid(obj.tag_s);

                        // create arbitral disk
                        out = ResSys.executeCommand(resHost,
                                new StructResSysCmd(
                                        ResCmdId.KERNEL_CMD_CREATE_DISK_GROUP,
                                        diskGroup));
                        if (out.tag_i != 0) {
                            return out.tag_i;
                        }
                        // Only the first successful create is recorded, once per group; rollback
                        // then deletes that id on every online node.
                        if (diskGroupID == null) {
                            diskGroupID = new StructDiskGroupID();
                            diskGroupID
                                    .setDiskGroupId((StructRsbGUID) out.tag_o);
                            m_arbitralDiskGroupList.add(diskGroupID);
                        }
                    }
                }
            } else {
                if (!modifySelectDisk(diskList.get(n))) {
                    return -1;
                }
                // Existing group: the resource reuses the group id already on the first entry.
                diskGroupID = new StructDiskGroupID();
                diskGroupID
                        .setDiskGroupId(((StructDiskGroup) diskItem.get(0).tag_o)
                                .getGroupId());
            }

            // 创建磁盘资源
            arbitralRes = new StructResBase();
            // Type 9 resource holding the disk group id; its name follows buildArbitralResName, so
            // group n gets "#n".
            arbitralData = new StructResArbitralDiskData();
            arbitralData.setDiskGroupID(diskGroupID.getDiskGroupId());
            arbitralRes.setResGroupGUID(mGuid);
            String resourceName = buildArbitralResName(n);
            arbitralRes.setResourceName(resourceName);
            arbitralRes.setPrivateData(arbitralData,
                    (byte) 9);
            // Normal mode sends the create now and records the id for rollback; recovery mode only
            // queues it.
            if (!mIsRecoveryWizard) {
                // 添加资源
                out = ResSys.executeCommand(this.mServer, new StructResSysCmd(
                        ResCmdId.KERNEL_CMD_CREATE_RES, arbitralRes));
                if (out.tag_i != 0) {
                    return out.tag_i;
                }
                arbitralResID = (StructResGidRid) out.tag_o;
                m_arbitralList.add(arbitralResID);
            } else {
                // tag_l of -1 means the entry carries no recovery id, so a fresh one is drawn from
                // getNewRecoverResourceId.
                if (diskItem.get(0).tag_l == -1)
                    arbitralRes.setOldRecoverResId(this
                            .getNewRecoverResourceId());
                else
                    arbitralRes
                            .setOldRecoverResId((int) diskItem.get(0).tag_l);

                this.recoverRes.add(arbitralRes);
            }
        }

        return 0;
    }

    /**
     * Deletes in the order resources, new disk groups, then per-host undo records, since the
     * resources refer to the disk groups by id. Only resource deletes that succeed are listed for
     * the wait.
     */
    private void deleteArbitralResource() {
        vecDeleteRes.removeAllElements();
        ResObject obj = null;
        for (int i = 0; i < m_arbitralList.size(); i++) {
            if (sendRollbackCommand(
                    ResCmdId.KERNEL_CMD_DEL_RES,
                    m_arbitralList.elementAt(i), true)) {
                vecDeleteRes.add(m_arbitralList.elementAt(i));
            }
        }
        // Waits at most about 10.5 s (21 pauses of 500 ms) while vecDeleteRes is not empty.
        waitBcastDelResID();
        m_arbitralList.removeAllElements();

        for (int i = 0; i < m_arbitralDiskGroupList.size(); i++) {
            sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_DISK_GROUP,
                    m_arbitralDiskGroupList.elementAt(i), false);
        }
        m_arbitralDiskGroupList.removeAllElements();

        // A StructDiskGroupID entry was created on that host and is deleted there; a
        // StructDiskGroup entry holds old settings and is sent back as a modify. Results are
        // ignored.
        for (int i = 0; i < m_arbitralModifyList.size(); i++) {
            obj = m_arbitralModifyList.elementAt(i);
            if (obj.tag_o instanceof StructDiskGroupID) {
                ResSys.executeCommand(
                        mExtOperate.getServerByServerGuid(obj.tag_s),
                        new StructResSysCmd(
                                ResCmdId.KERNEL_CMD_DEL_DISK_GROUP,
                                (StructDiskGroupID) obj.tag_o));
            } else if (obj.tag_o instanceof StructDiskGroup) {
                ResSys.executeCommand(
                        mExtOperate.getServerByServerGuid(obj.tag_s),
                        new StructResSysCmd(
                                ResCmdId.KERNEL_CMD_MODIFY_DISK_GROUP,
                                (StructDiskGroup) obj.tag_o));
            }
        }
        m_arbitralModifyList.removeAllElements();
    }

    /**
     * Each item holds the volume resource at index 0 and one disk group per host after it. The
     * groups of an item share the id returned by their first create, the volume data gets that id,
     * and the volume's mount points go to remoteVolumeList. In normal mode the volume id joins
     * m_appendList, so IP and later stages depend on it.
     */
    private int createVolumeResource() {
        Vector<ResObject> o = null;
        Vector<Vector<ResObject>> volumeList = wizardData.
                getApplicationVolume().getVolumeList();
        // Cleared before the empty check, so an empty model also leaves an empty remote list.
        remoteVolumeList.clear();
        if (volumeList.isEmpty()) {
            return 0;
        }
        ResObject out = null;
        StructResBase volumeRes = null;
        StructDiskGroup diskGroup = null;
        StructResGidRid volumeResID = null;
        StructDiskGroupID diskGroupID = null;
        ResObject obj = null;
        for (int i = 0; i < volumeList.size(); i++) {
            volumeRes = null;
            diskGroup = null;
            volumeResID = null;
            diskGroupID = null;
            o = volumeList.elementAt(i);
            obj = o.elementAt(0);
            volumeRes = (StructResBase) obj.tag_o;

            // One group name per volume item, indexed like buildDiskGroupName.
            String diskGroupName = buildDiskGroupName(i);
            // Starts at 1 because index 0 holds the resource itself; null entries are skipped.
            for (int j = 1; j < o.size(); j++) {
                obj = o.elementAt(j);
                if (obj != null) {
                    InterfaceServer resHost = mExtOperate
                            .getServerByServerGuid(obj.tag_s);
                    // Returns -1 with groups of earlier items already in m_diskGroupList, where
                    // rollback finds them.
                    if (null == resHost) {
                        return -1;
                    }
                    diskGroup = (StructDiskGroup) obj.tag_o;
                    diskGroup.setDiskGroupName(diskGroupName);
                    if (diskGroup.getGroupId() == null
                            || !diskGroup.getGroupId().isValid()) {
                        diskGroup.setGroupId(ResSys.generateGUID());
                    }
                    if (diskGroupID != null) {
                        diskGroup.setGroupId(diskGroupID.getDiskGroupId());
                    }

                    // add disk group
                    out = ResSys
                            .executeCommand(
                                    resHost,
                                    new StructResSysCmd(
                                            ResCmdId.KERNEL_CMD_CREATE_DISK_GROUP,
                                            diskGroup));
                    if (out.tag_i != 0) {
                        return out.tag_i;
                    }
                    if (diskGroupID == null) {
                        diskGroupID = new StructDiskGroupID();
                        diskGroupID.setDiskGroupId((StructRsbGUID) out.tag_o);
                        m_diskGroupList.add(diskGroupID);
                    }
                }
            }

            ((StructResVolumeData) volumeRes.getPrivateData())
                    .setDiskGroupId(diskGroupID.getDiskGroupId());
            // Collected before the create command, so the list also holds the volumes of a failed
            // commit.
            remoteVolumeList.addAll(((StructResVolumeData) volumeRes
                    .getPrivateData())
                    .getMountPointVec(mOsType));

            volumeRes.setResGroupGUID(mGuid);
            // The name is built in both modes but set only in normal mode; queued volumes keep
            // their existing names.
            String resourceName = buildVolumeResName(i);
            // Recovery mode queues the volume in recoverRes with a recovery id instead of adding
            // it. The id still goes into m_appendList.
            if (!mIsRecoveryWizard) {
                volumeRes.setResourceName(resourceName);// 添加资源
                out = ResSys.executeCommand(this.mServer, new StructResSysCmd(
                        ResCmdId.KERNEL_CMD_CREATE_RES, volumeRes));
                if (out.tag_i != 0) {
                    return out.tag_i;
                }
                volumeResID = (StructResGidRid) out.tag_o;
                m_volumeList.add(volumeResID);
                // Adds to, rather than replaces, the frontier, so several volumes stack up in
                // m_appendList.
                m_appendList.add(volumeResID.getResId());
            } else {
                if (volumeRes.getOldRecoverResId() == -1)
                    volumeRes.setOldRecoverResId(this
                            .getNewRecoverResourceId());

                m_appendList.add(new StructResID(volumeRes
                        .getOldRecoverResId()));// for ip
                this.recoverRes.add(volumeRes);
            }
        }

        return 0;
    }

    private void deleteVolumeResource() {
        // Same order as deleteArbitralResource: resources first, then their disk groups on all
        // online nodes.
        vecDeleteRes.removeAllElements();

        for (int i = 0; i < m_volumeList.size(); i++) {
            if (sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES,
                    m_volumeList.elementAt(i), true)) {
                vecDeleteRes.add(m_volumeList.elementAt(i));
            }
        }
        waitBcastDelResID();
        m_volumeList.removeAllElements();

        for (int i = 0; i < m_diskGroupList.size(); i++) {
            sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_DISK_GROUP,
                    m_diskGroupList.elementAt(i), false);
        }
        m_diskGroupList.removeAllElements();
    }

    /**
     * Each item holds either one IP resource or an Object[] pair {IP, alias} at index 0, then one
     * NIC group per host. The NIC groups share one id and the IP data points to it. An alias
     * depends on its IP and takes the IP's place in m_appendList, so the next stage depends on the
     * alias. Returns 0, -1 when the NIC check finds a conflict, or a kernel error.
     */
    private int createIPResource() {
        Vector<ResObject> o = null;
        Vector<Vector<ResObject>> nicList = wizardData.getApplicationIP()
                .getIPList(mOsType);
        InterfaceServer resHost = null;
        StructResGidRid ipResID = null;
        StructResGidRid alisResID = null;
        StructResBase ipRes = null;
        StructResBase alisRes = null;
        Vector<StructResID> append = null;
        StructResIpData ipData = null;
        StructNicGroup nicGroup = null;
        StructNicGroupID nicGroupID = null;
        ResObject obj = null;
        // Rebuilt on every call; the DNS stage reads it.
        m_appendIpList.clear();
        for (int i = 0; i < nicList.size(); i++) {
            ipResID = null;
            alisResID = null;
            ipRes = null;
            alisRes = null;
            nicGroup = null;
            nicGroupID = null;
            o = nicList.elementAt(i);
            obj = o.elementAt(0);

            // A plain StructResBase means no alias was chosen; otherwise element 0 is the IP and
            // element 1 its alias.
            if (obj.tag_o instanceof StructResBase) {
                ipRes = (StructResBase) obj.tag_o;
            } else {
                ipRes = (StructResBase) ((Object[]) obj.tag_o)[0];
                alisRes = (StructResBase) ((Object[]) obj.tag_o)[1];
            }

            String nicGroupName = buildNicGroupName(i);
            for (int j = 1; j < o.size(); j++) {
                obj = o.elementAt(j);
                nicGroup = (StructNicGroup) obj.tag_o;
                resHost = mExtOperate.getServerByServerGuid(obj.tag_s);
                if (nicGroup != null) {
                    nicGroup.setNicGroupName(nicGroupName);
                    // Unlike the volume stage, the shared id is applied before the validity check,
                    // so only the first host's group can get a generated GUID.
                    if (nicGroupID != null) {
                        nicGroup.setGroupId(nicGroupID.getNicGroupId());
                    }
                    if (nicGroup.getGroupId() == null
                            || !nicGroup.getGroupId().isValid()) {
                        nicGroup.setGroupId(ResSys.generateGUID());
                    }

                    // When ResProduct enables the check, NIC ids already used by another group on
                    // that host end the stage with -1 before any create for this group.
                    if (ResProduct.isCheckNicGroup()) {
                        // 自动检查该网卡是否已经在其他节点的网卡组当中，如果存在
                        // 则终止配置。
                        byte[] nicIdList = nicGroup.getNicIdList();
                        Vector<Integer> nicList2 = new Vector<Integer>();
                        for (int k = 0; k < nicIdList.length; k++) {
                            nicList2.add(Integer.valueOf(nicIdList[k]));
                        }

                        // 检查
                        ModelResult result = new ModelResult();
                        if (ResSys.isNicCardUsedByOtherNicGroupAndReplacrMacAddr(
                                resHost,
                                nicList2,
                                null,
                                result)) {
                            return -1;
                        }
                    }

                    nicGroup.compareAndFlag(null);

                    // add net work card
                    ResObject out = ResSys
                            .executeCommand(
                                    resHost,
                                    new StructResSysCmd(
                                            ResCmdId.KERNEL_CMD_CREATE_NIC_GROUP,
                                            nicGroup));
                    if (out.tag_i != 0) {
                        return out.tag_i;
                    }
                    // The first create fixes the group id; later hosts of the item reuse it via
                    // the check above.
                    if (nicGroupID == null) {
                        nicGroupID = new StructNicGroupID();
                        nicGroupID.setNicGroupId((StructRsbGUID) out.tag_o);
                        m_nicGroupList.add(nicGroupID);
                    }
                }
            }

            // 创建ip资源
            ipData = (StructResIpData) ipRes.getPrivateData();
            // The IP resource points to the shared NIC group id.
            ipData.setNicGroupId(nicGroupID.getNicGroupId());
            ipRes.setResGroupGUID(mGuid);
            String resourceName = buildIPResName(i);
            if (!mIsRecoveryWizard) {
                ipRes.setResourceName(resourceName);

                // Restart-other is set only in normal mode and only when the product supports it.
                if (ResProduct.isSupportRestartOther())
                    ipRes.setRestartOther(true);

                // 添加资源
                ResObject out = ResSys.executeCommand(this.mServer,
                        new StructResSysCmd(
                                ResCmdId.KERNEL_CMD_CREATE_RES, ipRes));
                if (out.tag_i != 0) {
                    return out.tag_i;
                }
                ipResID = (StructResGidRid) out.tag_o;
                m_ipList.add(ipResID);

                // Normal mode adds the IP to both the frontier and the DNS list; the recovery
                // branch adds only to the DNS list.
                m_appendList.add(ipResID.getResId());

                m_appendIpList.add(ipResID.getResId());
            } else {
                // 生成资源Id
                if (ipRes.getOldRecoverResId() == -1)
                    ipRes.setOldRecoverResId(this.getNewRecoverResourceId());

                m_appendIpList.add(new StructResID(ipRes.getOldRecoverResId()));
                this.recoverRes.add(ipRes);
            }

            // alias
            if (alisRes != null) {
                // The alias gets its name in both modes, but its dependency on the IP and its
                // create run only in normal mode.
                alisRes.setResGroupGUID(mGuid);
                resourceName = buildAlisResName(i);
                alisRes.setResourceName(resourceName);
                if (!mIsRecoveryWizard) {
                    if (ResProduct.isSupportRestartOther())
                        alisRes.setRestartOther(true);

                    // Capacity 1: the alias depends on exactly its own IP and restarts with it.
                    append = new Vector<StructResID>(1, 0);
                    append.add(ipResID.getResId());
                    alisRes.setDependResIdList(append);
                    alisRes.setRestartRelated(true);

                    ResObject out = ResSys.executeCommand(this.mServer,
                            new StructResSysCmd(
                                    ResCmdId.KERNEL_CMD_CREATE_RES,
                                    alisRes));
                    if (out.tag_i != 0) {
                        return out.tag_i;
                    }
                    alisResID = (StructResGidRid) out.tag_o;
                    m_alisList.add(alisResID);

                    // Swaps the IP for the alias in the frontier, e.g. {vol, ip} becomes {vol,
                    // alias}, and the alias already depends on the IP.
                    removeAppendIDInList(ipResID.getResId());
                    m_appendList.add(alisResID.getResId());
                    m_appendIpList.add(alisResID.getResId());
                } else {
                    // 生成资源Id
                    if (alisRes.getOldRecoverResId() == -1)
                        alisRes.setOldRecoverResId(this
                                .getNewRecoverResourceId());

                    // In recovery the alias depends on the IP's recovery id, since no real id
                    // exists yet.
                    Vector<StructResID> idList = new Vector<StructResID>();
                    idList.addElement(new StructResID(ipRes
                            .getOldRecoverResId()));
                    alisRes.setDependResIdList(idList);
                    this.removeAppendIDInList(new StructResID(ipRes
                            .getOldRecoverResId()));
                    m_appendIpList.add(new StructResID(alisRes
                            .getOldRecoverResId()));
                    this.recoverRes.add(alisRes);
                }
            }
        }

        return 0;
    }

    /**
     * Compares by resource id value, not by object identity.
     */
    private void removeAppendIDInList(StructResID resId) {
        for (int i = 0; i < m_appendList.size(); i++) {
            if (m_appendList.get(i).getResourceId() == resId.getResourceId())
                m_appendList.remove(i);
        }
    }

    /**
     * Deletes aliases before the IPs they depend on, then the IPs with the broadcast wait, then
     * the NIC groups on every online node.
     */
    private void deleteIPResource() {
        for (int i = 0; i < m_alisList.size(); i++) {
            sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES,
                    m_alisList.elementAt(i), true);
        }
        m_alisList.removeAllElements();

        vecDeleteRes.removeAllElements();
        for (int i = 0; i < m_ipList.size(); i++) {
            if (sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES,
                    m_ipList.elementAt(i), true)) {
                vecDeleteRes.add(m_ipList.elementAt(i));
            }
        }
        waitBcastDelResID();
        m_ipList.removeAllElements();

        for (int i = 0; i < m_nicGroupList.size(); i++) {
            sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_NIC_GROUP,
                    m_nicGroupList.elementAt(i), false);
        }
        m_nicGroupList.removeAllElements();
    }

    /**
     * NT resources of the same priority form one tier that shares a dependency list; when priority
     * rises, the ids created in the earlier tier become that list. E.g. priorities 1,1,2 with
     * frontier F: both first NTs depend on F and the third on those two. A drop in priority does
     * not start a new tier. At the end m_appendList holds the last tier.
     */
    private int createNTResource() {
        Vector<ModelApplicationNT> appNtList = wizardData.
                getApplicationNT();
        Vector<StructResID> appendList = new Vector<StructResID>();
        ResObject out = null;
        StructResGidRid ntID = null;
        boolean hikPostSqlScriptAdded = false;
        int lastPriority = -1;
        if (appNtList.isEmpty()) {
            return 0;
        }

        for (int i = 0; i < appNtList.size(); i++) {
            ModelApplicationNT appNt = appNtList.elementAt(i);
            StructResBase resBase = appNt.getResource();
            // No prebuilt resource: one is built from the service name, and entries with a blank
            // name are skipped.
            if (null == resBase) {
                String ntName = appNt.getServiceName();
                if (ResString.isNull(ntName)) {
                    continue;
                }

                // Starts from the type 5 defaults, then overrides them with the model's values.
                resBase = get_resourceDefaultParam(5);
                StructResNtServiceData ntService = new StructResNtServiceData();
                resBase.setRestartCount((byte) 3);
                resBase.setCheckInterval((byte) 5);
                ntService.setServiceName(ntName);
                ntService.setKillSrvTimeout(ResProduct
                        .isNTStopKillTimeOut());
                // && binds before ||, so the script is added either for app type 11 when
                // getMatchIndex returns 0, or when the ResProduct flag holds and the lowercased
                // name contains the searched text, the latter only once per commit.
                if (mAppType == 11 && ResString.getMatchIndex(m_appDefService, ntName, true) == 0 ||
                        ResProduct.isOemHikvision() && !hikPostSqlScriptAdded && ntName.toLowerCase().indexOf("postgresql") >= 0)
                {
                    hikPostSqlScriptAdded = true;
                    // Both the script path and the service name are wrapped in double quotes, so
                    // spaces in either survive as one argument each.
                    String binPath = mServer.getInstallBinPath();
                    resBase.setBeforeOnlineScript("\"" + binPath + "postgresql.bat\" \"" + ntName + "\"");
                    resBase.setAfterOfflineScript("\"" + binPath + "postgresql.bat\" \"" + ntName + "\"");
                    resBase.setAlways((byte) 9);
                }

                resBase.setPrivateData(ntService,
                        (byte) 5);
                String resourceName = buildNTResName(ntName);
                resBase.setResourceName(resourceName);

                // 给NT资源指定分组，位置，resource id
                resBase.setResGroupGUID(mGuid);
                // -1 leaves the kernel to assign the id.
                resBase.setResourceId(-1);
                resBase.setPriority(appNt.getPriority());
            }

            // 给NT资源指定分组
            resBase.setResGroupGUID(mGuid);

            // 创建NT资源
            resBase.setStartTimeOut((short) appNt.getStartTimeout());
            // The model timeouts override both built and prebuilt values; each int is narrowed to
            // short.
            resBase.setStopTimeOut((short) appNt.getStopTimeout());

            // New tier only when priority rises above the last one; the first NT never resets the
            // frontier.
            int newPriority = resBase.getPriority();
            if (lastPriority != -1 && newPriority > lastPriority) {
                m_appendList.clear();
                m_appendList.addAll(appendList);
                appendList.clear();
            }

            lastPriority = newPriority;

            // Normal mode: the NT depends on the current frontier and its new id joins the current
            // tier.
            if (!mIsRecoveryWizard) {
                // 添加NT资源依赖
                resBase.setDependResIdList(m_appendList);
                // 添加NT资源
                out = ResSys.executeCommand(this.mServer, new StructResSysCmd(
                        ResCmdId.KERNEL_CMD_CREATE_RES, resBase));
                if (out.tag_i != 0) {
                    return out.tag_i;
                }
                ntID = (StructResGidRid) out.tag_o;
                m_ntList.add(ntID);
                appendList.add(ntID.getResId());
            } else {
                // Only an NT without a recovery id gets one here, along with a copy of the current
                // frontier; one that already has an id keeps its dependencies.
                if (resBase.getOldRecoverResId() == -1) {
                    resBase.setOldRecoverResId(this.getNewRecoverResourceId());
                    resBase.setDependResIdList(new Vector<StructResID>(
                            m_appendList));
                }

                appendList.add(new StructResID(resBase.getOldRecoverResId()));
                this.recoverRes.addElement(resBase);
            }
        }

        // Later stages depend on the last NT tier, or on an empty list if every entry was skipped
        // after the first tier.
        m_appendList.clear();
        m_appendList.addAll(appendList);
        return 0;
    }

    /**
     * Deletes what createDefaultResource or createRecoverResource made, one server, no broadcast
     * wait.
     */
    private void deleteDefaultResource() {
        for (int i = 0; i < m_defaultList.size(); i++) {
            sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES,
                    m_defaultList.elementAt(i), true);
        }
        m_defaultList.removeAllElements();
    }

    private void deleteNTResource() {
        for (int i = 0; i < m_ntList.size(); i++) {
            sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES,
                    m_ntList.elementAt(i), true);
        }
        m_ntList.removeAllElements();
    }

    /**
     * Each process depends on the current frontier. For app types other than 17 every process
     * becomes the sole frontier, forming a chain: P1 depends on F, P2 on P1. For type 17 all
     * processes depend on F and the frontier is left as it was. An empty list returns 0.
     */
    private int createProcessResource() {
        StructResBase processRes = null;
        Vector<StructResBase> list = wizardData.getApplicationProcess()
                .getProcResList();

        for (int i = 0; i < list.size(); i++) {
            processRes = list.elementAt(i);
            // Resets the id so the kernel assigns a new one.
            processRes.setResourceId(-1);
            processRes.setResGroupGUID(mGuid);
            if (!mIsRecoveryWizard) {

                // App type 17 makes processes restart related resources, and turns restart-other
                // off when supported.
                if (this.mAppType == 17) {
                    processRes.setRestartRelated(true);
                    if (ResProduct.isSupportRestartOther())
                        processRes.setRestartOther(false);
                }
                // add process resource
                String resourceName = buildProcessResName(i);
                // Index i gives "Process-App", "Process-App#1" and so on before any suffix for a
                // taken name.
                processRes.setResourceName(resourceName);
                processRes.setDependResIdList(m_appendList);
                ResObject out = ResSys.executeCommand(this.mServer,
                        new StructResSysCmd(
                                ResCmdId.KERNEL_CMD_CREATE_RES,
                                processRes));
                if (out.tag_i != 0) {
                    return out.tag_i;
                }
                m_process.addElement((StructResGidRid) out.tag_o);

                if (this.mAppType != 17) {
                    m_appendList.clear();
                    m_appendList.add(((StructResGidRid) out.tag_o).getResId());
                }
            } else {
                // 生成资源Id
                if (processRes.getOldRecoverResId() == -1) {
                    // As in the NT stage, only a process without a recovery id gets one plus a
                    // copy of the frontier.
                    processRes.setOldRecoverResId(this
                            .getNewRecoverResourceId());
                    processRes.setDependResIdList(new Vector<StructResID>(
                            m_appendList));
                }

                if (this.mAppType != 17) {
                    m_appendList.clear();
                    m_appendList.add(new StructResID(processRes
                            .getOldRecoverResId()));
                }

                this.recoverRes.add(processRes);
            }
        }
        return 0;
    }

    private void deleteProcessResource() {
        for (int i = 0; i < m_process.size(); i++) {
            sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES,
                    m_process.elementAt(i), true);
        }
        m_process.removeAllElements();
    }

    /**
     * File shares always chain: each depends on the previous one and the last becomes the
     * frontier.
     */
    private int createFileShareResource() {
        StructResBase fsRes = null;
        StructResGidRid fsID = null;
        Vector<StructResBase> fsList = wizardData.getApplicationFileShare()
                .getFsResList();
        if (fsList.isEmpty()) {
            return 0;
        }

        for (int i = 0; i < fsList.size(); i++) {
            fsRes = fsList.elementAt(i);
            fsRes.setResourceId(-1);
            fsRes.setResGroupGUID(mGuid);
            if (!mIsRecoveryWizard) {
                // create resource
                String resourceName = buildFSResName(((StructResFsData) fsRes
                        .getPrivateData()).getFileShareName());
                fsRes.setResourceName(resourceName);
                fsRes.setDependResIdList(m_appendList);
                ResObject out = ResSys
                        .executeCommand(
                                this.mServer,
                                new StructResSysCmd(
                                        ResCmdId.KERNEL_CMD_CREATE_RES,
                                        fsRes));
                if (out.tag_i != 0) {
                    return out.tag_i;
                }
                fsID = (StructResGidRid) out.tag_o;
                m_fsList.addElement(fsID);

                // Replaces the frontier with this share, so the next share and the user-defined
                // stage depend on it.
                m_appendList.clear();
                m_appendList.add(fsID.getResId());
            } else {
                if (fsRes.getOldRecoverResId() == -1) {
                    // 生成资源Id
                    fsRes.setOldRecoverResId(this.getNewRecoverResourceId());
                    fsRes.setDependResIdList(m_appendList);
                }

                m_appendList.clear();
                m_appendList.add(new StructResID(fsRes.getOldRecoverResId()));
                this.recoverRes.add(fsRes);
            }
        }
        return 0;
    }

    private void deleteFileShareResource() {
        for (int i = 0; i < m_fsList.size(); i++) {
            sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES,
                    m_fsList.elementAt(i), true);
        }
        m_fsList.removeAllElements();
    }

    /**
     * Has no recovery branch, so it always sends creates. tag_i groups entries: a run of neighbors
     * with the same non-zero tag_i share one frontier, while a 0 entry stands alone. For A(0),
     * B(1), C(1), D(0): A depends on F, B and C on A, D on B and C. The frontier is updated only
     * when a next entry exists.
     */
    private int createUserDefineResource() {
        ResObject out = null;
        Vector<StructResID> dependList = new Vector<StructResID>();
        Vector<ResObject> list = wizardData.getApplicationUserDef()
                .getUserDefResObj();

        for (int i = 0; i < list.size(); i++) {
            String resourceName = "";
            out = null;
            ResObject obj = list.elementAt(i);
            StructResBase userDefineRes = (StructResBase) obj.tag_o;
            // Every entry starts from the same base name, and buildResourceName adds "#n" when it
            // is already taken.
            resourceName = buildUserDefineResName();// add user define resoucre
            userDefineRes.setResourceId(-1);
            userDefineRes.setResGroupGUID(mGuid);
            userDefineRes.setResourceName(resourceName);
            userDefineRes.setDependResIdList(m_appendList);

            // Only on non-zero OS types do app types 1 and 16 get 240 s start and 300 s stop
            // timeouts.
            if (mOsType != 0) {
                switch (mAppType) {
                case 1:
                case 16:
                    userDefineRes.setStartTimeOut((short) 240);
                    userDefineRes.setStopTimeOut((short) 300);
                    break;
                default:
                    break;
                }
            }

            if (this.mAppType == 17) {
                if (ResProduct.isSupportRestartOther()) {
                    // For app type 17, tag_i 1 turns restart-other on and any other value off,
                    // when the product supports it.
                    if (obj.tag_i == 1) {
                        userDefineRes.setRestartOther(true);
                    } else {
                        userDefineRes.setRestartOther(false);
                    }
                }
                userDefineRes.setRestartRelated(true);
            }

            out = ResSys
                    .executeCommand(
                            this.mServer,
                            new StructResSysCmd(
                                    ResCmdId.KERNEL_CMD_CREATE_RES,
                                    userDefineRes));
            if (out.tag_i != 0) {
                return out.tag_i;
            }
            m_userDefine.add((StructResGidRid) out.tag_o);
            dependList.add(((StructResGidRid) out.tag_o).getResId());

            // After the last entry the frontier is left unchanged, so the final group is not
            // published.
            if (i + 1 < list.size()) {
                ResObject o1 = list.elementAt(i + 1);
                if (obj.tag_i == 0 || o1.tag_i != obj.tag_i) {
                    m_appendList.clear();
                    m_appendList.addAll(dependList);
                    dependList.clear();
                }
            }
        }
        return 0;
    }

    private void deleteUserDefineResource() {
        for (int i = 0; i < m_userDefine.size(); i++) {
            sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES,
                    m_userDefine.elementAt(i), true);
        }
        m_userDefine.removeAllElements();
    }

    /**
     * Runs only when DNS entries exist; the resource starts from the type 11 defaults, is filled
     * by the model, and depends on m_appendIpList. It leaves m_appendList unchanged, and commit
     * skips it in recovery mode.
     */
    private int createDnsResource() {
        StructResBase dnsRes = null;
        ModelApplicationDNS appDns = wizardData.getApplicationDNS();
        if (appDns.getDnsList().size() <= 0) { //无配置DNS时，此处return。
            return 0;
        }

        dnsRes = get_resourceDefaultParam(11);
        appDns.getDnsResource(dnsRes);
        dnsRes.setResourceId(-1);
        dnsRes.setResGroupGUID(mGuid);
        String resourceName = buildDnsResName();
        dnsRes.setResourceName(resourceName);

        // set the dns's depend resource id
        dnsRes.setDependResIdList(m_appendIpList);
        // create dns resource
        ResObject out = ResSys
                .executeCommand(this.mServer,
                        new StructResSysCmd(
                                ResCmdId.KERNEL_CMD_CREATE_RES,
                                dnsRes));
        if (out.tag_i == 0) {
            m_dns = (StructResGidRid) out.tag_o;
            return 0;
        } else
            return out.tag_i;

    }

    /**
     * Same naming rule as buildUserDefineResName: "Dns-<group>" for OS type 0, the bare group name
     * otherwise.
     */
    private String buildDnsResName() {
        switch (mOsType) {
        case 0:
            return buildResourceName("Dns-" + m_groupName);
        default:
            return buildResourceName(m_groupName);
        }
    }

    /**
     * m_dns is left set after the delete.
     */
    private void deleteDnsResource() {
        if (m_dns != null)
            sendRollbackCommand(ResCmdId.KERNEL_CMD_DEL_RES,
                    m_dns, true);
    }

    /**
     * Drops each dependency id that matches no other resource in the list; matching uses recovery
     * ids in recovery mode and resource ids otherwise. E.g. a resource depending on {7, 9} where
     * only 7 is listed keeps {7}.
     */
    private void removeNotExistDependResID(Vector<StructResBase> vecResBase) {
        for (int i = 0; i < vecResBase.size(); i++) {
            Vector<StructResID> idList = vecResBase.get(i).getDependResIdList();
            if (idList != null) {
                // 清除不存在依赖资源
                for (int j = idList.size() - 1; j >= 0; j--) {
                    // Walks backward so removing index j leaves the unvisited indexes unchanged.
                    boolean isFind = false;
                    for (int k = 0; k < vecResBase.size(); k++) {
                        if (k != i) {
                            int resId = -1;
                            if (this.mIsRecoveryWizard)
                                resId = vecResBase.get(k).getOldRecoverResId();
                            else
                                resId = vecResBase.get(k).getResourceId();

                            if (idList.get(j).getResourceId() == resId) {
                                isFind = true;
                                break;
                            }
                        }
                    }
                    if (!isFind)
                        idList.remove(j);
                }
                vecResBase.get(i).setDependResIdList(idList);
            }
        }
    }

    // 远程默认创建时，按本地分组的资源创建默认资源。
    private int createDefaultResource() {
        // Snapshot of queued resources, created at the end under new names.
        Vector<StructResBase> tmp = new Vector<StructResBase>(this.recoverRes);
        Vector<Integer> vecType = new Vector<Integer>();
        // These are the types the earlier stages create here (arbitral 9, IP 0, volume 1, alias 3,
        // DNS 11), so their local ids must not stay in the copied dependency lists.
        vecType.add(9);
        vecType.add(0);
        vecType.add(1);
        vecType.add(3);
        vecType.add(11);

        // Base resources of the local group; their ids are removed from the copied resources
        // below.
        Vector<StructResBaseInfo> vecBaseInfo = ResOperate
                .getResBaseInfoByResTypes(mLocalServer, mLocalResGroupID,
                        vecType);
        vecType.clear();
        vecType.add(5);
        vecType.add(6);
        vecType.add(4);
        vecType.add(7);
        // The types copied in full from the local group: NT, process, file share and user-defined,
        // as buildResourceByResource maps them.
        Vector<StructResBase> vecResBase = getRemoteWizardDefaultResource(vecType);
        // A failed detail read copies nothing and still reports success.
        if (vecResBase == null) {
            return 0;
        }

        boolean bFind = false;
        // Removes any dependency on a local base resource; removeDependResource drops only the
        // first match per id. A resource that lost one is flagged, so it is given the current
        // frontier if nothing else is left.
        for (int i = 0; i < vecResBase.size(); i++) {
            bFind = false;
            StructResBase resource = vecResBase.get(i);
            for (int j = 0; j < vecBaseInfo.size(); j++) {
                boolean b = this.removeDependResource(resource, vecBaseInfo.get(j).getResourceId());
                if (b) {
                    bFind = b;
                }
            }
            resource.setDependSpecifiedResource(bFind);
        }

        // 排去不存在的依赖资源。
        removeNotExistDependResID(vecResBase);
        // Cleared so that only resources created in this pass are deleted on failure.
        m_defaultList.removeAllElements();

        // 创建资源
        int level = -1;
        // Each pass scans the remaining resources backward and creates the ones for which
        // isUpdateFinish returns true, removing them from the list. The loop runs until the list
        // is empty. level counts passes, and only pass 0 hands the frontier to flagged resources
        // with no dependencies left.
        while (vecResBase.size() != 0) {
            level++;
            for (int i = vecResBase.size() - 1; i >= 0; i--) {
                StructResGidRid ridGid = null;
                StructResID id = null;
                StructResBase resource = null;
                Vector<StructResID> idList = null;
                resource = vecResBase.get(i);
                if (resource.isUpdateFinish()) {
                    if (!mIsRecoveryWizard
                            && level == 0
                            && resource.getDependResIdList().size() == 0
                            && resource.isDependSpecifiedResource()) {
                        resource.setDependResIdList(m_appendList);
                    }
                    // Kept before the id is reset, so dependents still holding this old local id
                    // can be pointed at the new one.
                    int oldResId = resource.getResourceId();
                    // 创建资源，得到资源id
                    resource.setResGroupGUID(mGuid);
                    resource.setResourceId(-1); // id需要设置
                    // Only a taken name is rebuilt by type; others keep their local names.
                    if (ResOperate.isExistResource(mServer,
                            resource.getResourceName())) {
                        resource.setResourceName(this
                                .buildResourceByResource(resource));
                    }
                    ResObject out = ResSys.executeCommand(this.mServer,
                            new StructResSysCmd(
                                    ResCmdId.KERNEL_CMD_CREATE_RES,
                                    resource));
                    if (out.tag_i != 0) {
                        return out.tag_i;
                    }

                    ridGid = (StructResGidRid) out.tag_o;
                    m_defaultList.addElement(ridGid);

                    resource.setResourceId(ridGid.getResId().getResourceId());
                    id = ridGid.getResId();
                    // 添加依赖
                    vecResBase.remove(i);
                    for (int j = 0; j < vecResBase.size(); j++) {
                        idList = vecResBase.get(j).getDependResIdList();
                        // 判断是否存在原有资源id，如果存在，则更新为最新的资源id信息
                        for (int k = 0; k < idList.size(); k++) {
                            if (idList.get(k).getResourceId() == oldResId) {
                                vecResBase.get(j).updateResIDList(id);
                            }
                        }

                    }
                }
            }
        }
        // Queued resources always get a name rebuilt from their type and are created last.
        for (int i = 0; i < tmp.size(); i++) {
            StructResBase resource = tmp.get(i);
            resource.setResourceName(this.buildResourceByResource(resource));
            ResObject out = ResSys.executeCommand(this.mServer,
                    new StructResSysCmd(
                            ResCmdId.KERNEL_CMD_CREATE_RES,
                            resource));
            if (out.tag_i != 0) {
                return out.tag_i;
            }

            StructResGidRid ridGid = (StructResGidRid) out.tag_o;
            m_defaultList.addElement(ridGid);
        }

        return 0;
    }

    /**
     * Chooses a name builder from the resource type with index 0. Type 9 shares the volume scheme,
     * and unknown types give an empty name. For type 7 without script template support the name is
     * the group name; otherwise it comes from the script type's application name.
     */
    private String buildResourceByResource(StructResBase resource)
    {
        int resType = resource.getResType();
        switch (resType) {
        case 0:
            return buildIPResName(0);
        case 1:
            return buildVolumeResName(0);
        case 3:
            return buildAlisResName(0);
        case 4: {
            StructResFsData fsData = (StructResFsData) resource
                    .getPrivateData();
            return buildFSResName(fsData.getFileShareName());
        }
        case 5: {
            StructResNtServiceData ntData = (StructResNtServiceData) resource
                    .getPrivateData();
            return buildNTResName(ntData.getServiceName());
        }
        case 6:
            return buildProcessResName(0);
        case 7: {
            // Without script template support this gives the bare group name, made unique.
            if (!ResProduct.isSupportScriptTemplate()) {
                return buildUserDefineResName(0);
            }
            StructResUserDefData userdefine = (StructResUserDefData) resource
                    .getPrivateData();
            return buildScriptResName(ResSys.getAppName(
                    userdefine.getScriptType()), m_groupName);
        }
        case 9:
            return buildVolumeResName(0);
        default:
            return "";
        }
    }

    /**
     * "UserDefineEx" gets the bare resource name; any other application name becomes
     * "<app>-<name>".
     */
    private String buildScriptResName(String appName, String resName) {
        if (ResString.isEqual(appName, "UserDefineEx")) {
            return buildResourceName(resName);
        }
        return buildResourceName(appName + "-" + resName);
    }

    /**
     * The index overload gives the group name with "#index" for index above 0, unlike the
     * OS-dependent overload.
     */
    private String buildUserDefineResName(int index) {
        return buildResourceName(m_groupName
                + (index == 0 ? "" : ("#" + index)));
    }

    private String buildProcessResName(int index) {
        return buildResourceName("Process-" + m_groupName
                + (index == 0 ? "" : ("#" + index)));
    }

    /**
     * Reads full details of each local resource of the given types from mLocalServer. Returns null
     * at the first failed read, so callers get all resources or none.
     */
    private Vector<StructResBase> getRemoteWizardDefaultResource(
            Vector<Integer> vecResType) {
        Vector<StructResBaseInfo> baseInfoList = ResOperate
                .getResBaseInfoByResTypes(mLocalServer, mLocalResGroupID,
                        vecResType);
        Vector<StructResBase> vecRes = new Vector<StructResBase>();
        ResObject out = null;
        for (int i = 0; i < baseInfoList.size(); i++) {
            StructResBaseInfo resBaseInfo = baseInfoList.get(i);
            StructResGidRid resID = new StructResGidRid(mLocalResGroupID,
                    resBaseInfo.getResourceId());
            out = ResSys.executeCommand(this.mLocalServer,
                    new StructResSysCmd(
                            ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO,
                            resID));
            if (out.tag_i != 0) {
                return null;
            }
            vecRes.add((StructResBase) out.tag_o);
        }
        return vecRes;
    }

    /**
     * Removes only the first dependency with that id and reports whether one was removed.
     */
    public boolean removeDependResource(StructResBase resource, int resId) {
        Vector<StructResID> vecResId = resource.getDependResIdList();
        for (int i = 0; i < vecResId.size(); i++) {
            if (vecResId.get(i).getResourceId() == resId) {
                vecResId.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Cases fall through, so a failure at index n undoes stage n and every earlier stage. E.g. an
     * IP failure deletes IPs, then volumes, then arbitral resources. Stage lists hold only what
     * was created, so a partly failed stage is undone too. -1 reaches the default branch and only
     * clears the frontier.
     */
    private void rollback(int index) {
        m_appendList.clear();
        // 逐级回滚：从失败的阶段开始，依次删除之前创建的资源
        switch (index) {
        case INDEX_APP_USER_DEFINE_PANEL:
            deleteUserDefineResource();
        case INDEX_APP_FILE_SHARE_PANEL:
            deleteFileShareResource();
        case INDEX_APP_PROCESS_PANEL:
            deleteProcessResource();
        case INDEX_APP_NT_PANEL:
            deleteNTResource();
        case INDEX_APP_DNS_PANEL:
            deleteDnsResource();
        case INDEX_APP_IP_PANEL:
            deleteIPResource();
        case INDEX_APP_VOLUME_PANEL:
            deleteVolumeResource();
        case INDEX_APP_ARBITRAL_PANEL:
            deleteArbitralResource();
            break;
        default:
            break;
        }
    }

    /**
     * Returns true for a null struct. With onlyOneServer the command goes to mServer when it is
     * online and logged on, with the result ignored; otherwise to the first other such node, whose
     * result decides. Without it the command goes to every online node and stops at the first
     * failure.
     */
    private boolean sendRollbackCommand(int command, ResAbstractStruct struct,
            boolean onlyOneServer) {
        if (struct == null) {
            return true;
        }

        if (onlyOneServer) {
            if (mServer.isOnline() && mServer.isLogon()) {
                ResSys.executeCommand(mServer, new StructResSysCmd(command,
                        struct));
            } else {
                // the selected node isn't online, use another online node
                if (mServerList.size() > 1) {
                    // Returns true without sending anything when no other node is online and
                    // logged on.
                    for (int i = 0; i < mServerList.size(); i++) {
                        InterfaceServer resHost = mServerList.get(i);
                        if (resHost == mServer) {
                            continue;
                        }

                        if (resHost.isOnline() && resHost.isLogon()) {
                            ResObject out = ResSys
                                    .executeCommand(
                                            resHost,
                                            new StructResSysCmd(
                                                    command,
                                                    struct));
                            if (out.tag_i != 0) {
                                return false;
                            }
                            return true;
                        }
                    }
                } else
                    return true;
            }
        } else {
            // Broadcast mode: offline nodes are skipped, and a failure stops the loop before the
            // remaining nodes are tried.
            for (int i = 0; i < this.mServerList.size(); i++) {
                InterfaceServer resHost = this.mServerList.get(i);
                if (resHost.isOnline() && resHost.isLogon()) {
                    ResObject out = ResSys.executeCommand(resHost,
                            new StructResSysCmd(command,
                                    struct));
                    if (out.tag_i != 0)
                        return false;
                }
            }
        }
        return true;
    }

    /**
     * Sleeps before each check, so a list that never empties costs 21 × 500 ms, about 10.5 s.
     */
    private void waitBcastDelResID() {
        int waitTime = 0;
        final int SLEEP_INTERVAL = 500; // ms
        final int MAX_WAIT_TIME = 20; // *SLEEP_INTERVAL
        while (!vecDeleteRes.isEmpty()) {
            ResTools.sleep(SLEEP_INTERVAL);
            if (++waitTime > MAX_WAIT_TIME) {
                break;
            }
        }
    }

    /**
     * Common defaults: restart count 3, check interval 5, start and stop timeouts 90, reset
     * timeout 10. Per-type settings follow, then restart-other when supported, and the type is set
     * last.
     */
    public static StructResBase get_resourceDefaultParam(int resType) {
        StructResBase res = new StructResBase();
        res.setResetReStartCountTimeOut((short) 10);
        res.setRestartCount((byte) 3);
        res.setCheckInterval((byte) 5);
        res.setStopTimeOut((short) 90);
        res.setStartTimeOut((short) 90);
        switch (resType) {
        // Cases fall through: type 5 gets 240, then 180, then the clear-error settings, ending at
        // 180-second timeouts; type 7 ends at 180 with the clear-error settings; type 6 keeps 90
        // and adds only the clear-error settings.
        case 5:
            res.setStopTimeOut((short) 240);
            res.setStartTimeOut((short) 240);
        case 7:
            res.setStopTimeOut((short) 180);
            res.setStartTimeOut((short) 180);
        case 6:
            res.setClearErrCount((byte) ResConst.DEFAULT_CLEAR_ERR_COUNT);
            res.setClearErrInterval((byte) ResConst.DEFAULT_CLEAR_ERR_TIME);
            break;
        default:
            break;
        }
        // Type 11, the DNS type, is set to monitor only.
        switch (resType) {
        case 11:
            res.setOnlyMonitoring(true);
            break;
        default:
            break;
        }

        if (ResProduct.isSupportRestartOther())
            res.setRestartOther(true);

        res.setResType((byte) resType);
        return res;
    }

    @Override
    public Vector<String> getLocalVolumeList() {
        // Collects the mount points of the local group's type 1 resources; needs initRemoteData to
        // have set mLocalServer and mLocalResGroupID.
        Vector<String> volumeList = new Vector<String>();
        Vector<Integer> vecType = new Vector<Integer>();
        vecType.add(1);
        Vector<StructResBaseInfo> vecBaseInfo = ResOperate
                .getResBaseInfoByResTypes(mLocalServer, mLocalResGroupID,
                        vecType);
        for (int i = 0; i < vecBaseInfo.size(); i++) {
            StructResVolumeData volume = (StructResVolumeData) vecBaseInfo
                    .get(i).getPrivateData();
            volumeList.addAll(volume.getMountPointVec(mOsType));
        }
        return volumeList;
    }

    @Override
    public Vector<String> getRemoteVolumeList() {
        // Returns the same vector that createVolumeResource clears and refills.
        return this.remoteVolumeList;
    }

    @Override
    public void initRemoteData(InterfaceServer localServer, byte[] localGuid) {
        // Must run before commit for remote default copying, and before getLocalVolumeList.
        mIsRemoteWirard = true;
        mLocalServer = localServer;
        mLocalResGroupID = new StructRsbGUID(localGuid);
    }

    @Override
    public int commit(byte[] guid, InterfaceOperateNotify notify) {
        // 发布资源的消息
        this.notify = notify;
        // Set before any stage, since every resource and rollback path uses it.
        mGuid = new StructRsbGUID(guid);
        // Each failed stage returns its code after rolling back itself and every earlier stage.
        int ret = createArbitralResource();
        if (0 != ret) {
            this.rollback(INDEX_APP_ARBITRAL_PANEL);
            return ret;
        }
        ret = createVolumeResource();
        if (0 != ret) {
            this.rollback(INDEX_APP_VOLUME_PANEL);
            return ret;
        }
        ret = createIPResource();
        if (0 != ret) {
            this.rollback(INDEX_APP_IP_PANEL);
            return ret;
        }

        // Recovery mode has no DNS stage.
        if (!mIsRecoveryWizard) {
            ret = createDnsResource();
            if (0 != ret) {
                this.rollback(INDEX_APP_DNS_PANEL);
                return ret;
            }
        }
        // Remote default mode skips these stages and copies the local group's resources afterward.
        if (!(mIsRemoteWirard && mIsDefault))// 手动创建需要创建下面的资源
        {
            ret = createNTResource();
            if (0 != ret) {
                this.rollback(INDEX_APP_NT_PANEL);
                return ret;
            }
            ret = createProcessResource();
            if (0 != ret) {
                this.rollback(INDEX_APP_PROCESS_PANEL);
                return ret;
            }
            ret = createFileShareResource();
            if (0 != ret) {
                this.rollback(INDEX_APP_FILE_SHARE_PANEL);
                return ret;
            }
            ret = createUserDefineResource();
            if (0 != ret) {
                this.rollback(INDEX_APP_USER_DEFINE_PANEL);
                return ret;
            }
        }

        // A failed recovery deletes the recovered resources and clears the frontier; rollback(-1)
        // deletes no stage resources.
        if (this.mIsRecoveryWizard) {
            // 如果是还原资源,根据还原资源catalog,还原资源
            if (!this.createRecoverResource()) {
                this.deleteDefaultResource();
                this.rollback(-1);
            }
        } else if (mIsRemoteWirard && mIsDefault)// 远程默认创建
        {
            // set default to created
            ret = createDefaultResource();
            // A failed copy deletes what it made; rollback(-1) only clears the frontier.
            if (0 != ret) {
                deleteDefaultResource();
                this.rollback(-1);
                return ret;
            }
        }
        return ret;
    }

    /**
     * 获取新的资源Id
     */
    private int getNewRecoverResourceId() {
        // 生成资源id, 从最大的数字往下排
        int resId = Integer.MAX_VALUE;

        // Counts down from Integer.MAX_VALUE and returns the first id not used as a recovery id in
        // the catalog or in recoverRes. E.g. with MAX_VALUE and MAX_VALUE-1 taken, it returns
        // MAX_VALUE-2. The catalog is read again on each step.
        while (true) {
            boolean bFound = false;

            Vector<StructResBase> vecResBase = config.getResBaseVec(-1); // 分组信息还未给
            for (StructResBase res : vecResBase) {
                if (res.getOldRecoverResId() == resId) {
                    bFound = true;
                    break;
                }
            }

            if (!bFound) {
                for (StructResBase res : this.recoverRes)
                    if (res.getOldRecoverResId() == resId) {
                        bFound = true;
                        break;
                    }
            }

            if (!bFound)
                break;

            resId--;
        }

        return resId;
    }

    /**
     * A resource with id -1 has not been created, so it is matched by recovery id; a created one
     * is matched by its real id. Returns the first match or null.
     */
    private StructResBase getResourceFromList(Vector<StructResBase> list, int id) {
        for (StructResBase res : list)
            if (res.getResourceId() == -1) {
                if (res.getOldRecoverResId() == id)
                    return res;
            } else {
                if (res.getResourceId() == id)
                    return res;
            }

        return null;
    }

    /**
     * True when res1 depends on res2 directly or through a chain of resources found in list. The
     * key for res2 is its recovery id until it has a real id.
     */
    private boolean isDependResFromList(StructResBase res1, StructResBase res2,
            Vector<StructResBase> list) {
        Vector<StructResID> depList = res1.getDependResIdList();
        for (StructResID id : depList) {
            if (id.getResourceId() == (res2.getResourceId() == -1 ? res2
                    .getOldRecoverResId() : res2.getResourceId()))
                return true;
        }

        // Follows only dependencies that resolve to a listed resource, checking each of them for a
        // path to res2.
        for (StructResID id : depList) {
            StructResBase depRes = this.getResourceFromList(list,
                    id.getResourceId());
            if (depRes != null) {
                if (this.isDependResFromList(depRes, res2, list))
                    return true;
            }
        }

        return false;
    }

    /**
     * Runs over the queued NT resources (type 5) in queue order and rebuilds their priority tiers
     * as createNTResource does. Dependencies on other queued NTs are replaced by the previous
     * tier, and dependencies on anything else are kept. E.g. a(1), b(1), c(2) end with a and b
     * free of NT dependencies and c depending on a and b.
     */
    private void adjustRecoverNTResource() {
        // 调整NT的创建顺序,并重新计算每个NT的依赖顺序
        Vector<StructResBase> resList = new Vector<StructResBase>(
                this.recoverRes);
        Vector<StructResBase> ntList = new Vector<StructResBase>();
        for (StructResBase res : resList) {
            if (res.getResType() == 5) {
                ntList.add(res);
            }
        }

        int lastPriority = -1;
        Vector<StructResID> depList = new Vector<StructResID>();
        Vector<StructResID> appendList = new Vector<StructResID>();

        for (int i = 0; i < ntList.size(); i++) {
            StructResBase nt = ntList.get(i);

            if (lastPriority != -1 && nt.getPriority() > lastPriority) {
                depList.clear();
                depList.addAll(appendList);
                appendList.clear();
                lastPriority = nt.getPriority();
            }
            lastPriority = nt.getPriority();

            // 为了保留非Recover Wizard中其他资源,类型对原依赖资源做一次调整
            Vector<StructResID> oldDepList = nt.getDependResIdList();
            // Walks backward and drops links to queued NTs that aren't in the previous tier.
            for (int j = oldDepList.size() - 1; j >= 0; j--) {
                int id = oldDepList.get(j).getResourceId();
                if (this.getResourceFromList(ntList, id) != null) {
                    if (!this.isIdInDependList(depList, id))
                        oldDepList.remove(j);
                }
            }
            // Adds each previous-tier id that is missing, so no duplicate is added.
            for (StructResID depId : depList) {
                if (!this
                        .isIdInDependList(oldDepList, depId.getResourceId())) {
                    oldDepList.add(new StructResID(depId.getResourceId()));
                }
            }
            nt.setDependResIdList(oldDepList);

            if (nt.getResourceId() == -1)
                appendList.add(new StructResID(nt.getOldRecoverResId()));
            else
                appendList.add(new StructResID(nt.getResourceId()));
        }
    }

    /**
     * Resolves dependencies through the catalog, retiers NTs, orders the list so dependencies come
     * first, renames, then creates each resource and points later dependents at the new ids.
     * Returns false at the first failed create; what was created stays in m_defaultList for commit
     * to delete.
     */
    private boolean createRecoverResource() {
        // 获取此分组下所有资源Info
        Vector<StructResBase> resConfig = config.getResBaseVec(-1); // 分组信息还未给

        Vector<StructResBase> resList = new Vector<StructResBase>(
                this.recoverRes);

        // 处理逻辑依赖
        for (int i = 0; i < resList.size(); i++) {
            StructResBase res = resList.get(i);

            Vector<StructResID> depList = res.getDependResIdList();
            // Drops dependencies on resources not queued and pulls in the catalog dependencies of
            // each dropped one, repeating until nothing is dropped or none is found. E.g. R
            // depends on X, which is not queued, and X depends on queued V, so R ends up depending
            // on V.
            while (true) {
                Vector<Integer> delList = new Vector<Integer>();

                // 清除不存在依赖资源
                for (int j = depList.size() - 1; j >= 0; j--) {
                    int depId = depList.get(j).getResourceId();
                    if (this.getResourceFromList(resList, depId) == null) {
                        depList.remove(j);
                        delList.add(Integer.valueOf(depId));
                    }
                }

                if (delList.isEmpty())
                    break;

                // 对这些不存在的资源, 找它在原先Catalog中的依赖, 如果依赖资源还在
                // 就都拿过来
                boolean bFound = false;
                for (int j = 0; j < delList.size(); j++) {
                    StructResBase delRes = this.getResourceFromList(resConfig,
                            delList.get(j).intValue());
                    if (delRes != null) {
                        depList.addAll(delRes.getDependResIdList());
                        bFound = true;
                    }
                }

                if (!bFound)
                    break;
            }

            res.setDependResIdList(depList);
        }

        // 为了保留非Recover Wizard中其他资源,类型, 对NT做调整
        this.adjustRecoverNTResource();

        // 为了处理物理依赖，对资源列表排下序
        for (int i = 0; i < resList.size(); i++) {
            // When the resource at i depends on a later one, the two swap places and the new
            // occupant of i is compared on, so dependencies move forward. E.g. [N needs V, V]
            // becomes [V, N].
            StructResBase res1 = resList.get(i);
            for (int j = i + 1; j < resList.size(); j++) {
                StructResBase res2 = resList.get(j);
                if (this.isDependResFromList(res1, res2, resList)) {
                    // 后面res依赖前面res, 交换
                    resList.remove(j);
                    resList.insertElementAt(res1, j);

                    resList.remove(i);
                    resList.insertElementAt(res2, i);

                    res1 = res2;
                }
            }
        }

        // 资源创建
        ResObject out = null;
        StructResGidRid ridGid = null;

        // Takes the old name before mOldAppName is set to the current group, so the next recovery
        // replaces this group name.
        String oldName = this.mOldAppName;
        this.mOldAppName = this.m_groupName;

        m_defaultList.removeAllElements();
        for (int i = 0; i < resList.size(); i++) {
            StructResBase res = resList.get(i);
            String resName = res.getResourceName();
            // replaceAll treats oldName as a regular expression, so special characters in it act
            // as pattern syntax.
            if (!ResString.isEqual(oldName, m_groupName)
                    && resName.indexOf(oldName) >= 0) {
                resName = resName.replaceAll(oldName, m_groupName);
                res.setResourceName(resName);
            }

            // Saves the key dependents use now: the recovery id if the resource has no real id
            // yet.
            int oldResId = res.getResourceId() == -1 ? res
                    .getOldRecoverResId() : res.getResourceId();

            // 创建资源，得到资源id
            res.setResGroupGUID(mGuid);
            res.setResourceId(-1); // id需要设置
            if (ResOperate.isExistResource(mServer, res.getResourceName())) {
                res.setResourceName(this.buildResourceByResource(res));
            }
            out = ResSys.executeCommand(this.mServer,
                    new StructResSysCmd(
                            ResCmdId.KERNEL_CMD_CREATE_RES,
                            res));
            // Puts the old key back so the failed resource can still be matched.
            if (out.tag_i != 0) {
                res.setResourceId(oldResId);
                return false;
            }

            ridGid = (StructResGidRid) out.tag_o;
            m_defaultList.addElement(ridGid);
            res.setResourceId(ridGid.getResId().getResourceId());

            // 添加依赖
            for (int j = i + 1; j < resList.size(); j++) {
                StructResBase upRes = resList.get(j);
                // Only later resources are checked, which the ordering above makes enough when no
                // cycle exists.
                if (this.isIdInDependList(upRes.getDependResIdList(), oldResId))
                    upRes.updateResIDList(ridGid.getResId());
            }
        }

        return true;
    }

    /**
     * Linear check by id value; an empty list gives false.
     */
    private boolean isIdInDependList(Vector<StructResID> depList, int id) {
        for (StructResID resId : depList)
            if (resId.getResourceId() == id)
                return true;

        return false;
    }

}
