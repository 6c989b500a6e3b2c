/*
 * Drives the EAS09 new-declaration wizard through its Swing dialogs in two JUnit tests. A one-time
 * setup starts the application and stores an intermediary profile in persistentData. Each test
 * then opens the wizard off the test thread, waits for its dialog, and fills or clicks components
 * found by name through the shared trova and aspetta helpers. Every component access runs on the
 * event dispatch thread through avanti and premi. One test follows the path to Fine and checks the
 * tree and record B; the other feeds bad tax codes and collects the warning texts in order.
 */
package zallavo.IDAC.guiEAS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import zallavo.IDAC.gui.NodeObject;
import zallavo.IDAC.struct.App;
import zallavo.IDAC.struct.DataField;
import zallavo.IDAC.struct.ProfiloIntermediario;
import zallavo.IDAC.structEAS.FactoryEAS09;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import static zallavo.IDAC.gui.DatiIntermediarioDialogTest.aspetta;
import static zallavo.IDAC.gui.DatiIntermediarioDialogTest.trova;

import org.junit.BeforeClass;
import org.junit.Test;

public class WizardoneEAS09Test {

	private JDialog wizard;

	/**
	 * Runs once for the class, so both tests share one running application and the profile at
	 * index 1. Its campoPrivacyCF is the value the first test later expects in field 40 of record
	 * B.
	 */
	@BeforeClass
	public static void avvia() throws Exception {
		MainWinEAS09 w = (MainWinEAS09)App.avvia(new FactoryEAS09());
		w.initializeController();
		ProfiloIntermediario pi = new ProfiloIntermediario();
		pi.tipoFornitore = "10";
		pi.campoPrivacyCF = "VRDGPP75C10L219V";
		w.persistentData.set(1, pi);
	}

	// scrive codice fiscale e denominazione e preme Avanti
	private void avanti(String cf, String denom, boolean attesa) throws Exception {
		Runnable r = () -> {
			((DataField)trova(wizard, "#B000002")).setValore(cf);
			((DataField)trova(wizard, "#B000010")).setValore(denom);
			((AbstractButton)trova(wizard, "Avanti")).doClick();
		};
		// With attesa false the click is only queued, so the test thread is not held while the
		// click may be showing a modal warning, and it can go on to wait for that warning with
		// aspetta.
		if (attesa) SwingUtilities.invokeAndWait(r);
		else SwingUtilities.invokeLater(r);
	}

	private void premi(String pulsante) throws Exception {
		SwingUtilities.invokeAndWait(() -> ((AbstractButton)trova(wizard, pulsante)).doClick());
	}

	@Test(timeout = 60000)
	public void percorsoFinoAEndWizard() throws Exception {
		SwingUtilities.invokeLater(() -> new WizardoneEAS09().avvia());
		wizard = aspetta("Nuova dichiarazione");
		premi("Avanti");
		avanti("80012345676", "CIRCOLO DELLE VOCI", true);
		premi("Fine");
		assertFalse(wizard.isShowing());
		NodeObject tt = (NodeObject)App.getController().getCurrentTree().getModel().getRoot();
		assertEquals("TT AN DR", tt.getQuadro().getValue() + " " + ((NodeObject)tt.getChildAt(0)).getQuadro().getValue()
			+ " " + ((NodeObject)tt.getChildAt(1)).getQuadro().getValue());
		assertEquals("80012345676", App.getController().getModello().getRecordB().prendiValore(2).trim());
		assertEquals("CIRCOLO DELLE VOCI", App.getController().getModello().getRecordB().prendiValore(10).trim());
		// la sezione del profilo, come in File > Nuova
		assertEquals("VRDGPP75C10L219V", App.getController().getModello().getRecordB().prendiValore(40).trim());
	}

	@Test(timeout = 60000)
	public void ordineDeiControlli() throws Exception {
		SwingUtilities.invokeLater(() -> new WizardoneEAS09().avvia());
		wizard = aspetta("Nuova dichiarazione");
		premi("Avanti");
		Vector<String> messaggi = new Vector<String>();
		// ogni codice fallisce il suo controllo e i successivi: risponde il primo
		for (String cf : new String[] { "", "12A45", "1234567890A", "80012345670", "80012345676" }) {
			avanti(cf, "", false);
			JDialog d = aspetta("Attenzione");
			messaggi.add((String)((JOptionPane)d.getContentPane().getComponent(0)).getMessage());
			SwingUtilities.invokeAndWait(d::dispose);
		}
		premi("Annulla");
		assertEquals(Arrays.asList("Inserire il codice fiscale!", "Inserire un codice fiscale corretto!",
			"Codice fiscale non consentito!", "Codice fiscale errato!", "Inserire la denominazione!"), messaggi);
	}
}
