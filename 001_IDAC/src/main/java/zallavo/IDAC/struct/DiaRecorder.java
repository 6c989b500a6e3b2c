package zallavo.IDAC.struct;

import zallavo.IDTE.generale2009.Modello;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * Registra nel log di importazione i diagnostici del modello durante un'importazione.
 */
public class DiaRecorder
{
	protected Modello modello;
	protected Registro visual;

	public DiaRecorder(Modello modello, String logFile)
	{
		this.modello = modello;
		visual = new Registro(logFile);
	}

	/** Scrive una riga di diagnostico nel log. */
	public void registra(String riga)
	{
		visual.getBufferedOutput().println(riga);
	}

	/** Il file di log; senza nome di file le righe non vanno da nessuna parte. */
	protected static class Registro
	{
		private PrintWriter out;

		Registro(String logFile)
		{
			try {
				out = logFile == null ? new PrintWriter(Writer.nullWriter()) : new PrintWriter(logFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				out = new PrintWriter(Writer.nullWriter());
			}
		}

		public PrintWriter getBufferedOutput()
		{
			return out;
		}
	}
}
