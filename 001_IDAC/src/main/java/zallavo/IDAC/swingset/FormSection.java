/*
 * Shows a section heading as a label in the form font made bold. A one-pixel bottom border in the
 * form shade colour serves as the underline.
 */
package zallavo.IDAC.swingset;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Titolo di una sezione della maschera, sottolineato.
 */
public class FormSection extends JLabel {

  private static final long serialVersionUID = 1L;

  public FormSection(String titolo) {
    super(titolo);
    setFont(SwingSet.getCurrentSetManager().getFormFont().deriveFont(Font.BOLD));
    setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, SwingSet.getCurrentSetManager().getFormShade()));
  }
}
