package com.velnorel.webShareInterface;

/**
 * Stand-in for the host program's cluster node, as this library calls it.
 */
public interface InterfaceServer {

	/**
	 * 0 is Windows
	 */
	int getOSType();

	/**
	 * The node's GUID, in StructRsbGUID.getGuidString() form.
	 */
	String getStructRsbGuid();

	boolean isOnline();

	boolean isLogon();

	String getInstallBinPath();

	/**
	 * Hands over a command's bytes (a StructResSysCmd frame) and gets the reply's bytes: a status
	 * code (int), then the reply frame when there is one.
	 */
	byte[] sendCommand(byte[] command);
}
