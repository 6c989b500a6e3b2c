package zallavo.IDTE.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import zallavo.IDTE.generale2009.Util;

/**
 * Record a posizioni fisse, diviso nei campi descritti da una risorsa "numero;lunghezza;descrizione".
 */
public class RecordParser implements Cloneable, Serializable {
  private static final long serialVersionUID = 1L;
  private String record;
  // Indice = numero del campo (da 1).
  private String[] valori;
  private int[] lunghezze;

  public RecordParser(String record) {
    this.record = record;
  }

  /** Righe di una risorsa di questa cartella divise sui ';' (al piu' 3 parti). */
  public static Vector<String[]> leggiRisorsa(String nome) {
    Vector<String[]> righe = new Vector<String[]>();
    try (BufferedReader br = new BufferedReader(new InputStreamReader(
        RecordParser.class.getResourceAsStream(nome), StandardCharsets.UTF_8))) {
      for (String riga; (riga = br.readLine()) != null;)
        if (riga.trim().length() > 0) righe.add(riga.split(";", 3));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return righe;
  }

  /** Divide il record secondo il tracciato della risorsa (es. "EAS09_recb.res"). */
  public void load(String resName) {
    Vector<String[]> campi = leggiRisorsa(resName);
    valori = new String[campi.size() + 1];
    lunghezze = new int[campi.size() + 1];
    int pos = 0;
    for (String[] c : campi) {
      int n = Integer.parseInt(c[0]);
      lunghezze[n] = Integer.parseInt(c[1]);
      String r = Util.formStr(pos + lunghezze[n], record, 'R');
      valori[n] = createValue(r.substring(pos)).toString();
      pos += lunghezze[n];
    }
  }

  protected Object createValue(String value) {
    return value;
  }

  public String prendiValore(int n) {
    return valori[n];
  }

  public void impostaValore(String valore, int n) {
    valori[n] = valore;
  }

  public Object clone() {
    try {
      RecordParser r = (RecordParser) super.clone();
      r.valori = valori.clone();
      return r;
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Il record ricostruito dai valori, ciascuno portato alla sua lunghezza. */
  public String toString() {
    StringBuilder s = new StringBuilder();
    for (int i = 1; i < valori.length; i++)
      s.append(Util.formStr(lunghezze[i], valori[i], 'R'));
    return s.toString();
  }
}
