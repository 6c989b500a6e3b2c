package zallavo.IDAC.wizard;

import zallavo.IDAC.gui.FormLayout;
import zallavo.IDAC.struct.App;
import zallavo.IDAC.struct.DataField;
import zallavo.IDAC.swingset.FilterInputField;
import zallavo.IDTE.generale2009.Util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Flusso del wizard di una nuova dichiarazione: i passi Benvenuto, Codice fiscale e Fine,
 * il percorso dei valori inseriti e il dialogo con i pulsanti Avanti, Indietro, Annulla, Fine.
 */
public abstract class WizardFlow implements ActionListener
{
	protected WizardStep flowSteps[];
	protected int currentStep;
	protected boolean flags[] = new boolean[0];
	protected WizardPath wPath;
	protected WizardDialog wDialog;

	protected abstract void addVirtualFields();
	protected abstract boolean checkFields(String[] response);
	protected abstract void checkOnNext();
	protected abstract void specificActions(String action);
	protected abstract boolean stepToBuild(String condition);
	public abstract void endWizard();

	/**
	 * Costruisce i passi e mostra il dialogo modale del wizard.
	 */
	public void avvia()
	{
		WizardEditPane benvenuto = new WizardEditPane(), codice = new WizardEditPane(), fine = new WizardEditPane();
		benvenuto.add(new JLabel("<html>Benvenuto nella compilazione guidata di una nuova dichiarazione.<br>Premere Avanti per proseguire.</html>"));
		FormLayout fl = new FormLayout(5, 5);
		codice.setLayout(fl);
		codice.add(new FilterInputField("#B000002", "Codice fiscale dell'ente", 'A', 'T', 16));
		fl.insertLineMarker(codice);
		codice.add(new FilterInputField("#B000010", "Denominazione", 'A', 'T', 60), "90%");
		fine.add(new JLabel("Premere Fine per aprire la nuova dichiarazione."));
		WizardStep passi[] = { new WizardStep(0, "Benvenuto", benvenuto),
			new WizardStep(1, "Codice fiscale", codice), new WizardStep(2, "Fine", fine) };
		// I passi costruiti qui non hanno condizioni.
		Vector<WizardStep> daCostruire = new Vector<WizardStep>();
		for (WizardStep passo : passi)
			if (stepToBuild(""))
				daCostruire.add(passo);
		flowSteps = daCostruire.toArray(new WizardStep[0]);
		wPath = new WizardPath(flowSteps.length);
		wDialog = new WizardDialog(this, flowSteps);
		mostra(0);
		wDialog.setVisible(true);
	}

	private void mostra(int passo)
	{
		currentStep = wPath.corrente = passo;
		wDialog.mostra(passo);
	}

	public void actionPerformed(ActionEvent e)
	{
		String azione = e.getActionCommand();
		if (azione.equals("Annulla"))
			wDialog.closeDialog();
		else if (azione.equals("Indietro"))
			mostra(currentStep - 1);
		else if (azione.equals("Avanti") || azione.equals("Fine"))
		{
			String response[] = { "" };
			if (!checkFields(response))
			{
				JOptionPane.showMessageDialog(wDialog, response[0], "Attenzione", JOptionPane.WARNING_MESSAGE);
				return;
			}
			// I valori del passo entrano nel percorso prima di addVirtualFields, che li legge.
			Vector<PathField> valori = new Vector<PathField>();
			WizardEditPane pane = flowSteps[currentStep].getEditPane();
			for (int i = 0; i < pane.getComponentCount(); i++)
				if (pane.getComponent(i) instanceof DataField)
					valori.add(new PathField(((DataField)pane.getComponent(i)).getValore()));
			PathStep colonna = wPath.getCurrentPathStep();
			colonna.fields = valori.toArray(new PathField[0]);
			addVirtualFields();
			if (azione.equals("Fine"))
				endWizard();
			else
			{
				checkOnNext();
				mostra(currentStep + 1);
			}
		}
		else
			specificActions(azione);
	}

	protected void initializeModello()
	{
		App.getWindow().creaDichiarazione();
	}

	/**
	 * Controlli comuni a tutti i passi: nessuno, perché i campi filtrano già caratteri e
	 * lunghezza in inserimento.
	 */
	protected boolean defaultCheckFields(String[] response)
	{
		return true;
	}

	/**
	 * Controlla il codice fiscale e, secondo la sua forma, cognome e nome (persona fisica,
	 * 16 caratteri) o la denominazione.
	 * @return "" se i dati sono corretti, altrimenti il messaggio d'errore.
	 */
	protected String controlloCfNomeCognDenom(String cf, String nome, String cognome, String denom)
	{
		if (!Util.controlloCF(cf))
			return "Codice fiscale errato!";
		if (cf.length() == 16)
			return (nome.length() == 0 || cognome.length() == 0) ? "Inserire cognome e nome!" : "";
		return denom.length() == 0 ? "Inserire la denominazione!" : "";
	}
}
