package zallavo.IDTE.generale2009;

import java.time.LocalDate;

/**
 * Funzioni di utilita' comuni: formattazione dei campi e controlli formali.
 */
public class Util {
  private static final String DISPARI = "BAKPLCQDREVOSFTGUHMINJWZYX";

  public static String formNum(int len, int n) {
    return formStr(len, String.valueOf(n), '0');
  }

  // 'R' testo a sinistra e spazi a destra, 'L' spazi a sinistra; il testo piu' lungo e' tagliato.
  // Uso interno: ogni altro carattere riempie a sinistra con se stesso (formNum).
  public static String formStr(int len, String s, char align) {
    if (s.length() >= len) return s.substring(0, len);
    String riemp = String.valueOf(align == 'R' || align == 'L' ? ' ' : align).repeat(len - s.length());
    return align == 'R' ? s + riemp : riemp + s;
  }

  // Va a capo (\n) prima di superare width caratteri, sugli spazi dove possibile.
  public static String accapo(int width, String s) {
    StringBuilder out = new StringBuilder();
    while (s.length() > width) {
      int taglio = s.lastIndexOf(' ', width);
      if (taglio <= 0) taglio = width;
      out.append(s, 0, taglio).append('\n');
      s = s.substring(taglio).trim();
    }
    return out.append(s).toString();
  }

  public static String versionWithoutPoint(String versione) {
    return versione.replace(".", "");
  }

  public static String dateWithoutSlash(String data) {
    return data.replace("/", "");
  }

  /** Data ggmmaaaa esistente, con l'anno tra annoMin e annoMax. */
  public static boolean controlloData(String data, int annoMin, int annoMax) {
    if (data == null || data.length() != 8 || !isNumericoAssoluto(data)) return false;
    int anno = Integer.parseInt(data.substring(4));
    try {
      LocalDate.of(anno, Integer.parseInt(data.substring(2, 4)), Integer.parseInt(data.substring(0, 2)));
    } catch (RuntimeException e) {
      return false;
    }
    return anno >= annoMin && anno <= annoMax;
  }

  /** Codice fiscale di 16 caratteri o numerico di 11 cifre con il carattere di controllo esatto. */
  public static boolean controlloCF(String cf) {
    cf = cf.trim().toUpperCase();
    if (cf.length() == 11) return controlloCN(cf);
    if (!cf.matches("[A-Z0-9]{16}")) return false;
    int somma = 0;
    for (int i = 0; i < 15; i++) {
      char c = cf.charAt(i);
      int v = Character.isDigit(c) ? c - '0' : c - 'A';
      somma += i % 2 == 0 ? DISPARI.indexOf((char) ('A' + v)) : v;
    }
    return cf.charAt(15) == 'A' + somma % 26;
  }

  /** Codice fiscale numerico di 11 cifre con la cifra di controllo esatta. */
  public static boolean controlloCN(String cf) {
    cf = cf.trim();
    if (cf.length() != 11 || !isNumericoAssoluto(cf)) return false;
    int somma = 0;
    for (int i = 0; i < 10; i++) {
      int c = cf.charAt(i) - '0';
      somma += i % 2 == 0 ? c : (c * 2 > 9 ? c * 2 - 9 : c * 2);
    }
    return (10 - somma % 10) % 10 == cf.charAt(10) - '0';
  }

  public static boolean isNumericoAssoluto(String s) {
    return s.length() > 0 && s.chars().allMatch(Character::isDigit);
  }

  /** Il codice di ritorno e' la gravita' piu' alta. */
  public static int aggRc(int rc, int rc2) {
    return Math.max(rc, rc2);
  }

  /** Sostituisce (o aggiunge) l'estensione del nome del file: "out" -> "out.dcm". */
  public static String cambiaEstensione(String path, String ext) {
    int punto = path.lastIndexOf('.');
    if (punto <= Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'))) punto = path.length();
    return path.substring(0, punto) + "." + ext;
  }
}
