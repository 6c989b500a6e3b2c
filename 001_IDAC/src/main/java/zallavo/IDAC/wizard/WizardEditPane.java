package zallavo.IDAC.wizard;

import javax.swing.JPanel;

/**
 * Pannello dei campi di un passo del wizard.
 */
public class WizardEditPane extends JPanel
{
	public int flagIndex = -1;
	public int pathChosen;
	public boolean isPathChooser;
}
