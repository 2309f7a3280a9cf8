package rose.res.sys;

/**
 * 常量
 */
public class ResConst {

	/**
	 * Characters a resource name may not hold.
	 */
	public static final char[] nameLimitArr = { '\\', '/', ':', '*', '?', '"', '<', '>', '|', ';' };

	/**
	 * 默认清除错误次数
	 */
	public static final int DEFAULT_CLEAR_ERR_COUNT = 3;

	/**
	 * 默认清除错误时间
	 */
	public static final int DEFAULT_CLEAR_ERR_TIME = 60;
}
