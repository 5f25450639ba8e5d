/*
 * Loads configuration properties either from a file path, which it opens and closes itself, or
 * from a stream the caller passes in.
 */
package it.talvalix.isa.calcolo.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * configurazione (isa.properties) letta da file o dal classpath
 */
public class ConfigProperties extends Properties {

	private static final long serialVersionUID = 1L;

	public ConfigProperties(String path) throws IOException {
		try (InputStream is = new FileInputStream(path)) {
			load(is);
		}
	}

	/**
	 * The stream stays open after loading, so the caller must close it, unlike with the path
	 * constructor.
	 */
	public ConfigProperties(InputStream is) throws IOException {
		load(is);
	}

}
