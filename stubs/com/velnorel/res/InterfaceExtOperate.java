package com.velnorel.res;

import com.velnorel.webShareInterface.InterfaceServer;

/**
 * Stand-in for the host program's cluster, as this library calls it.
 */
public interface InterfaceExtOperate {

	/**
	 * @return the node whose getStructRsbGuid() is guid, or null
	 */
	InterfaceServer getServerByServerGuid(String guid);
}
