/*
 * Keeps a single IsaPrecompilata, built once by reflection from the class named by
 * isaPrecalcolataClass. Later calls return that same object.
 */
package it.talvalix.isa.factory;

import it.talvalix.isa.calcolo.IsaPrecompilata;
import it.talvalix.isa.calcolo.util.IsaConfigCache;

import java.lang.reflect.Constructor;

public class IsaVarPrecompilateFactory {
	
	public static IsaPrecompilata ME = null;
	@SuppressWarnings(value={"rawtypes"}) 
	public static Object synch = new Object();
	
	public static IsaPrecompilata getInstance() throws Exception {
		// The property is looked up on each call, although it is used only until the first
		// instance exists.
		String castableClass = IsaConfigCache.getConfigProperties().getProperty("isaPrecalcolataClass");
		synchronized (synch) {
			if (ME == null) {
				if (castableClass == null)
					throw new Exception ("Nessuna classe di precalcolate definita nel file di configurazione." );
				Class<?> clazz = Class.forName(castableClass);
				Constructor<?> oCon = clazz.getConstructor();
				// A class of the wrong type fails this cast with ClassCastException and ME stays
				// null.
				ME = (IsaPrecompilata) oCon.newInstance();
			}
		}
		return ME;	
	}
}
