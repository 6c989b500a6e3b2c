package zallavo.IDTE.generale2009;

import zallavo.IDTE.resources.RecordParser;

/** Controlli in assistenza chiamati dal programma di compilazione. */
public interface Assistenza {
  /** Controlla un quadro ("TT" = tutto il modello); i diagnostici vanno in Diagnostici.elenco. */
  void liquidaAssistenza(String quadro, String modulo);

  void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario);
}
