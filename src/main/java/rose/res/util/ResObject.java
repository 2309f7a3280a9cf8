/*
 * A loose result holder; executeCommand fills host, tag_i and tag_o.
 */
package rose.res.util;

import com.velnorel.webShareInterface.InterfaceServer;

/**
 * 通用结果对象
 */
public class ResObject {

	public String tag_s;

	public Object tag_o;

	public int tag_i;

	public long tag_l;

	public InterfaceServer host;
}
