package zallavo.IDTE.generale2009;

/** Errore che ferma l'elaborazione di una fornitura o di un file di diagnostici. */
public class MainException extends Exception {
  private static final long serialVersionUID = 1L;

  public MainException(String messaggio) {
    super(messaggio);
  }
}
