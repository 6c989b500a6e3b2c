package zallavo.IDTE.generale2009;

import java.io.Serializable;

/** Variabili globali del modello; il modello EAS non ne ha. */
public class Globali implements Serializable {
  private static final long serialVersionUID = 1L;
}
