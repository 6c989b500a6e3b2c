/*
 * Main frame with the File, Opzioni and Aiuto menus, a navigation pane on the west that stays
 * hidden until a declaration is shown, and the FormViewer in the centre. Subclasses supply the
 * controller, the help text and the profile dialog. startApp builds the window through App.avvia,
 * loads the saved profile into persistentData and asks for one when slot 1 is still empty. Open,
 * Import and New without the wizard each call creaDichiarazione to put a fresh model on the
 * controller, then fill it and call mostraDichiarazione. A non-null savedData is what enables Save
 * and Print.
 */
package zallavo.IDAC.gui;

import zallavo.IDAC.struct.App;
import zallavo.IDAC.struct.Controller;
import zallavo.IDAC.struct.DataImport;
import zallavo.IDAC.struct.MainWinWrapper;
import zallavo.IDAC.struct.ProfiloIntermediario;
import zallavo.IDAC.struct.SavedData;
import zallavo.IDAC.struct.SpecificheTracciato;
import zallavo.IDAC.struct.UserOptions;
import zallavo.IDAC.struct.ZipObject;
import zallavo.IDAC.wizard.WizardFlow;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.generale2009.Modello;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.resources.RecordParser;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Finestra principale: menu, albero dei quadri a sinistra, maschera del quadro corrente al centro.
 */
public abstract class MainWin extends JFrame {
	private static final long serialVersionUID = 1L;

	protected Controller controller;
	protected FormViewer container = new FormViewer();
	public String stateMessage = "";
	// slot 1: ProfiloIntermediario, tenuto tra un avvio e l'altro
	public Vector<Object> persistentData = new Vector<Object>();
	protected UserOptions userOptions = new UserOptions();
	public SavedData savedData;
	private JMenu menuOpzioni = new JMenu("Opzioni");
	private JMenu menuAiuto = new JMenu("Aiuto");
	private JMenuItem voceSalva, voceStampa;
	private JScrollPane navPane = new JScrollPane();

	protected abstract void initializeController();
	protected abstract String getQuadroHelpText();
	public abstract void showStateChangedMessage();
	protected abstract boolean showProfilo(int[] listaIntermediari, boolean wiz);

	public MainWin() {
		// Giving the vector two null slots makes elementAt(1) valid from the start, so
		// getTitleProfilo and startApp can test it for null before any profile exists.
		persistentData.setSize(2);
		JMenu menuFile = new JMenu("File");
		voce(menuFile, "Nuova", e -> nuovaDichiarazione());
		voce(menuFile, "Apri", e -> apri());
		voceSalva = voce(menuFile, "Salva", e -> salva());
		voce(menuFile, "Importa", e -> importa());
		voceStampa = voce(menuFile, "Stampa", e -> controller.opStampaDichiarazione());
		voce(menuFile, "Esci", e -> System.exit(0));
		voce(menuOpzioni, "Profilo", e -> profilo(false));
		// This item has no listener of its own; nuovaDichiarazione reads its selection through
		// getOptionItems at index App.OPT_ITEM_WIZ_ASK, and after Profilo it sits at index 1.
		menuOpzioni.add(new JCheckBoxMenuItem("Nuova dichiarazione con procedura guidata"));
		voce(menuAiuto, "Informazioni", e -> showMsgDialog(App.TITLE, "Informazioni"));
		menuAiuto.addSeparator();
		// This item must stay at index 2, after Informazioni and the separator, because the menu
		// listener below addresses it by that index. Its action dereferences the current node, so
		// it is only safe to run while that listener keeps it disabled with no quadro open.
		voce(menuAiuto, "Istruzioni Quadro", e -> showMsgDialog(App.ini.getProperty("ISTRUZIONI_" + App.getCurrentNode().getQuadro().getValue()), getQuadroHelpText()));
		// La voce 2 vale per il quadro corrente: abilitata e intitolata all'apertura del menu.
		menuAiuto.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				menuAiuto.getItem(2).setEnabled(App.getCurrentNode() != null);
				menuAiuto.getItem(2).setText(getQuadroHelpText());
			}
			public void menuDeselected(MenuEvent e) {}
			public void menuCanceled(MenuEvent e) {}
		});
		JMenuBar barra = new JMenuBar();
		barra.add(menuFile);
		barra.add(menuOpzioni);
		barra.add(menuAiuto);
		setJMenuBar(barra);
		// In the WEST slot BorderLayout uses only the preferred width, so the pane is 280 pixels
		// wide and is stretched to the frame's height.
		navPane.setPreferredSize(new Dimension(280, 0));
		navPane.setVisible(false);
		add(navPane, BorderLayout.WEST);
		add(container, BorderLayout.CENTER);
		setBounds(userOptions.windowBounds);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
	}

	/**
	 * The item is returned so that Salva and Stampa can be kept and later enabled or disabled by
	 * updateMenuItems.
	 */
	private JMenuItem voce(JMenu menu, String testo, ActionListener azione) {
		JMenuItem v = menu.add(testo);
		v.addActionListener(azione);
		return v;
	}

	/** Avvio: file di inizializzazione, finestra, controller, profilo (chiesto al primo avvio). */
	protected static void startApp(String[] args) {
		try {
			// The ini file is read and the window created before the controller exists. A loaded
			// profile then replaces the whole persistentData vector.
			MainWin w = App.avvia(MainWinWrapper.getFactory());
			w.initializeController();
			File f = fileProfilo();
			// A profile file holding fewer than two elements makes elementAt(1) throw below. Like
			// any other start-up exception, this prints the trace and ends the process with status
			// 1.
			if (f.exists()) w.persistentData = (Vector<Object>)new ZipObject().load(f);
			w.updateMenuItems();
			w.setTitle(App.TITLE + w.getTitleProfilo());
			w.setVisible(true);
			if (w.persistentData.elementAt(1) == null) w.profilo(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	static File fileProfilo() {
		return new File(App.ARC_DIR + "profilo.dat");
	}

	void profilo(boolean wiz) {
		// The profile is written only when showProfilo returns false. The archive directory is
		// created first, and a failed save only shows a warning.
		if (!showProfilo(App.INTERMEDIARI, wiz)) {
			fileProfilo().getParentFile().mkdirs();
			if (!new ZipObject().save(persistentData, fileProfilo()))
				showMsgDialog("Impossibile salvare il profilo in " + fileProfilo().getPath(), "Profilo", JOptionPane.WARNING_MESSAGE);
		}
	}

	/** File > Nuova: con la procedura guidata se l'opzione e' scelta, altrimenti i passi della sua fine. */
	void nuovaDichiarazione() {
		// A negative OPT_ITEM_WIZ_ASK in the ini file means there is no wizard option, so the
		// direct path is always taken. In every case the menu items are refreshed afterwards.
		if (App.OPT_ITEM_WIZ_ASK >= 0 && getOptionItems()[App.OPT_ITEM_WIZ_ASK].isSelected()) {
			((WizardFlow)App.crea(App.CLASSE_WIZARD)).avvia();
		} else {
			creaDichiarazione();
			mostraDichiarazione();
		}
		updateMenuItems();
	}

	/** Albero dei quadri della dichiarazione del controller, nessun quadro aperto. */
	void mostraDichiarazione() {
		// The trees are built before being installed in the pane. Resetting the edit data closes
		// any open form, and clearing the current node at the end leaves no quadro selected.
		savedData.initializeTreesAndDataModel();
		initializeTabbedWithTrees();
		controller.setCurrentTree(savedData.getTreeType(1));
		controller.resetEditData();
		showNavPane(true);
		controller.setCurrentNode(null);
	}

	/** Record B del modello diviso nei suoi campi. */
	static RecordParser creaRecordB(String record) {
		RecordParser r = new RecordParser(record);
		r.load(SpecificheTracciato.TIPO_MODELLO[Controller.selectedModello] + SpecificheTracciato.ANNO + "_recb.res");
		return r;
	}

	/** Dichiarazione vuota sul controller: nuovo modello con record B in bianco, albero non ancora mostrato. */
	public void creaDichiarazione() {
		Modello m = (Modello)App.crea(App.CLASSE_MODELLO);
		// The model starts from a blank record B, split into fields by creaRecordB.
		RecordParser r = creaRecordB(Util.formStr(1897, "B", 'R'));
		m.setRecordB(r);
		controller.setModello(m);
		// il profilo va subito nella sezione intermediario, come nell'importazione
		controller.closingTopForm();
		// The model receives a clone of r taken after the profile was written into it, while the
		// controller keeps r itself. Apri repeats this split with the saved record.
		m.setRecordB((RecordParser)r.clone());
		controller.setRecordB(r);
		controller.setDichiarazione(m.getDichiarazione());
		try {
			// The class named by CLASSE_SAVEDDATA needs a public constructor taking
			// (Dichiarazione, RecordParser). Any reflective failure is rethrown unchecked.
			savedData = (SavedData)Class.forName(App.CLASSE_SAVEDDATA).getConstructor(Dichiarazione.class, RecordParser.class).newInstance(m.getDichiarazione(), r);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** File > Importa: un file di fornitura in una nuova dichiarazione; diagnostici in import.log. */
	public void importa() {
		JFileChooser fc = new JFileChooser(App.ARC_DIR);
		// Cancelling returns before creaDichiarazione, so the declaration already open is left
		// untouched.
		if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
		creaDichiarazione();
		DataImport di = new DataImport(fc.getSelectedFile().getPath(), controller.getModello());
		// An empty string means success: load runs only after a clean preload. An exception from
		// load becomes the error text.
		String errore = di.preload(true);
		try {
			if (errore.length() == 0) errore = di.load(true);
		} catch (Exception e) {
			errore = e.toString();
		}
		Diagnostici.dataImporter = null;
		// On failure savedData becomes null, which disables Salva and Stampa and hides the tree.
		// The empty model just created stays on the controller.
		if (errore.length() > 0) {
			savedData = null;
			controller.setCurrentNode(null);
			showNavPane(false);
			showMsgDialog(errore, "Importa", JOptionPane.WARNING_MESSAGE);
		} else {
			savedData.recordB = controller.getRecordB();
			mostraDichiarazione();
			if (di.getInvalidQM().size() > 0)
				showMsgDialog("Dati non importati nei quadri e moduli " + di.getInvalidQM() + ": vedere import.log", "Importa", JOptionPane.WARNING_MESSAGE);
		}
		updateMenuItems();
	}

	/** File > Salva: dichiarazione e record B in un archivio compresso. */
	public void salva() {
		// The default name is the trimmed field 2 of the controller's record B plus ".zip" under
		// ABSOLUTE_PATH + ARC_DIR. For example, a field value "ABC  " gives ".../arc/ABC.zip".
		new File(App.ARC_DIR).mkdirs();
		JFileChooser fc = new JFileChooser();
		fc.setSelectedFile(new File(App.ABSOLUTE_PATH + App.ARC_DIR + controller.getRecordB().prendiValore(2).trim() + ".zip"));
		if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
		savedData.dichiarazione = controller.getDichiarazione();
		// il record B importato e' di una sottoclasse di DataImport: si salva come record semplice
		savedData.recordB = creaRecordB(controller.getModello().getRecordB().toString());
		if (!new ZipObject().save(savedData, fc.getSelectedFile()))
			showMsgDialog("Impossibile salvare la dichiarazione in " + fc.getSelectedFile().getPath(), "Salva", JOptionPane.WARNING_MESSAGE);
	}

	/** File > Apri: una dichiarazione salvata. */
	public void apri() {
		JFileChooser fc = new JFileChooser(App.ARC_DIR);
		if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
		Object o;
		// An unreadable file and a file whose content is not a SavedData both end in the same
		// warning, with the current declaration kept.
		try {
			o = new ZipObject().load(fc.getSelectedFile());
		} catch (RuntimeException e) {
			o = null;
		}
		if (!(o instanceof SavedData)) {
			showMsgDialog("Il file scelto non contiene una dichiarazione salvata", "Apri", JOptionPane.WARNING_MESSAGE);
			return;
		}
		SavedData sd = (SavedData)o;
		// creaDichiarazione runs first so that a model exists. Its blank dichiarazione and record
		// B are then replaced by the saved ones, and the SavedData it built is discarded for sd.
		creaDichiarazione();
		controller.getModello().setDichiarazione(sd.dichiarazione);
		controller.getModello().setRecordB((RecordParser)sd.recordB.clone());
		controller.setDichiarazione(sd.dichiarazione);
		controller.setRecordB(sd.recordB);
		savedData = sd;
		mostraDichiarazione();
		updateMenuItems();
	}

	public void initializeTabbedWithTrees() {
		JTree albero = savedData.getTreeType(1);
		// Selecting a node opens its quadro through controller.setCurrentNode. A selection that is
		// cleared passes null, which closes the form.
		albero.addTreeSelectionListener(e -> controller.setCurrentNode((NodeObject)albero.getLastSelectedPathComponent()));
		navPane.setViewportView(albero);
	}

	public void showNavPane(boolean visibile) {
		navPane.setVisible(visibile);
		validate();
	}

	protected JMenu getMenuAiuto() {
		return menuAiuto;
	}

	protected void updateMenuItems() {
		// Both items need a loaded declaration; savedData is null before the first New, Open or
		// successful Import, and after a failed import.
		voceSalva.setEnabled(savedData != null);
		voceStampa.setEnabled(savedData != null);
	}

	public String getTitleProfilo() {
		ProfiloIntermediario pi = (ProfiloIntermediario)persistentData.elementAt(1);
		// The title suffix is empty without a profile. A profile with tipoFornitore "01" and cf
		// "X" gives " - Profilo 01 X".
		return pi == null ? "" : " - Profilo " + pi.tipoFornitore + " " + pi.cf;
	}

	JMenuItem[] getOptionItems() {
		// The array follows the menu order, so indexes such as OPT_ITEM_WIZ_ASK address items by
		// their position in Opzioni.
		JMenuItem[] voci = new JMenuItem[menuOpzioni.getItemCount()];
		for (int i = 0; i < voci.length; i++) voci[i] = menuOpzioni.getItem(i);
		return voci;
	}

	void setOptionSelected(int voce, boolean scelta) {
		getOptionItems()[voce].setSelected(scelta);
	}

	void setWaiting(boolean attesa) {
		setCursor(Cursor.getPredefinedCursor(attesa ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
	}

	public static void showMsgDialog(String msg, String title) {
		showMsgDialog(msg, title, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * The dialog is parented to the window registered in App, so the static form can be called
	 * from the controller as well.
	 */
	public static void showMsgDialog(String msg, String title, int type) {
		JOptionPane.showMessageDialog(App.getWindow(), msg, title, type);
	}
}
