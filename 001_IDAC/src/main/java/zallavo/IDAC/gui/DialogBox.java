package zallavo.IDAC.gui;

import java.awt.Component;

import javax.swing.JOptionPane;

public class DialogBox {

  // mette in evidenza il testo su righe proprie
  public static String hilight(String testo) {
    return "\n\n     " + testo + "\n\n";
  }

  /**
   * Messaggio modale con il solo pulsante OK; tipo come i tipi di messaggio di JOptionPane
   * (0 = errore). Il secondo intero non e' usato.
   */
  static void showDialog(Component parent, String msg, String titolo, int tipo, int opzioni) {
    JOptionPane.showMessageDialog(parent, msg, titolo, tipo);
  }
}
