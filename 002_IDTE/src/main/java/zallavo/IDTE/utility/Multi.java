package zallavo.IDTE.utility;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Vector;

/** Fornitura su più file: l'utente sceglie i file nell'ordine, Multi li unisce in un solo file. */
public class Multi {
	private String nomeOut="";
	private boolean annullato=true;

	public void go() {
		Vector<String> files=new Vector<String>();
		FileDialog fd=new FileDialog(new Frame());
		do {
			fd.setTitle("File n. "+(files.size()+1)+" della fornitura (Annulla per terminare)");
			fd.setVisible(true);
			if (fd.getFile()!=null) files.add(fd.getDirectory()+fd.getFile());
		} while (fd.getFile()!=null);
		if (files.size()>0) unisci(files);
	}

	/** Unisce i file, nell'ordine dato, nel file FornituraUnica.txt accanto al primo. */
	public void unisci(List<String> files) {
		nomeOut=new File(files.get(0)).getAbsoluteFile().getParent()+File.separator+"FornituraUnica.txt";
		try (OutputStream out=new FileOutputStream(nomeOut)) {
			for (String f:files) Files.copy(Paths.get(f),out);
			annullato=false;
		} catch (IOException e) {
			System.out.println("Unione dei file non riuscita: "+e.getMessage());
		}
	}

	public String getNomeOut() {
		return nomeOut;
	}

	/** true se l'utente non ha scelto alcun file o l'unione non è riuscita. */
	public boolean getAnnullato() {
		return annullato;
	}
}
