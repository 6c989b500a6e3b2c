package zallavo.IDTE.generale2009;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

import zallavo.IDTE.resources.RecordParser;

/**
 * Registra i diagnostici dove li manda l'esecuzione in corso: le righe del file .dgn (MEAS09) o,
 * in assistenza, l'elenco leggibile che il programma di compilazione mostra.
 */
public class Diagnostici {
  /** Diagnostici in assistenza, una riga leggibile ciascuno; li svuota chi chiama il controllo. */
  public static Vector<String> elenco = new Vector<String>();
  /** Righe .dgn della dichiarazione in controllo con MEAS09; null fuori da MEAS09. */
  static Vector<String> dgn;
  private static Properties messaggi;

  /** Registra un diagnostico (campo s5, valore s6) e restituisce il nuovo codice di ritorno. */
  public static int DIA(int rc, int grav, String cf, String codErr, String s5, String s6, String s7) {
    if (dgn != null)
      dgn.add("D;" + cf.trim() + ";" + grav + ";" + codErr + ";" + s5 + ";" + s6);
    else
      elenco.add(codErr + " [" + grav + "] " + s5 + ": " + messaggio(codErr));
    return Util.aggRc(rc, grav);
  }

  public static int DIA(int rc, int grav, String cf, String codErr, String s5, int n, String s7) {
    return DIA(rc, grav, cf, codErr, s5, String.valueOf(n), s7);
  }

  public static int DIA(int rc, int grav, String cf, String codErr, String s5, String s6, String s7, double d, String s9) {
    return DIA(rc, grav, cf, codErr, s5, s6, s7);
  }

  /** Testo del diagnostico, da diagnostici.properties. */
  public static String messaggio(String codErr) {
    if (messaggi == null) {
      messaggi = new Properties();
      try (InputStream in = RecordParser.class.getResourceAsStream("diagnostici.properties")) {
        messaggi.load(in);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return messaggi.getProperty(codErr, "Diagnostico " + codErr);
  }
}
