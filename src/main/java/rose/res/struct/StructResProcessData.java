/*
 * Holds the process-list resource data and moves it between two forms: the binary wire layout
 * through readObject, writeObject and sizeof, and the processList attribute of a config file
 * through the ConfigFileInput and ConfigFileOutput overloads. sizeof must agree with writeObject
 * byte for byte, since both follow the same length-then-padded-string layout.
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
 * 进程资源数据 (type 6): process list length (short), 2 pad bytes, then the padded list.
 */
public class StructResProcessData extends ResAbstractStruct implements ConfigFileObject {

	/**
	 * 进程列表属性
	 */
	private static final String RES_CONFIG_PROCESS_LIST = "processList";

	/**
	 * 监控的进程名, ';' 分隔
	 */
	private String processList = "";

	public void setProcessList(String processList) {
		this.processList = processList;
	}

	public String getProcessList() {
		return processList;
	}

	/**
	 * False for null; the process list must match.
	 */
	public boolean compare(StructResProcessData other) {
		if (null == other) {
			return false;
		}
		return ResString.isEqual(processList, other.processList);
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
		int processListLen = in.readUnsignedShort();
		in.readShort();	// pad
		processList = in.readAnsiString(processListLen);
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		// The length field comes from getStringLen, so an empty or null list writes 0.
		out.writeShort(ResTools.getStringLen(processList));
		out.writePadBytes(2);
		out.writeANSIStringByPad(processList);
	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		// Four bytes of length and pad, plus the string rounded up to four; for "a.exe;b.exe" the
		// field is 12, already aligned, giving 16.
		return 4 + ResTools.getAlignedLen(ResTools.getStringLen(processList));
	}

	@Override
	public int readObject(ConfigFileInput input) throws IOException {
		// A missing attribute keeps the current value, which is passed as the default; the
		// returned 0 is constant.
		processList = input.readAttribute(RES_CONFIG_PROCESS_LIST, processList);
		return 0;
	}

	@Override
	public void writeObject(ConfigFileOutput output) throws IOException {
		output.writeAttribute(RES_CONFIG_PROCESS_LIST, processList);
	}
}
