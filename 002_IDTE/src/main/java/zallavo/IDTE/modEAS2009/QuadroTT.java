/*
 * Base class for the EAS quadri that keeps an error severity in codiceGravitaErrore for
 * subclasses. The four-argument constructor passes the quadro code and the quadro to liquidate on
 * to Quadro, as QuadroDR does with "DR".
 */
package zallavo.IDTE.modEAS2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Quadro;

public class QuadroTT extends Quadro {
    protected int codiceGravitaErrore;
    /**
     * Quadro with empty codes; the severity is kept for subclasses in codiceGravitaErrore.
     */
    public QuadroTT(ContenutoDocumento doc, int codiceGravitaErrore) {
        super(doc, "", "");
        this.codiceGravitaErrore= codiceGravitaErrore;
    }
    public QuadroTT(ContenutoDocumento doc, String quadro,
			String quadroDaLiquidare, int codiceGravitaErrore) {
      super(doc, quadro, quadroDaLiquidare);
      this.codiceGravitaErrore= codiceGravitaErrore;
    }
}
