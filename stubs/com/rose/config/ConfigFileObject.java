package com.rose.config;

import java.io.IOException;

/**
 * Stand-in for the outside config library: an object stored as the attributes of one element.
 */
public interface ConfigFileObject {

	/**
	 * @return 0, or an error code
	 */
	int readObject(ConfigFileInput input) throws IOException;

	void writeObject(ConfigFileOutput output) throws IOException;
}
