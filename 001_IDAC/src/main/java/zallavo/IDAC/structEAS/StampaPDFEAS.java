/*
 * Prints EAS declarations to PDF. stampaCFeNumeroModulo writes the spaced tax code, the module
 * number, the name and a wrapped description at fixed page positions, depending on topPage.
 * createQuadriList builds the print order: AN first, then quadri printed per quadro, then quadri
 * printed per module. Both methods read the controller's current record B and declaration through
 * App.getController(). datiIntestazione prints no header data.
 */
package zallavo.IDAC.structEAS;

import zallavo.IDAC.print.VectorQuadri;
import zallavo.IDAC.struct.App;
import zallavo.IDAC.struct.StampaFactory;
import zallavo.IDAC.struct.StampaPDF;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.resources.RecordParser;

	public class StampaPDFEAS extends StampaPDF {
			
		protected void datiIntestazione(RecordParser recB) {
		}
		
		 
		protected void stampaCFeNumeroModulo(String prot, int maxM, String cf, int pComun,RecordParser recordB,int topPage,int pagina,int diPagine) {
						
			
			String c_f="";
			// Each character is followed by a space so it lines up with the form's boxes, e.g.
			// "AB1" becomes "A B 1 ".
			for (int i=0; i<cf.length(); i++){
			 c_f=c_f+cf.charAt(i)+" ";
			}
			
							
            String n_m="";
			String nm=Util.formNum(2,maxM);
            for(int i=0;i<nm.length();i++){
              n_m=n_m+nm.charAt(i)+" ";
            }

            // topPage 3 prints the tax code and module number at the top. topPage 0 prints the
            // module number lower down, plus field 10 of the record, cut to 53 characters, when it
            // is not blank. Any other topPage prints neither.
            if ( topPage==3 ) {
              printManager.printText(pagina, 99.0F, 809.0F, c_f, 12);
              printManager.printText(pagina, 540.0F, 809.0F, n_m, 12);
            } else if ( topPage==0 ) {
              printManager.printText(pagina, 540.0F, 735.0F, n_m, 12);
              if ( App.getController().recordB.prendiValore(10).trim().length()!=0 ){
                String Denominazione=App.getController().recordB.prendiValore(10);
                if (Denominazione.length()>= 53) Denominazione=Denominazione.substring(0,53);
                printManager.printText(pagina,110.0F,677.0F,Denominazione,8);
              }
            }
            
            // The description is printed only on a topPage 3 page, only for module "01", and only
            // when the field is neither blank nor "0".
            if (topPage==3 && App.getController().getDichiarazione().prendiValoreCampo("DR03500800000001").trim().length()!=0 &&
                !App.getController().getDichiarazione().prendiValoreCampo("DR03500800000001").equals("0") && nm.equals("01") ) {
                
                String descr=Util.accapo(100,App.getController().getDichiarazione().prendiValoreCampo("DR03500800000001"));
                int indice=descr.indexOf('\n');
                // When the wrapped text has a line break past position 0, the first line goes at y
                // 563 and the rest, cut to 100 characters, at y 546. Otherwise the unwrapped value
                // is printed on the single line at y 563.
                if ( indice > 0 ) {
                  String descr1=descr.substring(0,indice);
                  String descr2=descr.substring(indice+1);
                  printManager.printText(pagina,105.0F,563.0F,descr1,8);
                  if (descr2.length()>=100) descr2=descr2.substring(0,100);
                  printManager.printText(pagina,105.0F,546.0F,descr2,8);
                } else
                  printManager.printText(pagina,105.0F,563.0F,App.getController().getDichiarazione().prendiValoreCampo("DR03500800000001"),8);
            }
		}

		
		/**
		 * Quadri are added in print order, so list order is page order.
		 */
		protected VectorQuadri createQuadriList(Dichiarazione dic) {

			int modulo;
			// genera quadri semplici
			StampaFactory sf = new StampaFactory();  
			sf.setGruppi(gruppiTxT);
			sf.setGruppiPer(keyGruppiTxt);
			sf.addQuadriStampa("AN","DatiAnagrafici",1);
			for(int y=0;y<quadriPerQuadro.length;y++) {
				String quadro = quadriPerQuadro[y];				
				modulo=dic.maxModuliDaQuadro(quadro);
				// Module 1 of these quadri is not added here; the loop starts at 2 and skips
				// modules that do not exist.
				for(int i=2;i<=modulo;i++) {
					if(dic.esisteQuadroModulo(quadro,Util.formNum(8,i)))
						sf.addQuadriStampa(quadro,quadro,i);
				}
			}

			// genera quadri con moduli
			modulo = dic.maxModuli(); 
			for(int i =1;i<=modulo;i++) {
				boolean flagVLSez2=false; // questo flag serve nella stampa 2 del quadro VL
				for(int y=0;y<quadriPerModulo.length;y++) {
					// VLsez1 and VLsez2 are both checked for existence as quadro VL but added
					// under their own names.
					String quadro=((quadriPerModulo[y].equals("VLsez1") || (quadriPerModulo[y].equals("VLsez2")))?"VL":quadriPerModulo[y]);
					// flagVLSez2 becomes true after any quadro is added within the module. Any
					// later VL section in the same module is then added without an existence
					// check.
					if((quadro.equals("VL") && flagVLSez2)|| dic.esisteQuadroModulo(quadro,Util.formNum(8,i))) {
						sf.addQuadriStampa(quadriPerModulo[y],quadriPerModulo[y],i);
						flagVLSez2=true;
					}
				}
			}
			
			
		System.out.println("VECT="+sf.quadri);
			return sf.quadri;
		}
	}
