/*
 * Defines the integer command words and the per-command version numbers used by the res code. A
 * base command id sits in the low byte (KERNEL_CMD_GET_MASK is 0x00ff). A response word ORs
 * RSP_MASK (0x2000) onto that id and a broadcast word ORs CMD_BCAST_MASK (0x1000), so masking
 * either one with 0x00ff gives the base id back. Two static blocks fill m_uiCmdVersionArray,
 * indexed by base id, and struct2CmdVersion, keyed by structure class. getStructUICmdVersion reads
 * the map and falls back to 0, and all of this state is built once when the class loads.
 */
package rose.res.command;

import java.util.HashMap;
import java.util.Map;

import rose.res.struct.StructBasicDiskInfo;
import rose.res.struct.StructDynamicDiskInfo;
import rose.res.struct.StructResBase;

/**
 * Holds only static members, so callers read everything through the class name and never need an
 * instance.
 */
public class ResCmdId {

  /**
   * Bit 12 lies above the low id byte, so ORing it onto KERNEL_CMD_CREATE_RES (18 = 0x12) gives
   * 0x1012 and leaves the id bits untouched.
   */
  public static final int CMD_BCAST_MASK = 0x1000;
  //广播命令掩码,广播命令需要发送给NIC上的所有机器执行

  public static final int RSP_MASK = 0x2000; //rsp
  //响应命令掩码


  /*---------------------基本命令-------------------------------*/
  public static final int KERNEL_CMD_INVALID                = 0; //无效命令标识

  /**
   * Numbering starts at 1, because KERNEL_CMD_INVALID takes 0.
   */
  public static final int KERNEL_CMD_GET_VERSION            = 1;
  public static final int KERNEL_CMD_GET_NIC_LIST           = 2;
  public static final int KERNEL_CMD_GET_NIC_GROUP_LIST     = 3;
  public static final int KERNEL_CMD_CREATE_NIC_GROUP       = 4;
  public static final int KERNEL_CMD_MODIFY_NIC_GROUP       = 5;
  public static final int KERNEL_CMD_DEL_NIC_GROUP          = 6;

  public static final int KERNEL_CMD_GET_ALL_DISK_LIST      = 7;
  public static final int KERNEL_CMD_GET_DISK_GROUP_LIST    = 8;
  public static final int KERNEL_CMD_CREATE_DISK_GROUP      = 9;
  public static final int KERNEL_CMD_MODIFY_DISK_GROUP      = 10;
  public static final int KERNEL_CMD_DEL_DISK_GROUP         = 11;


  /**
   * Ids 12 and 13 are not assigned, and the sequence picks up again at 14.
   */
  public static final int KERNEL_CMD_SET_NIC_CHECK_PARAM    = 14;
  public static final int KERNEL_CMD_UPDATE_SYS_INFO        = 15; //update os info to serv.
  public static final int KERNEL_CMD_MANUAL_CLEAR_ERR_RES   = 16; //手动清除某个错误的资源.
  public static final int KERNEL_CMD_MANUAL_CLEAR_ABNORM_RES = 17; //手动清除某个异常的资源.
  public static final int KERNEL_CMD_CREATE_RES              = 18; //create resource
  public static final int KERNEL_CMD_MODIFY_RES              = 19; //modify resource
  public static final int KERNEL_CMD_DEL_RES                 = 20; //del resource
  public static final int KERNEL_CMD_ONLINE_RES              = 21; //resource online
  public static final int KERNEL_CMD_ONLINE_VOLUME_RES       = 22; //resource volume online
  public static final int KERNEL_CMD_FORCE_START_RES_GROUP   = 23;
  public static final int KERNEL_CMD_OFFLINE_RES             = 24;
  public static final int KERNEL_CMD_DETACH_RES              = 25;
  public static final int KERNEL_CMD_NIC_STATE_CHANGE        = 26;
  public static final int KERNEL_CMD_UPDATE_RES              = 27;
    public static final int KERNEL_CMD_RES_STATE_CHANGE        = 28;
    public static final int KERNEL_CMD_GET_RES_GROUP_STATUS    = 29;

  public static final int KERNEL_CMD_RES_APP_UPDATE_BEGIN    = 30;
  public static final int KERNEL_CMD_RES_APP_UPDATE_END      = 31;


  public static final int KERNEL_CMD_GET_RES_GROUP_LIST      = 32;
    public static final int KERNEL_CMD_GET_RES_BASE_INFO_LIST  = 33;
    public static final int KERNEL_CMD_GET_RES_DETAIL_INFO     = 34;

    public static final int KERNEL_CMD_CREATE_RES_GROUP        = 35;
    public static final int KERNEL_CMD_DEL_RES_GROUP           = 36;

    public static final int KERNEL_CMD_GET_NIC_LIST_STATUS     = 37;


    /**
     * From here the ids are written in hex: 0x30 is 48, so ids 48 to 56 stay below KERNEL_CMD_MAX
     * (64) and inside the 0x00ff mask, while 38 to 47 are left unassigned.
     */
    public static final int KERNEL_CMD_DISKLOCKTEST             = 0x30;

    public static final int KERNEL_CMD_EXE_APP_COMMAND          = 0x31;

    public static final int KERNEL_CMD_ENUM_SHARED_DISK         = 0x32;
    public static final int KERNEL_CMD_GET_FILE_SHARE_ACL       = 0x33;
    public static final int KERNEL_CMD_GET_NT_SRV_LIST          = 0x34;
    public static final int KERNEL_CMD_GET_CLUSTER_ACCOUNT      = 0x35;
    public static final int KERNEL_CMD_SET_CLUSTER_ACCOUNT      = 0x36;

    public static final int KERNEL_CMD_GET_AGENT_CONF_FILE      = 0x37; //获取Agent的配置文件
    public static final int KERNEL_CMD_SET_AGENT_CONF_FILE      = 0x38; //设置Agent的配置文件

    /**
     * These ids set bit 15 (0x8000 = 32768), which puts them outside the 0 to 63 range of
     * m_uiCmdVersionArray; none of them gets a response or broadcast word in this class.
     */
    public static final int KERNEL_CMD_RESTART                  = 0x8000;
    public static final int KERNEL_CMD_DESTORY                  = 0x8001;
    public static final int KERNEL_CMD_HBT_SYNC_STOP            = 0x8002;

    public static final int KERNEL_CMD_REAL_SWITCH_GROUP       =  0x8003; // Just switch group in real
    public static final int KERNEL_CMD_ONLINE_RES_GROUP        =  0x8004; // Online resource group
    public static final int KERNEL_CMD_SWITCH_RES_GROUP        =  0x8005; // Switch resource group
    public static final int KERNEL_CMD_CHANGE_OWNER_ID         =  0x8006; // Change owner id

  /**
   * Length of m_uiCmdVersionArray, and every id below 0x8000 here (the highest is 0x38 = 56) fits
   * under it.
   */
  public static final int KERNEL_CMD_MAX                  = 64; //添加新类型命令后应改如这里

  //取命令ID的掩码
  public static final int KERNEL_CMD_GET_MASK             =  0x00ff;


    /**
     * One slot per base command id from 0 to 63, holding that command's version number; the static
     * block below writes every entry.
     */
    public static short[]     m_uiCmdVersionArray = new short[KERNEL_CMD_MAX];

    //各命令的版本号,未列出的命令版本为0
    static{
        // Example: i = 19 (KERNEL_CMD_MODIFY_RES) stores 0x02, while i = 8
        // (KERNEL_CMD_GET_DISK_GROUP_LIST) falls to the else branch and stores 0x00.
        for (int i = 0; i < KERNEL_CMD_MAX; i++) {

            if (i == KERNEL_CMD_GET_ALL_DISK_LIST) {
                // Version 1 for the all-disk list matches the 0x01 that struct2CmdVersion gives
                // both disk-info structures.
                m_uiCmdVersionArray[i] = 0x01;
            } else if (i == KERNEL_CMD_CREATE_RES) {
                // Create, modify and detail-info of a resource are version 2, the same value
                // registered below for StructResBase.
                m_uiCmdVersionArray[i] = 0x02;
            } else if (i == KERNEL_CMD_MODIFY_RES) {
                m_uiCmdVersionArray[i] = 0x02;
            } else if (i == KERNEL_CMD_GET_RES_DETAIL_INFO) {
                m_uiCmdVersionArray[i] = 0x02;
            } else{
                m_uiCmdVersionArray[i] = 0x00;
            }

        }
    }

    /**
     * Maps a structure class to a version number and is read through getStructUICmdVersion; it
     * uses raw Class keys, so any class can be looked up.
     */
    public static Map<Class, Integer> struct2CmdVersion = new HashMap<>();

    static {
        struct2CmdVersion.put(StructBasicDiskInfo.class, 0x01);
        struct2CmdVersion.put(StructDynamicDiskInfo.class, 0x01);
        struct2CmdVersion.put(StructResBase.class, 0x02);
    }

    /**
     * Returns the version registered for cls, or 0 when it is absent. For example,
     * StructResBase.class yields 2 and String.class yields 0, and null also yields 0 because no
     * null key is ever put.
     */
    public static int getStructUICmdVersion(Class cls){
        // Checking containsKey first keeps get from returning a null Integer, whose unboxing to
        // int would throw NullPointerException.
        if(struct2CmdVersion.containsKey(cls)){
            return struct2CmdVersion.get(cls);
        }

        return 0x00;
    }

  //响应命令的命令字

  public static final int RSP_KERNEL_CMD_GET_VERSION            = (KERNEL_CMD_GET_VERSION           | RSP_MASK);
  /**
   * Response words are the base id ORed with RSP_MASK: KERNEL_CMD_GET_NIC_LIST (2) gives 0x2002 =
   * 8194.
   */
  public static final int RSP_KERNEL_CMD_GET_NIC_LIST           = (KERNEL_CMD_GET_NIC_LIST          | RSP_MASK);
  public static final int RSP_KERNEL_CMD_GET_NIC_GROUP_LIST     = (KERNEL_CMD_GET_NIC_GROUP_LIST    | RSP_MASK);
  public static final int RSP_KERNEL_CMD_CREATE_NIC_GROUP       = (KERNEL_CMD_CREATE_NIC_GROUP      | RSP_MASK);
  public static final int RSP_KERNEL_CMD_MODIFY_NIC_GROUP       = (KERNEL_CMD_MODIFY_NIC_GROUP      | RSP_MASK);
  //KERNEL_CMD_DEL_NIC_GROUP:不需要回应.

  public static final int RSP_KERNEL_CMD_GET_ALL_DISK_LIST      = (KERNEL_CMD_GET_ALL_DISK_LIST     | RSP_MASK);
  public static final int RSP_KERNEL_CMD_GET_DISK_GROUP_LIST    = (KERNEL_CMD_GET_DISK_GROUP_LIST   | RSP_MASK);
  public static final int RSP_KERNEL_CMD_CREATE_DISK_GROUP      = (KERNEL_CMD_CREATE_DISK_GROUP     | RSP_MASK);
  public static final int RSP_KERNEL_CMD_MODIFY_DISK_GROUP      = (KERNEL_CMD_MODIFY_DISK_GROUP     | RSP_MASK);
  //KERNEL_CMD_DEL_DISK_GROUP:不需要回应.

  //KERNEL_CMD_SET_NIC_CHECK_PARAM:不需要回应

  public static final int RSP_KERNEL_CMD_CREATE_RES             = (KERNEL_CMD_CREATE_RES            | RSP_MASK);
  public static final int RSP_KERNEL_CMD_MODIFY_RES             = (KERNEL_CMD_MODIFY_RES            | RSP_MASK);
  //KERNEL_CMD_DEL_RES:不需要回应.

  //KERNEL_CMD_NIC_STATE_CHANGE:没有返回状态.

  public static final int RSP_KERNEL_CMD_GET_RES_GROUP_STATUS   = (KERNEL_CMD_GET_RES_GROUP_STATUS  | RSP_MASK);


  public static final int RSP_KERNEL_CMD_GET_RES_GROUP_LIST    =  (KERNEL_CMD_GET_RES_GROUP_LIST    | RSP_MASK);
  public static final int RSP_KERNEL_CMD_GET_RES_BASE_INFO_LIST =  (KERNEL_CMD_GET_RES_BASE_INFO_LIST| RSP_MASK);
  public static final int RSP_KERNEL_CMD_GET_RES_DETAIL_INFO   =   (KERNEL_CMD_GET_RES_DETAIL_INFO   | RSP_MASK);

  public static final int RSP_KERNEL_CMD_GET_NIC_LIST_STATUS   =   (KERNEL_CMD_GET_NIC_LIST_STATUS | RSP_MASK);




  /**
   * 0x30 | 0x2000 = 0x2030, and masking with 0x00ff recovers 0x30.
   */
  public static final int RSP_KERNEL_CMD_DISKLOCKTEST         =    (KERNEL_CMD_DISKLOCKTEST         | RSP_MASK);



  public static final int RSP_KERNEL_CMD_EXE_APP_COMMAND      =    (KERNEL_CMD_EXE_APP_COMMAND         | RSP_MASK);
  public static final int RSP_KERNEL_CMD_ENUM_SHARED_DISK     =    (KERNEL_CMD_ENUM_SHARED_DISK      | RSP_MASK);
  public static final int RSP_KERNEL_CMD_GET_FILE_SHARE_ACL   =    (KERNEL_CMD_GET_FILE_SHARE_ACL         | RSP_MASK);
  public static final int RSP_KERNEL_CMD_GET_NT_SRV_LIST      =    (KERNEL_CMD_GET_NT_SRV_LIST         | RSP_MASK);
  /**
   * Only the GET forms of the cluster account and the agent config file have response words; the
   * SET ids 0x36 and 0x38 have none.
   */
  public static final int RSP_KERNEL_CMD_GET_CLUSTER_ACCOUNT   =    (KERNEL_CMD_GET_CLUSTER_ACCOUNT      | RSP_MASK);
  public static final int RSP_KERNEL_CMD_GET_AGENT_CONF_FILE   =    (KERNEL_CMD_GET_AGENT_CONF_FILE      | RSP_MASK);



  //============================================================
  //---------------向响应端广播请求----------------------------
  //============================================================
  //三种集群命令:命令类型为客户端发送的远程命令,响应类型为客户端发送的命令回应,广播类型为需要该命令需要NIC上的所有节点响应

  //----------------------各种命令-----------------------------------
  public static final int BCAST_KERNEL_CMD_CREATE_NIC_GROUP          = (CMD_BCAST_MASK|KERNEL_CMD_CREATE_NIC_GROUP);
  /**
   * Broadcast words are CMD_BCAST_MASK ORed with the base id: KERNEL_CMD_MODIFY_NIC_GROUP (5)
   * gives 0x1005, and KERNEL_CMD_GET_MASK turns that back into 5.
   */
  public static final int BCAST_KERNEL_CMD_MODIFY_NIC_GROUP          = (CMD_BCAST_MASK|KERNEL_CMD_MODIFY_NIC_GROUP);
  public static final int BCAST_KERNEL_CMD_DEL_NIC_GROUP             = (CMD_BCAST_MASK|KERNEL_CMD_DEL_NIC_GROUP);


  public static final int BCAST_KERNEL_CMD_CREATE_DISK_GROUP         = (CMD_BCAST_MASK|KERNEL_CMD_CREATE_DISK_GROUP);
  public static final int BCAST_KERNEL_CMD_MODIFY_DISK_GROUP         = (CMD_BCAST_MASK|KERNEL_CMD_MODIFY_DISK_GROUP);
  public static final int BCAST_KERNEL_CMD_DEL_DISK_GROUP            = (CMD_BCAST_MASK|KERNEL_CMD_DEL_DISK_GROUP);


  public static final int BCAST_KERNEL_CMD_SET_NIC_CHECK_PARAM       = (CMD_BCAST_MASK|KERNEL_CMD_SET_NIC_CHECK_PARAM);
  /**
   * Create, modify and delete of a resource all have broadcast words, while only create and modify
   * have response words.
   */
  public static final int BCAST_KERNEL_CMD_CREATE_RES                = (CMD_BCAST_MASK|KERNEL_CMD_CREATE_RES);
  public static final int BCAST_KERNEL_CMD_MODIFY_RES                = (CMD_BCAST_MASK|KERNEL_CMD_MODIFY_RES);
  public static final int BCAST_KERNEL_CMD_DEL_RES                   = (CMD_BCAST_MASK|KERNEL_CMD_DEL_RES);


  //状态变化命令

  public static final int BCAST_KERNEL_CMD_NIC_STATE_CHANGE          = (CMD_BCAST_MASK|KERNEL_CMD_NIC_STATE_CHANGE);


    /**
     * 0x1000 | 28 = 0x101C.
     */
    public static final int BCAST_KERNEL_CMD_RES_STATE_CHANGE          = (CMD_BCAST_MASK |KERNEL_CMD_RES_STATE_CHANGE);

  /**
   * Create (35) and delete (36) of a resource group exist only as plain and broadcast words, with
   * no response word.
   */
  public static final int BCAST_KERNEL_CMD_CREATE_RES_GROUP            = (CMD_BCAST_MASK |KERNEL_CMD_CREATE_RES_GROUP);
  public static final int BCAST_KERNEL_CMD_DEL_RES_GROUP               = (CMD_BCAST_MASK|KERNEL_CMD_DEL_RES_GROUP);


}
