/*
 * Shows a supply file in a modal AWT dialog, one declaration per page. leggi splits the file at
 * each B record and turns that record into labelled lines through the EAS09_recb.res layout. It
 * gathers the fields of the following C records in a map, which aggiungi appends to the text when
 * the next B record or the end of the file arrives. Precedente and Successiva call mostra with the
 * index next to corrente, and Apri reloads through leggi.
 */
package zallavo.IDTE.utility;

import zallavo.IDTE.resources.RecordParser;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/** Visualizzatore: legge una fornitura e ne mostra i campi, una dichiarazione alla volta. */
public class StampaDicD extends Dialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	private Button bApri=new Button("Apri fornitura");
	private Button bPrec=new Button("<< Precedente");
	private Button bSucc=new Button("Successiva >>");
	private Button bChiudi=new Button("Chiudi");
	private Label labelDich=new Label("Scegliere una fornitura",Label.CENTER);
	protected TextArea testo=new TextArea();
	/**
	 * One text per declaration, filled by leggi; corrente is the index of the one on screen.
	 */
	private Vector<String> dichiarazioni=new Vector<String>();
	private int corrente=0;

	public StampaDicD(Frame padre) {
		super(padre,"Visualizzatore",true);
		setBounds(120,120,640,480);
		testo.setEditable(false);
		testo.setFont(new Font("Courier",Font.PLAIN,12));
		Panel bottom=new Panel(new FlowLayout(FlowLayout.CENTER,10,10));
		for (Button b:new Button[]{bApri,bPrec,bSucc,bChiudi}) {
			bottom.add(b);
			b.addActionListener(this);
		}
		add(labelDich,BorderLayout.NORTH);
		add(testo,BorderLayout.CENTER);
		add(bottom,BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {dispose();}
		});
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource()==bChiudi) dispose();
		if (e.getSource()==bPrec) mostra(corrente-1);
		if (e.getSource()==bSucc) mostra(corrente+1);
		if (e.getSource()==bApri) {
			FileDialog fd=new FileDialog(this,"Scegliere la fornitura");
			fd.setVisible(true);
			if (fd.getFile()!=null) leggi(fd.getDirectory()+fd.getFile());
		}
	}

	/** Legge la fornitura, un testo per dichiarazione (record B e suoi record C); ritorna quante sono. */
	public int leggi(String file) {
		dichiarazioni.clear();
		StringBuffer dich=null;
		Map<String,String> campi=new LinkedHashMap<String,String>();
		try (BufferedReader in=new BufferedReader(new InputStreamReader(new FileInputStream(file),"ISO-8859-1"))) {
			String riga;
			while ((riga=in.readLine())!=null) {
				// A B record closes the previous declaration and starts a new one; A and Z records
				// match neither branch and are skipped.
				if (riga.startsWith("B")) {
					aggiungi(dich,campi);
					dich=testoRecordB(riga);
				}
				// Record C: dopo la parte fissa 75 campi di 24 caratteri, codice (8) e valore (16);
				// un valore che comincia con '+' continua quello del campo precedente.
				if (riga.startsWith("C") && dich!=null) for (int i=89;i<1889 && i+24<=riga.length();i+=24) {
					// Slots start at 89 = 1 + 16 (tax code) + 8 (module, columns 17..25) + 64, and
					// 75 slots of 24 end at 1889. A short line stops at its last whole slot, C
					// records before any B are ignored, and blank codes are skipped.
					if (riga.substring(i,i+8).trim().length()==0) continue;
					// The key pairs code and module, so a '+' value joins only the same code in
					// the same module; e.g. DR035005 'ROMA CAPITALE CI' then DR035005 '+TTA' gives
					// 'ROMA CAPITALE CITTA'.
					String chiave=riga.substring(i,i+8)+"  modulo "+Integer.parseInt(riga.substring(17,25).trim());
					String valore=riga.substring(i+8,i+24).trim();
					if (valore.startsWith("+") && campi.containsKey(chiave)) valore=campi.get(chiave)+valore.substring(1);
					campi.put(chiave,valore);
				}
			}
			// Flushes the last declaration; the label set next stays only when none was found,
			// because mostra(0) replaces it otherwise.
			aggiungi(dich,campi);
			labelDich.setText("Nessuna dichiarazione nel file");
		} catch (IOException e) {
			labelDich.setText("Il file non può essere letto: "+e.getMessage());
		}
		testo.setText("");
		mostra(0);
		return dichiarazioni.size();
	}

	/**
	 * A null text means no B record has been read yet; the map keeps reading order and is emptied
	 * for the next declaration.
	 */
	private void aggiungi(StringBuffer dich,Map<String,String> campi) {
		if (dich==null) return;
		dich.append("\nQuadri (campo, modulo, valore)\n");
		for (Map.Entry<String,String> c:campi.entrySet()) dich.append(c.getKey()+"  "+c.getValue()+"\n");
		dichiarazioni.add(dich.toString());
		campi.clear();
	}

	/** Codice fiscale e campi non vuoti del record B, con la descrizione del tracciato EAS09_recb.res. */
	private StringBuffer testoRecordB(String riga) {
		// Field 2 gives the tax code; the layout is read again to get each field's description,
		// skipping Filler fields and blank values.
		RecordParser r=new RecordParser(riga);
		r.load("EAS09_recb.res");
		StringBuffer s=new StringBuffer("Codice fiscale: "+r.prendiValore(2).trim()+"\n\nRecord B\n");
		for (String[] c:RecordParser.leggiRisorsa("EAS09_recb.res")) {
			String valore=r.prendiValore(Integer.parseInt(c[0])).trim();
			if (!c[2].equals("Filler") && valore.length()>0) s.append(c[0]+" "+c[2]+": "+valore+"\n");
		}
		return s;
	}

	private void mostra(int n) {
		// Out-of-range indices are ignored, so Precedente on the first page and Successiva on the
		// last do nothing.
		if (n<0 || n>=dichiarazioni.size()) return;
		corrente=n;
		labelDich.setText("Dichiarazione "+(n+1)+" di "+dichiarazioni.size());
		testo.setText(dichiarazioni.get(n));
		testo.setCaretPosition(0);
	}
}
