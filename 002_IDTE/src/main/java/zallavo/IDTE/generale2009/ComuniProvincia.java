package zallavo.IDTE.generale2009;

/**
 * SOSTITUTO: l'archivio nazionale dei codici catastali dei comuni non e' disponibile. Si accetta
 * ogni codice nella forma dell'archivio: una lettera da A a M, o Z (stati esteri), e tre cifre.
 */
public class ComuniProvincia {
  public static boolean esisteCodCat(String codice) {
    return codice != null && codice.trim().matches("[A-MZ][0-9]{3}");
  }
}
