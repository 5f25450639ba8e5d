/*
 * Provides one shared IsaIstruzioni whose implementation class is named by the isaIstruzioniClass
 * property. It is created once by reflection under a lock and reused afterwards.
 */
package it.talvalix.isa.factory;

import it.talvalix.isa.calcolo.IsaIstruzioni;
import it.talvalix.isa.calcolo.util.IsaConfigCache;

import java.lang.reflect.Constructor;

public class IsaIstruzioniFactory {

	public static IsaIstruzioni ME = null;
	@SuppressWarnings(value={"rawtypes"}) 
	public static Object synch = new Object();
	
	public static IsaIstruzioni getInstance() throws Exception {
		String castableClass = IsaConfigCache.getConfigProperties().getProperty("isaIstruzioniClass");
		synchronized (synch) {
			// Checked inside the synchronized block, so concurrent first calls create only one
			// object.
			if (ME == null) {
				if (castableClass == null)
					throw new Exception ("Nessuna classe di caricamento istruzioni definita nel file di configurazione." );
				// Class.forName throws ClassNotFoundException when the name in the configuration
				// does not match a loadable class.
				Class<?> clazz = Class.forName(castableClass );
				Constructor<?> oCon = clazz.getConstructor();
				ME = (IsaIstruzioni) oCon.newInstance();
			}
		}
		return ME;	
	}
}
