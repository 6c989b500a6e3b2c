package zallavo.IDAC.swingset;

import javax.swing.JTextArea;

/**
 * Testo di guida su piu' righe, andando a capo tra le parole (allineato a sinistra).
 */
public class LabelComponent extends JTextArea {

  private static final long serialVersionUID = 1L;

  public LabelComponent(String testo, int righe, char allineamento) {
    super(testo, righe, 0);
    setLineWrap(true);
    setWrapStyleWord(true);
    setEditable(false);
    setFocusable(false);
    setOpaque(false);
  }
}
