package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.resources.RecordParser;

/**
 * Il documento da controllare. Un nome "B" + numero (es. "B2", "B02") e' un campo del record B,
 * che esiste se non e' vuoto; ogni altro codice e' una chiave della dichiarazione.
 */
public class ContenutoDocumento {
  public Dichiarazione dich;
  private RecordParser recordB;

  public ContenutoDocumento(RecordParser recordB, Dichiarazione dich) {
    this.recordB = recordB;
    this.dich = dich;
  }

  /** Numero del campo del record B, 0 se il nome non e' di un campo del record B. */
  static int numeroB(String nome) {
    return nome.matches("B[0-9]+") ? Integer.parseInt(nome.substring(1)) : 0;
  }

  public boolean esisteCampo(String nome) {
    return prendiValoreCampo(nome).trim().length() > 0;
  }

  public String prendiValoreCampo(String nome) {
    int n = numeroB(nome);
    return n > 0 ? recordB.prendiValore(n).trim() : dich.prendiValoreCampo(nome);
  }

  void scriviValoreCampo(String nome, String valore) {
    int n = numeroB(nome);
    if (n > 0) recordB.impostaValore(valore, n);
    else dich.scriviValoreCampo(nome, valore);
  }
}
