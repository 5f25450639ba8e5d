/*
 * Builds and caches one JavaParser for the class named by isaIstruzioniParserClass. It keeps its
 * own ME and lock, separate from the controls parser factory.
 */
package it.talvalix.isa.factory;

import it.talvalix.isa.calcolo.util.IsaConfigCache;
import it.talvalix.isa.calcolo.util.JavaParser;

import java.lang.reflect.Constructor;

public class IsaIstruzioniParserFactory {
	public static JavaParser ME = null;
	@SuppressWarnings(value={"rawtypes"}) 
	public static Object synch = new Object();
	
	public static JavaParser getInstance() throws Exception {
		String castableClass = IsaConfigCache.getConfigProperties().getProperty("isaIstruzioniParserClass");
		synchronized (synch) {
			// Only the first successful call reaches the reflection code below; later calls return
			// the cached parser.
			if (ME == null) {
				if (castableClass == null)
					throw new Exception ("Nessuna classe di caricamento istruzioni definita nel file di configurazione." );
				Class<?> clazz = Class.forName(castableClass);
				// getConstructor finds only a public constructor with no parameters and throws
				// NoSuchMethodException otherwise.
				Constructor<?> oCon = clazz.getConstructor();
				ME = (JavaParser) oCon.newInstance();
			}
		}
		return ME;	
	}
}
