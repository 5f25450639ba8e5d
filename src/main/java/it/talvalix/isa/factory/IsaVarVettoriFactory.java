/*
 * Lazily creates one IsaVarVettori from the class named in the isaVettoriClass property and
 * returns that cached object from then on.
 */
package it.talvalix.isa.factory;

import it.talvalix.isa.calcolo.IsaVarVettori;
import it.talvalix.isa.calcolo.util.IsaConfigCache;

import java.lang.reflect.Constructor;

public class IsaVarVettoriFactory {
	
	/**
	 * Public, so anything that sets it to null makes the next getInstance build a new instance.
	 */
	public static IsaVarVettori ME = null;
	@SuppressWarnings(value={"rawtypes"}) 
	public static Object synch = new Object();
	
	public static IsaVarVettori getInstance() throws Exception {
		String castableClass = IsaConfigCache.getConfigProperties().getProperty("isaVettoriClass");
		synchronized (synch) {
			if (ME == null) {
				if (castableClass == null)
					throw new Exception ("Nessuna classe di caricamento istruzioni definita nel file di configurazione." );
				// An unknown name throws ClassNotFoundException here, before any instance exists.
				Class<?> clazz = Class.forName(castableClass );
				Constructor<?> oCon = clazz.getConstructor();
				ME = (IsaVarVettori) oCon.newInstance();
			}
		}
		return ME;	
	}
}
