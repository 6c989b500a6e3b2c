package zallavo.IDAC.gui;

import zallavo.IDAC.struct.App;
import zallavo.IDAC.struct.Controller;
import zallavo.IDAC.struct.DataField;
import zallavo.IDAC.struct.SpecificheTracciato;
import zallavo.IDAC.swingset.CheckPanel;
import zallavo.IDAC.swingset.FilterInputField;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.resources.RecordParser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.Scrollable;
import javax.swing.tree.DefaultTreeModel;

/**
 * Mostra la maschera del quadro corrente: AN dai campi del record B, gli altri quadri dai campi
 * della risorsa "_campi.res"; il nome di ogni campo e' il suo codice.
 */
public class FormViewer extends JPanel {
	private static final long serialVersionUID = 1L;

	public Vector<Component> campi = new Vector<Component>();
	private JScrollPane scroll = new JScrollPane();
	private JButton ok = new JButton("OK");

	public FormViewer() {
		super(new BorderLayout());
		add(scroll, BorderLayout.CENTER);
		add(ok, BorderLayout.SOUTH);
		// Dopo l'OK le etichette mostrano i nuovi stati e nessun nodo resta scelto, cosi' lo stesso
		// quadro si puo' riaprire.
		ok.addActionListener(e -> {
			JTree albero = App.getController().getCurrentTree();
			NodeObject nodo = App.getCurrentNode();
			App.getController().ok();
			((DefaultTreeModel)albero.getModel()).nodeChanged(nodo);
			((DefaultTreeModel)albero.getModel()).nodeChanged(nodo.getRoot());
			albero.clearSelection();
		});
		end();
	}

	public void mostra(String quadro, RecordParser recB, Dichiarazione dich) {
		end();
		JPanel form = new Maschera();
		FormLayout fl = new FormLayout(5, 5);
		form.setLayout(fl);
		form.add(new JLabel(quadro + " - " + App.ini.getProperty("TITOLO_" + quadro)), "100%");
		fl.insertLineMarker(form);
		String res = SpecificheTracciato.TIPO_MODELLO[Controller.selectedModello] + SpecificheTracciato.ANNO;
		if (quadro.equals("AN")) {
			for (String[] r : RecordParser.leggiRisorsa(res + "_recb.res")) {
				int n = Integer.parseInt(r[0]);
				if ((n == 2 || n >= 10) && !r[2].equals("Filler")) {
					aggiungi(form, new FilterInputField("B" + n, r[2], 'A', 'T', Integer.parseInt(r[1])), recB.prendiValore(n).trim(), "100%");
					fl.insertLineMarker(form);
				}
			}
		} else {
			String riga = null;
			int k = 0;
			for (String[] r : RecordParser.leggiRisorsa(res + "_campi.res")) {
				if (!r[0].startsWith(quadro)) continue;
				// Una riga della maschera per ogni rigo del quadro, al piu' quattro campi ciascuna; i testi
				// (AN) fino a 500 caratteri, che il file telematico continua con '+'.
				if (riga != null && (!r[0].startsWith(riga) || k == 4)) {
					fl.insertLineMarker(form);
					k = 0;
				}
				riga = r[0].substring(0, 5);
				k++;
				aggiungi(form, r[1].equals("CB") ? new CheckPanel(r[0], "", r[2], 'R') : new FilterInputField(r[0], r[2], r[1].equals("AN") ? 'A' : 'N', 'T', r[1].equals("AN") ? 500 : 16),
						dich.prendiValoreCampo(r[0] + "00000001"), "25%");
			}
		}
		scroll.setViewportView(form);
		ok.setVisible(true);
		revalidate();
	}

	private void aggiungi(JPanel form, Component campo, String valore, String larghezza) {
		((DataField)campo).setValore(valore);
		form.add(campo, larghezza);
		campi.add(campo);
	}

	// Pannello largo quanto la vista: le percentuali di FormLayout valgono sulla larghezza visibile.
	private static class Maschera extends JPanel implements Scrollable {
		private static final long serialVersionUID = 1L;

		public Dimension getPreferredScrollableViewportSize() { return getPreferredSize(); }
		public int getScrollableUnitIncrement(Rectangle r, int o, int d) { return 16; }
		public int getScrollableBlockIncrement(Rectangle r, int o, int d) { return r.height; }
		public boolean getScrollableTracksViewportWidth() { return true; }
		public boolean getScrollableTracksViewportHeight() { return false; }
	}

	/** Campi della maschera corrente con il nome dato, null se non ce ne sono. */
	public Vector<Component> getFieldsCollection(String nome) {
		Vector<Component> v = new Vector<Component>();
		for (Component c : campi)
			if (c.getName().equals(nome)) v.add(c);
		return v.size() > 0 ? v : null;
	}

	/** Chiude la maschera corrente. */
	public void end() {
		campi.clear();
		scroll.setViewportView(null);
		ok.setVisible(false);
		revalidate();
		repaint();
	}
}
