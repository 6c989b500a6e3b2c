package zallavo.IDAC.struct;

import zallavo.IDAC.gui.DialogBox;
import zallavo.IDAC.gui.MainWin;
import zallavo.IDAC.print.PrintManager;
import zallavo.IDAC.print.VectorQuadri;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.resources.RecordParser;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Stampa PDF della dichiarazione. Manca la grafica ufficiale del modello: ogni pagina è un A4 bianco
 * con i soli valori, ciascuno preceduto dal codice del campo, alle posizioni del layout della pagina
 * (nome.properties accanto alla sottoclasse): campo=x;y (Bn = campo n del record B, altrimenti codice
 * del quadro, modulo escluso) e topPage = tipo di pagina per stampaCFeNumeroModulo.
 */
public abstract class StampaPDF {

	protected PrintManager printManager;
	// layout delle pagine già letti, per nome di pagina; keyGruppiTxt: la classe accanto a cui stanno
	protected Hashtable<String,Properties> gruppiTxT = new Hashtable<String,Properties>();
	protected Class<?> keyGruppiTxt = getClass();
	protected String[] quadriPerQuadro = {};
	// quadri stampati per modulo: quelli dell'albero dopo il riepilogativo e AN (la pagina DatiAnagrafici)
	protected String[] quadriPerModulo = Arrays.copyOfRange(App.QUADRI, 2, App.QUADRI.length);

	protected abstract void datiIntestazione(RecordParser recB);

	protected abstract void stampaCFeNumeroModulo(String prot, int maxM, String cf, int pComun, RecordParser recordB, int topPage, int pagina, int diPagine);

	protected abstract VectorQuadri createQuadriList(Dichiarazione dic);

	public void eseguiStampa(RecordParser recordB, Dichiarazione dic, String prot) {
		VectorQuadri quadri = createQuadriList(dic);
		String cf = recordB.prendiValore(2).trim();
		String file = App.ARC_DIR+cf+".pdf";
		try {
			printManager = new PrintManager(quadri.size());
			datiIntestazione(recordB);
			for(int p=0;p<quadri.size();p++) {
				VectorQuadri.Pagina pag = quadri.get(p);
				for(String campo : pag.layout.stringPropertyNames()) {
					String valore = (campo.startsWith("B")?recordB.prendiValore(Integer.parseInt(campo.substring(1))):
									 dic.prendiValoreCampo(campo+Util.formNum(8,pag.modulo))).trim();
					String[] xy = pag.layout.getProperty(campo).split(";");
					if(valore.length()!=0)
						printManager.printText(p, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), campo+"  "+valore, 8);
				}
				stampaCFeNumeroModulo(prot, pag.modulo, cf, p+1, recordB, Integer.parseInt(pag.layout.getProperty("topPage")), p, quadri.size());
			}
			new File(App.ARC_DIR).mkdirs();
			printManager.salva(file);
			MainWin.showMsgDialog("La stampa della Comunicazione è nel documento:"+DialogBox.hilight(App.ABSOLUTE_PATH+file), "Stampa");
		} catch(IOException e) {
			MainWin.showMsgDialog("Stampa non riuscita: "+e.getMessage(), "Attenzione!");
		}
	}
}
