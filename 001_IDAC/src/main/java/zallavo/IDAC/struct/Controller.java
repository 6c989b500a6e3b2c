/*
 * Base controller shared by the models. It holds the dichiarazione, the model and record B, tracks
 * the open tree node and drives the FormViewer. setCurrentNode shows the node's form, while
 * confirmEditedData writes the form back, runs the checks and updates quadro states. The
 * controller keeps its own recordB, which is used for the title, the file name and the tracciato.
 * Forms and AN edits go to the model's record B instead.
 */
package zallavo.IDAC.struct;

import zallavo.IDAC.gui.FormViewer;
import zallavo.IDAC.gui.MainWin;
import zallavo.IDAC.gui.NodeObject;
import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.generale2009.Modello;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.resources.RecordParser;

import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.JTree;

/**
 * Collega l'albero dei quadri, le maschere e il modello dei controlli.
 */
public abstract class Controller {
	public static int selectedModello = 0;
	/**
	 * Appended to every field name, so forms read and write module 1 only.
	 */
	private static final String MODULO = "00000001";

	protected FormViewer container;
	protected SpecificheTracciato specifiche;
	public RecordParser recordB;
	protected Dichiarazione dichiarazione;
	protected Modello modello;
	protected NodeObject currentNode;
	private JTree currentTree;

	public Controller(FormViewer container, boolean isModUnico) {
		this.container = container;
		specifiche = (SpecificheTracciato)App.crea(App.CLASSE_SPECIFICHE);
		App.controller = this;
	}

	protected abstract void eliminaCalcolati(Dichiarazione dic, String quadro, String modulo);
	protected abstract void prepareTopForm();
	protected abstract void mostraFinestra(String altriMessaggi);
	public abstract void opStampaDichiarazione();
	public abstract void ok();

	/**
	 * Scrive la maschera nel record B (AN) o nella dichiarazione (modulo 1), controlla il quadro
	 * in assistenza e ne mostra i diagnostici; il quadro e' compilato senza errori di gravita' 16.
	 */
	protected void confirmEditedData() {
		if (currentNode == null) return;
		String quadro = currentNode.getQuadro().getValue();
		// The calculated values of the quadro are removed before the new values are written,
		// except for the root node.
		if (!isTopNode()) eliminaCalcolati(dichiarazione, quadro, MODULO);
		for (Component c : container.campi) {
			String valore = ((DataField)c).getValore().trim();
			// AN field names are "B" plus a field number, so "B10" writes field 10 of the model's
			// record B.
			if (isAnagrafica()) modello.getRecordB().impostaValore(valore, Integer.parseInt(c.getName().substring(1)));
			else dichiarazione.scriviValoreCampo(c.getName() + MODULO, valore);
		}
		// The list is cleared so the dialog shows only this quadro's diagnostics.
		Diagnostici.elenco.clear();
		((Assistenza)modello).liquidaAssistenza(quadro, MODULO);
		if (Diagnostici.elenco.size() > 0)
			MainWin.showMsgDialog(String.join("\n", Diagnostici.elenco), "Diagnostici quadro " + quadro);
		if (isTopNode()) return;
		// The quadro counts as filled only when the return code is below 16. The root node returns
		// above without any state change.
		currentNode.getQuadro().fill(Costanti.restituisciRC() < 16);
		// Il quadro riepilogativo e' disponibile quando tutti gli altri sono compilati.
		NodeObject radice = (NodeObject)currentNode.getRoot();
		boolean completi = true;
		// Every child is checked, and a single incomplete one makes completi false.
		for (int i = 0; i < radice.getChildCount(); i++)
			completi &= ((NodeObject)radice.getChildAt(i)).getQuadro().isComplete();
		radice.getQuadro().update(completi);
	}

	public void changeCardColors(String colori) {
		// "system" gives SystemColor.control. Any other value sets null, so the panel takes its
		// parent's background.
		container.setBackground(colori.equals("system") ? SystemColor.control : null);
	}

	protected boolean isAnagrafica() {
		return currentNode != null && currentNode.getQuadro().getValue().equals("AN");
	}

	protected boolean isTopNode() {
		return currentNode != null && currentNode.isRoot();
	}

	protected boolean isQuadroRiepilogativo() {
		// Any node with children counts as the summary quadro, which in practice is the root.
		return currentNode != null && !currentNode.isLeaf();
	}

	// Codice fiscale e denominazione dell'ente nel titolo della finestra.
	protected void updateIdentifyValue() {
		// The title joins the app title, the profile suffix and the trimmed fields 2 and 10 of the
		// controller's record B.
		App.getWindow().setTitle(App.TITLE + App.getWindow().getTitleProfilo() + " - " + recordB.prendiValore(2).trim() + " " + recordB.prendiValore(10).trim());
	}

	protected String getTelemFileName() {
		// The name is ARC_DIR, then the trimmed personal value, a dot, the model type and the
		// year.
		return App.ARC_DIR + specifiche.getValoreAPersonale(recordB).trim() + "." + SpecificheTracciato.TIPO_MODELLO[selectedModello] + SpecificheTracciato.ANNO;
	}

	// Il profilo dell'utente va nella sezione intermediario del record B, come nell'importazione.
	public void closingTopForm() {
		ProfiloIntermediario pi = getProfiloIntermediario();
		// This writes only when the profile option is enabled and a profile exists. The fourth and
		// fifth values are left empty.
		if (App.profiloEnabled && pi != null)
			((Assistenza)modello).resetSezioneIntermediario(modello.getRecordB(), new String[] { pi.tipoFornitore, pi.cf, pi.ncaf, "", "", pi.campoPrivacyCF });
	}

	protected void generaTracciato() throws Exception {
		// The window opens only when scrivi reports success.
		if (new Tracciato(dichiarazione, recordB, specifiche).scrivi()) mostraFinestra("");
	}

	public Dichiarazione getDichiarazione() {
		return dichiarazione;
	}

	public void setDichiarazione(Dichiarazione dichiarazione) {
		this.dichiarazione = dichiarazione;
	}

	public RecordParser getRecordB() {
		return recordB;
	}

	public void setRecordB(RecordParser recordB) {
		this.recordB = recordB;
	}

	public Modello getModello() {
		return modello;
	}

	public void setModello(Modello modello) {
		this.modello = modello;
	}

	public ProfiloIntermediario getProfiloIntermediario() {
		return (ProfiloIntermediario)App.getWindow().persistentData.elementAt(1);
	}

	public void setCurrentTree(JTree albero) {
		currentTree = albero;
	}

	public JTree getCurrentTree() {
		return currentTree;
	}

	// EAS09 ha un solo albero, quindi una sola scheda: nulla da scegliere.
	public void setCurrentTab(int scheda) {
	}

	public void resetEditData() {
		container.end();
	}

	/** Apre la maschera del quadro del nodo; il quadro riepilogativo solo quando disponibile. */
	public void setCurrentNode(NodeObject nodo) {
		// A node in UnavailableState is treated like null: nothing is opened and the form is
		// closed.
		currentNode = nodo == null || nodo.getQuadro().state instanceof UnavailableState ? null : nodo;
		if (currentNode == null) {
			container.end();
			return;
		}
		container.mostra(currentNode.getQuadro().getValue(), modello.getRecordB(), dichiarazione);
		// The root's extra set-up runs after its form has been built.
		if (isTopNode()) prepareTopForm();
	}
}
