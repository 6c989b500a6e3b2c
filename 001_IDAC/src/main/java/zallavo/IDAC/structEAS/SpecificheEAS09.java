/*
 * Specialises SpecificheTracciato so that the personal value is read from field 2 of record B.
 */
package zallavo.IDAC.structEAS;

import zallavo.IDAC.struct.SpecificheTracciato;
import zallavo.IDTE.resources.RecordParser;

// ******************** SPECIFICHE per MODELLO *********************

	public class SpecificheEAS09 extends SpecificheTracciato {

		protected String getValoreAPersonale(RecordParser recB) { 				return recB.prendiValore(2);						}

	}
