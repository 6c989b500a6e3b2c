package zallavo.IDTE.liquidatori2009;

/** Il frontespizio (quadro "AN"): dati del record B, controllati dalle sezioni aggiunte. */
public class Frontespizio extends Quadro {
  public Frontespizio(ContenutoDocumento doc, String quadroDaLiquidare) {
    super(doc, "AN", quadroDaLiquidare);
  }

  protected void liquidaComponente() {
    if (!doc.esisteCampo("B2"))
      DIA(16, "1014", "B2", "");
  }
}
