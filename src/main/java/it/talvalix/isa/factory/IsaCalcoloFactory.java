/*
 * Lazily builds and caches one IsaCalcolo. The concrete class is named by the isaCalcoloClass
 * configuration property and is created by reflection through its public no-argument constructor.
 */
package it.talvalix.isa.factory;

import it.talvalix.isa.calcolo.IsaCalcolo;
import it.talvalix.isa.calcolo.util.IsaConfigCache;

import java.lang.reflect.Constructor;

public class IsaCalcoloFactory {
	private static IsaCalcolo ME = null;
	@SuppressWarnings("rawtypes") 
	public static Object synch = new Object();
	
	public static IsaCalcolo getInstance() throws Exception {
		// The property is read on every call, but once ME is set its value no longer matters, not
		// even when it is null.
		String castableClass = IsaConfigCache.getConfigProperties().getProperty("isaCalcoloClass");
		// The check and the creation share one lock, so two first callers cannot both build an
		// instance.
		synchronized (synch) {
			if (ME == null) {
				if (castableClass == null)
					throw new Exception ("Nessuna classe di caricamento istruzioni definita nel file di configurazione." );
				Class<?> clazz = Class.forName(castableClass);
				Constructor<?> oCon = clazz.getConstructor();
				ME = (IsaCalcolo) oCon.newInstance();
			}
		}
		return ME;	
	}
}
