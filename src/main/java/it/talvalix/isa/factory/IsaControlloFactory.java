/*
 * Caches a single IsaControlli whose class comes from the isaControlliClass property. It is built
 * once by reflection with the public no-argument constructor and returned on every later call.
 */
package it.talvalix.isa.factory;

import it.talvalix.isa.calcolo.IsaControlli;
import it.talvalix.isa.calcolo.util.IsaConfigCache;

import java.lang.reflect.Constructor;

public class IsaControlloFactory {
	/**
	 * The field is public, so anything that sets it to null makes the next getInstance build a
	 * fresh instance.
	 */
	public static IsaControlli ME = null;
	@SuppressWarnings(value={"rawtypes"}) 
	public static Object synch = new Object();
	
	public static IsaControlli getInstance() throws Exception {
		String castableClass = IsaConfigCache.getConfigProperties().getProperty("isaControlliClass");
		synchronized (synch) {
			if (ME == null) {
				if (castableClass == null)
					throw new Exception ("Nessuna classe di caricamento istruzioni definita nel file di configurazione." );
				// A missing class, a missing public no-argument constructor or a wrong type makes
				// this call throw, and ME stays null so the next call retries.
				Class<?> clazz = Class.forName(castableClass);
				Constructor<?> oCon = clazz.getConstructor();
				ME = (IsaControlli) oCon.newInstance();
			}
		}
		return ME;	
	}
}
