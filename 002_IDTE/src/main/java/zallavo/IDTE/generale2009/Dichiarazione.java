package zallavo.IDTE.generale2009;

import java.io.Serializable;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Dati della dichiarazione: chiave = codice del campo (8) + modulo (8), es. "DR00500300000001".
 */
public class Dichiarazione implements Serializable {
  private static final long serialVersionUID = 1L;
  private TreeMap<String, String> campi = new TreeMap<String, String>();

  public String prendiValoreCampo(String codice) {
    return campi.getOrDefault(codice, "");
  }

  public boolean esisteCampo(String codice) {
    return campi.containsKey(codice);
  }

  /** Un valore vuoto toglie il campo. */
  public void scriviValoreCampo(String codice, String valore) {
    if (valore == null || valore.trim().length() == 0) campi.remove(codice);
    else campi.put(codice, valore);
  }

  public int size() {
    return campi.size();
  }

  /** Numero di modulo piu' alto tra i campi del quadro ("" = tutti i quadri). */
  public int maxModuliDaQuadro(String quadro) {
    int max = 0;
    for (String k : campi.keySet())
      if (k.startsWith(quadro)) max = Math.max(max, Integer.parseInt(k.substring(8)));
    return max;
  }

  public int maxModuli() {
    return maxModuliDaQuadro("");
  }

  public boolean esisteQuadroModulo(String quadro, String modulo) {
    for (String k : campi.keySet())
      if (k.startsWith(quadro) && k.endsWith(modulo)) return true;
    return false;
  }

  public boolean esisteModulo(String modulo) {
    return esisteQuadroModulo("", modulo);
  }

  /** I campi (in ordine di codice) del quadro, riga, colonna e modulo dati; null = qualsiasi. */
  public Vector<Campo> ricavaCampi(String quadro, String riga, String colonna, String modulo, boolean tutti) {
    Vector<Campo> v = new Vector<Campo>();
    for (String k : campi.keySet()) {
      Campo c = new Campo(k, campi.get(k));
      if ((quadro == null || quadro.equals(c.getQuadro())) && (riga == null || riga.equals(c.getRiga()))
          && (colonna == null || colonna.equals(c.getColonna())) && (modulo == null || modulo.equals(c.getNumModello())))
        v.add(c);
    }
    return v;
  }
}
