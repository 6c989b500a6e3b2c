/*
 * Tests the main window in three ways: reading the init file, filling and confirming the AN and DR
 * quadri of a new declaration, and saving then reloading a profile through ZipObject. A Swing
 * timer closes every dialog as soon as it shows and records its message, so confirmations never
 * block the test. ok selects a node, writes field values and presses OK. It clears the messages
 * first, so each assertion sees only that confirmation's output.
 */
package zallavo.IDAC.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import zallavo.IDAC.struct.App;
import zallavo.IDAC.struct.Controller;
import zallavo.IDAC.struct.DataField;
import zallavo.IDAC.struct.ProfiloIntermediario;
import zallavo.IDAC.struct.SpecificheTracciato;
import zallavo.IDAC.struct.ZipObject;
import zallavo.IDAC.structEAS.FactoryEAS09;

import java.awt.Window;
import java.io.File;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.Test;

public class MainWinTest {

	// messaggi dei dialoghi, chiusi appena compaiono
	private final Vector<String> messaggi = new Vector<String>();
	/**
	 * Runs on the event thread every 50 ms. It assumes each dialog's first content component is a
	 * JOptionPane.
	 */
	private final Timer chiudi = new Timer(50, e -> {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof JDialog) {
				messaggi.add(((JOptionPane)((JDialog)w).getContentPane().getComponent(0)).getMessage().toString());
				w.dispose();
			}
	});

	private MainWin w;

	private void ok(NodeObject nodo, String campi) {
		w.controller.setCurrentNode(nodo);
		for (String c : campi.split(";"))
			((DataField)w.container.getFieldsCollection(c.split("=")[0]).get(0)).setValore(c.split("=", -1)[1]);
		messaggi.clear();
		w.controller.ok();
	}

	@Test
	public void fileIni() throws Exception {
		App.leggiIni(new FactoryEAS09().getInitFileName());
		assertEquals("EAS09", SpecificheTracciato.TIPO_MODELLO[0] + SpecificheTracciato.ANNO);
		assertEquals('C', SpecificheTracciato.TIPI_RECORD[0][0]);
		assertEquals("zallavo.IDAC.structEAS.SavedDataEAS09", App.CLASSE_SAVEDDATA);
		assertEquals(10, App.INTERMEDIARI[0]);
		assertEquals("Riepilogo", App.ini.getProperty("TITOLO_" + App.QUADRI[0]));
	}

	@Test(timeout = 60000)
	public void quadriAnDrERiepilogo() throws Exception {
		w = App.avvia(new FactoryEAS09());
		w.initializeController();
		w.nuovaDichiarazione();
		Controller c = w.controller;
		NodeObject tt = (NodeObject)c.getCurrentTree().getModel().getRoot();
		NodeObject an = (NodeObject)tt.getChildAt(0), dr = (NodeObject)tt.getChildAt(1);
		assertEquals("TT AN DR", tt.getQuadro().getValue() + " " + an.getQuadro().getValue() + " " + dr.getQuadro().getValue());
		// The timer starts only after the new declaration exists, so dialogs from earlier steps
		// are not recorded.
		chiudi.start();
		// denominazione assente e data errata
		ok(an, "B2=80012345676;B12=31022009");
		// One dialog reports both errors. Each line carries the error code, the [16] marker and
		// the field.
		assertTrue(messaggi.get(0).contains("1016 [16] B10:"));
		assertTrue(messaggi.get(0).contains("1015 [16] B12:"));
		assertFalse(an.getQuadro().isComplete());
		ok(an, "B10=ASSOCIAZIONE PROVA;B11=949990;B12=15032001;B14=ROMA;B15=RM;B16=H501;B17=VIA ROMA 1;B19=00100;B20=RSSMRA80A01H501U;"
				+ "B21=ROSSI;B22=MARIO;B23=M;B24=01011980;B25=ROMA;B26=RM;B27=01;B40=RSSMRA80A01H501U");
		assertEquals(0, messaggi.size());
		assertTrue(an.getQuadro().isComplete());
		c.setCurrentNode(tt);
		// The root TT was created unavailable, and the assertion expects selecting it here to
		// leave no current node.
		assertNull(App.getCurrentNode());
		// punto 2: due colonne
		ok(dr, "DR002001=1;DR002002=1;DR004001=1;DR005001=1;DR005003=5;DR006001=1;DR025001=100");
		assertTrue(messaggi.get(0).startsWith("3010 [16] DR00200100000001:"));
		assertFalse(dr.getQuadro().isComplete());
		// Emptying the second column leaves DR with one column. That completes DR and brings the
		// notice that the summary can now be viewed.
		ok(dr, "DR002002=");
		assertEquals("E' ora possibile visualizzare il quadro Riepilogo", messaggi.get(0));
		assertTrue(dr.getQuadro().isComplete());
		c.setCurrentNode(dr);
		assertEquals("Istruzioni Quadro DR", w.getQuadroHelpText());
		c.setCurrentNode(tt);
		// Once DR is complete, selecting TT does make it the current node.
		assertEquals(tt, App.getCurrentNode());
		chiudi.stop();
		w.dispose();
	}

	@Test
	public void profiloSalvatoERiletto() throws Exception {
		File f = File.createTempFile("profilo", ".dat");
		Vector<Object> dati = new Vector<Object>();
		// setElementAt needs index 1 to exist, so the vector is first grown to two null slots.
		dati.setSize(2);
		ProfiloIntermediario pi = new ProfiloIntermediario();
		pi.cf = "RSSMRA80A01H501U";
		dati.setElementAt(pi, 1);
		new ZipObject().save(dati, f);
		// The round trip goes through ZipObject's save and load, and the profile's cf must survive
		// it.
		assertEquals("RSSMRA80A01H501U", ((ProfiloIntermediario)((Vector<?>)new ZipObject().load(f)).elementAt(1)).cf);
		f.delete();
	}
}
