/*
 * Shows the wizard as a modal dialog over the main window. Each step's pane is stacked in a
 * CardLayout keyed by its index, and all four buttons report to one listener.
 */
package zallavo.IDAC.wizard;

import zallavo.IDAC.struct.App;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialogo modale del wizard: titolo del passo, pannelli dei passi e pulsanti.
 */
public class WizardDialog extends JDialog
{
	private CardLayout carte = new CardLayout();
	private JPanel centro = new JPanel(carte);
	private JLabel titolo = new JLabel();
	private JButton pulsanti[] = new JButton[4];
	private WizardStep passi[];

	WizardDialog(ActionListener l, WizardStep passi[])
	{
		super(App.getWindow(), "Nuova dichiarazione", true);
		this.passi = passi;
		for (int i = 0; i < passi.length; i++)
			centro.add(passi[i].getEditPane(), "" + i);
		JPanel sud = new JPanel();
		String nomi[] = { "Indietro", "Avanti", "Annulla", "Fine" };
		for (int i = 0; i < 4; i++)
		{
			pulsanti[i] = new JButton(nomi[i]);
			// A JButton's action command defaults to its text, so the listener tells the buttons
			// apart by these Italian labels.
			pulsanti[i].addActionListener(l);
			sud.add(pulsanti[i]);
		}
		add(titolo, BorderLayout.NORTH);
		add(centro);
		add(sud, BorderLayout.SOUTH);
		setSize(560, 260);
		setLocationRelativeTo(getOwner());
	}

	void mostra(int passo)
	{
		titolo.setText(" " + passi[passo].titolo);
		carte.show(centro, "" + passo);
		// Indietro is disabled on the first step and Avanti on the last, and Fine is enabled only
		// on the last. With three steps, step 2 enables only Indietro, Annulla and Fine.
		pulsanti[0].setEnabled(passo > 0);
		pulsanti[1].setEnabled(passo < passi.length - 1);
		pulsanti[3].setEnabled(passo == passi.length - 1);
	}

	public void closeDialog()
	{
		dispose();
	}
}
