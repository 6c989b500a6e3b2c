/*
 * Tests two utilities on temporary files. StampaDicD reads a supply file built by
 * AControlli2009Test.fornitura and renders it as text. Multi joins files in list order into one
 * output file.
 */
package zallavo.IDTE.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zallavo.IDTE.applet.AControlli2009Test;

public class StampaDicDTest {
	@Rule public TemporaryFolder tmp=new TemporaryFolder();

	@Test
	public void leggeLaFornitura() throws Exception {
		StampaDicD v=new StampaDicD(new Frame());
		// The supply written into the temporary file is read, and leggi is expected to return 1.
		assertEquals(1,v.leggi(AControlli2009Test.fornitura(tmp.newFile()).getPath()));
		String t=v.testo.getText();
		assertTrue(t,t.startsWith("Codice fiscale: 12345678903\n"));
		assertTrue(t,t.contains("\n10 Denominazione: ASSOCIAZIONE PROVA\n"));
		assertTrue(t,t.contains("\nDR005003  modulo 1  10\nDR035005  modulo 1  ROMA CAPITALE CITTA\n"));
	}

	@Test
	public void multiUnisceIFile() throws Exception {
		File a=tmp.newFile(), b=tmp.newFile();
		Files.write(a.toPath(),"primo ".getBytes());
		Files.write(b.toPath(),"secondo".getBytes());
		Multi m=new Multi();
		m.unisci(Arrays.asList(a.getPath(),b.getPath()));
		// A completed merge must not be flagged as cancelled.
		assertFalse(m.getAnnullato());
		// The output is the plain byte concatenation of a then b, with no separator added between
		// them.
		assertEquals("primo secondo",new String(Files.readAllBytes(new File(m.getNomeOut()).toPath())));
	}
}
