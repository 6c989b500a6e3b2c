package zallavo.IDAC.struct;

import zallavo.IDAC.print.VectorQuadri;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Hashtable;
import java.util.Properties;

public class StampaFactory {

	public VectorQuadri quadri = new VectorQuadri();
	Hashtable<String,Properties> gruppi;
	Class<?> gruppiPer;

	public void setGruppi(Hashtable<String,Properties> gruppi) { this.gruppi=gruppi; }

	public void setGruppiPer(Class<?> gruppiPer) { this.gruppiPer=gruppiPer; }

	/**
	 * Aggiunge la pagina del modulo; il layout della pagina (pagina.properties accanto alla classe
	 * gruppiPer) si legge una volta sola e resta in gruppi.
	 */
	public void addQuadriStampa(String quadro, String pagina, int modulo) {
		Properties layout = gruppi.get(pagina);
		if(layout==null) {
			layout = new Properties();
			try(InputStream in = gruppiPer.getResourceAsStream(pagina+".properties")) {
				layout.load(in);
			} catch(IOException e) { throw new UncheckedIOException(e); }
			gruppi.put(pagina, layout);
		}
		quadri.add(new VectorQuadri.Pagina(pagina, modulo, layout));
	}
}
