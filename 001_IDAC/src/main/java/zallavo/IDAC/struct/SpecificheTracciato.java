package zallavo.IDAC.struct;

import zallavo.IDTE.generale2009.Campo;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.resources.RecordParser;

/**
 * Specifiche del file telematico: record A, B, C (variabili) e Z da 1897 caratteri.
 */
public abstract class SpecificheTracciato {

	// Valorizzati da App con i dati del file di inizializzazione
	public static String[] TIPO_MODELLO;
	public static String ANNO;
	public static char[][] TIPI_RECORD;

	public int valueInternet = 0;

	protected abstract String getValoreAPersonale(RecordParser recB);

	char getRecordVariabile(int index)
	{
		return TIPI_RECORD[Controller.selectedModello][index];
	}

	// Ogni campo della dichiarazione va nel primo tipo record variabile
	char getRecordVariabile(Campo campo)
	{
		return getRecordVariabile(0);
	}

	int getIndiceRecordVariabile(char tipoRec)
	{
		int i = 0;
		while (TIPI_RECORD[Controller.selectedModello][i] != tipoRec) i++;
		return i;
	}

	// Valori allineati a sinistra
	char getAllineamento()
	{
		return 'R';
	}

	// Parte fissa: tipo record, codice fiscale, progressivo modulo, spazi fino a 89
	StringBuffer fissaRecVariabili(char tipoRec, String cf, Dichiarazione dich, int loop)
	{
		return new StringBuffer(Util.formStr(89, tipoRec + Util.formStr(16, cf.trim(), 'R') + Util.formNum(8, loop), 'R'));
	}

	// Record A: codice fornitura, tipo e codice fiscale del fornitore dal profilo
	void fissaA(StringBuffer buf)
	{
		RecordParser a = new RecordParser(Util.formStr(1897, "A", 'R'));
		a.load(TIPO_MODELLO[Controller.selectedModello] + ANNO + "_reca.res");
		a.impostaValore(TIPO_MODELLO[Controller.selectedModello] + ANNO, 3);
		ProfiloIntermediario pi = App.getController().getProfiloIntermediario();
		boolean proprio = pi == null || pi.cf == null || pi.cf.trim().length() == 0;
		a.impostaValore(proprio ? "01" : pi.tipoFornitore, 4);
		a.impostaValore(proprio ? getValoreAPersonale(App.getController().recordB) : pi.cf, 5);
		buf.append(a.toString());
	}

	void fissaB(StringBuffer buf, RecordParser recB)
	{
		buf.append(recB.toString());
	}

	// Record Z: numero dei record B e dei record di ogni tipo variabile
	void fissaZ(StringBuffer buf, int[] nRecord)
	{
		String z = "Z" + Util.formStr(14, "", 'R') + Util.formNum(9, 1);
		for (int i = 0; i < nRecord.length; i++)
			z += Util.formNum(9, nRecord[i]);
		buf.append(Util.formStr(1897, z, 'R'));
	}

	// L'autenticazione del file e' fatta dall'applicazione di trasmissione
	void autentica(boolean fileOk, String file) throws Exception
	{
	}
}
