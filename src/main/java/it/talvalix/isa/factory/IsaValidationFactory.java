/*
 * Lazily creates one IsaValidationService from the class named by the isaValidazioneClass
 * property. The lock and the instance are private, so getInstance is the only way to reach them.
 */
package it.talvalix.isa.factory;

import it.talvalix.isa.calcolo.util.IsaConfigCache;
import it.talvalix.isa.validazione.IsaValidationService;

import java.lang.reflect.Constructor;

public class IsaValidationFactory {
	private static IsaValidationService ME = null;
	private static Object sync = new Object();
	
	public static IsaValidationService getInstance() throws Exception {
		String castableClass = IsaConfigCache.getConfigProperties().getProperty("isaValidazioneClass");
		synchronized (sync) {
			// A failed creation leaves ME null, so the next call tries the reflection again.
			if (ME == null) {
				if (castableClass == null)
					throw new Exception ("Nessuna classe di validazione istruzioni definita nel file di configurazione." );
				// Which implementation runs is chosen here by configuration, for example the
				// script-engine or the parser-based service in this package.
				Class<?> clazz = Class.forName(castableClass);
				Constructor<?> oCon = clazz.getConstructor();
				ME = (IsaValidationService) oCon.newInstance();
			}
		}
		return ME;	
	}
}
