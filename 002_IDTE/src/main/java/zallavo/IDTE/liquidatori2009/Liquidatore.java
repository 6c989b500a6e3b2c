package zallavo.IDTE.liquidatori2009;

import java.util.Vector;

import zallavo.IDTE.generale2009.Diagnostici;

/**
 * Componente di controllo: liquida() controlla il componente e poi, in ordine, i componenti
 * aggiunti.
 */
public class Liquidatore {
  protected ContenutoDocumento doc;
  private Vector<Liquidatore> componenti = new Vector<Liquidatore>();

  public Liquidatore(ContenutoDocumento doc) {
    this.doc = doc;
  }

  public void aggiungi(Liquidatore componente) {
    componenti.add(componente);
  }

  public void liquida() {
    preliquidaComponente();
    liquidaComponente();
    for (Liquidatore l : componenti)
      l.liquida();
  }

  protected void preliquidaComponente() {}

  protected void liquidaComponente() {}

  /** Valore del campo, "0" se il campo non e' compilato. */
  protected String S(String codice) {
    return doc.esisteCampo(codice) ? doc.prendiValoreCampo(codice) : "0";
  }

  protected void DIA(int grav, String codErr, String campo, String valore) {
    Costanti.rc = Diagnostici.DIA(Costanti.rc, grav, doc.prendiValoreCampo("B2"), codErr, campo, valore, "");
  }

  /** Codice con cui un campo del record B compare nei diagnostici ("B02" -> "B2"). */
  protected String restituisciCodiceCampo(String nome) {
    return "B" + ContenutoDocumento.numeroB(nome);
  }

  protected void inserisciCampo(String codice, String valore) {
    doc.scriviValoreCampo(codice, valore);
  }
}
