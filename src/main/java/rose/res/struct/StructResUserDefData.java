/*
 * Holds the script resource data: a script type and the start, stop and monitor scripts. The same
 * four values travel in two forms: the binary layout through readObject, writeObject and sizeof,
 * and config-file attributes through the ConfigFileInput and ConfigFileOutput overloads. The
 * binary read takes all three lengths before any script text, so lengths and scripts must be
 * written in the same order, start, stop, agent, or the texts would land in the wrong fields.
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
 * 自定义资源数据 (type 7): script type (int), start, stop and monitor script lengths (three
 * shorts), 2 pad bytes, then the three padded scripts.
 */
public class StructResUserDefData extends ResAbstractStruct implements ConfigFileObject {

	/**
	 * 脚本类型属性
	 */
	private static final String RES_CONFIG_SCRIPT_TYPE = "scriptType";

	/**
	 * 启动脚本属性
	 */
	private static final String RES_CONFIG_START_SCRIPT = "startScript";

	/**
	 * 停止脚本属性
	 */
	private static final String RES_CONFIG_STOP_SCRIPT = "stopScript";

	/**
	 * 监控脚本属性
	 */
	private static final String RES_CONFIG_AGENT_SCRIPT = "agentScript";

	/**
	 * 脚本类型 (the application the script template is for)
	 */
	private int scriptType = 0;

	/**
	 * 启动脚本
	 */
	private String startScript = "";

	/**
	 * 停止脚本
	 */
	private String stopScript = "";

	/**
	 * 监控脚本
	 */
	private String agentScript = "";

	public void setScriptType(int scriptType) {
		this.scriptType = scriptType;
	}

	public int getScriptType() {
		return scriptType;
	}

	public void setStartScript(String startScript) {
		this.startScript = startScript;
	}

	public String getStartScript() {
		return startScript;
	}

	public void setStopScript(String stopScript) {
		this.stopScript = stopScript;
	}

	public String getStopScript() {
		return stopScript;
	}

	public void setAgentScript(String agentScript) {
		this.agentScript = agentScript;
	}

	public String getAgentScript() {
		return agentScript;
	}

	/**
	 * False for null; the script type and the three scripts must match.
	 */
	public boolean compare(StructResUserDefData other) {
		if (null == other) {
			return false;
		}
		if (scriptType != other.scriptType) {
			return false;
		}
		if (!ResString.isEqual(startScript, other.startScript)) {
			return false;
		}
		if (!ResString.isEqual(stopScript, other.stopScript)) {
			return false;
		}
		return ResString.isEqual(agentScript, other.agentScript);
	}

	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
		// The header is read before any text: int, three lengths, then pad, exactly as writeObject
		// emits them.
		scriptType = in.readInt();
		int startScriptLen = in.readUnsignedShort();
		int stopScriptLen = in.readUnsignedShort();
		int agentScriptLen = in.readUnsignedShort();
		// Consumes the two pad bytes that bring the header to 12 bytes.
		in.readShort();	// pad
		startScript = in.readAnsiString(startScriptLen);
		stopScript = in.readAnsiString(stopScriptLen);
		agentScript = in.readAnsiString(agentScriptLen);
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		out.writeInt(scriptType);
		// Each length field comes from getStringLen, the byte count plus a terminator, so an empty
		// script writes 0.
		out.writeShort(ResTools.getStringLen(startScript));
		out.writeShort(ResTools.getStringLen(stopScript));
		out.writeShort(ResTools.getStringLen(agentScript));
		out.writePadBytes(2);
		out.writeANSIStringByPad(startScript);
		out.writeANSIStringByPad(stopScript);
		out.writeANSIStringByPad(agentScript);
	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		// 12 is the header: the int, three shorts and two pad bytes. Each script then takes its
		// length rounded up to four; with start "run.sh" (field 7, aligned 8), an empty stop
		// script (0) and agent "mon" (field 4), the total is 12 + 8 + 0 + 4 = 24.
		return 12 + ResTools.getAlignedLen(ResTools.getStringLen(startScript))
				+ ResTools.getAlignedLen(ResTools.getStringLen(stopScript))
				+ ResTools.getAlignedLen(ResTools.getStringLen(agentScript));
	}

	@Override
	public int readObject(ConfigFileInput input) throws IOException {
		// Each attribute falls back to the current field when absent, so reading a partial config
		// over a filled object keeps the untouched values; the attribute names are shared with
		// writeObject below.
		scriptType = input.readAttribute(RES_CONFIG_SCRIPT_TYPE, scriptType);
		startScript = input.readAttribute(RES_CONFIG_START_SCRIPT, startScript);
		stopScript = input.readAttribute(RES_CONFIG_STOP_SCRIPT, stopScript);
		agentScript = input.readAttribute(RES_CONFIG_AGENT_SCRIPT, agentScript);
		return 0;
	}

	@Override
	public void writeObject(ConfigFileOutput output) throws IOException {
		output.writeAttribute(RES_CONFIG_SCRIPT_TYPE, scriptType);
		output.writeAttribute(RES_CONFIG_START_SCRIPT, startScript);
		output.writeAttribute(RES_CONFIG_STOP_SCRIPT, stopScript);
		output.writeAttribute(RES_CONFIG_AGENT_SCRIPT, agentScript);
	}
}
