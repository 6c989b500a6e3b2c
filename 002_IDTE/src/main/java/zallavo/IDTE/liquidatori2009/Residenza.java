package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.ComuniProvincia;

/** Sede: comune e provincia obbligatori, sigla della provincia, codice catastale e CAP. */
public class Residenza extends Sezione {
  private String comune, provincia, codCatastale, cap;
  private int gravita;
  private boolean estero;

  public Residenza(ContenutoDocumento doc, String quadro, String comune, String provincia,
      String codCatastale, String cap, String indirizzo, int gravita, boolean estero) {
    super(doc, quadro);
    this.comune = comune;
    this.provincia = provincia;
    this.codCatastale = codCatastale;
    this.cap = cap;
    this.gravita = gravita;
    this.estero = estero;
  }

  protected void liquidaComponente() {
    obbligatorio(comune, gravita);
    // "EE" (stato estero) e' ammessa solo se la sede puo' essere all'estero.
    if (obbligatorio(provincia, gravita))
      controlla(S(provincia).matches("[A-Z]{2}") && (estero || !S(provincia).equals("EE")), gravita, "1018", provincia);
    if (doc.esisteCampo(codCatastale))
      controlla(ComuniProvincia.esisteCodCat(S(codCatastale)), gravita, "1012", codCatastale);
    if (doc.esisteCampo(cap))
      controlla(S(cap).matches("[0-9]{5}"), gravita, "1017", cap);
  }
}
