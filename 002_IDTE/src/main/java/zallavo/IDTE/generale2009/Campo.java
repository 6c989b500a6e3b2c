/*
 * Pairs a 16-character field code with its value and cuts the code by position: "DR00500300000001"
 * gives quadro "DR", riga "005", colonna "003" and modulo "00000001".
 */
package zallavo.IDTE.generale2009;

/** Un campo della dichiarazione: codice quadro(2) + riga(3) + colonna(3) + modulo(8). */
public class Campo {
  private String codice, valore;

  public Campo(String codice, String valore) {
    this.codice = codice;
    this.valore = valore;
  }

  public String getQuadro() { return codice.substring(0, 2); }
  public String getRiga() { return codice.substring(2, 5); }
  public String getColonna() { return codice.substring(5, 8); }
  public String getNumModello() { return codice.substring(8, 16); }
  public String getValore() { return valore; }
}
