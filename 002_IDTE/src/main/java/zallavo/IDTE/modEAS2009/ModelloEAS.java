/*
 * Builds and runs the EAS checking tree. The private constructor first sets the global Costanti,
 * then adds a Frontespizio that holds the anagraphic, residence and commitment sections. It
 * liquidates the contacts section on the spot and adds QuadroDR last. liquidaComponente holds the
 * front-page field checks, each reported through DIA with severity 16.
 */
package zallavo.IDTE.modEAS2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.AnagraficaPF_PNFContribuente;
import zallavo.IDTE.liquidatori2009.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Frontespizio;
import zallavo.IDTE.liquidatori2009.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2009.Liquidatore;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.Residenza;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.liquidatori2009.TelefonoFaxEmail;

public class ModelloEAS extends Liquidatore {

	boolean PF=false;

  /**
   * Assistance entry point: supplier type is fixed to 1 and the supplier code to eleven 'X'
   * characters.
   */
  public ModelloEAS(ContenutoDocumento doc,
			String quadroDaLiquidare, int codiceGravitaErrore) {
		this(doc, quadroDaLiquidare, 1, "XXXXXXXXXXX", codiceGravitaErrore);
	}

  /**
   * Full-run entry point: the empty quadro selects the non-assistance constants, and severity 16
   * goes to QuadroDR.
   */
  public ModelloEAS(ContenutoDocumento doc,
			int tipo_fornitore, String cf_fornitore) {
		this(doc, "", tipo_fornitore, cf_fornitore, 16);
	}

  private ModelloEAS(ContenutoDocumento doc,
			String quadroDaLiquidare, int tipo_fornitore, String cf_fornitore, int codiceGravitaErrore) {
  super(doc);
  // Must come before the section builds, because Residenza receives Costanti.BLOCCANTE_NO_BP as an
  // argument below.
  impostaCostanti(quadroDaLiquidare);
  // Componente Frontespizio
  Frontespizio frontespizio = new Frontespizio(doc, quadroDaLiquidare);
  aggiungi(frontespizio);
  // Sezione Anagrafica PNF Contribuente
  Sezione sez = new AnagraficaPNFContribuente(doc, frontespizio.getQuadro(),
			tipo_fornitore, "B2", "B10");
  frontespizio.aggiungi(sez);
  // PF is true only when B2, trimmed, has exactly 11 characters.
  PF = (S("B2").trim().length()==11); 
  // Sezione Residenza -> va sotto la sezione Anagrafica PNF Contribuente
  boolean estero = true;
  Sezione residenza = new Residenza(doc, frontespizio.getQuadro(), "B14",
	  "B15", "B16", "B19", "B17", Costanti.BLOCCANTE_NO_BP, estero);
  frontespizio.aggiungi(residenza);
  // Sezione Anagrafica PF_PNF Contribuente
  sez = new AnagraficaPF_PNFContribuente(doc, frontespizio.getQuadro(), 
		1, "EAS09_AnagraficaPF_PNF");
  frontespizio.aggiungi(sez);
  // Sezione Impegno a trasmettere
  sez = new ImpegnoTrasmettere(doc, frontespizio.getQuadro(), 
		"EAS09_ImpegnoTrasmettere", tipo_fornitore, 
		cf_fornitore, "01012009");	
  frontespizio.aggiungi(sez);
  // Sezione Recapiti
  sez = new TelefonoFaxEmail(doc, "AN", "EAS09_TelefonoFaxEmail");
  // The contacts section is liquidated immediately instead of being added to the tree, so it runs
  // during construction.
  sez.liquida();  
  // Quadro DR
  Quadro q = new QuadroDR(doc, quadroDaLiquidare, codiceGravitaErrore);
  aggiungi(q);
}

/**
 * With an empty quadro (full run), warnings are 4 and confirmations 14; a quadro under assistance
 * raises both to 16. The blocking level is 16 either way, and the return code is reset first.
 */
private void impostaCostanti(String quadroDaLiquidare) {
	Costanti.azzeraRC();
	if (quadroDaLiquidare.equals("")) {
		Costanti.ASSISTENZA = false;
		Costanti.WARNING_CONTROLLI = 4;
		Costanti.CONFERMA = 14;
		Costanti.BLOCCANTE_NO_BP = 16;
	} else {
		Costanti.ASSISTENZA = true;
		Costanti.WARNING_CONTROLLI = 16;
		Costanti.CONFERMA = 16;
		Costanti.BLOCCANTE_NO_BP = 16;
	}
}

protected void liquidaComponente() {
  // B2 must have 11 characters after trimming, the same test that sets PF; otherwise 1013 is
  // raised.
  if (S("B2").trim().length()!=11) {
    DIA(16, "1013", restituisciCodiceCampo("B2"), 
    														"");
  }
  if(!doc.esisteCampo("B11")) {
    DIA(16, "1016", restituisciCodiceCampo("B11"), 
    														"");
  }
  if(!doc.esisteCampo("B12")) {
     DIA(16, "1016", restituisciCodiceCampo("B12"), "");
  }
  // Validates B12 with 1500 and 2050 passed as bounds; this runs even when B12 was just reported
  // missing.
  if (!Util.controlloData(S("B12"), 1500, 2050)) {
    DIA(16, "1015",
    											restituisciCodiceCampo("B12"), 
    											"");
  }
  // Non controllo il campo dettaglio codice fiscale B13
  if(!doc.esisteCampo("B17")) {
    DIA(16, "1016", restituisciCodiceCampo("B17"), 
    														"");
  }
  // B32 and B33 go together: if only one is present, the missing partner is reported with 1016.
  if(doc.esisteCampo("B33") && !doc.esisteCampo("B32")) {
    DIA(16, "1016", restituisciCodiceCampo("B32"), "");
  }
  if(doc.esisteCampo("B32") && !doc.esisteCampo("B33")) {
    DIA(16, "1016", restituisciCodiceCampo("B33"), "");
  }

  // B40 must be present and pass Util.controlloCF; an absent B40 gives only 1016, without the
  // format check.
  if(!doc.esisteCampo("B40")) {
     DIA(16, "1016", restituisciCodiceCampo("B40"), "");
  } else if (!Util.controlloCF(S("B40"))) {
    DIA(16, "1013", restituisciCodiceCampo("B40"), "");
  }
  // B34 is written with "1" just before its presence check.
  inserisciCampo("B34", "1");
  if(!doc.esisteCampo("B34")) {
    DIA(16, "1016", restituisciCodiceCampo("B34"), "");
  }
}
}
