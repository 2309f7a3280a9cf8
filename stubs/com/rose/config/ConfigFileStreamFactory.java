package com.rose.config;

import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the outside config library: stores an object as a child element of the current
 * one.
 */
public class ConfigFileStreamFactory {

	/**
	 * @return the object's own result, or 501 when the node is missing
	 */
	public static int readConfigFileObject(ConfigFileInput in, String node, ConfigFileObject obj)
			throws IOException {
		for (Node n = in.element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals(node)) {
				return obj.readObject(new ConfigFileInput((Element) n));
			}
		}
		return 501;
	}

	public static void writeConfigFileObject(ConfigFileOutput out, String node, ConfigFileObject obj)
			throws IOException {
		Element child = out.element.getOwnerDocument().createElement(node);
		out.element.appendChild(child);
		obj.writeObject(new ConfigFileOutput(child));
	}
}
