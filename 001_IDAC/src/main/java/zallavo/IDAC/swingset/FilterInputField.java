/*
 * Builds a labelled text field whose document filters every insertion, and exposes the text as a
 * DataField value. Both the label and the field take the form font of the current SetManager.
 */
package zallavo.IDAC.swingset;

import zallavo.IDAC.struct.DataField;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Campo di testo con etichetta (sopra con stile 'T', altrimenti a sinistra). Accetta al massimo
 * len caratteri: tipo 'N' solo cifre, 'A' testo portato in maiuscolo.
 */
public class FilterInputField extends JPanel implements DataField {

  private static final long serialVersionUID = 1L;
  private JTextField campo;

  public FilterInputField(String code, String label, final char tipo, char stile, final int len) {
    super(new BorderLayout(4, 2));
    setName(code);
    campo = new JTextField(new PlainDocument() {
      private static final long serialVersionUID = 1L;

      public void insertString(int pos, String s, AttributeSet a) throws BadLocationException {
        if (tipo == 'A')
          s = s.toUpperCase();
        // A chunk that breaks the rule is dropped whole, not cut short. With len 16 and 14
        // characters present, pasting three characters inserts nothing. For 'A' the text is
        // uppercased first, so the converted text is what gets checked. setValore and setText pass
        // through this filter too, because JTextField.setText inserts through the document.
        if (getLength() + s.length() <= len && (tipo != 'N' || s.matches("[0-9]*")))
          super.insertString(pos, s, a);
      }
    }, null, len);
    JLabel etichetta = new JLabel(label);
    etichetta.setFont(SwingSet.getCurrentSetManager().getFormFont());
    campo.setFont(SwingSet.getCurrentSetManager().getFormFont());
    add(etichetta, stile == 'T' ? BorderLayout.NORTH : BorderLayout.WEST);
    add(campo, BorderLayout.CENTER);
  }

  public String getValore() {
    return campo.getText();
  }

  public void setValore(String valore) {
    campo.setText(valore);
  }

  public void setText(String testo) {
    campo.setText(testo);
  }

  /**
   * The inner text field is enabled or disabled explicitly, because changing the panel alone
   * leaves its child components as they were.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    campo.setEnabled(enabled);
  }

  public void setToolTipText(String testo) {
    campo.setToolTipText(testo);
  }
}
