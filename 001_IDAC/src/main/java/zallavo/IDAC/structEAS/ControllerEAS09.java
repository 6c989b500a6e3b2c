/*
 * Supplies the form-specific steps the Controller base class calls for EAS09: it looks up the
 * automatic-calculation check panel, confirms edits, prints and tells the user where the generated
 * file is. ok() first confirms edits. For the identification form it refreshes the identifying
 * value from a clone of the model's record B. For the top node it closes the form, reclones record
 * B and generates the file. It then marks the quadro filled and ends the container.
 */
package zallavo.IDAC.structEAS;

import zallavo.IDAC.gui.DialogBox;
import zallavo.IDAC.gui.FormViewer;
import zallavo.IDAC.gui.MainWin;
import zallavo.IDAC.struct.App;
import zallavo.IDAC.struct.Controller;
import zallavo.IDAC.struct.StampaPDF;
import zallavo.IDAC.swingset.CheckPanel;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.resources.RecordParser;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JOptionPane;

public class ControllerEAS09 extends Controller {
	
	public ControllerEAS09(FormViewer container,boolean isModUnico){
		super(container,isModUnico);
	}
	
	/**
	 * Nothing is removed here, whatever declaration, code or module is passed.
	 */
	protected void eliminaCalcolati(Dichiarazione dic,String string,String modulo) {}
	
	public CheckPanel getCheckPanel(){
		Vector<Component> fields = container.getFieldsCollection("CalcoloAutomatico"); 
		// Only the first component of the "CalcoloAutomatico" collection is returned; null means
		// the container has no such collection.
		if(fields != null)
			return (CheckPanel)fields.get(0);
		else
			return null;
	}
	
	// --- MODEL ---
	protected void prepareTopForm() {
		confirmEditedData();
	}
	
	//--- GUI ---
	protected void mostraFinestra(String altriMessaggi) {
		// The "via internet" line is included only when specifiche.valueInternet is 0; the
		// Entratel line and altriMessaggi always follow.
		MainWin.showMsgDialog("I dati relativi alla Comunicazione sono riportati nel seguente documento:"+DialogBox.hilight(App.ABSOLUTE_PATH+getTelemFileName())+
							  "Il documento può essere trasmesso telematicamente:\n"+(specifiche.valueInternet==0?"  -  via internet, utilizzando le funzioni \"prepara file\" e \"invia file\" dell'applicazione File Internet\n  ":"")+
							  "-  attraverso il servizio Entratel, utilizzando la funzione \"autentica\" dell'applicazione Entratel  "+
							  altriMessaggi
							 ,"Attenzione!");
	}
	
	//--- Stampa MOD ---
	public void opStampaDichiarazione(){
		// Colours are switched to "system" for the print run and set back to "" once eseguiStampa
		// returns.
		changeCardColors("system");
		StampaPDF stampa = new StampaPDFEAS();
		stampa.eseguiStampa(recordB,dichiarazione,"PRIVACY");
		changeCardColors("");
	}
	
	//--- Core ---
	public void ok() {
		confirmEditedData();
				
		if(isAnagrafica()) {
			recordB=(RecordParser)modello.getRecordB().clone();
			updateIdentifyValue();
		}
		if(isTopNode()) {
			closingTopForm();
			// Record B is cloned again after closingTopForm so the generated file sees the record
			// as it stands after the form is closed.
			recordB=(RecordParser)modello.getRecordB().clone();
			// A generation failure is shown and the quadro is not marked filled, so OK can be given
			// again.
			try { generaTracciato(); } catch(Exception e) { System.out.println("!------ Errore nella generazione del File");e.printStackTrace(); MainWin.showMsgDialog("Errore nella generazione del file\n\n"+e.toString(), "Attenzione!", JOptionPane.ERROR_MESSAGE); return; }
		}
		// Only a summary quadro or the top node is marked filled here.
		if((isQuadroRiepilogativo()) || (isTopNode())) currentNode.getQuadro().fill(true);
		
		container.end();
		App.getWindow().showStateChangedMessage();
	}
}
