package zallavo.IDAC.guiEAS;

import zallavo.IDAC.gui.NodeObject;
import zallavo.IDAC.struct.App;
import zallavo.IDAC.struct.DataField;
import zallavo.IDAC.wizard.WizardEditPane;
import zallavo.IDAC.wizard.WizardFlow;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.resources.RecordParser;

import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * La funzione della classe è quella di dare attuazione al flusso
 * condiviso tra componenti del processo relativo alle modalità di
 * inserimento di una nuova dichiarazione.
 */
public class WizardoneEAS09 extends WizardFlow implements ActionListener
{
	/**
	 * Matched against stepType of each flow step.
	 */
	private final int STEP_BENVENUTO = 0;
	private final int STEP_COD_FISCALE = 1;
	private final int STEP_FINE = 2;
	private String cf;

	protected void addVirtualFields()
	{
		int step = flowSteps[currentStep].stepType;
		int choice = 0;
		// A flagIndex of -1 means the pane has no flag. Otherwise the flag records whether path 1
		// was chosen.
		if (flowSteps[currentStep].getEditPane().flagIndex > -1)
			flags[flowSteps[currentStep].getEditPane().flagIndex] =
				(flowSteps[currentStep].getEditPane().pathChosen == 1);

		if (step == STEP_BENVENUTO)
		initializeModello();

		if (step == STEP_COD_FISCALE)
		{
			// The first field of the step is the tax code. It is written into record B at position
			// 2 before the wizard ends.
			cf = wPath.getCurrentPathStep().fields[0].valore;
			App.getController().getRecordB().impostaValore(cf,2);
		}
		// Panes that do not choose a path always record choice 0.
		if (!flowSteps[currentStep].getEditPane().isPathChooser)
			wPath.getCurrentPathStep().stepChosen = choice;
	}

	/**
	 * Vengono effettuati i controlli relativi ai campi che
	 * sono stati forniti in input.
	 * In caso di input non conformi l'errore riscontrato è restituito
	 * in response[0]
	 * @param response Messaggio di errore, se presente.
	 * @return True se i campi sono validi, false altrimenti.
	 */
	protected boolean checkFields(String[] response)
	{
		boolean canProceed = defaultCheckFields(response);
		// Specific checks run only after the default checks pass.
		if (!canProceed) return canProceed;
		Vector<String> vcampi = new Vector<String>();
		WizardEditPane editPane = flowSteps[currentStep].getEditPane();
		// Values are gathered in component order, so campi[0] is the first DataField and campi[1]
		// the second. This step needs at least two.
		for (int i = 0; i < editPane.getComponentCount(); i++)
			if (editPane.getComponent(i) instanceof DataField)
				vcampi.addElement(
					((DataField)editPane.getComponent(i)).getValore());
		String campi[] = new String[vcampi.size()];
		vcampi.copyInto(campi);
		int step = flowSteps[currentStep].stepType;
		switch (step)
		{
			case STEP_COD_FISCALE:
				// Checks run in order (blank, length 11, all digits, then the name check), and
				// only the first failure is reported.
				if (campi[0].trim().length() == 0)
				{
					response[0] = "Inserire il codice fiscale!";
					return false;
				}
				if (campi[0].trim().length() != 11)
				{
					response[0] = "Inserire un codice fiscale corretto!";
					return false;
				}
				if (!Util.isNumericoAssoluto(campi[0].trim()))
				{
					response[0] = "Codice fiscale non consentito!";
					return false;
				}
				String error = controlloCfNomeCognDenom(campi[0].trim(), "","",campi[1].trim());
      				if (error.length() != 0)
      				{
           				response[0] = error;
         			        return false;
				}
				break;
		}
		return canProceed;
	}

	protected void checkOnNext()
	{
		//Fittizio, reimplementato ma non utilizzato
	}
	protected void specificActions(String action)	{
	}	
	
	/**
	 * Tutti gli step vengono costruiti, indipendentemente dalla condizione.
	 * @param condition Condizione dello step.
	 * @return Sempre <code>true</code>.
	 */
	protected boolean stepToBuild(String condition)	{
		// Every step is built whatever its condition.
		return true;
	}
	public void endWizard()
	{
		
		App.getWindow().savedData.initializeTreesAndDataModel();
		App.getWindow().initializeTabbedWithTrees();
		// Runs before the clone below, so the model's record B also carries this value at position
		// 10.
		App.getController().getRecordB().impostaValore(wPath.colonne[1].fields[1].valore.trim() ,10);
		App.getController().setCurrentTree(App.getWindow().savedData.getTreeType(1));
		App.getController().setCurrentTab(1);
		// The first quadro under the root is made non-deletable.
		NodeObject no = (NodeObject)App.getController().getCurrentTree().getModel().getRoot();
		((NodeObject)no.getChildAt(0)).getQuadro().setAllowDelete((byte)0);
		wDialog.closeDialog();
		App.getController().getModello().setRecordB((RecordParser)App.getController().getRecordB().clone());		
		App.getController().resetEditData();
		// Tab 1 is selected first to set up the tree, then the view returns to tab 0 with no
		// current node.
		App.getController().setCurrentTab(0);
		App.getWindow().showNavPane(true);
		App.getController().setCurrentNode(null);
	}
}
