package zallavo.IDAC.struct;

import zallavo.IDAC.gui.NodeObject;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.resources.RecordParser;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.JTree;

/**
 * Dati di una dichiarazione aperta; l'albero dei quadri non si salva e si ricostruisce.
 */
public class SavedData implements Serializable {
	private static final long serialVersionUID = 1L;

	public Dichiarazione dichiarazione;
	public RecordParser recordB;
	public Vector<Object> data = new Vector<Object>();
	private transient JTree albero;

	public SavedData(Dichiarazione dichiarazione, RecordParser recordB) {
		this.dichiarazione = dichiarazione;
		this.recordB = recordB;
	}

	/** Albero dei quadri del file di inizializzazione: il primo e' la radice, non disponibile. */
	public void initializeTreesAndDataModel() {
		NodeObject radice = null;
		for (String q : App.QUADRI) {
			NodeObject n = new NodeObject(new Quadro(q, App.ini.getProperty("TITOLO_" + q), radice == null ? new UnavailableState() : new AvailableState()));
			if (radice == null) radice = n;
			else radice.add(n);
		}
		albero = new JTree(radice);
	}

	// EAS09 ha un solo tipo di albero.
	public JTree getTreeType(int tipo) {
		return albero;
	}
}
