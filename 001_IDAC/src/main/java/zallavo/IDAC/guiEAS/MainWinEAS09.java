/*
 * Specializes the main window for the EAS09 model. The entry point installs the EAS09 factory
 * before starting the application, and the controller is built for the selected model. The window
 * also adapts the help text for each quadro, the state-change warning and the intermediary profile
 * dialog.
 */
package zallavo.IDAC.guiEAS;

import zallavo.IDAC.gui.DatiIntermediarioDialog;
import zallavo.IDAC.gui.MainWin;
import zallavo.IDAC.struct.App;
import zallavo.IDAC.struct.Controller;
import zallavo.IDAC.struct.MainWinWrapper;
import zallavo.IDAC.structEAS.ControllerEAS09;
import zallavo.IDAC.structEAS.FactoryEAS09;

public class MainWinEAS09 extends MainWin {
	
	public static void main(String[] args)
	{
		MainWinWrapper.setFactory(new FactoryEAS09());
		startApp(args);
	}
	
	protected void initializeController()
	{
		controller = new ControllerEAS09(container,App.isModUnico[Controller.selectedModello]);
	}
	
	protected String getQuadroHelpText()
	{
		String istrText = "Istruzioni Quadro ";
		// The help text is built only while help menu item 2 is enabled. Selecting quadro BB
		// disables that item, so later calls return only the prefix.
		if (getMenuAiuto().getItem(2).isEnabled())
		{
			String quadro = App.getCurrentNode().getQuadro().getValue();
			if (quadro.equals("AN")) quadro = "Dati Anagrafici";
			else if (quadro.equals("DR")) quadro = "DR";
			else if (quadro.equals("BB"))
			{
				getMenuAiuto().getItem(2).setEnabled(false);
				quadro = "";
			}
			istrText += quadro;
		}
		return istrText;
	}
	
	public void showStateChangedMessage()
	{
		if (stateMessage.length() > 0)
		{
			// The last two characters of the accumulated message are replaced with "Riepilogo"
			// before it is shown once and cleared.
			stateMessage = stateMessage.substring(0,stateMessage.length()-2) + "Riepilogo";
			showMsgDialog(stateMessage,"Attenzione");
			stateMessage = "";
		}
	}
	
	protected boolean showProfilo(int[] listaIntermediari,boolean wiz)
	{
		DatiIntermediarioDialog did = new DatiIntermediarioDialog(listaIntermediari,wiz);
		if (!did.isAnnullato)
		{
			persistentData.setElementAt(did.getProfiloIntermediario(),1);
			// This flag is true only when the supplier type is exactly "13".
			userOptions.flagFornitoreUfficio = did.getProfiloIntermediario().tipoFornitore.equals("13");
		}
		updateMenuItems();
		App.getWindow().setTitle(App.TITLE + App.getWindow().getTitleProfilo());
		// The result is true when the dialog was cancelled, and the menu and the title are
		// refreshed in either case.
		return did.isAnnullato;
	}
}
