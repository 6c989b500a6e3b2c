/*
 * Drives the intermediary profile dialog from a second thread and checks its tax-code controls.
 * trova and aspetta find components and visible dialogs by walking the Swing hierarchy. scrivi and
 * prova set field values and press OK on the event thread, then read back the error message shown.
 * The pilot thread is started before the dialog is built, because it polls until the dialog
 * appears.
 */
package zallavo.IDAC.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import zallavo.IDAC.struct.App;
import zallavo.IDAC.struct.DataField;
import zallavo.IDAC.structEAS.FactoryEAS09;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DatiIntermediarioDialogTest {

  // componente per nome, o pulsante per testo (anche per il test della procedura guidata)
  public static Component trova(Container c, String nome) {
    for (Component f : c.getComponents()) {
      // A component matches on its name or, for buttons, on their visible text. The search is
      // depth-first and returns the first hit, or null if none matches.
      if (nome.equals(f.getName()) || f instanceof AbstractButton && nome.equals(((AbstractButton) f).getText()))
        return f;
      Component r = f instanceof Container ? trova((Container) f, nome) : null;
      if (r != null)
        return r;
    }
    return null;
  }

  public static JDialog aspetta(String titolo) throws InterruptedException {
    // Polls every 50 ms with no limit of its own, so only the test's timeout bounds the wait.
    while (true) {
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog && titolo.equals(((JDialog) w).getTitle()))
          return (JDialog) w;
      Thread.sleep(50);
    }
  }

  private static void scrivi(JDialog d, String nome, String valore) throws Exception {
    SwingUtilities.invokeAndWait(() -> ((DataField) trova(d, nome)).setValore(valore));
  }

  // codice fiscale dell'intermediario, OK: rende il messaggio d'errore mostrato
  private static String prova(JDialog d, String cf) throws Exception {
    scrivi(d, "#A000005", cf);
    // invokeLater is used so the pilot thread stays free to wait for the "Errore" dialog that the
    // click opens.
    SwingUtilities.invokeLater(() -> ((JButton) trova(d, "OK")).doClick());
    JDialog errore = aspetta("Errore");
    // The error dialog's first content component is taken to be the JOptionPane that holds the
    // message.
    String msg = (String) ((JOptionPane) errore.getContentPane().getComponent(0)).getMessage();
    SwingUtilities.invokeAndWait(errore::dispose);
    return msg;
  }

  @Test(timeout = 60000)
  public void controlliCodiceFiscale() throws Exception {
    App.avvia(new FactoryEAS09());
    App.getWindow().initializeController();
    Vector<String> messaggi = new Vector<String>();
    Thread pilota = new Thread(() -> {
      try {
        JDialog d = aspetta("Scelta Profilo Utente");
        // The field named XXX receives "10", which the final assertion expects back as
        // tipoFornitore.
        scrivi(d, "XXX", "10");
        scrivi(d, "#A999999", "RSSMRA80A01H501U");
        messaggi.add(prova(d, ""));
        messaggi.add(prova(d, "RSSMRA80A01H501X"));
        scrivi(d, "#A000005", "12345678903");
        // This tax code is expected to be accepted, so no error dialog is awaited after OK.
        SwingUtilities.invokeAndWait(() -> ((JButton) trova(d, "OK")).doClick());
      } catch (Exception e) {
        // The exception text joins the messages, so the list assertion fails and shows the
        // exception.
        messaggi.add(e.toString());
      }
    });
    pilota.start();
    DatiIntermediarioDialog did = new DatiIntermediarioDialog(App.INTERMEDIARI, false);
    pilota.join();
    // The order matters: the empty code gives the first message and the malformed code gives the
    // second.
    assertEquals(Arrays.asList("Codice Fiscale assente", "Codice Fiscale errato"), messaggi);
    assertFalse(did.isAnnullato);
    assertEquals("10", did.getProfiloIntermediario().tipoFornitore);
    assertEquals("12345678903", did.getProfiloIntermediario().cf);
  }
}
