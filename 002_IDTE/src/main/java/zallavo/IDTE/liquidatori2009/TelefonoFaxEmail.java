/*
 * Checks the optional contact fields that the map names: telephone and fax must be digits only,
 * and the e-mail needs one '@' with a dot after it, all at warning gravity.
 */
package zallavo.IDTE.liquidatori2009;

/** Recapiti (facoltativi): telefono e fax numerici, indirizzo di posta elettronica. */
public class TelefonoFaxEmail extends Sezione {
  public TelefonoFaxEmail(ContenutoDocumento doc, String quadro, String nomeMappa) {
    super(doc, quadro, nomeMappa);
  }

  protected void liquidaComponente() {
    // Unfilled fields are skipped, so only present values are checked; e.g. '06-1' fails 1019
    // because of the dash.
    for (String chiave : new String[] {"telefono", "fax"})
      if (doc.esisteCampo(campo(chiave)))
        controlla(S(campo(chiave)).matches("[0-9]+"), Costanti.WARNING_CONTROLLI, "1019", campo(chiave));
    if (doc.esisteCampo(campo("email")))
      controlla(S(campo("email")).matches("[^@ ]+@[^@ ]+\\.[^@ ]+"), Costanti.WARNING_CONTROLLI, "1020", campo("email"));
  }
}
