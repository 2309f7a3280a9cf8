package com.rose.config;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Stand-in for the outside config library: reads the attributes of one XML element, giving the
 * default where one is absent.
 */
public class ConfigFileInput {

	final Element element;

	public ConfigFileInput(Element element) {
		this.element = element;
	}

	/**
	 * Opens a config file; its root element is the input.
	 */
	public static ConfigFileInput load(InputStream in) throws IOException {
		try {
			return new ConfigFileInput(DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().parse(in).getDocumentElement());
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	public String readAttribute(String name, String def) {
		return element.hasAttribute(name) ? element.getAttribute(name) : def;
	}

	public int readAttribute(String name, int def) {
		return element.hasAttribute(name) ? Integer.parseInt(element.getAttribute(name)) : def;
	}

	public short readAttribute(String name, short def) {
		return (short) readAttribute(name, (int) def);
	}

	public byte readAttribute(String name, byte def) {
		return (byte) readAttribute(name, (int) def);
	}
}
