/*
 * Connects the liquidation framework to the EAS checks. Both entry points wrap recordB and dich
 * into a ContenutoDocumento and run a new ModelloEAS over it. liquidaAssistenza checks one quadro,
 * or the whole document for "TT". liquida runs a full pass after size guards and returns the code
 * collected in Costanti.
 */
package zallavo.IDTE.modEAS;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.modEAS2009.ModelloEAS;
import zallavo.IDTE.resources.RecordParser;

public class ModelloEAS09 extends ModelloLiquidazione implements Assistenza {

  public ModelloEAS09() {
    super();
  }

  public void liquidaAssistenza(String quadro, String modulo) {
    // Costruisce un documento fittizio con il record contribuente
    // e le dichiarazioni
    ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
    // Crea un nuovo modello
    ModelloEAS newmodello = null;

    int codiceGravitaErrore = -1;
    // "TT" means the whole document, so the quadro is blanked and severity 16 is used; an empty
    // quadro makes ModelloEAS use its non-assistance constants. Any named quadro gets severity 4.
    if (quadro.equals("TT")) {
      codiceGravitaErrore = 16;
      quadro = "";
    } else {
      codiceGravitaErrore = 4;
    }
    newmodello = new ModelloEAS(doc, quadro, codiceGravitaErrore);
    // Liquida il modello
    newmodello.liquida();
  }

  public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario) {
    // Copies elements 5, 1 and 2 of datiIntermediario into fields 40, 35 and 36, then resets field
    // 38 to "0" and field 37 to empty; the array needs at least six entries.
    recB.impostaValore(datiIntermediario[5], 40);
    recB.impostaValore(datiIntermediario[1], 35);
    recB.impostaValore(datiIntermediario[2], 36);
    recB.impostaValore("0", 38);
    recB.impostaValore("", 37);
  }

  protected String getVersione() {
    return "";
  }

  public int liquida() {
    int rc = 0;
      // An empty declaration list returns 0 at once, without diagnostics or a model.
      if (dich.size()==0) {
          return rc;
      }
      int numMaxModDic=dich.maxModuli();
      // Above 2000 modules, diagnostic 1034 is raised with severity 16 and no model is built;
      // exactly 2000 still passes.
      if (numMaxModDic>2000) {
          rc=Diagnostici.DIA(rc, 16, BS(2), "1034", "XXC", numMaxModDic, "");
          return rc;
      }
    // Costruisce un documento fittizio con il record contribuente
    // e le dichiarazioni
    ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
    // Crea un nuovo modello
    ModelloEAS newmodello = new ModelloEAS(doc, AI(4), AS(5));
    // Liquida il modello
    newmodello.liquida();
    // The return code is read from Costanti, which the ModelloEAS constructor reset through
    // azzeraRC before liquida ran.
    rc = Costanti.restituisciRC();
    return rc;
  }

  public boolean isDatiIncoerentiBanchePoste() {
    return false;
  }
}
