/*
 * Checks a taxpayer that is not a natural person: the tax code, given as a record field name, is
 * validated (code 1013) only when filled, while the name field is mandatory.
 */
package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/** Dati del contribuente persona non fisica: codice fiscale e denominazione. */
public class AnagraficaPNFContribuente extends Sezione {
  private String cf, denominazione;

  public AnagraficaPNFContribuente(ContenutoDocumento doc, String quadro, int tipoFornitore,
      String cf, String denominazione) {
    super(doc, quadro);
    this.cf = cf;
    this.denominazione = denominazione;
  }

  protected void liquidaComponente() {
    if (doc.esisteCampo(cf))
      controlla(Util.controlloCF(S(cf)), 16, "1013", cf);
    obbligatorio(denominazione, 16);
  }
}
