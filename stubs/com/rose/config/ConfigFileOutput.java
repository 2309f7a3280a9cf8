package com.rose.config;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

/**
 * Stand-in for the outside config library: writes attributes on one XML element.
 */
public class ConfigFileOutput {

	final Element element;

	public ConfigFileOutput(Element element) {
		this.element = element;
	}

	/**
	 * Starts a config file whose root element is named rootName.
	 */
	public static ConfigFileOutput create(String rootName) throws IOException {
		try {
			org.w3c.dom.Document doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().newDocument();
			doc.appendChild(doc.createElement(rootName));
			return new ConfigFileOutput(doc.getDocumentElement());
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/**
	 * Writes the whole file this output belongs to.
	 */
	public void save(OutputStream out) throws IOException {
		try {
			TransformerFactory.newInstance().newTransformer().transform(
					new DOMSource(element.getOwnerDocument()), new StreamResult(out));
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	public void writeAttribute(String name, String value) {
		element.setAttribute(name, value == null ? "" : value);
	}

	public void writeAttribute(String name, int value) {
		element.setAttribute(name, Integer.toString(value));
	}

	public void writeAttribute(String name, short value) {
		writeAttribute(name, (int) value);
	}

	public void writeAttribute(String name, byte value) {
		writeAttribute(name, (int) value);
	}
}
