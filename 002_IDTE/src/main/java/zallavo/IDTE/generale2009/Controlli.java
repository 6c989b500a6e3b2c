package zallavo.IDTE.generale2009;

import java.util.HashMap;

import zallavo.IDTE.resources.RecordParser;

/** Formato dei campi del modello, dalla risorsa "codice;formato;descrizione". */
public class Controlli {
  /** Formati in ordine di indice: casella, numerico, alfanumerico, data. */
  public static final String FORMATI = "CBNUANDT";
  private HashMap<String, Integer> formati = new HashMap<String, Integer>();

  public Controlli(String risorsa) {
    for (String[] c : RecordParser.leggiRisorsa(risorsa))
      formati.put(c[0], FORMATI.indexOf(c[1]) / 2);
  }

  /** Indice del formato del campo (codice di 8 caratteri), -1 se il campo non e' del modello. */
  public int getFormato(String codice) {
    return formati.getOrDefault(codice, -1);
  }
}
