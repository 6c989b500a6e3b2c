/*
 * Checks that printing an EAS09 declaration produces a two-page PDF. The test builds a controller,
 * fills record B with a tax code and a name and the declaration with one DR field, and prints. It
 * then reads the file back with PDFBox and compares the text of each page.
 */
package zallavo.IDAC.structEAS;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Window;
import java.io.File;

import javax.swing.Timer;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

import zallavo.IDAC.gui.FormViewer;
import zallavo.IDAC.struct.App;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.resources.RecordParser;

public class StampaPDFEASTest {

	@Test
	public void stampaDatiAnagraficiEQuadroDR() throws Exception {
		App.leggiIni("EAS09/EAS09.ini");
		ControllerEAS09 c = new ControllerEAS09(new FormViewer(), true);
		RecordParser r = new RecordParser(Util.formStr(1897, "B", 'R'));
		r.load("EAS09_recb.res");
		r.impostaValore("12345678901", 2);
		r.impostaValore("CIRCOLO DELLE VOCI", 10);
		Dichiarazione d = new Dichiarazione();
		d.scriviValoreCampo("DR00500300000001", "4321");
		c.setRecordB(r);
		c.setDichiarazione(d);
		// chiude il messaggio con il percorso del PDF
		Timer chiudi = new Timer(300, e -> { for(Window w : Window.getWindows()) w.dispose(); });
		chiudi.start();
		c.opStampaDichiarazione();
		chiudi.stop();
		File f = new File(App.ARC_DIR+"12345678901.pdf");
		try(PDDocument pdf = Loader.loadPDF(f)) {
			assertEquals(2, pdf.getNumberOfPages());
			PDFTextStripper s = new PDFTextStripper();
			s.setEndPage(1);
			String an = s.getText(pdf);
			s.setStartPage(2);
			s.setEndPage(2);
			String dr = s.getText(pdf);
			assertTrue(an, an.contains("12345678901") && an.contains("CIRCOLO DELLE VOCI"));
			// On the DR page the tax code is found with a space between its digits.
			assertTrue(dr, dr.contains("1 2 3 4 5 6 7 8 9 0 1") && dr.contains("4321"));
			assertFalse(an.contains("4321"));
		}
		f.delete();
	}
}
