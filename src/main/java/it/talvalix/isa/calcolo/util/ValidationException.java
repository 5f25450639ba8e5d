/*
 * Checked exception that carries the list of ValidationError items found, alongside its message
 * and an optional cause. Callers read or replace the list through the getter and setter, and the
 * three constants supply standard message texts.
 */
package it.talvalix.isa.calcolo.util;

import java.util.List;

public class ValidationException extends Exception {

  public static final String MSG_ERR_PROCEDURE_VALIDATION = "Validazione funzionale procedura";
  public static final String MSG_ERR_SERVICE_VALIDATION = "Validazione funzionale service";
  public static final String MSG_ERR_VALIDATION_ERROR = "La validazione ha riscontrato errori";

  private static final long serialVersionUID = -9191850954476080147L;

  /**
   * Stored as the reference passed in, with no copy made.
   */
  private List<ValidationError> listaErrori;

  public ValidationException(List<ValidationError> listaErrori, String message) {
    super(message);
    this.listaErrori = listaErrori;
  }



  public ValidationException(List<ValidationError> listaErrori, String message, Throwable t) {
    super(message, t);
    this.listaErrori = listaErrori;
  }

  public List<ValidationError> getListaErrori() {
    return listaErrori;
  }

  public void setListaErrori(List<ValidationError> listaErrori) {
    this.listaErrori = listaErrori;
  }

}
