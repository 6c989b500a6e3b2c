package zallavo.IDAC.struct;

/**
 * Campo di una maschera il cui valore si legge e si scrive come testo.
 */
public interface DataField {
  String getValore();

  void setValore(String valore);
}
