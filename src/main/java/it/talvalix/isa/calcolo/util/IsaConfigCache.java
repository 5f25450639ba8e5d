/*
 * Keeps the static configuration locations and flags and serves files from them. getFile and
 * getFileStringBuffer try the disk under configFilePath first, then the classpath under
 * classloaderPath, and each retries with the extension upper-cased. getConfigProperties loads the
 * properties file once, from "configFiles/" on disk or else from the classpath, and the two
 * mapping files are loaded once from disk only. getFileStringBuffer keeps the file texts in
 * elencoCSV when isaUseCache is true. Values that have been loaded are kept, so changing a path
 * afterwards does not reload them.
 */
package it.talvalix.isa.calcolo.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Properties;

public class IsaConfigCache implements Serializable {
	private static final long serialVersionUID = -6564937973093926820L;
	/**
	 * File names are appended with no separator in getFile and getConfigProperties, so a
	 * replacement value needs its trailing "/"; the mapping getters add their own "/".
	 */
	private static String configFilePath = "d:/prod/installedApps/ISA/";
	private static String classloaderPath = "/it/talvalix/isa/resources/";
	private static String configFile = "isa.properties";
	private static ConfigProperties configProperties;

	private static boolean relativePath = false;
	private static boolean clPath = false;

	private static String realPathSlash;

	public static String RELATIVE_PATH_LIBRERIE;

	private static Properties chiaviComuni = null;

	/**
	 * Reads from disk only, with no classpath fallback; if the file is missing,
	 * FileNotFoundException propagates, the field stays null and the next call tries again.
	 */
	public static Properties getChiaviComuni() throws Exception {
		if (chiaviComuni == null) {
			Properties chiavi = new Properties();
			try (FileInputStream fis = new FileInputStream(configFilePath + "/mappingChiaviComuni.properties")) {
				chiavi.load(fis);
			}
			chiaviComuni = chiavi;
		}
		return chiaviComuni;
	}

	private static Properties chiaviResiduali = null;

	/**
	 * Same pattern as getChiaviComuni, for the residual mapping file.
	 */
	public static Properties getChiaviComuniResiduale() throws Exception {
		if (chiaviResiduali == null) {
			Properties chiavi = new Properties();
			try (FileInputStream fis = new FileInputStream(configFilePath + "/mappingResiduale.properties")) {
				chiavi.load(fis);
			}
			chiaviResiduali = chiavi;
		}
		return chiaviResiduali;
	}

	/**
	 * A separate map from CacheCSV.elencoCSV; only getFileStringBuffer fills it.
	 */
	public static HashMap<String, StringBuilder> elencoCSV = new HashMap<String, StringBuilder>();

	public static Object sync = new Object();

	/**
	 * This initialiser runs during class initialisation and calls getConfigProperties with the
	 * default paths, before any static setter can run; after that, only setConfigProperties
	 * changes the loaded properties.
	 */
	private static boolean useCache = Boolean.parseBoolean(IsaConfigCache.getConfigProperties().getProperty("isaUseCache"));

	public static String getClassloaderPath() {
		return classloaderPath;
	}

	public static void setClassloaderPath(String classloaderPath) {
		IsaConfigCache.classloaderPath = classloaderPath;
	}

	public static boolean isClPath() {
		return clPath;
	}

	public static void setClPath(boolean clPath) {
		IsaConfigCache.clPath = clPath;
	}

	public static String getConfigFilePath() {
		return configFilePath;
	}

	public static void setConfigFilePath(String configFilePath) {
		IsaConfigCache.configFilePath = configFilePath;
	}

	public static String getConfigFile() {
		return configFile;
	}

	public static void setConfigFile(String configFile) {
		IsaConfigCache.configFile = configFile;
	}

	/**
	 * An IOException from the disk file switches to the classpath copy; if that also fails, the
	 * IllegalStateException stops the caller, including class initialisation through useCache.
	 */
	public static ConfigProperties getConfigProperties() {
		if (configProperties == null) {
			try {
				configProperties = new ConfigProperties(configFilePath + "configFiles/" + configFile);
			} catch (IOException e) {
				try {
					configProperties = new ConfigProperties(IsaConfigCache.class.getResourceAsStream(classloaderPath + configFile));
				} catch (IOException e1) {
					e1.printStackTrace();
					throw new IllegalStateException("configurazione non leggibile: " + configFile, e1);
				}
			}
		}
		return configProperties;
	}

	public static void setConfigProperties(ConfigProperties configProperties) {
		IsaConfigCache.configProperties = configProperties;
	}

	public static String getRealPathSlash() {
		return realPathSlash;
	}

	public static void setRealPathSlash(String realPathSlash) {
		IsaConfigCache.realPathSlash = realPathSlash;
	}

	public static boolean isRelativePath() {
		return relativePath;
	}

	public static void setRelativePath(boolean relativePath) {
		IsaConfigCache.relativePath = relativePath;
	}

	/**
	 * Joins three strings with nothing added between them; if RELATIVE_PATH_LIBRERIE was never
	 * set, the text "null" appears in the middle.
	 */
	public static String getRealConfigFilePath() {
		if (relativePath) {
			return realPathSlash + RELATIVE_PATH_LIBRERIE + configFilePath;
		} else {
			return configFilePath;
		}
	}

	/**
	 * Tries four locations in order; for "dati.csv" these are disk "dati.csv", disk "dati.CSV",
	 * classpath "dati.csv" and classpath "dati.CSV". Only the extension is upper-cased, and null
	 * is returned if the last classpath lookup finds nothing.
	 */
	public static InputStream getFile(String nomeFile) throws Exception {
		InputStream is = null;
		String estensione = null;
		String nome = null;
		try {
			try {
				is = new FileInputStream(configFilePath + nomeFile);
			} catch (Exception e) {
				// For a name with no ".", lastIndexOf gives -1 and substring(0, -1) throws; the
				// outer catch then moves on to the classpath.
				estensione = nomeFile.substring(nomeFile.lastIndexOf(".") + 1);
				nome = nomeFile.substring(0, nomeFile.lastIndexOf("."));
				is = new FileInputStream(configFilePath + nome + "." + estensione.toUpperCase());
			}
		} catch (Exception e) {
			// classloaderPath already ends in "/", so a leading slash is removed before the
			// classpath lookups; the disk lookups used the name as passed.
			if (nomeFile.startsWith("/")) {
				nomeFile = nomeFile.substring(1);
			}
			try {
				is = IsaConfigCache.class.getResourceAsStream(classloaderPath + nomeFile);
				// getResourceAsStream returns null instead of throwing, so this throw is what
				// sends control to the upper-case retry.
				if (is == null) {
					throw new Exception("File non trovato" + classloaderPath + nomeFile);
				}
			} catch (Exception e1) {
				// A dotless name throws here as well, and since nothing catches it, the exception
				// leaves getFile.
				estensione = nomeFile.substring(nomeFile.lastIndexOf(".") + 1);
				nome = nomeFile.substring(0, nomeFile.lastIndexOf("."));
				is = IsaConfigCache.class.getResourceAsStream(classloaderPath + nome + "." + estensione.toUpperCase());
			}
		}
		return is;
	}
	
	/**
	 * Uses the same four-step lookup as getFile and the same line reading as CacheCSV.getCSV, all
	 * under sync. Removing the leading slash reassigns nomeFile, so a file found on the classpath
	 * is stored and returned under the name without the slash, while the check at the top used the
	 * name as passed.
	 */
	public static StringBuilder getFileStringBuffer(String nomeFile) throws Exception{
		InputStream is = null;
		String estensione = null;
		String nome = null;
		BufferedReader br = null;
		String appo = null;
		StringBuilder sb = null;
		
		synchronized (sync) {
			try {
				if (elencoCSV.get(nomeFile) == null) {
					try {
						try {
							is = new FileInputStream(configFilePath + nomeFile);
						} catch (Exception e) {
							estensione = nomeFile.substring(nomeFile.lastIndexOf(".") + 1);
							nome = nomeFile.substring(0, nomeFile.lastIndexOf("."));
							is = new FileInputStream(configFilePath + nome + "." + estensione.toUpperCase());
						}
					} catch (Exception e) {
						if (nomeFile.startsWith("/")) {
							nomeFile = nomeFile.substring(1);
						}
						try {
							is = IsaConfigCache.class.getResourceAsStream(classloaderPath + nomeFile);
							if (is == null) {
								throw new Exception("File non trovato" + classloaderPath + nomeFile);
							}
						} catch (Exception e1) {
							estensione = nomeFile.substring(nomeFile.lastIndexOf(".") + 1);
							nome = nomeFile.substring(0, nomeFile.lastIndexOf("."));
							is = IsaConfigCache.class.getResourceAsStream(classloaderPath + nome + "."
									+ estensione.toUpperCase());
						}
					}
					br = new BufferedReader(new InputStreamReader(is));
					sb = new StringBuilder();
					while ((appo = br.readLine()) != null) {
						sb.append(appo);
						sb.append("\n");
					}
					// With caching off, the new builder is returned without being stored; the
					// finally block still closes both streams.
					if (!useCache) {
						return sb;
					}
					elencoCSV.put(nomeFile, sb);
				}
			} finally {
				if (is != null) {
					is.close();
				}
				if (br != null) {
					br.close();
				}
			}
		}
		
		// Returns the shared cached builder, so changes made by a caller show in later calls for
		// that name.
		return elencoCSV.get(nomeFile);
	}


}
