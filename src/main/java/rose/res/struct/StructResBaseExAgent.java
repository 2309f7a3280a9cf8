/*
 * Holds the settings for running a monitoring script (run interval, timeout, start delay,
 * monitor-type flags, restart count, post-restart monitoring delay, script path and run-as user)
 * and carries them in two formats. The binary stream has a fixed header of lengths and numbers,
 * with one extra version-dependent block, followed by the two strings. The config format holds
 * named attributes. The binary length fields scriptLen and userLen are derived from the strings by
 * setScript and setUser. Binary reads take them straight from the stream. Config reads go through
 * the setters, so the lengths are correct before the next binary write. sizeof has to stay in step
 * with the binary writeObject.
 */
package rose.res.struct;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;

import java.io.IOException;

import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 基础扩展结构
 */
public class StructResBaseExAgent extends ResAbstractStruct implements ConfigFileObject {

    /**
     * 扩展配置节点
     */
    public static final String STURCT_NODE = "ExAgent";
    /**
     * 脚本执行间隔时间属性
     */
    public static final String STURCT_INTERVAL = "interval";
    /**
     * 脚本运行超时时间
     */
    public static final String STURCT_TIMEOUT = "timeout";
    /**
     * 脚本运行时机
     */
    public static final String STURCT_DELAY_TIME = "delayTime";
    
    /**
     * 资源监控类型
     */
    public static final String STURCT_FOREGROUND = "foreground";
    
    /**
     * 重启应用程序次数
     */
    public static final String STURCT_RESTART_CNT= "restartCnt";
    
    public static final String STURCT_RESTART_DELAY_MONITOR = "restartAppDelayMonitor";
    /**
     * 脚本路径属性
     */
    public static final String STURCT_SCRIPT = "script";
    
    /**
     * 脚本运行账号属性
     */
    public static final String STURCT_USER = "user";
    
	/**
	 * Defaults here match the defaults that the config readObject falls back to, so a fresh object
	 * and one read from an empty config node hold the same values.
	 */
	private int interval = 5;// 脚本执行间隔时间
	private int timeout = 20;// 脚本运行超时时间
	private int delayTime = 10;	// 脚本运行时机
	/**
	 * Byte count of the script including one extra byte, as computed in setScript, or 0 for an
	 * empty path; it goes into the binary header so the reader knows how many bytes to read.
	 */
	private int scriptLen;		// 脚本文件路径长度
	private int userLen;		// 脚本用户长度
	
	/**
	 * Bit flags; bit 2 (value 4) is the only-monitor flag used by isOnlyMonitor and
	 * setOnlyMonitor.
	 */
	private int foreground;     // 监控应用程序类型
	private int restartCnt = 3;      // 重启应用程序次数
	private int restartAppDelayMonitor; //重启应用程序后延迟开始监控时间
	private String script = "";	// 脚本文件路径
	private String user = "";	// 脚本用户

	@Override
	public void writeObject(RseOutputStream os, int osType, int srvVersion)throws IOException {
		// Field order and widths must mirror the binary readObject: five shorts (10 bytes), then
		// two bytes, giving the 12 bytes counted in sizeof.
		os.writeShort(interval);					// 脚本执行间隔时间
		os.writeShort(timeout);						// 脚本运行超时时间
		os.writeShort(delayTime);					// 脚本运行时机
		os.writeShort(scriptLen);					// 脚本文件路径长度
		os.writeShort(userLen);						// 脚本用户长度
		os.writeByte(foreground); 					// 资源监控类型
		os.writeByte(restartCnt); 					// 重启应用次数
		// Only streams with srvVersion above 1 carry the post-restart delay plus 3 pad bytes; this
		// adds the extra 4 bytes in sizeof.
		if (srvVersion > 1) {
		    os.writeByte(restartAppDelayMonitor); 			// 重启应用后延迟开始监控
		    os.writePadBytes(3);  				// 字节对齐
		}
		// The strings follow the header; their lengths were already written above as scriptLen and
		// userLen, so those fields must be current when this runs.
		os.writeANSIStringByPad(script);			// 脚本文件路径
		os.writeANSIStringByPad(user);				// 脚本用户

	}

	@Override
	public void readObject(RseInputStream is, int osType, int srvVersion)
			throws IOException {
		// Reads as unsigned, so a header short of 0xFFFF yields 65535 rather than -1.
		interval = is.readUnsignedShort();//脚本执行间隔时间
		timeout = is.readUnsignedShort();// 脚本运行超时时间
		delayTime = is.readUnsignedShort();//脚本运行时机
		scriptLen = is.readUnsignedShort();//脚本文件路径长度
		userLen = is.readUnsignedShort();//脚本用户长度
		
		foreground = is.readUnsignedByte(); // 资源监控类型
		restartCnt = is.readUnsignedByte(); // 重启应用次数
		// Must use the same version test as writeObject, otherwise the 4-byte block would be read
		// as the start of the script string.
		if (srvVersion > 1) {
    		restartAppDelayMonitor = is.readUnsignedByte(); // 重启应用后延迟开启监控时间
    		is.skip(3);
		}
		
		// The lengths just read from the header decide how many bytes each string takes, so script
		// and user are read without going through the setters.
		script = is.readAnsiString(scriptLen);//脚本文件路径
		user = is.readAnsiString(userLen);//脚本用户

	}

	@Override
	public int sizeof(int osType, int srvVersion)throws IOException {
	    //interval,timeout,delayTime,scriptLen,userLen(short),foreground,restartCnt(byte): 12
		int len = 12;
		// Example: srvVersion 2, script "run.sh" (scriptLen 7), no user: 12 + 4 + aligned(7) +
		// aligned(0).
		if (srvVersion > 1) {
			len += 4;
		}
		// Each string adds its aligned length once, matching writeANSIStringByPad.
		len += ResTools.getAlignedLen(scriptLen)+ ResTools.getAlignedLen(userLen);
		return len;
	}
	
    @Override
    public int readObject(ConfigFileInput input) throws IOException {
        // Missing attributes fall back to the same defaults as the field initializers.
        interval = input.readAttribute(STURCT_INTERVAL, 5);//脚本执行间隔时间
        timeout = input.readAttribute(STURCT_TIMEOUT, 20);// 脚本运行超时时间
        delayTime = input.readAttribute(STURCT_DELAY_TIME, 10);//脚本运行时机
        foreground = input.readAttribute(STURCT_FOREGROUND, 0); // 资源监控类型
        restartCnt = input.readAttribute(STURCT_RESTART_CNT, 3); // 重启应用次数
        restartAppDelayMonitor = input.readAttribute(STURCT_RESTART_DELAY_MONITOR, 0); // 重启应用后延迟开启监控时间
        // Uses the setters rather than direct assignment so scriptLen and userLen are recomputed
        // from the loaded strings.
        setScript(input.readAttribute(STURCT_SCRIPT, ""));//脚本文件路径
        setUser(input.readAttribute(STURCT_USER, ""));//脚本用户
        // Always reports success; absent attributes are covered by the defaults above.
        return 0;
    }

    @Override
    public void writeObject(ConfigFileOutput output) throws IOException {
        // The length fields are not stored; they are rebuilt from script and user by the setters
        // when the config is read back.
        output.writeAttribute(STURCT_INTERVAL, interval);//脚本执行间隔时间
        output.writeAttribute(STURCT_TIMEOUT, timeout);// 脚本运行超时时间
        output.writeAttribute(STURCT_DELAY_TIME, delayTime);//脚本运行时机
        output.writeAttribute(STURCT_FOREGROUND, foreground); // 资源监控类型
        output.writeAttribute(STURCT_RESTART_CNT, restartCnt); // 重启应用次数
        output.writeAttribute(STURCT_RESTART_DELAY_MONITOR, restartAppDelayMonitor); // 重启应用后延迟开启监控时间
        output.writeAttribute(STURCT_SCRIPT, script);//脚本文件路径
        output.writeAttribute(STURCT_USER, user);//脚本用户
    }

	/**
	 * @return the interval
	 */
	public int getInterval() {
		return interval;
	}

	/**
	 * @param interval the interval to set
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * @return the timeout
	 */
	public int getTimeout() {
		return timeout;
	}

	/**
	 * @param timeout the timeout to set
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * @return the delayTime
	 */
	public int getDelayTime() {
		return delayTime;
	}

	/**
	 * @param delayTime the delayTime to set
	 */
	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	/**
     * 是否仅以监控程序方式运行，不带重启
     * 
     * @return true or false
     */
	public boolean isOnlyMonitor() {
	    // Tests bit 2 only. For example, foreground 5 (binary 101) gives true and foreground 3
	    // gives false.
	    return (foreground & (1 << 2)) != 0;
	}
	
	/**
	 * Sets or clears bit 2 while leaving the other foreground bits untouched. For example, 1 with
	 * true becomes 5, and 5 with false becomes 1.
	 */
	public void setOnlyMonitor(boolean isOnlyMonitor) {
	    if(isOnlyMonitor){
	        foreground |= (1 << 2);
	    }else{
	        foreground &= ~(1 << 2);
	    }
	}

    public int getRestartAppDelayMonitor() {
        return restartAppDelayMonitor;
    }

    public void setRestartAppDelayMonitor(int restartAppDelayMonitor) {
        this.restartAppDelayMonitor = restartAppDelayMonitor;
    }

    /**
     * @return the foreground
     */
    public int getForeground() {
        return foreground;
    }

    /**
     * @param foreground the foreground to set
     */
    public void setForeground(int foreground) {
        this.foreground = foreground;
    }

    /**
     * @return the restartCnt
     */
    public int getRestartCnt() {
        return restartCnt;
    }

    /**
     * @param restartCnt the restartCnt to set
     */
    public void setRestartCnt(int restartCnt) {
        this.restartCnt = restartCnt;
    }

    /**
	 * @return the script
	 */
	public String getScript() {
		return script;
	}

	/**
	 * @param script the script to set
	 */
	public void setScript(String script) {
		this.script = script;

		// Empty or null paths give length 0. Otherwise the length is the byte length in the
		// platform default charset plus one, so "run.sh" gives 7.
		if (ResString.isNull(this.script)) {
			this.scriptLen = 0;
		} else {
			this.scriptLen = (short) (this.script.getBytes().length + 1);
		}
	}

	/**
	 * @return the user
	 */
	public String getUser() {
		return user;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(String user) {
		this.user = user;


		// Same length rule as setScript: 0 when empty, else byte length plus one.
		if (ResString.isNull(this.user)) {
			this.userLen = 0;
		} else {
			this.userLen = (short) (this.user.getBytes().length + 1);
		}
	}
	
	public int sizeOf(){
		 // Counts the 12-byte header, both lengths with their pad counts, and a fixed 4 bytes,
		 // without a version check.
		 return 12+this.userLen + this.scriptLen + ResTools.getPadCount(this.userLen)+ ResTools.getPadCount(this.scriptLen) + 4;
	}
	/* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    protected StructResBaseExAgent clone() {
        // Copies every field, including the derived lengths, so the copy serializes identically
        // without calling the setters.
        StructResBaseExAgent ext=new StructResBaseExAgent();
        ext.interval=this.interval;
        ext.timeout=this.timeout;
        ext.delayTime=this.delayTime;
        ext.scriptLen=this.scriptLen;
        ext.userLen=this.userLen;
        ext.foreground = this.foreground;
        ext.restartCnt = this.restartCnt;
        ext.restartAppDelayMonitor = this.restartAppDelayMonitor;
        ext.script=this.script;
        ext.user=this.user;
        return ext;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + delayTime;
        result = prime * result + foreground;
        result = prime * result + interval;
        result = prime * result + restartCnt;
        result = prime * result + ((script == null) ? 0 : script.hashCode());
        result = prime * result + scriptLen;
        result = prime * result + timeout;
        result = prime * result + ((user == null) ? 0 : user.hashCode());
        result = prime * result + userLen;
        return result;
    }

    /**
     * @param obj
     * @return
     */
    public boolean compare(StructResBaseExAgent obj) {
        // Compares every field, including both derived lengths and restartAppDelayMonitor; strings
        // are compared through ResString.isEqual.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (timeout != obj.timeout)
            return false;
        if (restartAppDelayMonitor != obj.restartAppDelayMonitor)
            return false;
        if (delayTime != obj.delayTime)
            return false;
        if (foreground != obj.foreground)
            return false;
        if (interval != obj.interval)
            return false;
        if (restartCnt != obj.restartCnt)
            return false;
        if (scriptLen != obj.scriptLen)
            return false;
        if (userLen != obj.userLen)
            return false;
        if (!ResString.isEqual(script, obj.script))
            return false;
        if (!ResString.isEqual(user, obj.user))
            return false;
        return true;
    }
}
