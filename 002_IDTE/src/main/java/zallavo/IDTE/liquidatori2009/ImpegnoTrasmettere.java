package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * Impegno a trasmettere dell'intermediario. Campi del record B dalla mappa: cf (intermediario),
 * caf (numero di iscrizione all'albo), data (dell'impegno), impegno (0, 1 o 2).
 */
public class ImpegnoTrasmettere extends Sezione {
  private int tipoFornitore;
  private String cfFornitore, dataMinima;

  public ImpegnoTrasmettere(ContenutoDocumento doc, String quadro, String nomeMappa,
      int tipoFornitore, String cfFornitore, String dataMinima) {
    super(doc, quadro, nomeMappa);
    this.tipoFornitore = tipoFornitore;
    this.cfFornitore = cfFornitore;
    this.dataMinima = dataMinima;
  }

  // ggmmaaaa -> aaaammgg, per confrontare le date.
  private static String aaaammgg(String d) {
    return d.substring(4) + d.substring(2, 4) + d.substring(0, 2);
  }

  protected void liquidaComponente() {
    String cf = campo("cf"), caf = campo("caf"), data = campo("data"), impegno = campo("impegno");
    if (doc.esisteCampo(cf))
      controlla(Util.controlloCF(S(cf)), 16, "1013", cf);
    if (doc.esisteCampo(caf))
      controlla(Util.isNumericoAssoluto(S(caf)), 16, "1017", caf);
    if (doc.esisteCampo(impegno))
      controlla(S(impegno).matches("[012]"), 16, "1017", impegno);
    // Con l'impegno (1 o 2) servono l'intermediario e la data, non anteriore alla data minima.
    if (S(impegno).equals("1") || S(impegno).equals("2")) {
      obbligatorio(cf, 16);
      obbligatorio(data, 16);
    }
    if (doc.esisteCampo(data))
      controlla(Util.controlloData(S(data), 1500, 2050) && aaaammgg(S(data)).compareTo(aaaammgg(dataMinima)) >= 0,
          16, "1015", data);
    // Fornitore intermediario (tipo 10): l'intermediario del record B e' il fornitore stesso.
    if (tipoFornitore == 10)
      controlla(S(cf).equals(cfFornitore.trim()), Costanti.CONFERMA, "1026", cf);
  }
}
