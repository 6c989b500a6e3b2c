/*
 * Static holder for settings parsed from the model's ini file, together with the main window and
 * the controller. avvia must run first: it loads the file before the factory builds the window.
 * The Controller constructor registers itself in the controller field. List settings are
 * comma-separated strings split by lista.
 */
package zallavo.IDAC.struct;

import zallavo.IDAC.gui.MainWin;
import zallavo.IDAC.gui.NodeObject;

import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Dati dell'applicazione letti dal file di inizializzazione del modello e riferimenti alla
 * finestra e al controller.
 */
public class App {
	public static Properties ini = new Properties();
	public static String TITLE;
	public static String CODICE;
	public static String[] TIPO_DOCUMENTO;
	public static String[] privacyProfIntermediario;
	public static int[] INTERMEDIARI;
	public static boolean profiloEnabled;
	public static int OPT_ITEM_WIZ_ASK;
	public static boolean[] isModUnico;
	public static String[] QUADRI;
	public static String CLASSE_MODELLO, CLASSE_SPECIFICHE, CLASSE_SAVEDDATA, CLASSE_WIZARD;
	public static String ARC_DIR = "arc/";
	/**
	 * The working directory at class load, ending with the separator; salva prefixes it to
	 * ARC_DIR.
	 */
	public static String ABSOLUTE_PATH = new File("").getAbsolutePath() + File.separator;
	static Font formFont2 = new Font("Dialog", Font.PLAIN, 12);

	private static MainWin window;
	static Controller controller;

	/** Legge il file di inizializzazione e crea la finestra del modello. */
	public static MainWin avvia(MainWinFactoryFunctor factory) throws IOException {
		leggiIni(factory.getInitFileName());
		window = factory.makeInstance();
		return window;
	}

	public static void leggiIni(String nomeFile) throws IOException {
		try (InputStream in = new FileInputStream(nomeFile)) {
			// Properties.load adds to what ini already holds, so a second call merges keys rather
			// than replacing the set.
			ini.load(in);
		}
		TITLE = ini.getProperty("TITLE");
		CODICE = ini.getProperty("CODICE");
		// Every list key must be present, or lista throws NullPointerException. Missing boolean
		// keys simply parse as false.
		TIPO_DOCUMENTO = lista("TIPO_DOCUMENTO");
		privacyProfIntermediario = lista("privacyProfIntermediario");
		String[] s = lista("INTERMEDIARI");
		INTERMEDIARI = new int[s.length];
		// Items are not trimmed, so "1, 2" fails on parseInt(" 2") with NumberFormatException.
		for (int i = 0; i < s.length; i++) INTERMEDIARI[i] = Integer.parseInt(s[i]);
		profiloEnabled = Boolean.parseBoolean(ini.getProperty("profiloEnabled"));
		OPT_ITEM_WIZ_ASK = Integer.parseInt(ini.getProperty("OPT_ITEM_WIZ_ASK"));
		s = lista("isModUnico");
		isModUnico = new boolean[s.length];
		for (int i = 0; i < s.length; i++) isModUnico[i] = Boolean.parseBoolean(s[i]);
		QUADRI = lista("QUADRI");
		CLASSE_MODELLO = ini.getProperty("CLASSE_MODELLO");
		CLASSE_SPECIFICHE = ini.getProperty("CLASSE_SPECIFICHE");
		CLASSE_SAVEDDATA = ini.getProperty("CLASSE_SAVEDDATA");
		CLASSE_WIZARD = ini.getProperty("CLASSE_WIZARD");
		SpecificheTracciato.TIPO_MODELLO = lista("TIPO_MODELLO");
		SpecificheTracciato.ANNO = ini.getProperty("ANNO");
		s = lista("TIPI_RECORD");
		SpecificheTracciato.TIPI_RECORD = new char[s.length][];
		// Each item becomes one char row; "AB,C" gives {{'A','B'},{'C'}}.
		for (int i = 0; i < s.length; i++) SpecificheTracciato.TIPI_RECORD[i] = s[i].toCharArray();
	}

	private static String[] lista(String chiave) {
		return ini.getProperty(chiave).split(",");
	}

	/** Istanza di una classe indicata nel file di inizializzazione. */
	public static Object crea(String classe) {
		try {
			// The class needs a no-argument constructor reachable from here. Any reflective
			// failure is rethrown unchecked.
			return Class.forName(classe).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static MainWin getWindow() {
		return window;
	}

	public static Controller getController() {
		return controller;
	}

	public static NodeObject getCurrentNode() {
		// This throws NullPointerException if no Controller has been constructed yet.
		return controller.currentNode;
	}
}
