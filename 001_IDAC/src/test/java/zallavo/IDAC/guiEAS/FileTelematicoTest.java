/*
 * Exercises the electronic file from end to end. A declaration is filled in code and written by OK
 * on the summary, checked with MEAS09, imported back, saved and opened. The preload errors of
 * DataImport are also checked. All tests share one window, one profile and one timer. The timer
 * closes message dialogs, noting their titles, and answers file choosers with the static file
 * scelto, which each test sets before calling importa, apri or salva. Every scrivi call overwrites
 * the same telem file, which is deleted after the class along with import.log.
 */
package zallavo.IDAC.guiEAS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.Timer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zallavo.IDAC.gui.NodeObject;
import zallavo.IDAC.struct.App;
import zallavo.IDAC.struct.Controller;
import zallavo.IDAC.struct.DataImport;
import zallavo.IDAC.struct.ProfiloIntermediario;
import zallavo.IDAC.struct.ZipObject;
import zallavo.IDAC.structEAS.FactoryEAS09;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.main.MEAS09;
import zallavo.IDTE.modEAS.ModelloEAS09Test;
import zallavo.IDTE.resources.RecordParser;

public class FileTelematicoTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	static MainWinEAS09 w;
	static File scelto, telem;
	// titoli dei messaggi chiusi
	static Vector<String> messaggi = new Vector<String>();
	// chiude i messaggi e sceglie il file 'scelto' nei dialoghi di scelta
	static Timer dialoghi = new Timer(200, e -> {
		// Every 200 ms, any showing dialog that holds a JFileChooser gets scelto selected and
		// approved. Any other dialog is closed and its title recorded.
		for (Window x : Window.getWindows())
			if (x instanceof JDialog && x.isShowing()) {
				JFileChooser fc = chooser(x);
				if (fc == null) { messaggi.add(((JDialog)x).getTitle()); x.dispose(); }
				else { fc.setSelectedFile(scelto); fc.approveSelection(); }
			}
	});

	static JFileChooser chooser(Container c) {
		for (Component x : c.getComponents()) {
			// Depth-first search that returns the first JFileChooser nested anywhere in the
			// container, or null.
			JFileChooser fc = x instanceof JFileChooser ? (JFileChooser)x : x instanceof Container ? chooser((Container)x) : null;
			if (fc != null) return fc;
		}
		return null;
	}

	@BeforeClass
	public static void avvia() throws Exception {
		w = (MainWinEAS09)App.avvia(new FactoryEAS09());
		w.initializeController();
		ProfiloIntermediario pi = new ProfiloIntermediario();
		pi.tipoFornitore = "10";
		pi.cf = "12345678903";
		pi.campoPrivacyCF = "RSSMRA80A01H501U";
		// A supplier profile goes into slot 1 of the window's persistent data before any test
		// writes a file.
		w.persistentData.set(1, pi);
		// Every test writes its file at this path under ARC_DIR: the tax code given to recB plus
		// the EAS09 extension.
		telem = new File(App.ARC_DIR + "01234567897.EAS09");
		dialoghi.start();
	}

	@AfterClass
	public static void chiudi() {
		dialoghi.stop();
		telem.delete();
		new File("import.log").delete();
	}

	/** Dichiarazione compilata da codice e OK sul Riepilogo: scrive il file telematico. */
	static RecordParser scrivi(String... dr) {
		w.creaDichiarazione();
		Controller c = App.getController();
		RecordParser b = ModelloEAS09Test.recB("01234567897");
		c.getModello().setRecordB(b);
		for (int i = 0; i < dr.length; i += 2)
			c.getDichiarazione().scriviValoreCampo(dr[i] + "00000001", dr[i + 1]);
		// The quadri tree is rebuilt so that the values written above go with a fresh TT root.
		w.savedData.initializeTreesAndDataModel();
		c.setCurrentTree(w.savedData.getTreeType(1));
		NodeObject tt = (NodeObject)c.getCurrentTree().getModel().getRoot();
		// The root is created unavailable, so it is made available before OK is pressed on it.
		tt.getQuadro().update(true);
		c.setCurrentNode(tt);
		// Confirming the summary is what writes telem.
		c.ok();
		return b;
	}

	String meas09() throws Exception {
		String dgn = new File(tmp.getRoot(), "out").getPath();
		// MEAS09 reads telem and writes its diagnostics to the given base path with ".dgn"
		// appended.
		MEAS09.main(new String[] {telem.getPath(), dgn});
		return new String(Files.readAllBytes(new File(dgn + ".dgn").toPath()));
	}

	static void stessiDati(RecordParser b, Dichiarazione d) {
		Controller c = App.getController();
		// il campo 7 (produttore del software) lo scrive il file
		for (int n = 1; n <= 41; n++)
			if (n != 7) assertEquals("B" + n, b.prendiValore(n).trim(), c.getModello().getRecordB().prendiValore(n).trim());
		assertEquals(new ZipObject().save(d), new ZipObject().save(c.getDichiarazione()));
	}

	@Test
	public void fileTelematicoControllatoDaMEAS09() throws Exception {
		scrivi(ModelloEAS09Test.DR);
		// Four records of 1900 bytes each: 1897 data characters plus three closing characters, as
		// rec builds them below.
		assertEquals(4 * 1900, telem.length());
		assertTrue(meas09().contains("B;01234567897;0\n"));
		scrivi("DR005002", "1");
		String dgn = meas09();
		assertTrue(dgn, dgn.contains("B;01234567897;16\n") && dgn.contains("D;01234567897;16;3011;DR00400100000001;"));
		// senza il file temporaneo il file non si scrive: il Riepilogo resta aperto e non compilato
		File tmpRec = new File(App.ARC_DIR + "rec_0.dat");
		// A directory created where the temporary record file would go stops that file from being
		// written, so the write fails.
		tmpRec.mkdirs();
		try {
			scrivi(ModelloEAS09Test.DR);
			assertFalse(((NodeObject)App.getController().getCurrentTree().getModel().getRoot()).getQuadro().isComplete());
		} finally {
			tmpRec.delete();
		}
	}

	@Test
	public void importaIlFileTelematico() throws Exception {
		// lo spazio alla fine dei primi 16 caratteri resta nel testo
		RecordParser b = scrivi(conDR("DR035008", "ASSOCIAZIONE DI PROMOZIONE SOCIALE"));
		Dichiarazione d = App.getController().getDichiarazione();
		// scelto must point at telem before importa, because the timer answers the file chooser
		// with it.
		scelto = telem;
		w.importa();
		stessiDati(b, d);
		// un campo non previsto dal tracciato fa rifiutare il file
		scrivi(conDR("DR099001", "1"));
		w.importa();
		// A rejected import leaves no savedData and logs the error to import.log in the working
		// directory.
		assertNull(w.savedData);
		assertTrue(new String(Files.readAllBytes(new File("import.log").toPath())).contains("1024 [16] DR09900100000001"));
		// un campo ripetuto con il valore vuoto e' un errore del record, non un'eccezione
		byte[] f = Files.readAllBytes(telem.toPath());
		// Overwrites the 24-byte slot at 2*1900 + 89 + 5*24 = 4009. That is the sixth field slot
		// of the third record, past its 89-character fixed part, and it now holds DR004001 padded
		// with no value.
		System.arraycopy(Util.formStr(24, "DR004001", 'R').getBytes(), 0, f, 2 * 1900 + 89 + 5 * 24, 24);
		Files.write(telem.toPath(), f);
		DataImport di = new DataImport(telem.getPath(), App.getController().getModello(), false);
		// The messages from preload and load are joined, and together they must name record 3.
		String msg = di.preload(true) + di.load(true);
		assertTrue(msg, msg.contains("record 3"));
		// un'importazione annullata non porta i dati nella dichiarazione
		di.preload(true);
		// Setting the static cancelled flag between preload and load makes load report the
		// cancellation.
		DataImport.cancelled = true;
		assertTrue(di.load(true).contains("annullata"));
		// Clears the static importer reference that these imports left in Diagnostici.
		Diagnostici.dataImporter = null;
	}

	/** Il quadro DR corretto con i campi dati in piu'. */
	static String[] conDR(String... altri) {
		String[] v = java.util.Arrays.copyOf(ModelloEAS09Test.DR, ModelloEAS09Test.DR.length + altri.length);
		// The extra code and value pairs go after a copy of the valid DR pairs, so the base array
		// is left unchanged.
		System.arraycopy(altri, 0, v, ModelloEAS09Test.DR.length, altri.length);
		return v;
	}

	@Test
	public void salvaEApri() throws Exception {
		RecordParser b = scrivi(ModelloEAS09Test.DR);
		Dichiarazione d = App.getController().getDichiarazione();
		// The same file is used as the save target now and as the file chooser answer for the apri
		// call below.
		File zip = scelto = tmp.newFile("d.zip");
		w.salva();
		// un file che non e' una dichiarazione salvata lascia aperta quella che c'e'
		scelto = telem;
		w.apri();
		stessiDati(b, d);
		scelto = zip;
		// Starting from a new empty declaration shows that apri really loads the saved zip.
		w.creaDichiarazione();
		w.apri();
		stessiDati(b, d);
		// un salvataggio non riuscito lo dice
		messaggi.clear();
		// A path in a missing directory makes salva fail, and the timer records the title of the
		// "Salva" dialog.
		scelto = new File(tmp.getRoot(), "manca/d.zip");
		w.salva();
		assertTrue(messaggi.toString(), messaggi.contains("Salva"));
	}

	@Test
	public void erroriDelPreload() throws Exception {
		// The A record has 14 spaces after the letter, so EAS09 sits right after them.
		String a = rec("A" + Util.formStr(14, "", 'R') + "EAS09"), b = rec("B01234567897"), c = rec("C01234567897");
		// Each case pairs file content (null means no file) with text that the preload message
		// must contain. "" means the message must be empty.
		String[][] casi = {{null, "inesistente"}, {a + b + "x", "multiplo di 1900"}, {b + a, "Primo record"},
			{rec("A" + Util.formStr(14, "", 'R') + "EAS08") + b, "non pu"}, {a + b + b, "di una dichiarazione"},
			{a + a + b, "record di testa"}, {a + c + b, "sequenza"}, {a + b + c + rec("Z"), ""},
			{"", "Primo record"}, {"A EAS09\n", "multiplo di 1900"}};
		for (String[] caso : casi) {
			File f = new File(tmp.getRoot(), "f");
			// The file is deleted on every pass, so the null case really finds no file.
			f.delete();
			// ISO-8859-1 writes one byte per character, which keeps each record at 1900 bytes.
			if (caso[0] != null) Files.write(f.toPath(), caso[0].getBytes("ISO-8859-1"));
			String msg = new DataImport(f.getPath(), null, false).preload(true);
			assertTrue(caso[1] + ": " + msg, msg.contains(caso[1]) && (caso[1].length() > 0 || msg.length() == 0));
		}
	}

	static String rec(String dati) {
		// Pads the data to 1897 characters and appends three characters, giving the 1900-byte
		// records the tests count on.
		return Util.formStr(1897, dati, 'R') + "A\r\n";
	}
}
