package it.talvalix.isa.exception;

/**
 * errore riportato da una IsaException
 */
public class IsaError {

}
