/*
 * Checks the DR quadro. liquidaComponente first scans rows 2 to 37 for cases where columns 001 and
 * 002 are both filled or both empty, then applies fixed rules between specific fields. Three
 * private helpers carry the rules: one flags a field filled alongside another, one requires a
 * field when another exists, and one counts fields set to "1". Every finding goes to DIA with
 * severity 16.
 */
package zallavo.IDTE.modEAS2009;

import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;

public class QuadroDR extends QuadroTT {
    public QuadroDR(ContenutoDocumento doc,
			String quadroDaLiquidare, int codiceGravitaErrore) {
      super(doc, "DR", quadroDaLiquidare, codiceGravitaErrore);
    }
        
    /**
     * Empty override, so no pre-liquidation step runs for this quadro.
     */
    protected void preliquidaComponente() {}
    
    public void liquidaComponente() {
    	
    	for (int indriga=2; indriga<=37; indriga++) {
    		String riga = Util.formNum(3, indriga);       
	        // A field code is the quadro, a three-digit row, a three-digit column and "00000001".
	        // For quadro "DR" and indriga 4, col1 is "DR00400100000001", the same shape as the
	        // literal codes below.
	        String col1 = quadro + riga + "001" + "00000001";
	        String col2 = quadro + riga + "002" + "00000001";
	        // Rows 4 to 6 need exactly one of the two columns: both filled gives 3010 and neither
	        // gives 3011, and both are keyed on col1.
	        if( indriga==4 || indriga==5 || indriga==6) {    		
	        	if( doc.esisteCampo(col1) && doc.esisteCampo(col2) ){
	        		//se più di uno dei 2 campi esiste
	        		DIA(16, "3010", col1, "", "");
	        	}
	        	if( !doc.esisteCampo(col1) && !doc.esisteCampo(col2) ){
	        		//se nessuno dei 2 campi esiste
	        		DIA(16, "3011", col1, "", "");
	        	}
	        }
	        
	        // These rows only forbid both columns together, and leaving both empty is allowed.
	        // Rows not listed, such as 7, 20 and 23, get no check in this loop.
	        if(indriga==2 || indriga==3 
	        		|| (indriga>=8 && indriga<=19) 
	        		|| indriga==21 || indriga== 22
	        		|| indriga==28|| indriga==29
	        		|| indriga==32 || indriga==33 || indriga==34 || indriga==37) {    		
	        	if( doc.esisteCampo(col1) && doc.esisteCampo(col2) ){
	        		//se più di uno dei 2 campi esiste
	        		DIA(16, "3010", col1, "", "");
	        	}
	        }
    	}
    	
    	
    	// When DR005001 exists, DR005003 is required (3012). When DR005002 holds anything other
    	// than "0", DR005003 must be "0" (3013).
    	controllaDatoObbligatorioInPresenza(
    			"DR00500300000001",
    			"DR00500100000001",
    			"3012",
    			16);
    	controllaNonCompilazioneInPresenza(
    			"DR00500300000001", 
    			"DR00500200000001", 
    			"3013", 
    			16);
    	// DR007001 may not be filled together with DR007002 (3014).
    	controllaNonCompilazioneInPresenza(
    			"DR00700100000001", 
    			"DR00700200000001", 
    			"3014", 
    			16);
    	
    	// deve essere compilata una sola tra le tre occorrenze
    	
    	String[] campiEsclusivi = 
    		new String[] {
	    			"DR01500100000001",
					"DR01500200000001",
					"DR01500300000001"
    			};
    	// Counts how many of the three DR015 fields hold "1"; more than one gives 3016, and none
    	// is accepted.
    	int contatore = verificaPresenzaEsclusivaDiTuttiICampi(campiEsclusivi);
    	if ( contatore > 1)
    		DIA(16, "3016", "DR01500100000001", "", "");
		    	
		//controlli 3016 e 3017
		campiEsclusivi = new String[] {
    			"DR02000100000001",
    			"DR02000200000001",
    			"DR02000300000001"
			};
		contatore = verificaPresenzaEsclusivaDiTuttiICampi(campiEsclusivi);
		if ( contatore > 1 )
    		DIA(16, "3016", "DR02000100000001", "", "");
    		
		// DR020004 is required when DR020001 or DR020002 exists (3017) and forbidden when DR020003
		// is filled (3018).
		controllaDatoObbligatorioInPresenza(
			"DR02000400000001", 
			"DR02000100000001", 
			"3017", 
			16);
    	controllaDatoObbligatorioInPresenza(
    			"DR02000400000001", 
    			"DR02000200000001", 
    			"3017", 
    			16);
		
    	controllaNonCompilazioneInPresenza(
    			"DR02000400000001", 
				"DR02000300000001",
				"3018",
				16);
		
		// DR021003 is required with DR021001 (3023) and forbidden with DR021002 (3018).
		controllaDatoObbligatorioInPresenza(
    			"DR02100300000001", 
    			"DR02100100000001", 
    			"3023", 
    			16);
    	controllaNonCompilazioneInPresenza(
    			"DR02100300000001", 
    			"DR02100200000001", 
    			"3018", 
    			16);
    	
		//se "trust/fondo" presente almeno un paese
		// 3011
			if( doc.esisteCampo("DR02200100000001") ){
				// When DR022001 is present, the 022A pair needs at least one column (3011).
				// Separately, the pair may not have both columns filled (3010), and neither column
				// may be filled alongside DR022002 (3019).
				if(!doc.esisteCampo("DR022A0100000001") && !doc.esisteCampo("DR022A0200000001")){
					DIA(16, "3011", "DR022A0100000001", "", "");
				}
			}
		// 3010
			controllaNonCompilazioneInPresenza(
					"DR022A0100000001", 
					"DR022A0200000001",
					"3010", 
					16);
		// 3019
			controllaNonCompilazioneInPresenza(
					"DR022A0100000001", 
					"DR02200200000001",
					"3019", 
					16);
			
			controllaNonCompilazioneInPresenza(
					"DR022A0200000001", 
					"DR02200200000001",
					"3019",
					16);
			
		
		
		//se "trust/fondo" presente almeno un paese
				// 3011
					if( doc.esisteCampo("DR02200100000001") ){
						// Same three rules as block 022A, applied to 022B.
						if(!doc.esisteCampo("DR022B0100000001") && !doc.esisteCampo("DR022B0200000001")){
							DIA(16, "3011", "DR022B0100000001", "", "");
						}
					}
				// 3010
					controllaNonCompilazioneInPresenza(
							"DR022B0100000001", 
							"DR022B0200000001",
							"3010", 
							16);
				// 3019
					controllaNonCompilazioneInPresenza(
							"DR022B0100000001", 
							"DR02200200000001",
							"3019", 
							16);
					controllaNonCompilazioneInPresenza(
							"DR022B0200000001", 
							"DR02200200000001",
							"3019",
							16);
					
		//se "trust/fondo" presente almeno un paese
		// 3011
			if( doc.esisteCampo("DR02200100000001") ){
				// Same three rules again, for 022C.
				if(!doc.esisteCampo("DR022C0100000001") && !doc.esisteCampo("DR022C0200000001")){
					DIA(16, "3011", "DR022C0100000001", "", "");
				}
			}
		// 3010
			controllaNonCompilazioneInPresenza(
					"DR022C0100000001", 
					"DR022C0200000001",
					"3010", 
					16);
		// 3019
			controllaNonCompilazioneInPresenza(
					"DR022C0100000001", 
					"DR02200200000001",
					"3019", 
					16);
						controllaNonCompilazioneInPresenza(
					"DR022C0200000001", 
					"DR02200200000001",
					"3019",
					16);
			
			
    	campiEsclusivi = new String[] {
    			"DR02400100000001",
    			"DR02400200000001",
    			"DR02400300000001",
    			"DR02400400000001"
    		};
    	// At most one of the four DR024 fields may be "1" (3021).
    	contatore = verificaPresenzaEsclusivaDiTuttiICampi(campiEsclusivi);
    	if ( contatore > 1 )
    		DIA(16, "3021", "DR02400100000001", "", "");
    	
    	
    	// DR025001 is always mandatory (1016).
    	if ( !doc.esisteCampo("DR02500100000001") )
    		DIA(16, "1016", "DR02500100000001", "", "");
    	
    	
    	//controlli 3022
    	
    			controllaDatoObbligatorioInPresenza(
    					"DR03300300000001", 
    					"DR03300100000001", 
    					"1016", 
    					16);
    			
    			// DR033003 and DR033004 each require DR033001 (1016) and may not be filled
    			// together with DR033002 (3022).
    			controllaNonCompilazioneInPresenza(
    					"DR03300300000001", 
    					"DR03300200000001", 
    					"3022", 
    					16);
    			
    			controllaDatoObbligatorioInPresenza(
    					"DR03300400000001", 
    					"DR03300100000001", 
    					"1016", 
    					16);
    			
    			controllaNonCompilazioneInPresenza(
    					"DR03300400000001", 
    					"DR03300200000001", 
    					"3022", 
    					16);
    	
		//controlli 3020 e 3021
    	campiEsclusivi = new String[] {
    			"DR03500100000001",
    			"DR03500200000001",
    			"DR03500300000001"
    		};
    	// Counts the "1" values among the three DR035 flags; the 3020 and 3021 tests below use
    	// this count.
    	contatore = verificaPresenzaEsclusivaDiTuttiICampi(campiEsclusivi);
    	String[] campiBloccanti = new String[] {
    			"DR03500400000001",
    			"DR03500500000001",
    			"DR03500600000001",
    			"DR03500700000001"
    		};
    	// If no flag is set but any of DR035004 to DR035007 is filled, 3020 is raised.
    	if ( contatore == 0) {
    		if (doc.esisteCampo(campiBloccanti[0]) 
    				|| doc.esisteCampo(campiBloccanti[1])
    				|| doc.esisteCampo(campiBloccanti[2])
    				|| doc.esisteCampo(campiBloccanti[3])
    			) {
    			DIA(16, "3020", "DR03500100000001", "", "");
    		}
    	}
    	if (contatore > 1) {
    		DIA(16, "3021", "DR03500100000001", "", "");
    	}
    	// This test uses presence, not the value "1", so any existing flag field makes DR035004 to
    	// DR035007 mandatory.
    	if (
    			doc.esisteCampo("DR03500100000001") 
				|| doc.esisteCampo("DR03500200000001")
				|| doc.esisteCampo("DR03500300000001")
			   ){
	 		if ( !doc.esisteCampo("DR03500400000001") ) {
	 			DIA(16, "3024", "DR03500400000001", "", "");
	 		}
	 		// DR035004 must also pass ComuniProvincia.esisteCodCat (1012); this runs regardless of
	 		// the presence check above.
	 		if ( !ComuniProvincia.esisteCodCat(S("DR03500400000001")) ) {
	 			DIA(16, "1012", "DR03500400000001", "", "");
	 		}
	 		if ( !doc.esisteCampo("DR03500500000001") ) {
	 			DIA(16, "1016", "DR03500500000001", "", "");
	 		}
	 		if ( !doc.esisteCampo("DR03500600000001") ) {
	 			DIA(16, "1016", "DR03500600000001", "", "");
	 		}
	 		if ( !doc.esisteCampo("DR03500700000001") ) {
	 			DIA(16, "1016", "DR03500700000001", "", "");
	 		}
	 		if ( doc.esisteCampo("DR03500800000001") ) {
		 		// Only the trimmed text counts: more than 500 characters gives 3025.
		 		if 	( doc.prendiValoreCampo("DR03500800000001").trim().length() > 500 )
		 			DIA(16, "3025", "DR03500800000001", "", "");
		 		
	 		}
    	}
    }
    
    //Segnala il campo se compilato insieme al campo in presenza
    private void controllaNonCompilazioneInPresenza(
    						String codiceCampo, 
    						String codiceCampoInPresenza, 
    						String coderr,
    						int gravitaErrore) 
    {
    	// A value equal to "0" counts as not filled; codiceCampo is reported only when both fields
    	// differ from "0".
    	if ( !S(codiceCampoInPresenza).equals("0") ) {
    		if ( !S(codiceCampo).equals("0") ) {
    	    	DIA(gravitaErrore, coderr, codiceCampo, "");
    	    }
        }
    }

    //Segnala il campo se assente quando il campo in presenza esiste
     private void controllaDatoObbligatorioInPresenza(String codiceCampo, 
    		 								String codiceCampoInPresenza,
    		 								String coderr,
    		 								int gravitaErrore) 
     {
    	 // Presence is checked on doc.dich, not through doc.esisteCampo as elsewhere. The current
    	 // value of the missing field is passed as the last DIA argument.
    	 if ( doc.dich.esisteCampo(codiceCampoInPresenza) ) {
       		if ( !doc.dich.esisteCampo(codiceCampo) ) {			//se il valore non è impostato
       	    	DIA(gravitaErrore, coderr, codiceCampo, S(codiceCampo));
       	    }
    	 }
    }
     
     /**
      * Returns how many listed fields hold exactly "1". An empty array gives 0, and a field with
      * any other value is not counted.
      */
     private int verificaPresenzaEsclusivaDiTuttiICampi(String[] campiEsclusivi) {
    	int contatore = 0;
    	
    	for (int i = 0; i < campiEsclusivi.length; i++) {
        	if ( S(campiEsclusivi[i]).equals("1") ) {
        		contatore++;
        	}
    	}
    		
        return contatore;
     }
     
}
