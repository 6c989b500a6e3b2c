/*
 * Builds a PDF with PDFBox. The constructor adds the requested number of A4 pages, each with its
 * own content stream left open. printText draws one Helvetica string on a chosen page. salva
 * closes every stream, then saves and closes the document, so it must be the last call.
 */
package zallavo.IDAC.print;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

/**
 * Il documento PDF della stampa (PDFBox): pagine A4 bianche con i testi scritti da printText.
 */
public class PrintManager {

	private PDDocument doc = new PDDocument();
	private PDPageContentStream[] pagine;
	private PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);

	public PrintManager(int numPagine) throws IOException {
		// With zero pages the array is empty and salva saves a document with no pages.
		pagine = new PDPageContentStream[numPagine];
		for(int i=0;i<numPagine;i++) {
			PDPage pagina = new PDPage(PDRectangle.A4);
			doc.addPage(pagina);
			pagine[i] = new PDPageContentStream(doc, pagina);
		}
	}

	// pagina da 0; x e y in punti dal basso a sinistra
	public void printText(int pagina, float x, float y, String testo, int dimensione) {
		try {
			// A page index outside 0..numPagine-1 throws ArrayIndexOutOfBoundsException. PDFBox
			// I/O errors surface as UncheckedIOException.
			PDPageContentStream s = pagine[pagina];
			s.beginText();
			s.setFont(font, dimensione);
			s.newLineAtOffset(x, y);
			s.showText(testo);
			s.endText();
		} catch(IOException e) { throw new UncheckedIOException(e); }
	}

	public void salva(String file) throws IOException {
		for(PDPageContentStream s : pagine) s.close();
		doc.save(file);
		doc.close();
	}
}
