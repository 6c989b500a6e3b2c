package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * Rappresentante del contribuente (tipo 1: persona fisica, codice fiscale di 16 caratteri). I
 * campi del record B vengono dalla mappa: cf, cognome, nome, sesso, dataNascita, comuneNascita,
 * carica.
 */
public class AnagraficaPF_PNFContribuente extends Sezione {
  private int tipo;

  public AnagraficaPF_PNFContribuente(ContenutoDocumento doc, String quadro, int tipo, String nomeMappa) {
    super(doc, quadro, nomeMappa);
    this.tipo = tipo;
  }

  protected void liquidaComponente() {
    for (String chiave : new String[] {"cf", "cognome", "nome", "sesso", "dataNascita", "comuneNascita", "carica"})
      obbligatorio(campo(chiave), 16);
    String cf = campo("cf");
    if (doc.esisteCampo(cf))
      controlla(Util.controlloCF(S(cf)) && (tipo != 1 || S(cf).length() == 16), 16, "1013", cf);
    if (doc.esisteCampo(campo("sesso")))
      controlla(S(campo("sesso")).matches("[MF]"), 16, "1017", campo("sesso"));
    if (doc.esisteCampo(campo("dataNascita")))
      controlla(Util.controlloData(S(campo("dataNascita")), 1900, 2009), 16, "1015", campo("dataNascita"));
  }
}
