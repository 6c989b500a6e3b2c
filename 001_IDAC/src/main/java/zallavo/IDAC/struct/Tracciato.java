package zallavo.IDAC.struct;

import zallavo.IDAC.gui.MainWin;
import zallavo.IDTE.generale2009.Campo;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.generale2009.Globali;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.resources.RecordParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Tracciato{

	protected Dichiarazione dich=null;
	RecordParser valoreB = null;
	protected SpecificheTracciato specifiche = null;
	protected int loop=1;
	
	int nRecVar;
	PrintWriter buffers[];
	File tmpFiles[];
	int cursori75[];
	int iniziRiga[];
	int ultimiLoop[];
	private StringBuffer bufferFissaA;
	private StringBuffer bufferFissaB;
	private StringBuffer bufferFissaZ;
	private int posizioneProdSoft;
	
	public Tracciato(Dichiarazione dich, RecordParser recordB, SpecificheTracciato specifiche, int posizioneProdSoft)
	{
		this.posizioneProdSoft = posizioneProdSoft;
		nRecVar=0;
		if(SpecificheTracciato.TIPI_RECORD[Controller.selectedModello]!=null)
		{
			nRecVar = SpecificheTracciato.TIPI_RECORD[Controller.selectedModello].length;
		}
		
		tmpFiles = new File[nRecVar];
		buffers = new PrintWriter[nRecVar];
		cursori75 = new int[nRecVar];
		iniziRiga = new int[nRecVar];
		ultimiLoop = new int[nRecVar];
		
		for(int i=0; i<nRecVar; i++)
		{
			tmpFiles[i] = new File(App.ARC_DIR+"rec_"+i+".dat");
			cursori75[i] = 1;
			iniziRiga[i] = 0;
			ultimiLoop[i] = 0;
		}
		
		this.dich = dich;
		this.valoreB = (RecordParser) recordB.clone();
		this.specifiche = specifiche;
	}
	
	public Tracciato(Dichiarazione dich, RecordParser recordB, SpecificheTracciato specifiche)
	{
		this(dich, recordB, specifiche, 7);
	}
	
	// appende un CR+LF sullo stream e azzera il cursore-riga a 1
	// e il campo [segue] con 'A'
	private void aCapoBuffer(int indexTipoRec, boolean appendFissa)
	{
		String spazi = "                        ";
		char tipoRec = specifiche.getRecordVariabile(indexTipoRec);
	
		// Completamento con spazi dei campi restanti della riga
		for(int i=1; i<=(76-cursori75[indexTipoRec]); i++)
			buffers[indexTipoRec].write(spazi);

		cursori75[indexTipoRec] = 1;
		
		// Scrive campo [segue]
		buffers[indexTipoRec].write("        A\r\n");
		
		if(appendFissa)
		{
			// Scrive la parte fissa della riga successiva
			buffers[indexTipoRec].write(specifiche.fissaRecVariabili(tipoRec, valoreB.prendiValore(2), dich, loop).toString());
		}
		
		iniziRiga[indexTipoRec]++;
	}
	
	/**
	 * Accoda un campo al buffer temporaneo del tipo record indicato
	 * @param tipoRec
	 * @param valoreCampo
	 * @param codice
	 */
	private void appendBuffer(char tipoRec, String valoreCampo, String codice)
	{
		boolean vuoto=false;
		
		int indexTipoRec = this.specifiche.getIndiceRecordVariabile(tipoRec);
		
		/*****************************
		 * Nel caso il buffer sia vuoto copia
		 * Fissa cfisc
		 */
		if(buffers[indexTipoRec] == null)
		{
			vuoto = true;
			try {
				buffers[indexTipoRec] = new PrintWriter(
											new BufferedWriter(
												new FileWriter(tmpFiles[indexTipoRec])));
				buffers[indexTipoRec].write(specifiche.fissaRecVariabili(tipoRec, valoreB.prendiValore(2), dich, loop).toString());
				
			} catch (IOException e) {
				MainWin.showMsgDialog("Errore nella creazione dei file temporanei\n\n"+e.toString(), "Attenzione!", JOptionPane.ERROR_MESSAGE);
				e.printStackTrace();
				// senza il file temporaneo il file non si puo' scrivere: la generazione si ferma qui
				throw new IllegalStateException(e);
			}
		}
		
		/*****************************
		 * scrive un CR+LF e azzera il cursore-riga a 1
		 * e il campo [segue] con 'A'
		 * dove inizia un nuovo loop
		 */
		if(ultimiLoop[indexTipoRec]<loop) {
			if(!vuoto) {
				aCapoBuffer(indexTipoRec, true);
			}
			ultimiLoop[indexTipoRec] = loop;
		}

		String token="";
		boolean entraIn16=false;
		if(valoreCampo.length()>16){
			token = valoreCampo.substring(0, 16);
			valoreCampo = valoreCampo.substring(16);
		}else{
			token = Util.formStr(16, valoreCampo, specifiche.getAllineamento());
			entraIn16=true;
		}
		
		/**************************
		 * Verifica se bisogna andare a capo in questa parte
		 * cioè dopo 75 campi
		 */
		if(cursori75[indexTipoRec]>=76){
			aCapoBuffer(indexTipoRec, true);
		}
		
		buffers[indexTipoRec].write(codice+token);
		cursori75[indexTipoRec]++;
		
		if(!entraIn16){
			appendBuffer(tipoRec, "+"+valoreCampo, codice);
		}
	}
	
	/**
	 * Scrive nel buffer le informazioni contenute nel campo B
	 */
	private void fissaB()
	{
		// tipo record
		this.valoreB.impostaValore("B", 1);

		//codice pagina header
		this.valoreB.impostaValore("00000001", 3);
		
		//codice fiscale del produttore del software
		this.valoreB.impostaValore("02327910580     ", this.posizioneProdSoft);
		
		this.bufferFissaB = new StringBuffer(1900);
		this.specifiche.fissaB(bufferFissaB, this.valoreB);
	}
	
	/**
	 * Ordinamento basato sulla comparazione delle chiavi locali
	 * @param a
	 * @param lo0
	 * @param hi0
	 */
	public static void quickSort(CollationKey a[], int lo0, int hi0)
	{
	    int lo = lo0;
	    int hi = hi0;
	    CollationKey mid;
	    if (hi0 > lo0)
	    {
	    	
	        /* Arbitrarily establishing partition element as the midpoint of
	         * the array.
	         */
	        mid = a[ ( lo0 + hi0 ) / 2 ];
	    	
	        // loop through the array until indices cross
	        while( lo <= hi )
	        {
	        	// find the first element that is greater than or equal to
	        	// the partition element starting from the left Index.
	        	while( ( lo < hi0 ) && ( a[lo].compareTo(mid)<0 ) )
	        		++lo;
	        	
	        	// find an element that is smaller than or equal to
	        	// the partition element starting from the right Index.
	        	while( ( hi > lo0 ) && ( a[hi].compareTo(mid)>0 ) )
	        		--hi;
	        	
	        	// if the indexes have not crossed, swap
	        	if( lo <= hi )
	        	{
	        		swap(a, lo, hi);
	        		++lo;
	        		--hi;
	        	}
	        }
        
	        // If the right index has not reached the left side of array
	        // must now sort the left partition.
	        if( lo0 < hi )
	        	quickSort( a, lo0, hi );
	        
	        // If the left index has not reached the right side of array
	        // must now sort the right partition.
	        if( lo < hi0 )
	        	quickSort( a, lo, hi0 );
	    }
	}

	/**
	 * Scorre completamente le dichiarazioni
	 */
	protected void scorriCampi()
	{
		Vector<String> dirQuadri = new Vector<String>();
		
		//ricava una lista di tutti i campi della dichiarazione
		Vector<Campo> moduliRestanti = this.dich.ricavaCampi(null, null, null, null, true); 
		
		if(this.dich.esisteModulo("00000000")) {
			System.out.println("Attenzione presenti Moduli a 0");
			return;
		}

		// inizia il ciclo sui vari moduli
		boolean altriModuli = true;
		while(altriModuli){

			if(moduliRestanti.size() > 0)
			{
				moduliRestanti = scorriDichBase(moduliRestanti);
			}	

			altriModuli = (moduliRestanti.size() > 0 || dirQuadri.size() > 0);
			loop++;
		}
		
	}

	protected Vector<Campo> scorriDichBase(Vector<Campo> dich){
		Vector<Campo> moduliRestanti = new Vector<Campo>();
		Campo campo=null;

		for(int i=0; i<dich.size(); i++){
			campo = dich.elementAt(i);

			char tipoRec = specifiche.getRecordVariabile(campo);

			if(tipoRec != '\u0000'){
				if(Integer.parseInt(campo.getNumModello())==loop)
					scriviRecord(campo, tipoRec);
				else
					moduliRestanti.addElement(campo);
			}
		}
		return moduliRestanti;
	}
	
	/**
	 * Crea il file
	 */
	public boolean scrivi(){
		boolean fileOk = true;
		String nomeFile = App.getController().getTelemFileName();
		App.getController().getModello().setVarGlob(new Globali());
		
		try {
			File dir = new File("arc");
			if(!(dir.exists() && dir.isDirectory()))
				dir.mkdir();
			
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(nomeFile)));
			loop =1;
			for(int i=0; i<nRecVar; i++){
				ultimiLoop[i] = 1;
				buffers[i] = null;
			}
			
			if(nRecVar > 0) {
				scorriCampi();	
			}

			/* Chiude l'ultima riga dei buffers */
			for(int i=0; i<nRecVar; i++){
				if(buffers[i] != null) {
					aCapoBuffer(i, false);
				}
			}
		
			/* Consolida buffers */
			for(int i=0; i<nRecVar; i++){
				if(buffers[i] != null) 
				{
					buffers[i].flush();
					buffers[i].close();
				}
			}
			
			/************************************
			 * Fissa le variabili del Record A
			 */
			this.bufferFissaA = new StringBuffer(1900);
			specifiche.fissaA(bufferFissaA);
			bufferFissaA.append("A\r\n");
			
			/************************************
			 * Fissa le variabili del Record B
			 */
			fissaB();
			bufferFissaB.append("A\r\n");
			
			System.out.println("File in scrittura...");
			
			/* ---------------------------------------------------------
			 * INIZIO SCRITTURA FILE
			 *	
			 *---------------------------------------------------------- */
			out.write(bufferFissaA.toString());
			bufferFissaA = null;
			out.write(bufferFissaB.toString());
			bufferFissaB = null;
			
			FileReader readTmpFile[] = new FileReader[nRecVar];
			try
			{	
				/*****************************
				 * Copia i tmpFiles nel file richiesto
				 */
				for(int i=0;i<nRecVar; i++)
				{
					if(buffers[i] != null) 
					{
						readTmpFile[i] = new FileReader(tmpFiles[i]);
						
						char buf[] = new char[512];
					    int count;
					    while ((count = readTmpFile[i].read(buf)) > 0)
					    	out.write(buf, 0, count);  // cicla per tutta la lunghezza del file costruendo il buffer che va via via in scrittura
						
						readTmpFile[i].close();
						tmpFiles[i].delete();
					}
				}
			}
			catch(IOException e2)
			{
				out.close();
				for(FileReader r : readTmpFile) if(r != null) r.close();
				MainWin.showMsgDialog("Errore nella creazione del file\n\nChiudere l'applicazione e creare nuovamente il file\n\nSe l'errore persiste contattare l'assistenza tecnica", "Attenzione!", JOptionPane.QUESTION_MESSAGE);
				e2.printStackTrace();
				return false;
			}

			if(App.isModUnico[Controller.selectedModello]){
				fileOk = scriviRecAllegati(out);
			}
			
			bufferFissaZ = new StringBuffer(1900);
			specifiche.fissaZ(bufferFissaZ, iniziRiga);
			bufferFissaZ.append("A\r\n");
			out.write(bufferFissaZ.toString());
			bufferFissaZ=null;

			out.flush();
			out.close();
			System.out.println("File scritto");
			
	/* ---------------------------------------------------------
	 * FINE SCRITTURA FILE	
	 *---------------------------------------------------------- */
			} catch (IOException e) {
				MainWin.showMsgDialog("Errore nella creazione del file\n\nChiudere l'applicazione e creare nuovamente il file\n\nSe l'errore persiste contattare l'assistenza tecnica", "Attenzione!", JOptionPane.QUESTION_MESSAGE);
				e.printStackTrace();
				return false;
			}
		
		try
		{
			if(verificaFile(nomeFile))
			{
				specifiche.autentica(fileOk, nomeFile);
				return true;
			}
			else
			{
				File y = new File(nomeFile);
				y.delete();
				y = null;
				MainWin.showMsgDialog("Errore nella creazione del file\n\nChiudere l'applicazione e creare nuovamente il file\n\nSe l'errore persiste contattare l'assistenza tecnica", "Attenzione!", JOptionPane.QUESTION_MESSAGE);
				return false;
			}
		}
		catch(Throwable e)
		{
			MainWin.showMsgDialog("Errore nella creazione del file (Autentica non eseguita)\n\n"+e.toString(), "Attenzione!", JOptionPane.QUESTION_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Scrive sul buffer attivo quelli attivi nel buffer 
	 * Temporaneo dei record facoltativi
	 * @param out
	 * @return false se è stato scritto almeno un allegato
	 */
	private boolean scriviRecAllegati(PrintWriter out) {
		Vector<Object> recsAll = App.getWindow().savedData.data;

		boolean allegato_found=false;		
		
		for(int i=0;i<recsAll.size()-1;i++){
			if(recsAll.elementAt(i)!=null && ((StringBuffer)recsAll.elementAt(i)).length()>0){					
				out.write(recsAll.elementAt(i).toString());
				allegato_found=true;
			}
		}
		
		if(allegato_found) {
			return false;
		}

		return true;
	}
	
	/**
	 * Scrive il record facoltativo
	 * generando le informazioni che lo riguardano
	 * @param campo
	 * @param tipoRec
	 */
	protected void scriviRecord(Campo campo, char tipoRec)
	{	
		// scrive il campo nel file se è di una tipologia facoltativa
		if(tipoRec != '\u0000')
		{
			appendBuffer(tipoRec, campo.getValore(), campo.getQuadro()+campo.getRiga()+campo.getColonna());
		}
	}
	
	/***
	 * 
	 * Ordina gli elementi di un array di stringhe in ordine lessicografico
	 * @param dirList
	 */
	protected static void sort (String[] dirList)
	{
		if (null == dirList || dirList.length <= 0)
			return;

		Collator collator = Collator.getInstance();

		CollationKey[] keys = new CollationKey[dirList.length];

		for (int i = 0; i < dirList.length; i++)
			keys[i] = collator.getCollationKey(dirList[i]);

	    quickSort(keys, 0, dirList.length - 1);

	    for (int i = 0; i < dirList.length; i++)
	    	dirList[i] = keys[i].getSourceString();
	}

	/**
	 * Usato come helper per il quickSort
	 * Si occupa di scambiare due elementi di un array
	 * @param a
	 * @param i
	 * @param j
	 */
	private static void swap(CollationKey[] a, int i, int j)
	{
		CollationKey T;
		T = a[i];
		a[i] = a[j];
		a[j] = T;
	}
	
	/**
	 * Controllo del file generato
	 * @throws IOException 
	 */
	private boolean verificaFile(String nomeFile) throws IOException
	{
		boolean fl_A = false;
		boolean fl_Z = false;
		int ctrRecB = 0;
		int ctrRecBZ = 0;
		int i=0,j=0;
		String rigastring;
		String CF = "";

		int ctrRecord[] = new int[nRecVar];
		int ctrRecordZ[] = new int[nRecVar];
		FileInputStream arc = null;
		
		arc = new FileInputStream(nomeFile);
		try
		{
			byte rigabyte[] = new byte[1900];
			i = arc.read(rigabyte);
			rigastring = new String(rigabyte);
		
			if(rigastring.charAt(0)=='A')
			{
				while(i==1900)
				{
					if(fl_Z)
						return false;//ci sono record dopo il record Z
					switch(rigastring.charAt(0))
					{
						case 'A':
							if(fl_A)
								return false;//c'è un secondo record A
							else
								fl_A=true;//c'è un solo record A
							break;
						case 'B':
							ctrRecB++;
							CF = rigastring.substring(1, 17).trim();
							break;
						case 'Z':
							fl_Z=true;
							ctrRecBZ=Integer.parseInt(rigastring.substring(15, 24));
							int z=24;
							for(j=0; (z<1900 && j<nRecVar); j++,z+=9)
								ctrRecordZ[j] = Integer.parseInt(rigastring.substring(z, z+9));
							break;
						default:
							char tipoRec = rigastring.charAt(0);
							int k;
							for(k=0;k<nRecVar;k++)
							{
								if(SpecificheTracciato.TIPI_RECORD[Controller.selectedModello][k]==tipoRec)
								{
									ctrRecord[k]++;
									break;
								}
							}
							if(!rigastring.substring(1, 17).trim().equals(CF))
								return false;//c'è un codice fiscale diverso da quello previsto
							break;
					}
				
					i = arc.read(rigabyte);
					rigastring=null;
					rigastring = new String(rigabyte);
				}
			
			}
			else
				return false;
		
			if(fl_Z)
			{
				if(ctrRecB!=ctrRecBZ)
					return false;
				for(int k=0;k<nRecVar;k++)
				{
					if(ctrRecord[k]!=ctrRecordZ[k])
						return false;
				}
			}
			else
				return false;//manca il record Z
		
		}
		finally
		{
			arc.close();
		}
		arc=null;
		return true;
	}
}
