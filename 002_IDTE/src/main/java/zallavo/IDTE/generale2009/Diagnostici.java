package zallavo.IDTE.generale2009;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

import zallavo.IDAC.struct.DataImport;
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
  /** Importazione in corso nel programma di compilazione: i diagnostici vanno nel suo log. */
  public static DataImport dataImporter;
  private static Properties messaggi;

  /** Registra un diagnostico (campo e valore) e restituisce il nuovo codice di ritorno. */
  public static int DIA(int rc, int grav, String cf, String codErr, String campo, String valore, String s7) {
    if (dgn != null)
      dgn.add("D;" + cf.trim() + ";" + grav + ";" + codErr + ";" + campo + ";" + valore);
    else if (dataImporter != null) {
      dataImporter.registra(cf.trim() + " " + codErr + " [" + grav + "] " + campo + valore + ": " + messaggio(codErr));
      // valore codice di un campo (quadro, riga, colonna, modulo): quadro e modulo non validi
      if (valore.matches("[A-Z]{2}.{6}[0-9]{8}")) dataImporter.markAsInvalid(valore.substring(0, 2) + valore.substring(8));
    } else
      elenco.add(codErr + " [" + grav + "] " + campo + ": " + messaggio(codErr));
    return Util.aggRc(rc, grav);
  }

  public static int DIA(int rc, int grav, String cf, String codErr, String campo, int n, String s7) {
    return DIA(rc, grav, cf, codErr, campo, String.valueOf(n), s7);
  }

  public static int DIA(int rc, int grav, String cf, String codErr, String campo, String valore, String s7, double d, String s9) {
    return DIA(rc, grav, cf, codErr, campo, valore, s7);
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
