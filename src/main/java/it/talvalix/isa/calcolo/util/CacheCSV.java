/*
 * Reads a named text file through IsaConfigCache.getFile into a StringBuilder with "\n" after each
 * line and, when isaUseCache is true, keeps it in a static map so later calls return the same
 * builder; cleanCache swaps in an empty map so every name is read again.
 */
package it.talvalix.isa.calcolo.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class CacheCSV {

	public static HashMap<String, StringBuilder> elencoCSV = new HashMap<String, StringBuilder>();

	public static Object sync = new Object();

	/**
	 * Read once when the class loads; Boolean.parseBoolean gives false for a missing property or
	 * any text other than "true", and then every call rereads the file.
	 */
	private static boolean useCache = Boolean.parseBoolean(IsaConfigCache.getConfigProperties().getProperty("isaUseCache"));

	public static synchronized StringBuilder getCSV(String nomeDiz) throws Exception {
		StringBuilder sb = null;
		InputStream fis = null;
		BufferedReader fr = null;
		String appo = null;
		if (elencoCSV.get(nomeDiz) == null) {
			try {
				fis = IsaConfigCache.getFile(nomeDiz);
				fr = new BufferedReader(new InputStreamReader(fis));
				sb = new StringBuilder();
				// readLine drops the line endings, so "a\r\nb" becomes "a\nb\n": endings are
				// normalised to "\n" and the last line always gets one.
				while ((appo = fr.readLine()) != null) {
					sb.append(appo);
					sb.append("\n");
				}
				if (!useCache) {
					return sb;
				}
				elencoCSV.put(nomeDiz, sb);
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			} finally {
				if (fr != null) {
					fr.close();
				}
				if (fis != null) {
					fis.close();
				}
			}
		}
		return elencoCSV.get(nomeDiz);
	}

	public static synchronized void cleanCache() throws Exception {
		synchronized (sync) {
			elencoCSV = new HashMap<String, StringBuilder>();
		}
	}

}
