/*
 * A checked exception that can carry, besides a message and a cause, a list of IsaError entries
 * describing individual failures. The list is filled only by the two list-taking constructors or
 * by the setter.
 */
package it.talvalix.isa.exception;

import java.util.List;

public class IsaException extends Exception {
    private static final long serialVersionUID = 5634328348714854303L;
    
    /**
     * Null when the exception is built with one of the four constructors that take only a message
     * and/or a cause, so callers of getListaErrori must handle null.
     */
    private List<IsaError> listaErrori; 

	public IsaException() {
		super();
	}
    
    public IsaException(String message, Throwable cause) {
        super(message, cause);
    }

    public IsaException(String message) {
        super(message);
    }

    public IsaException(Throwable cause) {
        super(cause);
    }
    
    public IsaException(List<IsaError> listaErrori, String message) {
    	super(message);
    	this.listaErrori = listaErrori;
    }
    
    public IsaException(List<IsaError> listaErrori, String message, Throwable t) {
    	super(message, t);
    	this.listaErrori = listaErrori;
    }

	public List<IsaError> getListaErrori() {
		return listaErrori;
	}

	public void setListaErrori(List<IsaError> listaErrori) {
		this.listaErrori = listaErrori;
	}
}
