/*
 * Holds records A and B and the declaration data for a subclass whose liquida checks them. BS and
 * AS read fields by position, and riempiControlli must run before getControlli returns the field
 * formats.
 */
package zallavo.IDTE.generale2009;

import zallavo.IDTE.resources.RecordParser;

/** Un modello: record di testa (A), record del contribuente (B) e dati della dichiarazione. */
public abstract class Modello {
  protected RecordParser recordA;
  protected RecordParser recordB;
  protected Dichiarazione dich = new Dichiarazione();
  protected Globali varGlob;
  private Controlli controlli;

  public abstract int liquida();

  public String BS(int pos) {
    return recordB.prendiValore(pos);
  }

  public String AS(int pos) {
    return recordA.prendiValore(pos);
  }

  public int AI(int pos) {
    String s = AS(pos).trim();
    // A non-numeric or empty field reads as 0; " 12" is trimmed and gives 12.
    return Util.isNumericoAssoluto(s) ? Integer.parseInt(s) : 0;
  }

  /** Carica i formati dei campi del modello. */
  public void riempiControlli(int sistema) {
    // Loads the same resource for every sistema value.
    controlli = new Controlli("EAS09_campi.res");
  }

  public Controlli getControlli() {
    return controlli;
  }

  public void setRecordB(RecordParser recordB) {
    this.recordB = recordB;
  }

  public RecordParser getRecordB() {
    return recordB;
  }

  public Dichiarazione getDichiarazione() {
    return dich;
  }

  public void setDichiarazione(Dichiarazione dich) {
    this.dich = dich;
  }

  public void setVarGlob(Globali varGlob) {
    this.varGlob = varGlob;
  }
}
