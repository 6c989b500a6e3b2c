/*
 * Tests AControlli2009 through its public fields: the model list, showing a diagnostics file,
 * which writes a .wri beside it, and reporting a .dgn that cannot be written. fornitura builds a
 * one-declaration supply used by the last two tests.
 */
package zallavo.IDTE.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.List;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.main.MEAS09;
import zallavo.IDTE.modEAS.ModelloEAS09Test;
import zallavo.IDTE.resources.RecordParser;

public class AControlli2009Test {
	@Rule public TemporaryFolder tmp=new TemporaryFolder();

	/**
	 * Each record is 1897 characters plus 'A' and CRLF, 1900 bytes in all.
	 */
	private static String rec(String dati) {
		return Util.formStr(1897,dati,'R')+"A\r\n";
	}

	/** Fornitura EAS09 di una dichiarazione: record A, B, un C con un valore continuato da '+', Z. */
	public static File fornitura(File f) throws Exception {
		RecordParser b=ModelloEAS09Test.recB("12345678903");
		// A C record is 'C', the 16-character tax code, module 00000001 and 64 blanks, so slots
		// begin at column 89; the second DR035005 slot continues the first with '+'.
		String c="DR005003"+Util.formStr(16,"10",'R')+"DR035005ROMA CAPITALE CI"+"DR035005"+Util.formStr(16,"+TTA",'R');
		Files.write(f.toPath(),(rec("A              EAS0910")+rec(b.toString())
				+rec("C"+b.prendiValore(2)+"00000001"+Util.formStr(64,"",'R')+c)+rec("Z")).getBytes("ISO-8859-1"));
		return f;
	}

	@Test
	public void elencoModelli() {
		List l=new AControlli2009().insertLineModelli(new List());
		assertEquals(1,l.getItemCount());
		assertEquals("Modello EAS"+Util.formStr(25,"",'R')+"1.0.1   03/11/2009",l.getItem(0));
	}

	@Test
	public void visualizzaScriveIlWri() throws Exception {
		File forn=fornitura(tmp.newFile("forn.txt"));
		String dgn=new File(tmp.getRoot(),"forn.dgn").getPath();
		MEAS09.main(new String[]{forn.getPath(),dgn});
		AControlli2009 f=new AControlli2009();
		// visualize runs in its own thread; the loop waits until dialogMes shows, and disposing it
		// lets the thread end before join.
		Thread t=new Thread(()->f.visualizza(dgn,"1"));
		t.start();
		while (!f.dialogMes.isVisible()) Thread.sleep(50);
		f.dialogMes.dispose();
		t.join();
		File wri=new File(tmp.getRoot(),"forn.wri");
		assertTrue(wri.length()>0);
		assertTrue(f.tArea.getText().endsWith(wri.getPath()));
	}

	@Test(timeout = 30000)
	public void erroreDelModelloMostrato() throws Exception {
		AControlli2009 f=new AControlli2009();
		f.nomeFileInput=fornitura(tmp.newFile("forn.txt")).getPath();
		f.descrizioneMain=MEAS09.descrizione();
		tmp.newFolder("forn.dgn");  // il .dgn non si puo' scrivere
		f.fileDialogDgn.setDirectory(tmp.getRoot().getPath()+File.separator);
		f.fileDialogDgn.setFile("forn");
		f.parteGauge();
		// The control thread is taken before waiting so that it can be joined after the message
		// closes; the timeout bounds the polling loop.
		Thread c=f.control;
		while (!f.dialogMes.isVisible() && !f.dialogDiagn.isVisible()) Thread.sleep(50);
		assertTrue(f.tArea.getText().contains("Impossibile scrivere"));
		assertTrue(f.bControlla.isEnabled());
		f.dialogMes.dispose();
		c.join();
	}
}
