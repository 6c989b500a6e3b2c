package zallavo.IDTE.utility;

import java.io.InputStream;
import java.util.Properties;

/** Parametri del programma, letti dalla risorsa <nome>.properties accanto a questa classe. */
public class UtilizzaRisorsa {
	private Properties risorsa=new Properties();

	public UtilizzaRisorsa(String nome) {
		try (InputStream in=getClass().getResourceAsStream(nome+".properties")) {
			risorsa.load(in);
		} catch (Exception e) {
			System.out.println("Risorsa "+nome+" non trovata.");
		}
	}

	/** Valore del parametro, "" se manca. */
	public String getDescrizione(String chiave) {
		return risorsa.getProperty(chiave,"");
	}
}
