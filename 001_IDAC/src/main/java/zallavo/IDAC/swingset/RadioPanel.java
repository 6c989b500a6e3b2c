/*
 * Builds a row or column of radio buttons in one ButtonGroup. Each button carries its value as its
 * action command, and the selected command is exposed as the DataField value.
 */
package zallavo.IDAC.swingset;

import zallavo.IDAC.struct.DataField;

import java.awt.GridLayout;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Gruppo di pulsanti di scelta: etichette e valori separati da "*", appaiati per posizione. Il
 * valore e' quello del pulsante scelto ("" se nessuno); 'V' li dispone in colonna, altrimenti in riga.
 */
public class RadioPanel extends JPanel implements DataField {

  private static final long serialVersionUID = 1L;
  private ButtonGroup gruppo = new ButtonGroup();
  private JRadioButton[] bottoni;

  public RadioPanel(String code, String title, String labels, String values, char alignment) {
    setName(code);
    String[] etichette = restituisciArray(labels, "*");
    String[] valori = restituisciArray(values, "*");
    // The grid is sized by the number of labels, one cell per button.
    setLayout(alignment == 'V' ? new GridLayout(etichette.length, 1) : new GridLayout(1, etichette.length));
    bottoni = new JRadioButton[etichette.length];
    for (int i = 0; i < etichette.length; i++) {
      bottoni[i] = new JRadioButton(etichette[i]);
      // Labels and values are paired by index. The values string must split into at least as many
      // parts as the labels string, otherwise indexing fails here.
      bottoni[i].setActionCommand(valori[i]);
      bottoni[i].setFont(SwingSet.getCurrentSetManager().getFormFont());
      gruppo.add(bottoni[i]);
      add(bottoni[i]);
    }
    if (title.trim().length() > 0)
      setBorder(BorderFactory.createTitledBorder(title));
  }

  static String[] restituisciArray(String s, String sep) {
    // The separator is quoted so that '*' is matched literally and not read as a regex quantifier.
    // Limit -1 keeps trailing empty parts, so "Si*No*" gives three entries and the last one is
    // empty.
    return s.split(java.util.regex.Pattern.quote(sep), -1);
  }

  public String getValore() {
    ButtonModel scelto = gruppo.getSelection();
    return scelto == null ? "" : scelto.getActionCommand();
  }

  public void setValore(String valore) {
    // Clearing first means an unknown value, or "", leaves no button selected. If two buttons
    // share a value, the group ends with the later one selected.
    gruppo.clearSelection();
    for (int i = 0; i < bottoni.length; i++)
      if (bottoni[i].getActionCommand().equals(valore))
        bottoni[i].setSelected(true);
  }

  public void setItemListener(ItemListener l) {
    // The listener is added to every button, so it receives both the deselect and the select event
    // when the choice changes.
    for (int i = 0; i < bottoni.length; i++)
      bottoni[i].addItemListener(l);
  }
}
