package it.talvalix.parser.mapping;

import java.math.BigDecimal;

/** Algoritmo e funzionamento
  La symtab e` una tabella hash che associa i valori
  alle singole colonne. Supponendo di avere una riga di ingresso
  con la colonna id di valore 103, la tabella hash
  ha la seguente struttura: symtab = [<id, 103>]
  */
  
public class ASTId extends SimpleNode {
  public ASTId(int id) {
    super(id);
  }

  public ASTId(SASParser p, int id) {
    super(p, id);
  }

  String name;

  /**
   * An unknown or null variable reads as zero, so arithmetic on unset names gives numbers, not
   * null.
   */
  public void interpret() {
     /* Vengono prese le variabili che si stanno guardando */
     Object o = (parser.symtab.get(name)==null ? BigDecimal.ZERO : parser.symtab.get(name));
     
     /* la variabile top indica la cima dello stack */
     try
     {
    	 // Overwrites the top slot, and pushes a new one only when writing there throws.
    	 parser.stack[parser.top] = o;
     }
     catch (Exception e)
     {
    	 parser.stack[++parser.top] = o;
     }
  }
}
