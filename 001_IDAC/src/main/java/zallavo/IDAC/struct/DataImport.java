package zallavo.IDAC.struct;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Modello;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.resources.RecordParser;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JProgressBar;

/**
 * Importazione dati.
 */
public class DataImport extends DiaRecorder
{
	public static boolean cancelled = false;

	protected String codFornitura;
	// Nome del file previsto per la dichiarazione
	private String dichFileName;
	private String fileName;
	
	/**
	 * Field initializers run before the constructor body, when fileName is still unset, so the
	 * constructor rebuilds this message.
	 */
	String errMsg = "Impossibile interpretare il contenuto dell'archivio '" + fileName +
										"'.\n";

	public boolean hasRecordStudi[] = new boolean[3];

	// Qualifiche e modulo per quadri non validi.
	private Vector<String> invalidQM = new Vector<String>();

	// Riferimento al componente che indica l'avanzamento del caricamento.
	private Component progressDisplay = null;

	public DataImport(String fileName,Modello modello)
	{
		this(fileName,modello,true);
	}
	
	public DataImport(String fileName,Modello modello,boolean writeLog)
	{
		// A log file is written only when writeLog is true.
		super(modello, writeLog ? "import.log" : null);
		this.fileName = fileName;
		errMsg = "Impossibile interpretare il contenuto dell'archivio '" + fileName +
										"'.\n";
		// cancelled is static and shared by all instances, so every new import resets it.
		cancelled = false;
	}

	protected boolean acceptFornitura(boolean isNewDich)
	{
		// Valid only after preload has read codFornitura from record A.
		return codFornitura.equals(
			SpecificheTracciato.TIPO_MODELLO[Controller.selectedModello] +
			SpecificheTracciato.ANNO);
	}


	/**
	 * Returns true if the record type implementation is defined for the
	 * selected model.
	 * @param tipoRec Record type.
	 * @return true if the record type is accepted.
	 */
	protected boolean acceptRecord(char tipoRec)
	{
		for (int i=0; i < SpecificheTracciato.TIPI_RECORD[Controller.selectedModello].length; i++)
			if (SpecificheTracciato.TIPI_RECORD[Controller.selectedModello][i]==tipoRec)
				return true;
		return false;
	}

	protected void addImportedData()
	{
	}
	
	protected void dichMapping()
	{
		
	}
  
  public String getCodFornitura()
  {
    return codFornitura;
  }
  
  public String getDichFileName()
  {
    return dichFileName;
  }

	public String getFileName()
	{
		return fileName;
	}

	public Vector getInvalidQM()
	{
		return invalidQM;
	}

	/**
	 * Returns the component that displays the progress of loading.
	 * @return the progress component.
	 */
	public Component getProgressDisplay()
	{
		return progressDisplay;
	}

	protected String getResRecB()
	{
		return codFornitura;
	}

	// Importa i dati di un record, restituisce eventuali messaggi di errore
	// relativi allo stesso
	protected String importRecord(String record, int rc, int contatoreRecord)
	{ String retMsg=new String();
	  boolean fl_carica=true;
	  String codFisc;                                             
	  String CFCurrRec;
	
	  codFisc = modello.BS(2);
	  // Characters 1 to 16 hold the declarant's tax code, and characters 17 to 24 hold the 8-digit
	  // module number.
	  CFCurrRec=record.substring(1,17).trim();
	
	  if (!codFisc.trim().equals(CFCurrRec))
	   {
	     rc =Diagnostici.DIA(rc,
		     16,
		     codFisc,
		     "1035",
		     "",
		     CFCurrRec,
		     "");
	    retMsg = "Codice Fiscale dichiarante del record "+contatoreRecord+" diverso da quello indicato nel record di tipo 'B'";
	    fl_carica=false;
	   }
	   
	  // When several checks fail, the last message is the one returned.
	  if (!Util.isNumericoAssoluto(record.substring(17,25)))
	   {
	    rc =Diagnostici.DIA(rc,
         16,
	       codFisc,
	       "1034",
         "",
         record.substring(17,25),
         "");
      retMsg ="Progressivo modulo del record "+contatoreRecord+ " non numerico";
	    fl_carica=false;
	   }

	  // "00000000" is numeric, so it passes the check above and is caught here.
	  if (record.substring(17,25).equals("00000000"))
	   {
	     rc =Diagnostici.DIA(rc,
         16,
	       codFisc,
	       "1034",
	       "",
	       record.substring(17,25),
	       "");
         retMsg ="Progressivo modulo del record "+contatoreRecord+ " assente";	    
	    fl_carica=false;
	   }
	    
	  // A record is parsed only when every check passed; a field rejected by the parse (1022,
	  // 1024) is an error of the record too.
	  if ( fl_carica==true )	   
		rc = Util.aggRc(rc,parseRecord(record));
	  if ( fl_carica==true && rc >= 16 )
		retMsg ="Campi non previsti o ripetuti nel record "+contatoreRecord;
	  return retMsg;
	}

	/**
	 * Executes actions initially and after a tree has been initialized.
	 */
	public void initializeImportedTrees()
	{
	}

	// Importazione dati da file.
	public String load(boolean isNewDich) throws Exception
	{	int i=0,rc=0;
		int contatoreRecord = 0;
		// Records are fixed at 1900 bytes.
		byte rigaByte[] = new byte[1900];
		String retMsg=new String();

		FileInputStream fileIn = null; //Create an input stream
		Exception rethrowErrorMsg = null; // Messaggio eccezione da rilanciare

		BaseTelem.currentSystem = 3;
		Diagnostici.dataImporter = this;
		modello.riempiControlli(6);

		try
		{
		 String rigaString="";
		 fileIn = new FileInputStream(fileName);
		 i = fileIn.read(rigaByte);
		 rigaString = new String(rigaByte);
		 // The loop goes on only while a full 1900 bytes were read, rc stays below 16 and the
		 // import is not cancelled. A short final read is never processed.
		 contatoreRecord=contatoreRecord+1;
		//Il controllo sullo stato dell'importazione va eseguito prima
		//dell'acquisizione della prossima riga
		 while (i == 1900 && rc < 16 && !cancelled)
		 { // Inizio while
		    // The bar shows the 1-based number of the record being handled.
		    if (progressDisplay!=null && progressDisplay instanceof JProgressBar)
        ((JProgressBar)progressDisplay).setValue(contatoreRecord);
		
		 	switch (rigaString.charAt(0))
			 {case 'A' :
				              // Record di testa: nessun dato da importare
				          break;
			 	case 'B' :
		          // Every value created by this parser is trimmed.
		          RecordParser recB = new RecordParser(rigaString){
		            private static final long serialVersionUID = 5125438447193084733L;

		            protected Object createValue(String value)
                  {
                    return ((String)super.createValue(value)).trim();
                  }
              };
		        // The layout file name is the supply code plus "_recb.res".
		        recB.load(getResRecB()+"_recb"+ ".res");

		        if (isNewDich)
		          modello.setRecordB((RecordParser)recB.clone());
		        else
		        {
		          modello.setRecordB(App.getController().getRecordB());
		          // For an existing declaration the imported tax code must match the current one.
		          // On a mismatch the break leaves only the switch and skips the empty-code check
		          // below.
		          if (!recB.prendiValore(2).equals(modello.BS(2)))
              {
                rc = Diagnostici.DIA(rc,
                    16,
                    modello.BS(2).trim(),
                    "1048",
                    "",
                    "",
                    "");
                retMsg =errMsg+"L'archivio selezionato non contiene dati relativi al dichiarante";
                break;
              }
		        }
		        // A blank code or eleven zeros counts as missing. Any other code becomes
		        // dichFileName.
		        if (modello.BS(2).trim().length() == 0 ||
		            modello.BS(2).trim().equals("00000000000"))
		        {
		          retMsg =errMsg+"Codice Fiscale del dichiarante assente";
		          rc=Diagnostici.DIA(rc, 16,"",
		              "1014","","","");
		        }
		        else dichFileName = modello.BS(2).trim();
            break;
		     default :
		          if (acceptRecord(rigaString.charAt(0)) )
		          {
		            String recErrMsg=importRecord(rigaString,rc,contatoreRecord);
		            // Every message of importRecord comes with a diagnostic of severity 16.
		            if (recErrMsg.length()!=0)
		            {
		              retMsg=errMsg+recErrMsg;
		              rc=Util.aggRc(rc,16);
		            }
		          }
		          break;
		   }
		   // A fresh zeroed buffer is used for each read.
		   rigaByte = new byte[1900];

       i = fileIn.read(rigaByte);
       rigaString = new String(rigaByte);
       contatoreRecord=contatoreRecord+1;
		  }
      	//fine While
		  // An import cancelled midway is not committed.
		  if (cancelled && retMsg.length() == 0)
		    retMsg=errMsg+"Importazione annullata";
		
		  if (retMsg.length() == 0)
		  {
		  	// Imported data are committed only when no error message was produced.
		  	ProfiloIntermediario pi;
		  	if (isNewDich)
		  	{
		  		if (App.profiloEnabled)
		  		{
				  	dichMapping();
				  	updateCodComuneCatast();
							
				  	pi = App.getController().getProfiloIntermediario();
						// The order must match what resetSezioneIntermediario expects.
						String[] datiInterm = { pi.tipoFornitore,pi.cf,pi.ncaf,"","",pi.campoPrivacyCF };
						((Assistenza)modello).resetSezioneIntermediario(modello.getRecordB(),datiInterm);
		  		}
				  App.getController().setRecordB(modello.getRecordB());
				  App.getController().setDichiarazione(modello.getDichiarazione());
		  	}
		  	else addImportedData();
		  }
		}  // fine  try
		catch(Exception e)
		{
			// The exception is kept and rethrown after cleanup. An IOException while closing
			// replaces it.
			rethrowErrorMsg = e;
			e.printStackTrace();
		}
		finally
		{
			try
			{
				fileIn.close();
				visual.getBufferedOutput().close();
			}catch(IOException e){
				rethrowErrorMsg = e;
				e.printStackTrace();
			}
			// Reset before any rethrow, so currentSystem is 0 again on every exit.
			BaseTelem.currentSystem = 0;
			if (rethrowErrorMsg!=null) throw rethrowErrorMsg;
		}
      return retMsg;
	}

	/**Adds the specified quadro/modulo to the list of the invalid
	 * quadri/moduli.
	 */
	public void markAsInvalid(String quadroModulo)
	{
		// Each quadro or module is listed once.
		if (!invalidQM.contains(quadroModulo))
			invalidQM.addElement(quadroModulo);
	}

	/**
	 * Importa i dati da una riga del file.
	 * @param record Riga del file.
	 * @return Codice di ritorno dei diagnostici.
	 */
	protected int parseRecord(String record)
	{
		// After the 89-character fixed part come up to 75 fields of 24 characters each. For
		// example, field 0 spans 89 to 112 with its value at 97 to 112, and 89 + 75 × 24 = 1889,
		// which stays within 1900.
		int lfissa = 89; //Lunghezza della parte fissa del record
		int i ,j,rc=0;
		String currModulo = record.substring(17,25); //Modulo Corrente
		// The field key is the 8-character code plus the 8-character module.
		for (i=lfissa,j=0; i < 1900 && j<75; j++, i += 24)
		{ //Per ogni 24 caratteri
			String currQuadro, codice, valore = "",codiceDa6;
			currQuadro = record.substring(i,i+2); //Quadro di appartenenza del campo
			codiceDa6= currQuadro +record.substring(i+2,i+5) + record.substring(i+5,i+8);
			codice = codiceDa6 + currModulo;
			valore=record.substring(i+8,i+24);
			// A value that goes on in the next slot (same code, then '+') fills its 16 characters,
			// so its spaces are text and stay.
			if (!record.startsWith(record.substring(i,i+8)+"+",i+24)) valore=valore.trim();

			// Blank field slots are skipped.
			if (codiceDa6.trim().length()==0 && valore.trim().length()==0) continue;
      
      		if (modello.getDichiarazione().esisteCampo(codice))
      		{
	        // For a field that already exists, a value starting with '+' is appended to the stored
	        // value. Any other value raises diagnostic 1022.
	        if (valore.startsWith("+"))
	        {
						valore = modello.getDichiarazione().prendiValoreCampo(codice) + valore.substring(1);
						modello.getDichiarazione().scriviValoreCampo(codice,valore);
	        }
					else
					{
						rc = Diagnostici.DIA(rc,
                    16,
                    modello.BS(2),
                    "1022",
                    "",
                    codice,
                    "",
                    0.0,
                    new String());
					}
      		}   
			else
			{
				//Prima devo controllare che il campo rientri nella definizione di tracciato
				//Se c'è lo setto
				int tipoControllo = modello.getControlli().getFormato(codiceDa6); 
				// Codes with no known format, or with "XXX" as the middle part, are rejected
				// rather than written.
				if (tipoControllo == -1 || codiceDa6.substring(2,5).equals("XXX"))
				{
			      	rc = Diagnostici.DIA(rc,
                  		16,
  	                	modello.BS(2),
                    	"1024",
                    	"",
                    	codice,
                    	"",
                    	0.0,
                    	new String());
				}
				else
                modello.getDichiarazione().scriviValoreCampo(codice,valore);
			}	
		} //FINE FOR
	return rc;
	}


	/**
	 * Checks if a file can be loaded.
	 * @param isNewDich true if the data are imported into a new declaration
	 * @return error message, empty if the file can be loaded:
	 * 	- file is not readable
	 * 	- first record is different from A
	 *  - the fornitura is not accepted
	 */
	public String preload(boolean isNewDich)
	{	String strMsg=new String();
  // Controlla che il file esista e possa essere letto.
	 File file = new File(fileName);

	 if(!file.exists())
		strMsg="L'archivio '" +  fileName+"' è inesistente.";
	 else
		if (!file.canRead())
			strMsg = "Impossibile leggere l'archivio '" +  fileName +
						"'.\n" +
						"Il file è probabilmente in uso da un'altra applicazione.";
		else
		{
			String errMsg = "Impossibile interpretare il contenuto dell'archivio '" +  fileName +
						"'.\n";
      try
      {
      	FileReader fr = new FileReader(file);
       	BufferedReader br = new BufferedReader(fr);
       	String strLine = br.readLine(); /*legge la prima riga di testa (Record A)*/
       	// The supply code is characters 15 to 19 of the first record.
       	if (strLine != null && strLine.length() >= 20)
       	  codFornitura=strLine.substring(15,20);
       	br.close();
      }
      catch(IOException ex)
      {
        strMsg="Errore durante la lettura del file '" + fileName+"':";
        ex.printStackTrace();
      }

		  // File size must be a multiple of 1900, except for supply code "UPF05".
		  if (file.length() % 1900 != 0 && !"UPF05".equals(codFornitura))
			strMsg=errMsg+
				"La dimensione dell'archivio selezionato non è un multiplo di 1900 caratteri.";
		  else
			try
	    {
				FileReader fr = new FileReader(file);
				BufferedReader br = new BufferedReader(fr);
				String strLine = br.readLine(); //legge la prima riga di testa (Record A)
				// An empty file, or a first line too short for the supply code, is not a record A either.
				if (strLine == null || strLine.length() < 20 || strLine.charAt(0) != 'A')
				  strMsg=errMsg+
						"Primo record della fornitura diverso dal tipo Record A.";
				else
				{
				  codFornitura=strLine.substring(15,20);
				  if (!acceptFornitura(isNewDich))
				    strMsg=errMsg+ "La funzione non può essere utilizzata per "+
							"l'archivio selezionato.";
				} 
				if (strMsg.length()==0)
				{
				  boolean fl_b=false;
				  int recProg=1;
				  do
				  {
				    strLine = br.readLine();
				    if (strLine != null && strMsg.length()==0 && !cancelled)
				    {
				      // The first line is 1, so any record A counted here is at least the second
				      // one.
				      recProg++;
				      //Record da 1900 caratteri, esclusi i caratteri di fine riga
				      if (strLine.length()==1898)
				      {
				        switch (strLine.charAt(0))
				        {
				          case 'A': if (recProg > 1)
				                      strMsg=errMsg+"Presenza di più record di "+
				                      "testa della fornitura (Record A).";
				                    break;
				          // Only one record B is allowed.
				          case 'B': if (!fl_b)
                            fl_b=true;
				                    else
                              strMsg=errMsg+"L'archivio selezionato contiene più"+
		                          " di una dichiarazione.";
				          break;
				          // An accepted data record before record B breaks the sequence.
				          default : if (acceptRecord(strLine.charAt(0)) && !fl_b)
							                    strMsg=errMsg+"Errore nella sequenza dei tipi record.";
				                    break;
				        }
				      } else
				        {
						    // For supply code "UPF06", lines of other lengths are only reported on
						    // the console and do not raise an error.
						    if (codFornitura.equals("UPF06"))
						      System.out.println("Sto leggendo un record dic precompilata del 2006 lungo: "+strLine.length()+" byte");
				            else
				              strMsg=errMsg+"Presenza di record con lunghezza "+
		                "diversa da 1900 caratteri.";
		            }
				    }//end if
				  } while (strLine != null && strMsg.length()==0 && !cancelled);
				}//end if
				fr.close();
			}
			catch(IOException ex)
			{
				strMsg="Errore durante la lettura del file '" + fileName +"':";
				ex.printStackTrace();
			}
		}
	return strMsg;
	}

	public void setDichFileName(String newValue)
	{
	    dichFileName = newValue;
	}


	public void setProgressDisplay(Component newValue)
	{
		progressDisplay = newValue;
	}
	
	protected void updateCodComuneCatast(){}
}
