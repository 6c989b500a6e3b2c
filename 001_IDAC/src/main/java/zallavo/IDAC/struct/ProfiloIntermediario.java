package zallavo.IDAC.struct;

import java.io.Serializable;

/**
 * Profilo dell'utente scelto nel dialog DatiIntermediarioDialog; tenuto tra un avvio e l'altro.
 */
public class ProfiloIntermediario implements Serializable {
	private static final long serialVersionUID = 1L;

	public String tipoFornitore = "";
	public String cf = "";
	public String ncaf = "";
	public String campoPrivacyCF = "";
}
