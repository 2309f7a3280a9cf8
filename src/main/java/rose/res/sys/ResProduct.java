/*
 * Reads product switches from system properties on each call, so setting or clearing a property
 * takes effect at once.
 */
package rose.res.sys;

/**
 * Product switches, one system property each ("rose.res." and the switch's name).
 */
public class ResProduct {

	private static boolean get(String name, boolean def) {
		// Boolean.parseBoolean is true only for "true" in any case; any other text, such as "yes",
		// gives false even where the default is true.
		return Boolean.parseBoolean(System.getProperty("rose.res." + name, Boolean.toString(def)));
	}

	/**
	 * 创建网卡组前检查网卡是否已在其他网卡组中
	 */
	public static boolean isCheckNicGroup() {
		return get("checkNicGroup", true);
	}

	public static boolean isSupportRestartOther() {
		return get("supportRestartOther", true);
	}

	public static boolean isNTStopKillTimeOut() {
		return get("ntStopKillTimeOut", false);
	}

	public static boolean isOemHikvision() {
		return get("oemHikvision", false);
	}

	public static boolean isSupportScriptTemplate() {
		return get("supportScriptTemplate", false);
	}

	public static boolean isHanGuo() {
		return get("hanGuo", false);
	}
}
