package zallavo.IDTE.liquidatori2009;

/** Un quadro: si controlla quando quadroDaLiquidare e' "" (tutto il modello) o il suo codice. */
public class Quadro extends Liquidatore {
  protected String quadro;
  protected String quadroDaLiquidare;

  public Quadro(ContenutoDocumento doc, String quadro, String quadroDaLiquidare) {
    super(doc);
    this.quadro = quadro;
    this.quadroDaLiquidare = quadroDaLiquidare;
  }

  public String getQuadro() {
    return quadro;
  }

  public void liquida() {
    if (quadroDaLiquidare.equals("") || quadroDaLiquidare.equals(quadro))
      super.liquida();
  }

  protected void DIA(int grav, String codErr, String campo, String valore, String s5) {
    DIA(grav, codErr, campo, valore);
  }
}
